/*
 * Pager adapter for the gallery tabs, each tab a GalleryListFragment for one section type. The tab
 * count and the section type used depend on the host activity name passed in.
 */
package app.gallery;

import app.res.StringIds;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class GalleryPagerAdapter extends FragmentPagerAdapter {
    private static final int[] titleResIds = new int[]
            {
                    StringIds.title_background,
                    StringIds.title_card_background,
            };

    private static final String[] sectionTypes = new String[]
            {
                    "bg",
                    "card_bg"
            };

    private int pageCount = 2;
    private String activityName;
    private final Context context;

    public GalleryPagerAdapter(Context context, FragmentManager fm, String activity) {
        super(fm);
        this.context = context;
        this.activityName = activity;
        // Both names cut the pager to a single tab; the comparison trims and ignores case.
        if (activityName.trim().equalsIgnoreCase("EditActivity") ||
                activityName.trim().equalsIgnoreCase("com.dallatro.app.ui.card.InvitationCardActivity")) {
            pageCount = 1;
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from titleResIds by position, so the single tab always shows the background
        // title.
        return context.getResources().getString(titleResIds[position]);
    }

    @Override
    public Fragment getItem(int position) {
        String type = sectionTypes[position];
        // For the invitation card activity every page shows "card_bg" items; elsewhere position 0
        // is "bg" and 1 is "card_bg". The section number is position plus one.
        if (activityName.trim().equalsIgnoreCase("com.dallatro.app.ui.card.InvitationCardActivity")) {
            return GalleryListFragment.newInstance(position + 1, sectionTypes[1]);
        }
        return GalleryListFragment.newInstance(position + 1, type);
    }
}
