/*
 * Binds gallery items to grid cells, turning each thumbnail's storage path into a download URL
 * asynchronously before Glide loads it. Because cells are recycled, each bind clears the old image
 * and tags the view with the path it now wants, and the callback loads only if the tag still
 * matches. The premium flag decides whether paid items show the lock. Clicks report the holder's
 * current adapter position to the listener.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dallatro.app.R;
import com.dallatro.app.models.WeddingTemplate;
import com.google.firebase.storage.FirebaseStorage;

import listeners.GalleryAdapterListener;

import java.util.ArrayList;

/**
 * The gallery grid: each cell shows an item's thumbnail (a Firebase Storage path), its name, a lock
 * on paid items while premium is not bought, and a set button. Taps go to the listener by position.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ItemHolder> {
    private final ArrayList<WeddingTemplate> items;
    private final Context context;
    private final GalleryAdapterListener listener;
    private final String type;
    private boolean premium;

    public GalleryAdapter(ArrayList<WeddingTemplate> items, Context context, GalleryAdapterListener listener,
                          String type, boolean premium) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.premium = premium;
    }

    /**
     * Nothing is notified here, so visible cells keep their lock state until they are bound again.
     */
    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        WeddingTemplate item = items.get(position);
        holder.name.setText(item.getName());
        // Boolean.TRUE.equals treats a null paid value as free, so the lock shows only when paid
        // is true and premium is false.
        holder.lock.setVisibility(Boolean.TRUE.equals(item.getPaid()) && !premium ? View.VISIBLE : View.GONE);
        // Card templates have their own thumbnail.
        String thumb = "card_bg".equalsIgnoreCase(type) && item.getTemplateThumbUrl() != null
                ? item.getTemplateThumbUrl() : item.getThumbUrl();
        // Clearing first stops an earlier Glide request for this recycled view from finishing into
        // the wrong cell.
        Glide.with(context).clear(holder.thumb);
        // The tag records the path this cell now expects. A null or blank path still overwrites
        // it, so a late callback for the previous item is discarded.
        holder.thumb.setTag(R.id.gallery_thumb, thumb);
        if (thumb != null && !thumb.trim().isEmpty()) {
            FirebaseStorage.getInstance().getReference().child(thumb).getDownloadUrl()
                    .addOnSuccessListener(uri -> {
                        // Example: a cell bound to path A is rebound to B before A's URL arrives;
                        // the tag now holds B, so A's callback loads nothing.
                        if (thumb.equals(holder.thumb.getTag(R.id.gallery_thumb))) {
                            Glide.with(context).load(uri).into(holder.thumb);
                        }
                    });
        }
        // The position is read at click time, so it follows moves since binding; RecyclerView
        // gives NO_POSITION (-1) while the item is being removed.
        holder.thumb.setOnClickListener(v -> listener.onThumbClicked(holder.getAdapterPosition()));
        holder.setButton.setOnClickListener(v -> listener.onSetClicked(holder.getAdapterPosition()));
        holder.itemView.setOnClickListener(v -> listener.onItemClicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final ImageView lock;
        final TextView name;
        final View setButton;

        ItemHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.gallery_thumb);
            lock = view.findViewById(R.id.gallery_lock);
            name = view.findViewById(R.id.gallery_name);
            setButton = view.findViewById(R.id.gallery_set_button);
        }
    }
}
