/*
 * Shows a grid of drawable resource ids and reports which one was tapped. bindIcon sets each
 * image, stores the row index as text in the view's tag and attaches a listener. onIconClicked
 * reads that tag back and passes the index to the IconClickListener given to the constructor.
 */
package app.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.IdIds;
import app.res.LayoutIds;
import app.res.StringIds;

import callbacks.IconClickListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class IconGridAdapter extends RecyclerView.Adapter {
    private List<Integer> items;
    private final IconClickListener callbacks;

    public IconGridAdapter(List<Integer> data, IconClickListener callbacks) {
        super();
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callbacks, "callbacks");
        this.items = data;
        this.callbacks = callbacks;
        this.setHasStableIds(false);
    }

    /**
     * A tag that is not a number is swallowed, so the tap does nothing.
     */
    private static final void onIconClicked(IconGridAdapter adapter, View v) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        try {
            // The view's tag holds its adapter position as text
            int position = Integer.parseInt(v.getTag(StringIds.iconPosition).toString());
            adapter.callbacks.onIconSelected(position);
        } catch (NumberFormatException e) {
        }
    }

    public void bindIcon(IconViewHolder holder, int index) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        List<Integer> items = this.items;
        // A null list or a null id fails the check below with NullPointerException.
        Integer iconRes = items != null ? items.get(index) : null;
        ImageView iconView = holder.getIconView();
        Intrinsics.checkNotNull(iconRes);
        iconView.setImageResource(iconRes);
        // The key is a resource id, as View.setTag(int, Object) requires. The index is stored as
        // text to match the parse in onIconClicked.
        holder.getIconView().setTag(StringIds.iconPosition, String.valueOf(index));
        IconGridAdapter adapter = this;
        holder.getIconView().setOnClickListener(view -> onIconClicked(adapter, view));
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.iconItem, parent, false);
        Intrinsics.checkNotNull(view);
        return new IconViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows no icons.
        List<Integer> items = this.items;
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindIcon((IconGridAdapter.IconViewHolder)holder, position);
    }

    public static final class IconViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;

        public IconViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View found = view.findViewById(IdIds.gridIcon);
            Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
            this.iconView = (ImageView)found;
        }

        public final ImageView getIconView() {
            return this.iconView;
        }
    }
}
