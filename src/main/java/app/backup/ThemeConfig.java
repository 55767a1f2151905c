/*
 * Holds countdown-counter styling as mutable static fields with built-in defaults, and applies
 * them to Android views. The fields are filled from per-element DynamicUiElement rows
 * (loadMetaValues), a CounterStyle (applyCounterConfig) or a theme model (applyThemeConfig). They
 * are edited interactively through setFont, setColor, applyColorById and applySizeById, which
 * choose the target by currentMetaName or a view id. The apply methods read the fields to set
 * sizes, fonts, colors and the background image on TextViews and ImageViews. Typefaces come from
 * "<font>.ttf" assets through a synchronized per-name cache, and resetDefaults restores the
 * initial values.
 */
package app.backup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.res.DrawableIds;
import app.res.IdIds;

import com.dallatro.app.customview.ArcTextView;
import com.dallatro.app.customview.SlantingTextView;
import com.dallatro.app.models.CounterStyle;
import com.dallatro.app.models.DynamicUiElement;

import java.util.ArrayList;
import java.util.Hashtable;

public abstract class ThemeConfig {
    /**
     * Chooses which element setFont and setColor edit; it starts on the title.
     */
    public static String currentMetaName        = DynamicUiElement.META_TITLE_TAG;
    /**
     * Opacity fields are two-digit hex alpha strings that applyTextColor puts in front of a color,
     * so "FF" is fully opaque.
     */
    public static String titleFgOpacity         = "FF";
    public static String digitFgOpacity         = "FF";
    public static String counterTextAlpha       = "FF";
    public static String bottomFgOpacity        = "FF";
    public static String digitLabelAlpha        = "FF";
    public static String digitColorAlpha        = "FF";
    public static String dateFgOpacity          = "FF";
    public static String titleBgOpacity         = "FF";
    public static String bottomBgOpacity        = "FF";
    public static String dateBgOpacity          = "FF";
    public static String digitBgOpacity         = "FF";

    /**
     * Unlike the hex strings, this is a 0–255 int passed to Drawable.setAlpha.
     */
    public static int bgImageAlpha              = 255;
    /**
     * A value of zero makes applyBackground and applyBackgroundDrawable return without touching
     * the view.
     */
    public static int bgImageResId              = DrawableIds.defaultCounterBackground;
    /**
     * bgImageSize and layoutWidth are in dp and converted to pixels where they are used.
     */
    public static int bgImageSize               = 300;
    public static int layoutWidth               = 200;

    public static int blurRadius                = 0;

    public static String counterFontName        = "Courgette";
    public static String digitFont              = "Courgette";
    public static String digitLabelFont         = "Courgette";
    public static String titleFont              = "Courgette";
    public static String dateFont               = "Courgette";
    public static String bottomFont             = "Courgette";

    public static int titleTextSize             = 32;
    public static int digitTextSize             = 25;
    public static int dayTextSize               = 25;
    public static int bottomTextSize            = 10;
    public static int dateTextSize              = 10;
    public static int quotesTextSize            = 12;
    public static int digitLabelTextSize        = 10;
    public static int dayLabelTextSize          = 10;

    public static String themeTextColor         = "#FFFFFF";
    public static String digitTextColor         = "#FFFFFF";
    public static String secondsTextColor       = "#FFFFFF";
    public static String titleFgColor           = "#FFFFFF";
    public static String digitLabelTextColor    = "#FFFFFF";
    public static String dateFgColor            = "#FFFFFF";
    public static String bottomFgColor          = "#FFFFFF";
    /**
     * applyCounterConfig can replace this text or blank it.
     */
    public static String bottomText             = "Until Our Wedding";
    public static String defaultTitleTag        = "title";

    // background colors, unset by default
    public static String titleBgColor           = null;
    public static String dateBgColor            = null;
    public static String bottomBgColor          = null;
    public static String digitBgColor           = null;

