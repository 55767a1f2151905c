/*
 * Pages one TabFragment per entry of FilterConstants' title array. The page count, the tab titles
 * and the fragments all index that same array, so they stay in step as long as it does not change.
 */
package app.picker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.u_2;

import app.budget.timeline.TabFragment;

import filters.FilterConstants;

import kotlin.jvm.internal.Intrinsics;

public final class TabPagerAdapter2 extends u_2 {
    public TabPagerAdapter2(FragmentManager fm) {
        super(fm, 1);
        Intrinsics.checkNotNullParameter(fm, "fm");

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
        String title = FilterConstants.INSTANCE.getTitles()[position];
        // Every page is created with the same first argument, 1, and differs only by its title.
        return TabFragment.Companion.newInstance(1, title);
    }
}
