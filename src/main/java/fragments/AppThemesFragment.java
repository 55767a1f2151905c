/*
 * Shows the published themes from the app_themes node of Firebase Realtime Database as a
 * two-column grid of thumbnails and names. A value listener, registered in onCreateView and
 * removed in onDestroyView, refills the shared themes list on every change and refreshes the
 * adapter, which binds rows from that same list. Thumbnails are Firebase Storage paths that are
 * turned into download URLs and loaded with Glide. A tap passes the theme at the row's current
 * position to the host, but only if the host implements OnThemeSelectedListener.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dallatro.app.App;
import com.dallatro.app.R;
import com.dallatro.app.models.ThemeConfig;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;

import app.backup.AppActions;
import app.ui.SimpleFragment;
import listeners.OnThemeSelectedListener;

/**
 * The page of the themes pager: a grid of the published themes of app_themes, in position order.
 * A tap hands the theme to the activity, which applies it or asks for the unlock.
 */
public class AppThemesFragment extends SimpleFragment {
    /**
     * Filled only by the value listener and read by the adapter and the click handler; its index
     * order is the adapter's position order.
     */
    private final ArrayList<ThemeConfig> themes = new ArrayList<>();
    private OnThemeSelectedListener themeListener;
    private DatabaseReference themesRef;
    private ValueEventListener themesValueListener;
    private ThemesAdapter adapter;

    /**
     * The width goes through the arguments so it survives the fragment being recreated;
     * onCreateView halves it for each column.
     */
    public static AppThemesFragment newInstance(int screenWidth) {
        AppThemesFragment fragment = new AppThemesFragment();
        Bundle args = new Bundle();
        args.putInt("screen_width", screenWidth);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the listener leaves themeListener null, and taps are then
        // ignored.
        if (context instanceof OnThemeSelectedListener) {
            themeListener = (OnThemeSelectedListener) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_themes, container, false);
        RecyclerView themeList = rootView.findViewById(R.id.theme_list);
        themeList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Each thumbnail's height is half the passed width, so a cell is as tall as one of the two
        // columns is wide; for example, 1080 gives 540.
        int itemWidth = requireArguments().getInt("screen_width") / 2;
        // The premium flag is read once here, so the badges change only when the view is built
        // again.
        adapter = new ThemesAdapter(itemWidth, AppActions.getInstance().isPremiumPurchased(App.getAppContext()));
        themeList.setAdapter(adapter);

        themesValueListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Each callback carries the whole node, so the list is rebuilt rather than merged.
                // A child that does not map to ThemeConfig, or whose published is false or null,
                // is skipped.
                themes.clear();
                for (DataSnapshot child : snapshot.getChildren()) {
                    ThemeConfig theme = child.getValue(ThemeConfig.class);
                    if (theme != null && Boolean.TRUE.equals(theme.getPublished())) {
                        themes.add(theme);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        };
        themesRef = FirebaseDatabase.getInstance().getReference("app_themes");
        // Ordering by the position child makes getChildren iterate in that order, which becomes
        // the grid order.
        themesRef.orderByChild("position").addValueEventListener(themesValueListener);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Without this removal, later changes would keep rebuilding the list and notifying an
        // adapter whose view is gone.
        themesRef.removeEventListener(themesValueListener);
        super.onDestroyView();
    }

    private void onThemeClicked(int position) {
        // getAdapterPosition returns -1 while a row is being laid out or removed, and the list may
        // have been rebuilt since binding, so the index is checked before use.
        if (themeListener != null && position >= 0 && position < themes.size()) {
            themeListener.onThemeSelected(themes.get(position));
        }
    }

    private class ThemesAdapter extends RecyclerView.Adapter<ThemeHolder> {
        private final int itemWidth;
        private final boolean premium;

        ThemesAdapter(int itemWidth, boolean premium) {
            this.itemWidth = itemWidth;
            this.premium = premium;
        }

        @NonNull
        @Override
        public ThemeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_theme, parent, false);
            item.findViewById(R.id.theme_thumb).getLayoutParams().height = itemWidth;
            return new ThemeHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull ThemeHolder holder, int position) {
            ThemeConfig theme = themes.get(position);
            holder.name.setText(theme.getThemeName());
            // The badge shows only on a paid theme when premium was not purchased; a null paid
            // counts as free.
            holder.premiumBadge.setVisibility(Boolean.TRUE.equals(theme.getPaid()) && !premium ? View.VISIBLE : View.GONE);
            // The position is read at tap time rather than captured here, so a row moved by later
            // changes still selects its current theme.
            holder.itemView.setOnClickListener(v -> onThemeClicked(holder.getAdapterPosition()));
            String thumb = theme.getThumbUrl();
            // Clearing first stops a recycled row from showing the previous theme's image while
            // the new URL resolves.
            Glide.with(AppThemesFragment.this).clear(holder.thumb);
            // The tag records which path this row now expects. The callback below compares it, so
            // a late URL for a row that has since been rebound to another theme is dropped.
            holder.thumb.setTag(R.id.theme_thumb, thumb);
            if (thumb != null) {
                FirebaseStorage.getInstance().getReference().child(thumb).getDownloadUrl()
                        .addOnSuccessListener(uri -> {
                            // The isAdded check keeps Glide from being called with a fragment that
                            // was detached before the URL arrived.
                            if (isAdded() && thumb.equals(holder.thumb.getTag(R.id.theme_thumb))) {
                                Glide.with(AppThemesFragment.this).load(uri).into(holder.thumb);
                            }
                        });
            }
        }

        @Override
        public int getItemCount() {
            return themes.size();
        }
    }

    /**
     * Caches the three child views so binding does not search the item layout each time.
     */
    private static class ThemeHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        final View premiumBadge;

        ThemeHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.theme_thumb);
            name = itemView.findViewById(R.id.theme_name);
            premiumBadge = itemView.findViewById(R.id.premium_badge);
        }
    }
}
