/*
 * Holds wedding-template text styling as mutable static state and applies it to SlantingTextView
 * widgets. loadSettings, or its alias setTemplate, copies a WeddingTemplate's sizes, colors and
 * fonts into the fields. resetDefaults, or reset, clears them back to zero and empty strings.
 * Callers then read the fields and pass them to the apply methods. Typefaces load from asset files
 * named after the font and are cached per font name, so each font file is read at most once per
 * process.
 */
package app.backup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.dallatro.app.customview.SlantingTextView;
import com.dallatro.app.models.WeddingTemplate;

import java.util.Hashtable;

public abstract class TextStyles {

    /**
     * Sizes stay zero until loadSettings runs; the apply methods skip sizes that are not positive,
     * so a zero keeps the view's current size.
     */
    public static int textSize                       = 0;
    public static int nameTextSize                   = 0;
    public static int saveTheDateTextSize            = 0;
    public static int dateTextSize                   = 0;
    public static int joinerTextSize                 = 0;
    public static int templateId                     = 0;

    public static String textColor                   = "";
    public static String nameJoinerTextColor         = "";
    public static String nameTextColor               = "";
    public static String dateTextColor               = "";
    public static String saveTheDateTextColor        = "";
    public static String font                        = "";
    public static String nameFont                    = "";
    public static String saveTheDateFont             = "";
    public static String defaultFont                 = "";
    /**
     * With no initializer this is null until resetDefaults or loadSettings assigns it.
     */
    public static String inviteText;
    
    // Cache for custom Typefaces
    private static final Hashtable typefaceCache = new Hashtable();

    /**
     * Font and size are set together and only for a positive size, so a zero size also leaves the
     * typeface unchanged; the size goes through FontRenderer's sp-to-px conversion, and font
     * padding is removed.
     */
    public static void applyFontAndSize(SlantingTextView t, String font, Float s, Context c) {
        if (s > 0) {
            t.setTypeface(loadTypeface(font, c));
            t.setTextSize(FontRenderer.getInstance(c).spToPx(s, c));
            t.setIncludeFontPadding(false);
        }
    }

    public static void applyTextSize(SlantingTextView t, Float s, Context c) {
        if (s > 0) t.setTextSize(FontRenderer.getInstance(c).spToPx(s, c));
    }

    public static void applyTextColor(SlantingTextView t, String color) {
        // Blank or whitespace-only colors are skipped; anything else must be a form
        // Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
        if (!color.trim().equals("")) t.setCustomTextColor(Color.parseColor(color));
    }

    private static Typeface loadTypeface(String font, Context context) {
        // Locking the cache makes the check-then-insert atomic, so two threads cannot both create
        // the same font; a font named "Lato" loads the asset "Lato.ttf".
        synchronized(typefaceCache) {
            if (!typefaceCache.containsKey(font)) {
                Typeface t = Typeface.createFromAsset(context.getAssets(), String.format("%s.ttf", font));
                typefaceCache.put(font, t);
            }
            return (Typeface) typefaceCache.get(font);
        }
    }

    public static void resetDefaults() {
        textSize                   = 0;
        nameTextSize               = 0;
        saveTheDateTextSize        = 0;
        dateTextSize               = 0;
        textColor                  = "";
        nameTextColor              = "";
        dateTextColor              = "";
        nameJoinerTextColor        = "";
        saveTheDateTextColor       = "";
        font                       = "";
        nameFont                   = "";
        saveTheDateFont            = "";
        defaultFont                = "";
        templateId                 = 0;
        joinerTextSize             = 0;
        inviteText                 = "";
    }

    public static void loadSettings(WeddingTemplate t){
        // The casts truncate fractional sizes, so 14.7 becomes 14.
        textSize                   = (int)t.getTextSize();
        nameTextSize               = (int)t.getNameTextSize();
        saveTheDateTextSize        = (int)t.getSaveTheDateTextSize();
        dateTextSize               = (int)t.getDateTextSize();
        textColor                  = t.getTextColor();
        nameTextColor              = t.getNameTextColor();
        dateTextColor              = t.getDateTextColor();
        nameJoinerTextColor        = t.getNameJoinerTextColor();
        saveTheDateTextColor       = t.getSaveTheDateTextColor();
        font                       = t.getFont();
        nameFont                   = t.getNameFont();
        saveTheDateFont            = t.getSaveTheDateFont();
        // defaultFont gets the same template font as font, keeping a copy if font is changed
        // later.
        defaultFont                = t.getFont();
        templateId                 = (int)t.getTemplateId();
        joinerTextSize             = (int)t.getJoinerTextSize();
        inviteText                 = t.getInviteText();
    }

    public static void reset() {
        resetDefaults();
    }

    public static void applySize(SlantingTextView t, float s, Context c) {
        applyTextSize(t, s, c);
    }

    public static void applyFont(SlantingTextView t, String font, float s, Context c) {
        applyFontAndSize(t, font, s, c);
    }

    public static void applyColor(SlantingTextView t, String color) {
        applyTextColor(t, color);
    }

    public static void setTemplate(WeddingTemplate t) {
        loadSettings(t);
    }
}
