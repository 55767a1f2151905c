package app.res;

import com.dallatro.app.R;

/**
 * These ints are not final, so they cannot serve as switch case labels.
 */
public abstract class LayoutIds {
    public static int layout_7f030003 = 0x7f030003;
    public static int layout_7f030004 = 0x7f030004;
    // guest list: the avatar picker's cell
    public static int iconItem = R.layout.icon_item;

    // landing screen and storage-migration dialog
    public static int quotes = R.array.quotes;
    public static int designLinkLabels = R.array.design_link_labels;
}
