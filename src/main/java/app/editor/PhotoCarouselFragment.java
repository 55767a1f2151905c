/*
 * Nine fixed images appear in a ViewPager2 that advances one page every 2000 ms, shown as a styled
 * dialog. A Handler drives the auto-scroll, and the same Runnable is posted in onResume, reposted
 * after every page selection and removed in onDestroy, so at most one advance is pending after
 * each selection. Neighbouring pages stay visible and are drawn smaller than the centred one
 * through a composite page transformer. Two of the three buttons publish a source event with the
 * same fixed string, and all three close the dialog.
 */
package app.editor;

import app.res.MenuIds;
import app.res.DrawableIds;
import app.res.StyleIds;
import app.res.IdIds;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;

import adapters.ViewPagerAdapter;

import app.ui.BaseFragment;

import com.dallatro.app.reactive.models.SourceModel;
import com.dallatro.app.reactive.models.SourceRecordModel;

import events.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PhotoCarouselFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * the scroll runs on that thread.
     */
    private Handler handler = new Handler();
    private ViewPager2 pager;

    /**
     * One shared instance, so removeCallbacks in the page callback and onDestroy matches what was
     * posted.
     */
    Runnable autoScrollRunnable = this::scrollToNextPage;

    private void scrollToNextPage() {
        // Moves one page forward with a smooth scroll; ViewPager2 clamps the index to the
        // adapter's item range.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    public static PhotoCarouselFragment newInstance() {
        PhotoCarouselFragment fragment = new PhotoCarouselFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, StyleIds.dialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MenuIds.fragmentPhotoCarousel, container, false);
        // Nine drawable ids in display order; the list index is the page position.
        List<Integer> viewCollection = new ArrayList<>();
        viewCollection.add(DrawableIds.photo1);
        viewCollection.add(DrawableIds.photo2);
        viewCollection.add(DrawableIds.photo3);
        viewCollection.add(DrawableIds.photo4);
        viewCollection.add(DrawableIds.photo5);
        viewCollection.add(DrawableIds.photo6);
        viewCollection.add(DrawableIds.photo7);
        viewCollection.add(DrawableIds.photo8);
        viewCollection.add(DrawableIds.photo9);

        pager = view.findViewById(IdIds.photoPager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(viewCollection, pager);
        pager.setAdapter(adapter);
        // Keeps three pages on each side attached, and with clipping off below, neighbours can
        // draw outside the pager's bounds and padding instead of being cut.
        pager.setOffscreenPageLimit(3);
        pager.setClipChildren(false);
        pager.setClipToPadding(false);
        // Child 0 of a ViewPager2 is its internal RecyclerView, which is where the overscroll
        // effect is drawn.
        pager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        // MarginPageTransformer takes pixels, so pages are separated by 40 px.
        compositePageTransformer.addTransformer(new MarginPageTransformer(40));
        compositePageTransformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Height scales with distance from centre: position 0 gives 0.99, ±0.5 gives 0.92,
                // ±1 gives 0.85 and ±2 gives 0.71.
                float scaleVertical = 0.85f + (1 - Math.abs(position)) * 0.14f;
                page.setScaleY(scaleVertical);
            }
        });

        pager.setPageTransformer(compositePageTransformer);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // restart the auto-scroll delay after every page change
                handler.removeCallbacks(autoScrollRunnable);
                handler.postDelayed(autoScrollRunnable, 2000);
            }
        });
        view.findViewById(IdIds.btnAlternate).setOnClickListener(this);
        view.findViewById(IdIds.btnPositive).setOnClickListener(this);
        view.findViewById(IdIds.btnSkip).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Positive and alternate send different event types with the same string; skip only
        // closes.
        if(view.getId() == IdIds.btnPositive) {
            EventBus.getInstance().send(new SourceRecordModel("sld"));
            dismiss();
        } else if(view.getId() == IdIds.btnAlternate) {
            EventBus.getInstance().send(new SourceModel("sld"));
            dismiss();
        } else if(view.getId() == IdIds.btnSkip) {
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the first advance after 2000 ms; later advances are chained by onPageSelected.
        handler.postDelayed(autoScrollRunnable, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending posts keeps the runnable from touching pager after the fragment is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacks(autoScrollRunnable);
        }
    }
}
