package app.res;

/**
 * These ints are not final, so they cannot serve as switch case labels.
 */
public abstract class LayoutIds {
    public static int layout_7f030003 = 0x7f030003;
    public static int layout_7f030004 = 0x7f030004;

    public static int loveQuotes = com.dallatro.app.R.array.love_quotes;
}
