package styles;

/**
 * The counter style the widget draws with: CounterWidget sets it from the theme defaults and the
 * saved counter style before each redraw.
 */
public abstract class TextStyleConfig {
    public static String textColor = "#FFFFFF";
    public static String textAlpha = "FF";
    public static int bgAlpha = 255;
    public static int bgImageRes = 0;
    public static int bgImageSize = 300;
    public static int textSize = 32;
    public static String fontName = "Courgette";
    public static int labelTextSize = 10;
}
