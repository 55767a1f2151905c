package app.res;

import com.dallatro.app.R;

/**
 * These ints are not final, so they cannot serve as switch case labels.
 */
public abstract class LayoutIds {
    public static int layout_7f030003 = 0x7f030003;
    public static int layout_7f030004 = 0x7f030004;
    public static int optionsMenu = R.layout.options_menu;
    public static int shareChooser = R.layout.share_chooser;
    public static int shareMessage = R.layout.share_message;
    public static int themePicker = R.layout.theme_picker;
}
