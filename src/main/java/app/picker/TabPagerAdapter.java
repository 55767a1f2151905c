/*
 * Builds one page per title in FilterConstants, using that string as the page title. In guest mode
 * each page is a TabFragment for the matching secondary filter; otherwise it is a
 * BudgetTimelineFragment for the title.
 */
package app.picker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.budget.timeline.BudgetTimelineFragment;
import app.budget.timeline.TabFragment;

import filters.FilterConstants;

import kotlin.jvm.internal.Intrinsics;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    /** True for the guest tabs, whose pages are guest lists (TabFragment). */
    private final boolean guestPages;

    public TabPagerAdapter(FragmentManager fm) {
        this(fm, false);
    }

    public TabPagerAdapter(FragmentManager fm, boolean guestPages) {
        // 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is resumed.
        super(fm, 1);
        Intrinsics.checkNotNullParameter(fm, "fm");
        this.guestPages = guestPages;
    }

    @Override
    public int getCount() {
        return FilterConstants.INSTANCE.getTitles().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return FilterConstants.INSTANCE.getTitles()[position];
    }

    @Override
    public Fragment getItem(int position) {
        // The secondary filters are indexed by the same position, so that array must be at least
        // as long as the titles.
        String title = FilterConstants.INSTANCE.getTitles()[position];
        if (guestPages) {
            // Guest pages filter by the guest keys (all, then the groups), not the event titles.
            return TabFragment.Companion.newInstance(1, FilterConstants.INSTANCE.getSecondaryFilters()[position]);
        }
        // FragmentPagerAdapter calls getItem only for positions that have no fragment yet.
        return BudgetTimelineFragment.Companion.newInstance(1, title);
    }
}
