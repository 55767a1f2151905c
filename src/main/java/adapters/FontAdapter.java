/*
 * Lists font names, each drawn in the typeface loaded from its own asset, and gives the name equal
 * to the selected font a bordered background, ignoring case and spaces around the selection.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallatro.app.R;

import java.util.ArrayList;

/**
 * Font names for the card's font list, each written in its own typeface (asset "<name>.ttf");
 * the selected one is underlined by its background.
 */
public class FontAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> fonts;
    /**
     * Never null, so getView can call trim on it.
     */
    private String selectedFont = "";

    public FontAdapter(Context context, ArrayList<String> fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    public void setSelectedFont(String font) {
        selectedFont = font == null ? "" : font;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_card_font, parent, false));
        String font = fonts.get(position);
        view.setText(font);
        // The asset "<name>.ttf" is read through Typeface.createFromAsset on every bind.
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), font + ".ttf"));
        // Example: a selection of " Lobster " trims to "Lobster" and matches the item "lobster",
        // since case is ignored.
        view.setBackgroundResource(font.equalsIgnoreCase(selectedFont.trim())
                ? R.drawable.text_border_selected : R.drawable.text_border_none);
        return view;
    }
}
