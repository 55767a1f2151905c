package app.res;

/**
 * Each field name repeats its own hex value, so keep the two equal.
 */
public abstract class AttrIds {
    public static int attr_7f010036 = 0x7f010036;
    public static int attr_7f010037 = 0x7f010037;
    public static int attr_7f010038 = 0x7f010038;


}
