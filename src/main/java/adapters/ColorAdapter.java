/*
 * Builds round colour swatches for a list of colour strings and rings the one equal to the colour
 * last passed to setSelectedColor in a thicker grey stroke. getView parses every entry with
 * Color.parseColor, so each must be a string it accepts, or binding throws.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dallatro.app.R;

import java.util.ArrayList;

/**
 * Colour swatches ("#RRGGBB") for the card's colour list; the selected one gets a thick border.
 */
public class ColorAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> colors;
    /**
     * Empty means no selection; getView tests for that before parsing, so no swatch is ringed.
     */
    private String selectedColor = "";

    public ColorAdapter(Context context, ArrayList<String> colors) {
        this.context = context;
        this.colors = colors;
    }

    public void setSelectedColor(String color) {
        // Null is stored as empty. Nothing is redrawn here; rows show the new selection the next
        // time getView runs for them.
        selectedColor = color == null ? "" : color;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; the swatch background is replaced on every call, so
        // nothing from an earlier position remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_card_color, parent, false);
        String color = colors.get(position);
        // Saved colours may carry an alpha byte ("#ffRRGGBB"), so they are compared as colours.
        boolean selected = !selectedColor.trim().isEmpty()
                && Color.parseColor(selectedColor.trim()) == Color.parseColor(color);
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(Color.parseColor(color));
        // Stroke widths are raw pixels: 6 for the selected swatch, 2 otherwise, both grey.
        swatch.setStroke(selected ? 6 : 2, Color.GRAY);
        view.findViewById(R.id.color_swatch).setBackground(swatch);
        return view;
    }
}
