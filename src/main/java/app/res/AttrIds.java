package app.res;

import com.dallatro.app.R;

/**
 * Each field name repeats its own hex value, so keep the two equal.
 */
public abstract class AttrIds {
    public static int attr_7f010036 = 0x7f010036;
    public static int attr_7f010037 = 0x7f010037;
    public static int attr_7f010038 = 0x7f010038;



    // design editor
    public static int rotate = R.anim.rotate;
    public static int slide_in = R.anim.slide_in;
    public static int slide_out = R.anim.slide_out;
}
