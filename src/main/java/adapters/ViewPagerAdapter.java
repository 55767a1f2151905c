/*
 * Supplies ViewPager2 pages, one centre-cropped ImageView per drawable id, in list order. Views
 * are built in onCreateViewHolder; binding only swaps the image resource.
 */
package adapters;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * Pages of a ViewPager2, one full-size ImageView per drawable id, in list order.
 */
public class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.PageHolder> {

    private final List<Integer> drawableIds;

    public ViewPagerAdapter(List<Integer> drawableIds, ViewPager2 pager) {
        this.drawableIds = drawableIds;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // ViewPager2 requires pages that fill the pager, hence MATCH_PARENT in both directions.
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PageHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(drawableIds.get(position));
    }

    @Override
    public int getItemCount() {
        // The list is read live; changes to it need a notify call on this adapter before they
        // show.
        return drawableIds.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(ImageView image) {
            super(image);
        }
    }
}