    /**
     * Gives the height-to-width ratio for a layout name, matched case-insensitively; any other
     * name gives 1.0, so width and height come out equal.
     */
    public static float layoutScaleFactor(String layoutName) {
        if (layoutName.equalsIgnoreCase("layoutTwentyOne")) {
            return 1.2f;
        } else if (layoutName.equalsIgnoreCase("layoutTwentyTwo")) {
            return 1.5f;
        }
        return 1.0f;
    }

    /**
     * Keys are font names and values are Typeface objects; nothing removes entries.
     */
    private static final Hashtable fontCache = new Hashtable();

    /**
     * Makes the image a square with a side of bgImageSize dp. When rl is given, rl gets the same
     * size and is placed beside the image. Example: with the image at window x=500 and a 300 px
     * side, left is 200 and imgRight is 500, so rl moves to x=510, which is 10 px past the image's
     * own left edge, at the same y. Both views must already have layout params, which are changed
     * in place.
     */
    public static void sizeImageAndPosition(ImageView imgView, View rl, Context context) {
        int imageWidth  = (int) FontRenderer.getInstance(context).dpToPx(context, bgImageSize);
        int imageHeight = (int) FontRenderer.getInstance(context).dpToPx(context, bgImageSize);

        // size the image view
        ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
        layoutParams.width  = imageWidth;
        layoutParams.height = imageHeight;

        // check if we have a view !!
        if (rl != null) {
            ViewGroup.LayoutParams rlLayoutParams = rl.getLayoutParams();
            rlLayoutParams.width  = imageWidth;
            rlLayoutParams.height = imageHeight;

            // move it
            int[] loc = new int[2];
            imgView.getLocationInWindow(loc);

            int left = loc[0] - imageWidth;
            int top  = loc[1];
            int imgRight = left + imageWidth;
            int linkX = imgRight + 10;
            int linkY = top;
            rl.setX(linkX);
            rl.setY(linkY);
        }
        imgView.requestLayout();
    }

    /**
     * Width is layoutWidth dp in pixels, and height is that width times layoutScaleFactor,
     * truncated. With 200 dp at 2 px per dp and layoutTwentyOne, 400 × 1.2 gives 480 px. Either
     * view may be null.
     */
    public static void sizeLayoutView(ImageView iv, View rl, Context context, String layout) {
        FontRenderer.getInstance(context).dpToPx(context, layoutWidth);
        // 1. resize the image view..
        int layoutWidthU  = (int) FontRenderer.getInstance(context).dpToPx(context, layoutWidth);
        int ratioFactor   = (int) (layoutWidthU * layoutScaleFactor(layout));

        if (iv != null) {
            ViewGroup.LayoutParams ivLayoutParams = iv.getLayoutParams();
            ivLayoutParams.width  = layoutWidthU;
            ivLayoutParams.height = ratioFactor;
        }

        // 2. size the companion view the same way
        if (rl != null) sizeView(rl, context, layout);
        if (iv != null) iv.requestLayout();
    }
    
    /**
     * Applies the same width and height rule as sizeLayoutView to a single view, whose layout
     * params must already exist.
     */
    public static void sizeView(View rl, Context context, String layout) {
        int layoutWidthU  = (int) FontRenderer.getInstance(context).dpToPx(context, layoutWidth);
        int ratioFactor   = (int) (layoutWidthU * layoutScaleFactor(layout));

        ViewGroup.LayoutParams rlLayoutParams = rl.getLayoutParams();
        rlLayoutParams.width  = layoutWidthU;
        rlLayoutParams.height = ratioFactor;
        rl.requestLayout();
    }

    /**
     * First sizes and places the image, then gives resizeView new full-width, wrap-content,
     * horizontally centered params. Its top margin is 28% of the image side in pixels, so 600 px
     * gives 168 px, with 10 dp at the sides and 20 dp at the bottom. The cast to RelativeLayout
     * means resizeView must be one.
     */
    public static void layoutWithMargins(ImageView imgView, View rl, View resizeView, Context context) {
        ThemeConfig.sizeImageAndPosition(imgView, rl, context);

        int stdImgSize    = (int) FontRenderer.getInstance(context).dpToPx(context, bgImageSize);
        int smallMargin   = (int) FontRenderer.getInstance(context).dpToPx(context, 10);
        int bottomMargin  = (int) FontRenderer.getInstance(context).dpToPx(context, 20);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        int topMargin     = (int) (stdImgSize/100f * 28f);
        layoutParams.setMargins(smallMargin, topMargin,smallMargin,bottomMargin);
        resizeView.setLayoutParams(layoutParams);
        ((RelativeLayout)resizeView).setGravity(Gravity.CENTER_HORIZONTAL);
        resizeView.requestLayout();
    }

