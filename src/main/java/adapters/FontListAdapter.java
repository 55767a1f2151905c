/*
 * Shows font names as white, padded, centred text views, each in its own asset typeface, falling
 * back to the default typeface when loading fails. Which entry is framed comes from shared static
 * ThemeConfig state, not the adapter: currentMetaName chooses whether the date, bottom, digit or,
 * for anything else, the title font counts as selected.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.backup.ThemeConfig;
import app.res.DrawableIds;

import com.dallatro.app.models.DynamicUiElement;

import java.util.ArrayList;

/**
 * Font names for the design footer, each drawn in its own typeface (asset "<name>.ttf"). The font
 * of the selected element is framed.
 */
public class FontListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList fonts;

    public FontListAdapter(Context context, ArrayList fonts) {
        this.context = context;
        this.fonts = fonts;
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
        // Only a recycled TextView is reused; any other view is replaced by a new one.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        String font = (String) fonts.get(position);
        // 8 dp in pixels, truncated; at density 2.0 this is 16 px on each side.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFFFFFFFF);
        text.setText(font);
        try {
            // If reading the asset fails with a RuntimeException, the catch keeps the row visible
            // in the default face.
            text.setTypeface(Typeface.createFromAsset(context.getAssets(), font + ".ttf"));
        } catch (RuntimeException e) {
            text.setTypeface(Typeface.DEFAULT);
        }
        // font.equals is case-sensitive, so "Lobster" does not frame "lobster"; a null selected
        // font frames nothing.
        text.setBackgroundResource(font.equals(selectedFont()) ? DrawableIds.bg_selected : DrawableIds.bg_transparent);
        return text;
    }

    private static String selectedFont() {
        // Any tag other than the three named ones, null included, falls through to the title font.
        String tag = ThemeConfig.currentMetaName;
        if (DynamicUiElement.META_DATE_TAG.equals(tag)) return ThemeConfig.dateFont;
        if (DynamicUiElement.META_BOTTOM_TAG.equals(tag)) return ThemeConfig.bottomFont;
        if (DynamicUiElement.META_DIGIT_TAG.equals(tag)) return ThemeConfig.digitFont;
        return ThemeConfig.titleFont;
    }
}
