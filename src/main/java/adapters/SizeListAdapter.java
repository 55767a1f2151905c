/*
 * Shows drawables from a list of Integer resource ids as 40 dp square image cells and frames the
 * one equal to ThemeConfig.bgImageResId. Entries must be Integers, because getView casts them.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.backup.ThemeConfig;
import app.res.DrawableIds;

import java.util.ArrayList;

/**
 * Sticker shapes (drawable ids) for the design footer. The shape in use is framed.
 */
public class SizeListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList shapes;

    public SizeListAdapter(Context context, ArrayList shapes) {
        this.context = context;
        this.shapes = shapes;
    }

    @Override
    public int getCount() {
        return shapes.size();
    }

    @Override
    public Object getItem(int position) {
        return shapes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 40 dp in pixels; at density 3.0 the cell is 120 px square with 15 px padding (size / 8).
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Set on every bind, recycled views included, so each cell keeps the fixed size.
        image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        image.setPadding(size / 8, size / 8, size / 8, size / 8);
        int shape = (Integer) shapes.get(position);
        image.setImageResource(shape);
        // Compared by id against shared static ThemeConfig state, so the frame follows whatever
        // background id is set there when the cell is bound.
        image.setBackgroundResource(shape == ThemeConfig.bgImageResId ? DrawableIds.bg_selected : DrawableIds.bg_transparent);
        return image;
    }
}