    /**
     * Turns a percent from the caller into a hex alpha and stores it for the element behind the
     * view id. The three title views share titleFgOpacity, and the digit view sets both digit
     * alpha fields. Unknown ids change nothing.
     */
    public static void applyColorById(int selectedId, int selectedVal) {
        if (selectedId == IdIds.titleView || selectedId == IdIds.titleAltView || selectedId == IdIds.titleSmallView) {
            titleFgOpacity = ColorAlphaUtils.percentToHexAlpha(selectedVal+"");
        } else if (selectedId == IdIds.dateView) {
            dateFgOpacity = ColorAlphaUtils.percentToHexAlpha(selectedVal+"");
        } else if (selectedId == IdIds.digitView) {
            digitColorAlpha = ColorAlphaUtils.percentToHexAlpha(selectedVal+"");
            digitFgOpacity  = ColorAlphaUtils.percentToHexAlpha(selectedVal+"");
        } else if (selectedId == IdIds.bottomView) {
            bottomFgOpacity = ColorAlphaUtils.percentToHexAlpha(selectedVal+"");
        }
    }

    /**
     * Stores a size for the element behind the view id. For digits, the day size follows, and both
     * label sizes become 35% truncated, so 25 gives 8.
     */
    public static void applySizeById(int seekValue, int selectedId) {
        if (selectedId == IdIds.titleView || selectedId == IdIds.titleAltView || selectedId == IdIds.titleSmallView) {
            titleTextSize   = seekValue;
        } else if (selectedId == IdIds.dateView) {
            dateTextSize    = seekValue;
        } else if (selectedId == IdIds.bottomView) {
            bottomTextSize  = seekValue;
        } else if (selectedId == IdIds.digitView) {
            digitTextSize   = seekValue;
            dayTextSize     = seekValue;
            // labels are 35% of the digit size
            digitLabelTextSize = (int)(seekValue/100f * 35f);
            dayLabelTextSize = (int)(seekValue/100f * 35f);
            
            // Only a negative seek value makes these negative; the clamp holds them at zero, which
            // applyTextSize then ignores.
            if (digitLabelTextSize < 0) {
                digitLabelTextSize = 0;
            }
            if (dayLabelTextSize < 0) {
                dayLabelTextSize = 0;
            }
        }
    }
    
