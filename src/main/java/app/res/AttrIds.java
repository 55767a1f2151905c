package app.res;

import com.dallatro.app.R;

/**
 * Each field name repeats its own hex value, so keep the two equal.
 */
public abstract class AttrIds {
    public static int attr_7f010036 = 0x7f010036;
    public static int attr_7f010037 = 0x7f010037;
    public static int attr_7f010038 = 0x7f010038;

    // landing screen and storage-migration dialog
    public static int quoteIn = R.anim.quote_in;
    public static int quoteOut = R.anim.quote_out;
    public static int digitIn = R.anim.digit_in;
    public static int digitOut = R.anim.digit_out;
    public static int spinnerRotate = R.anim.spinner_rotate;
    public static int startOverlay = R.anim.start_overlay;
    public static int overlayFadeIn = R.anim.overlay_fade_in;


    // design editor
    public static int rotate = R.anim.rotate;
    public static int slide_in = R.anim.slide_in;
    public static int slide_out = R.anim.slide_out;
    // planner screens (events)
    public static int button_click = R.anim.button_click;
    public static int buttonClick = R.anim.button_click;
}
