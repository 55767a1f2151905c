/*
 * Hosts the primary filter tabs in a ViewPager and keeps the selected tab index in a static field,
 * so it outlives this fragment's recreation and is shared by every instance. onCreateView sets up
 * the pager with a TabPagerAdapter on the child fragment manager, and both a deferred post and
 * onResume restore selectedPage. Each page change is announced as OnEventTabChanged carrying the
 * position and the matching entry of getPrimaryFilters().
 */
package app.budget.timeline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.event.state.OnEventTabChanged;
import app.picker.TabPagerAdapter;
import app.res.IdIds;
import app.res.MenuIds;
import filters.FilterConstants;
import listener.TabController;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PrimaryTabsFragment extends BaseFragment implements TabController {
    public static final Companion Companion = new Companion(null);
    /**
     * Written only by the TabController onPageSelected; swiping posts an event but leaves it
     * unchanged. Must stay below the primary filter count, because onResume indexes that array
     * with it.
     */
    private static int selectedPage;
    private ViewPager viewPager;
    private String firstArg;
    private String secondArg;

    public static final int getCurrentPage() {
        return selectedPage;
    }

    private void scrollToPage() {
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) viewPager.setCurrentItem(selectedPage);
    }

    @Override
    public void onPageSelected(int page) {
        // A selection arriving with no pager or no activity is dropped without being stored.
        if (this.viewPager != null && getActivity() != null) {
            selectedPage = page;
            ViewPager viewPager = this.viewPager;
            // The pager is moved only while it is on screen; otherwise onResume applies the stored
            // page later.
            if (viewPager != null && viewPager.isShown()) {
                viewPager.setCurrentItem(selectedPage);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Optional string arguments; with no arguments Bundle both stay null.
        if (getArguments() != null) {
            this.firstArg = requireArguments().getString("param1");
            this.secondArg = requireArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(MenuIds.fragment_primary_tabs, viewGroup, false);
        this.viewPager = (ViewPager) view.findViewById(IdIds.view_pager);
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            // A limit equal to the filter count keeps every page alive: with 4 filters, pages up
            // to 4 away stay created.
            viewPager.setOffscreenPageLimit(FilterConstants.INSTANCE.getPrimaryFilters().length);
        }
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 != null) {
            FragmentManager supportFragmentManager = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getChildFragmentManager(...)");
            viewPager2.setAdapter(new TabPagerAdapter(supportFragmentManager));
        }
        ViewPager viewPager3 = this.viewPager;
        if (viewPager3 != null) {
            viewPager3.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int value) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Indexes the filter array with the pager position, so the adapter must not
                    // show more pages than there are filters.
                    getAppSession().post(new OnEventTabChanged(position, FilterConstants.INSTANCE.getPrimaryFilters()[position]));
                }
            });
        }
        ViewPager viewPager4 = this.viewPager;
        if (viewPager4 != null) {
            // Queued on the pager so the stored page is applied after the current layout pass,
            // once the adapter's pages can be selected.
            viewPager4.post(() -> scrollToPage());
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            viewPager.setCurrentItem(selectedPage);
        }
        // Announced again on every resume, even if the page did not change.
        getAppSession().post(new OnEventTabChanged(selectedPage, FilterConstants.INSTANCE.getPrimaryFilters()[selectedPage]));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final int getSelectedPage() {
            // Reads the same static selectedPage that every instance shares.
            return PrimaryTabsFragment.getCurrentPage();
        }
    }
}
