package styles;

/**
 * The style the home-screen widget draws its text bitmaps with. CounterWidget fills it from
 * ThemeConfig and the stored counter style; FontRenderer's bitmap methods read it.
 */
public abstract class TextStyleConfig {
    public static String textColor  = "#FFFFFF";
    public static String textAlpha  = "FF";
    public static int bgAlpha       = 255;
    public static int bgImageRes    = 0;
    public static int bgImageSize   = 300;
    public static int textSize      = 32;
    public static String fontName   = "Courgette";
    public static int labelTextSize = 10;
}
