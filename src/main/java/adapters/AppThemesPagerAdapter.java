/*
 * Supplies a one-page fragment pager whose only page is an AppThemesFragment, built with the
 * screen width given at construction.
 */
package adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fragments.AppThemesFragment;

/**
 * The themes screen's pager: one page, the list of themes.
 */
public class AppThemesPagerAdapter extends FragmentStatePagerAdapter {
    private final int screenWidth;

    public AppThemesPagerAdapter(Context context, FragmentManager fm, int screenWidth) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is moved to the
        // resumed state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.screenWidth = screenWidth;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Fragment getItem(int position) {
        // position is not read: getCount is 1, so only position 0 is asked for, and each call
        // builds a new fragment.
        return AppThemesFragment.newInstance(screenWidth);
    }
}
