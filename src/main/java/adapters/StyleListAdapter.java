/*
 * Shows colour strings as swatches inside padded frames and frames the one matching the colour of
 * the element that ThemeConfig.currentMetaName names: date, bottom, digit or, for anything else,
 * title. Each frame holds a single child swatch, created on first use and reused when the frame is
 * recycled.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import app.backup.ThemeConfig;
import app.res.DrawableIds;

import com.dallatro.app.models.DynamicUiElement;

import java.util.ArrayList;

/**
 * Colour swatches ("#RRGGBB") for the design footer. The colour of the selected element is framed.
 */
public class StyleListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList colors;

    public StyleListAdapter(Context context, ArrayList colors) {
        this.context = context;
        this.colors = colors;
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
        // 40 dp in pixels; at density 2.0 the swatch is 80 px and the padding 10 px.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        int pad = size / 8;
        FrameLayout frame = convertView instanceof FrameLayout ? (FrameLayout) convertView : new FrameLayout(context);
        View swatch;
        // A new frame has no children, so the swatch is added once; a recycled frame already holds
        // it at index 0.
        if (frame.getChildCount() == 0) {
            swatch = new View(context);
            frame.addView(swatch, new FrameLayout.LayoutParams(size, size));
        } else {
            swatch = frame.getChildAt(0);
        }
        frame.setPadding(pad, pad, pad, pad);
        String color = (String) colors.get(position);
        // Color.parseColor throws for a string it cannot read, so entries must be valid colour
        // strings.
        swatch.setBackgroundColor(Color.parseColor(color));
        // equalsIgnoreCase lets "#ff0000" match "#FF0000", but "#ffff0000" does not match
        // "#ff0000", because strings are compared, not colours.
        frame.setBackgroundResource(color.equalsIgnoreCase(selectedColor()) ? DrawableIds.bg_selected : DrawableIds.bg_transparent);
        return frame;
    }

    private static String selectedColor() {
        // Any other tag, null included, falls back to the title colour.
        String tag = ThemeConfig.currentMetaName;
        if (DynamicUiElement.META_DATE_TAG.equals(tag)) return ThemeConfig.dateFgColor;
        if (DynamicUiElement.META_BOTTOM_TAG.equals(tag)) return ThemeConfig.bottomFgColor;
        if (DynamicUiElement.META_DIGIT_TAG.equals(tag)) return ThemeConfig.digitTextColor;
        return ThemeConfig.titleFgColor;
    }
}