    /**
     * Copies each element's styling into the fields for its trimmed, case-insensitive meta name.
     * Elements with a wedding id of 0 or less are skipped, and when a name repeats the later
     * element wins. The date row also sets quotesTextSize, the digit row also sets the label color
     * and font, and the DP row carries the layout width in its text-size field. An empty list
     * changes nothing.
     */
    public static void loadMetaValues(ArrayList<DynamicUiElement> elements) {
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                DynamicUiElement currEl = elements.get(i);
                if (currEl.getMetaName().trim().equalsIgnoreCase(DynamicUiElement.META_TITLE_TAG)) {
                    if (currEl.getWeddingId() > 0) {
                        titleFgColor   = currEl.getFgColor();
                        titleBgColor   = currEl.getBgColor();
                        titleFont      = currEl.getFont();
                        titleTextSize  = currEl.getTextSize();
                        titleFgOpacity = currEl.getFgOpacity();
                        titleBgOpacity = currEl.getBgOpacity();
                    }
                } else if (currEl.getMetaName().trim().equalsIgnoreCase(DynamicUiElement.META_DATE_TAG)) {
                    if (currEl.getWeddingId() > 0) {
                        dateFgColor    = currEl.getFgColor();
                        dateBgColor    = currEl.getBgColor();
                        dateFont       = currEl.getFont();
                        dateTextSize   = currEl.getTextSize();
                        dateFgOpacity  = currEl.getFgOpacity();
                        dateBgOpacity  = currEl.getBgOpacity();
                        quotesTextSize = currEl.getTextSize();
                    }
                } else if (currEl.getMetaName().trim().equalsIgnoreCase(DynamicUiElement.META_DIGIT_TAG)) {
                    if (currEl.getWeddingId() > 0) {
                        digitTextColor  = currEl.getFgColor();
                        digitLabelTextColor = currEl.getFgColor();
                        digitFont       = currEl.getFont();
                        digitLabelFont  = currEl.getFont();
                        digitTextSize   = currEl.getTextSize();
                        digitColorAlpha = currEl.getFgOpacity();
                        digitFgOpacity  = currEl.getFgOpacity();
                        digitBgColor    = currEl.getBgColor();
                        digitBgOpacity  = currEl.getBgOpacity();
                    }
                } else if (currEl.getMetaName().trim().equalsIgnoreCase(DynamicUiElement.META_BOTTOM_TAG)) {
                    if (currEl.getWeddingId() > 0) {
                        bottomFgColor   = currEl.getFgColor();
                        bottomFont      = currEl.getFont();
                        bottomTextSize  = currEl.getTextSize();
                        bottomFgOpacity = currEl.getFgOpacity();
                        bottomBgColor   = currEl.getBgColor();
                        bottomBgOpacity = currEl.getBgOpacity();
                    }
                } else if (currEl.getMetaName().trim().equalsIgnoreCase(DynamicUiElement.META_DP_TAG)) {
                    if (currEl.getWeddingId() > 0) {
                        // Only a positive value replaces layoutWidth.
                        if (currEl.getTextSize() > 0) { // the layout width
                            layoutWidth = currEl.getTextSize();
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies a CounterStyle only when it is non-null with a non-blank marriage id. A single text
     * color, alpha and font then go to every element listed. Numeric settings arrive as strings
     * and go through Integer.parseInt, which throws NumberFormatException on non-numeric text,
     * leaving the fields assigned before it already changed.
     */
    public static void applyCounterConfig(CounterStyle config, int bgDrawable) {
        if ((config != null) && (!config.getMarriageId().trim().equals(""))) {
            themeTextColor  = config.getCounterTextColor();
            dateFgColor     = config.getCounterTextColor();
            digitTextColor  = config.getCounterTextColor();
            secondsTextColor= config.getCounterTextColor();
            digitLabelTextColor= config.getCounterTextColor();
            bottomFgColor   = config.getCounterTextColor();
            titleFgColor    = config.getCounterTextColor();

            // set alpha values
            titleFgOpacity     = config.getCounterTextColorAlpha();
            counterTextAlpha   = config.getCounterTextColorAlpha();
            digitLabelAlpha    = config.getCounterTextColorAlpha();
            digitColorAlpha    = config.getCounterTextColorAlpha();

            // bg
            bgImageAlpha       = Integer.parseInt(config.getBgImageAlphaValue());
            // The drawable id comes from the caller, not from config.
            bgImageResId       = bgDrawable;
            bgImageSize        = Integer.parseInt(config.getBgImageSize());

            // text size
            digitTextSize      = Integer.parseInt(config.getCounterTextSize());
            dayTextSize        = Integer.parseInt(config.getCounterTextSize());
            bottomTextSize     = Integer.parseInt(config.getCounterLabelTextSize());
            titleTextSize      = Integer.parseInt(config.getCounterNameTextSize());

            // get the font
            counterFontName    = config.getCounterFontName();
            digitFont          = config.getCounterFontName();
            titleFont          = config.getCounterFontName();
            digitLabelFont     = config.getCounterFontName();

            // label size
            digitLabelTextSize = Integer.parseInt(config.getCounterLabelTextSize());
            dayLabelTextSize   = Integer.parseInt(config.getCounterLabelTextSize());

            // blur
            blurRadius         = Integer.parseInt(config.getCounterBlur());

            // bottom texts
            if (config.getBottomText() != null) {
                if (config.getBottomText().trim().equalsIgnoreCase("-null-")) {
                    bottomText = "";
                } else if (!config.getBottomText().trim().equals("")) {
                    bottomText = config.getBottomText();
                }
            }
        }
    }
    
    /**
     * Applies a theme model only when it is non-null with a positive id. Each element's color,
     * alpha, font and size is copied separately, with sizes truncated to int. layoutWidth is
     * derived from the layout id through layoutWidthFor. Background colors, bgImageSize,
     * bgImageResId and the date and bottom opacities are left as they were.
     */
    public static void applyThemeConfig(com.dallatro.app.models.ThemeConfig config) {
        if ((config != null) && (config.getId() > 0)) {
            themeTextColor  = config.getThemeTextColor();
            dateFgColor     = config.getDateTextColor();
            digitTextColor  = config.getDigitTextColor();
            digitLabelTextColor = config.getDigitLabelTextColor();

            bottomFgColor   = config.getPostContentTextColor();
            titleFgColor    = config.getNameTextColor();
            secondsTextColor= config.getSecondsTxtColor();
            // set alpha values
            counterTextAlpha   = config.getTextColorAlpha();
            digitLabelAlpha    = config.getDigitLabelColorAlpha();
            digitColorAlpha    = config.getDigitColorAlpha();

            titleFgOpacity  = config.getTextColorAlpha();

            // bg
            bgImageAlpha       = config.getDigitBgColorAlpha();

            // get the font
            counterFontName    = config.getThemeFont();
            digitFont          = config.getDigitFont();
            digitLabelFont     = config.getDigitLabelFont();
            titleFont          = config.getNameFont();
            dateFont           = config.getThemeFont();
            bottomFont         = config.getThemeFont();

            // text size
            titleTextSize      = (int)config.getNameTextSize();
            dateTextSize       = (int)config.getDateTextSize();
            digitTextSize      = (int)config.getDigitTextSize();
            digitLabelTextSize = (int)config.getDigitLabelTextSize();
            bottomTextSize     = (int)config.getPostTextSize();
            quotesTextSize     = (int)config.getQuotesTextSize();
            dayTextSize        = (int)config.getDayTextSize();
            dayLabelTextSize   = (int)config.getDayLblTxtSize();

            // blur
            blurRadius         = (int)config.getBgBlur();

            // layout width
            layoutWidth        = layoutWidthFor(config.getLayoutId());
        }
    }

    /**
     * Gets the drawable, sets bgImageAlpha on it, then sets it as the background; a bgImageResId
     * of 0 leaves the view untouched.
     */
    public static void applyBackgroundDrawable(ImageView img, Context c) {
        if (bgImageResId == 0) return;

        Drawable drawable = ContextCompat.getDrawable(c, bgImageResId);
        if (drawable != null) {
            drawable.setAlpha(bgImageAlpha);
        }
        img.setBackground(drawable);
    }

    /**
     * counterFontName always takes the new font. The element field is chosen by currentMetaName
     * with case-sensitive equals, unlike loadMetaValues, and the digit element changes its label
     * font too.
     */
    public static void setFont(String font) {
        counterFontName = font;
        if (currentMetaName.equals(DynamicUiElement.META_TITLE_TAG)) {
            titleFont = font;
        } else if (currentMetaName.equals(DynamicUiElement.META_DATE_TAG)) {
            dateFont = font;
        } else if (currentMetaName.equals(DynamicUiElement.META_BOTTOM_TAG)) {
            bottomFont = font;
        } else if (currentMetaName.equals(DynamicUiElement.META_DIGIT_TAG)) {
            digitFont = font;
            digitLabelFont = font;
        }
    }

    /**
     * themeTextColor always changes; the digit element also updates the seconds and label colors.
     */
    public static void setColor(String color) {
        themeTextColor = color;
        if (currentMetaName.equals(DynamicUiElement.META_TITLE_TAG)) {
            titleFgColor = color;
        } else if (currentMetaName.equals(DynamicUiElement.META_DATE_TAG)) {
            dateFgColor = color;
        } else if (currentMetaName.equals(DynamicUiElement.META_BOTTOM_TAG)) {
            bottomFgColor = color;
        } else if (currentMetaName.equals(DynamicUiElement.META_DIGIT_TAG)) {
            digitTextColor = color;
            secondsTextColor = color;
            digitLabelTextColor = color;
        }
    }

    /**
     * Goes through applyTextSize, so a titleSmallView id is shrunk and non-positive sizes are
     * skipped.
     */
    public static void applyDigitSizes(ArrayList<TextView> tvs) {
        for (int j=0; j< tvs.size(); j++) {
            applyTextSize(tvs.get(j), digitTextSize);
        }
    }

    /**
     * The bottom view gets the title size minus 9 but at least 3, so 32 gives 23 and 10 gives 3;
     * every other view gets titleTextSize.
     */
    public static void applyTitleSizes(ArrayList<TextView> tvs) {
        for (int j=0; j< tvs.size(); j++) {
            if (tvs.get(j).getId() == IdIds.bottomView) {
                int titleTextSizeToUse = titleTextSize-9;
                int defaultS = 3;
                if (titleTextSizeToUse < defaultS) {
                    titleTextSizeToUse = defaultS;
                }
                applyTextSize(tvs.get(j), titleTextSizeToUse);
            } else {
                applyTextSize(tvs.get(j), titleTextSize);
            }
        }
    }

    /**
     * A blank digitFont skips each view entirely, size included.
     */
    public static void applyDigitFonts(ArrayList<TextView> tvs, Context c) {
        for (int j=0; j< tvs.size(); j++) {
            applyFont(tvs.get(j), digitFont, digitTextSize, c);
        }
    }

    /**
     * Works like applyDigitFonts, using the label font and label size.
     */
    public static void applyDigitLabelFonts(ArrayList<TextView> tvs, Context c) {
        for (int j=0; j< tvs.size(); j++) {
            applyFont(tvs.get(j), digitLabelFont, digitLabelTextSize, c);
        }
    }

    public static void applyTextColors(ArrayList<TextView> tvs, String metCode, String alpha) {
        for (int j=0; j< tvs.size(); j++) {
            applyTextColor(tvs.get(j), metCode, alpha);
        }
    }

    public static void applyDigitColors(ArrayList<TextView> tvs) {
        for (int j=0; j< tvs.size(); j++) {
            applyTextColor(tvs.get(j), digitTextColor, digitColorAlpha);
        }
    }

    /**
     * Only the view with id dayLabelView gets dayLabelTextSize; all others get digitLabelTextSize.
     */
    public static void applyLabelSizes(ArrayList<TextView> tvs) {
        for (int j=0; j< tvs.size(); j++) {
            if (tvs.get(j).getId() == IdIds.dayLabelView) { // day view
                applyTextSize(tvs.get(j), dayLabelTextSize);
            } else {
                applyTextSize(tvs.get(j), digitLabelTextSize);
            }
        }
    }

    /**
     * A blank font name leaves the view alone, size included. Otherwise the cached typeface is
     * set, then the size through applyTextSize, and font padding is removed.
     */
    public static void applyFont(TextView t, String font, int s, Context c) {
        if (!font.trim().equals("")) {
            t.setTypeface(loadTypeface(font, c));
            applyTextSize(t, s);
            t.setIncludeFontPadding(false);
        }
    }

    /**
     * Works like applyFont for an ArcTextView, sizing through applyArcTextSize and leaving font
     * padding alone.
     */
    public static void applyArcFont(ArcTextView t, String font, int s, Context c) {
        if (!font.trim().equals("")) {
            t.setFontFamily(loadTypeface(font, c));
            applyArcTextSize(t, s);
        }
    }

    /**
     * Every view gets counterFontName at titleTextSize.
     */
    public static void applyFontsToList(ArrayList<TextView> tvs, Context c) {
        for (int j=0; j< tvs.size(); j++) {
            applyFont(tvs.get(j), counterFontName, titleTextSize, c);
        }
    }

    /**
     * Sets the resource as the background, then sizes it with sizeImageAndPosition when resizeView
     * is null or layoutWithMargins otherwise. Finally it replaces the background with a drawable
     * carrying bgImageAlpha.
     */
    public static void applyBackground(ImageView img, View rl, View resizeView, Context c) {
        if (bgImageResId == 0) return;
        img.setBackgroundResource(bgImageResId);
        if (resizeView == null) ThemeConfig.sizeImageAndPosition(img, rl, c); else ThemeConfig.layoutWithMargins(img, rl, resizeView, c);

        Drawable drawable = ContextCompat.getDrawable(c, bgImageResId);
        if (drawable != null) {
            drawable.setAlpha(bgImageAlpha);
        }
        img.setBackground(drawable);
        img.requestLayout();
    }

    /**
     * Builds an #AARRGGBB string from the alpha prefix and the color with '#' removed, and a null
     * or empty alpha becomes "FF". For example, "#336699" with alpha "80" parses "#80336699". The
     * color must be six hex digits, because an eight-digit color yields ten digits and parseColor
     * throws.
     */
    public static void applyTextColor(TextView t, String metCode, String alpha) {
        if (alpha == null) alpha = "FF";
        String alphaStr = (alpha.equals("") ? "FF" : alpha);
        t.setTextColor(Color.parseColor("#"+alphaStr+metCode.replace("#", "")));
    }

    /**
     * The alpha is not applied here; metCode is parsed as given, so it must carry its own '#'.
     */
    public static void applyArcTextColor(ArcTextView t, String metCode, String alpha) {
        if (alpha == null) alpha = "FF";
        String alphaStr = (alpha.equals("") ? "" : alpha);
        t.setTextColor(Color.parseColor(metCode));
    }

    /**
     * Builds the same #AARRGGBB string as applyTextColor and applies it as a SlantingTextView's
     * custom color.
     */
    public static void applySlantingTextColor(SlantingTextView t, String metCode, String alpha) {
        if (alpha == null) alpha = "FF";
        String alphaStr = (alpha.equals("") ? "FF" : alpha);
        t.setCustomTextColor(Color.parseColor("#"+alphaStr+metCode.replace("#", "")));
    }

    /**
     * Sizes are in sp, and a titleSmallView is shrunk by 30%, so 32 becomes 22.4 sp; zero or
     * negative sizes are skipped.
     */
    public static void applyTextSize(TextView t, int s) {
        if (s > 0) {
            if (t.getId() == IdIds.titleSmallView) {
                float newS = s-((s/100f)*30f);
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, newS);
            } else {
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, s);
            }
        }
    }

    public static void applyArcTextSize(ArcTextView t, int s) {
        if (s > 0) t.setTextSize(s);
    }

    /**
     * Every view gets the shared theme color with counterTextAlpha.
     */
    public static void applyCounterColors(ArrayList<TextView> tvs) {
        for (int j=0; j< tvs.size(); j++) {
            applyTextColor(tvs.get(j), themeTextColor, counterTextAlpha);
        }
    }
    
    /**
     * Keeps its own cache, separate from TextStyles. The lock keeps the check-and-insert atomic,
     * and a missing asset makes createFromAsset throw.
     */
    private static Typeface loadTypeface(String font, Context context) {
        synchronized(fontCache) {
            if (!fontCache.containsKey(font)) {
                Typeface t = Typeface.createFromAsset(context.getAssets(), String.format("%s.ttf", font));
                fontCache.put(font, t);
            }
            return (Typeface) fontCache.get(font);
        }
    }

    /**
     * Restores every field to its declared initializer, currentMetaName included, while fontCache
     * keeps its entries; a new field needs a matching line here.
     */
    public static void resetDefaults() {
        currentMetaName        = DynamicUiElement.META_TITLE_TAG;
        titleFgOpacity         = "FF";
        digitFgOpacity         = "FF";
        counterTextAlpha       = "FF";
        bottomFgOpacity        = "FF";
        digitLabelAlpha        = "FF";
        digitColorAlpha        = "FF";
        dateFgOpacity          = "FF";
        titleBgOpacity         = "FF";
        bottomBgOpacity        = "FF";
        dateBgOpacity          = "FF";
        digitBgOpacity         = "FF";
        bgImageAlpha           = 255;
        bgImageResId           =  DrawableIds.defaultCounterBackground;
        bgImageSize            = 300;
        layoutWidth            = 200;
        blurRadius             = 0;
        counterFontName        = "Courgette";
        digitFont              = "Courgette";
        digitLabelFont         = "Courgette";
        titleFont              = "Courgette";
        dateFont               = "Courgette";
        bottomFont             = "Courgette";
        titleTextSize          = 32;
        digitTextSize          = 25;
        dayTextSize            = 25;
        bottomTextSize         = 10;
        dateTextSize           = 10;
        quotesTextSize         = 12;
        digitLabelTextSize     = 10;
        dayLabelTextSize       = 10;
        themeTextColor         = "#FFFFFF";
        digitTextColor         = "#FFFFFF";
        secondsTextColor       = "#FFFFFF";
        titleFgColor           = "#FFFFFF";
        digitLabelTextColor    = "#FFFFFF";
        dateFgColor            = "#FFFFFF";
        bottomFgColor          = "#FFFFFF";
        bottomText             = "Until Our Wedding";
        defaultTitleTag        = "title";
        titleBgColor           = null;
        dateBgColor            = null;
        bottomBgColor          = null;
        digitBgColor           = null;
    }

    // layout width in dp for the given layout name
    public static int layoutWidthFor(String layout) {
        // Names not listed, compared case-insensitively, keep 200 dp; layoutTwentyTwo is 300 dp
        // wide and, through layoutScaleFactor, 1.5 times as tall.
        int width  = 200;
        if (layout.equalsIgnoreCase("layoutTen")) {
            width  = 140;
        } else if (layout.equalsIgnoreCase("layoutEleven")) {
            width  = 250;
        } else if (layout.equalsIgnoreCase("layoutTwelve")) {
            width  = 150;
        } else if (layout.equalsIgnoreCase("layoutSixteen") || layout.equalsIgnoreCase("layoutSeventeen") || layout.equalsIgnoreCase("layoutTwentyTwo")) {
            width  = 300;
        }
        return width;
    }

    /**
     * Sets fonts and title-sized text through applyFontsToList; no color is changed.
     */
    public static void applyColors(ArrayList<TextView> tvs, Context c) {
        applyFontsToList(tvs, c);
    }

    public static void applyTypeface(TextView t, String font, int s, Context c) {
        applyFont(t, font, s, c);
    }

    /**
     * Only sizes and places the views; nothing is tinted.
     */
    public static void tintImage(ImageView imgView, View rl, Context context) {
        sizeImageAndPosition(imgView, rl, context);
    }

    /**
     * Applies title sizes, including the smaller bottom-view size.
     */
    public static void styleAccentViews(ArrayList<TextView> tvs) {
        applyTitleSizes(tvs);
    }

    /**
     * Applies digitTextSize to each view.
     */
    public static void styleUnitViews(ArrayList<TextView> tvs) {
        applyDigitSizes(tvs);
    }

    /**
     * Applies label sizes, giving the day label its own size.
     */
    public static void styleNumberViews(ArrayList<TextView> tvs) {
        applyLabelSizes(tvs);
    }

    /**
     * Applies the shared counter color and alpha.
     */
    public static void applyCommonStyle(ArrayList<TextView> tvs) {
        applyCounterColors(tvs);
    }

    public static void applyBannerColors(SlantingTextView t, String metCode, String alpha) {
        applySlantingTextColor(t, metCode, alpha);
    }

    /**
     * Sets the alpha-adjusted background drawable without resizing.
     */
    public static void styleSpinner(ImageView img, Context c) {
        applyBackgroundDrawable(img, c);
    }

    public static void applySpinnerBackground(ImageView img, View rl, View resizeView, Context c) {
        applyBackground(img, rl, resizeView, c);
    }
}
