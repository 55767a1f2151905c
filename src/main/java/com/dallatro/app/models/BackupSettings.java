/*
 * Holds one flat record of settings values: two long identifiers, several theme flags, a
 * notification flag with an hour and minute, and many font, color, alpha, size and text values for
 * heading, title, countdown, date, quotes, sticker, frame and themeTbl elements. Each field has
 * exactly one getter and one setter, and each of these only returns or assigns that single field,
 * with no checks, conversion or side effects. Nothing links one field to another and nothing is
 * derived, so an instance can be filled in any order and read at any time.
 */
package com.dallatro.app.models;

/**
 * Declares no constructor, so only the implicit no-argument one exists and callers fill the object
 * through setters or, from inside this package, direct field writes. It does not override equals
 * or hashCode, so two instances holding identical values still compare unequal with equals and are
 * not interchangeable as map keys. No method locks anything, so an instance written on one thread
 * and read on another needs outside synchronization to be seen consistently.
 */
public class BackupSettings {

    /**
     * No field has an access modifier, so any class in com.dallatro.app.models can read or write
     * it directly and bypass the setters; logic later added to a setter would not cover those
     * accesses. weddingId starts at 0 until set, and that is indistinguishable from an explicit 0.
     */
    long weddingId;

    /**
     * themeId is a long like weddingId, while layoutId further down is a String, so the two kinds
     * of identifier cannot be copied into each other without conversion.
     */
    long themeId;
    /**
     * Both strings start as null, so their getters return null until a setter runs.
     */
    String themeName, themeNameJoiner;
    /**
     * Booleans start as false, and their getters use the is prefix instead of get.
     */
    boolean themeSupportSinglePhoto, themeSupportIndividualPhoto;
    /**
     * themeDesignEnabled and themeTblQuotesEnabled are independent: setting one never changes the
     * other, and neither one clears or fills any font, color or size field.
     */
    boolean themeDesignEnabled, themeTblQuotesEnabled;

    /**
     * notificationFlag is stored apart from the hour and minute; turning it off through its setter
     * leaves notificationHour and notificationMinute holding their last values.
     */
    boolean notificationFlag;
    /**
     * Plain ints with no range check: setNotificationHour(25) or setNotificationMinute(-5) store
     * those numbers unchanged. A record whose time was never set reads back as hour 0, minute 0,
     * the same as one set to 0 and 0 on purpose.
     */
    int notificationHour,notificationMinute;

    /**
     * Colors and alphas here are kept as unparsed Strings, so any text, including an empty string
     * or null, is stored and returned exactly as given; turning them into numeric values is up to
     * the caller.
     */
    String headingBgColorAlpha, headingFont, headingText, headingTextColor, headingBgColor, headingColorAlpha;;
    /**
     * headingTextSize is a long, while the themeTbl sizes below are int, so copying a heading size
     * into a themeTbl size needs an explicit narrowing cast.
     */
    long headingTextSize;

    /**
     * A single declaration creates all of these String fields, each starting as null. groomName,
     * brideName and dateTime are plain text with no enforced format, and bgBlur is a String that
     * has no link to the int field themeTblBgBlur.
     */
    String postContentText,
            bg, bgBlur, bgAnim,
            groomName,
            brideName,
            dateTime,
            countdownFont,
            countdownTextColor,
            countdownBgColor,
            countdownColorAlpha,
            countdownBgColorAlpha,dateFont,dateTextColor,dateBgColor,dateColorAlpha,dateBgColorAlpha,
            titleFont,titleTextColor,titleBgColor,titleColorAlpha,titleBgColorAlpha,
            quotesFont,quotesTextColor,quotesBgColor,quotesColorAlpha,quotesBgColorAlpha,layoutId;
    /**
     * These four sizes are long; an int argument passed to their setters widens automatically with
     * no loss, for example setTitleTextSize(24) stores 24L.
     */
    long titleTextSize,countdownTextSize,dateTextSize,quotesTextSize;

    /**
     * selectedFrame is a String while its companion selectedFrameSize is an int; the two are set
     * and read separately.
     */
    String selectedFrame;
    int selectedFrameSize;

    /**
     * Unlike selectedFrameSize, sticker size and alpha are Strings, so a numeric size must be
     * turned into text before it is stored here.
     */
    String stickerImage,stickerSize,stickerAlpha;

    /**
     * bgmFlag is a String rather than a boolean, and no value set for it is defined in this class,
     * so callers must agree on its contents themselves. dob and dobTime are also unchecked text.
     */
    String bgm,bgmFlag,dob,dobTime,
            themeTblNameFont,themeTblNameTextColor,themeTblNameTextBgColor,themeTblNameTextBgColorAlpha;
    /**
     * These sizes are int. Moving a long size from above into them needs a cast, which keeps only
     * the low 32 bits: (int) 3000000000L gives -1294967296, while values up to 2147483647 pass
     * through unchanged.
     */
    int  themeTblNameTextSize, themeTblNameLines;

    /**
     * In this group the digit color alpha is a String, but the digit background alpha declared
     * just below is an int, so the two alpha values need different handling when read or written.
     */
    String themeTblDigitTextColor,themeTblDigitColorAlpha,
            themeTblDigitFont,themeTblDigitTextBgColor;
    /**
     * themeTblDigitBgColorAlpha is the only alpha field stored as an int; every other alpha field
     * here is a String.
     */
    int themeTblDigitTextSize,themeTblDigitBgColorAlpha;

    /**
     * All five digit-label values are Strings, including both alphas; only the label text size
     * below is numeric.
     */
    String themeTblDigitLabelFont,themeTblDigitLabelTextColor,themeTblDigitLabelColorAlpha,themeTblDigitLabelTextBgColor,themeTblDigitLabelBgColorAlpha;
    int themeTblDigitLabelTextSize;

    /**
     * The date group keeps its text color alpha and its background alpha as separate Strings;
     * neither is derived from the other.
     */
    String  themeTblDateFont,themeTblDateTextColor,themeTblDateTextColorAlpha,themeTblDateTextBgColor,themeTblDateTextBgColorAlpha;
    /**
     * Three separate int sizes; setting the date size does not affect the day or day-label sizes,
     * and all three start at 0.
     */
    int themeTblDateTextSize, themeTblDayTextSize, themeTblDayLblTxtSize;

    /**
     * themeTblSecondsTxtColor has no alpha, font or size companion of its own in this class.
     */
    String themeTblSecondsTxtColor;
    /**
     * themeTblTextColorAlpha is a separate field from each group-specific alpha; setting it does
     * not change the name, digit, date or post-content alphas.
     */
    String themeTblTextColorAlpha;

    /**
     * Post-content styling is kept apart from postContentText above, which holds text, not
     * styling, so the text and its styling can be changed separately.
     */
    String themeTblPostContentFont,themeTblPostContentTextColor,themeTblPostContentTextColorAlpha,themeTblPostContentTextBgColor,themeTblPostContentTextBgColorAlpha;
    /**
     * Stored as free text; this class defines no set of allowed filter values.
     */
    String themeTblCoverFilter;
    /**
     * themeTblBgBlur is an int and bgBlur is a String; the two are separate fields, and updating
     * one leaves the other as it was.
     */
    int themeTblBgBlur,themeTblPostTextSize;
    /**
     * themeCongratsText sits in this declaration but holds text rather than styling, and starts as
     * null like the other Strings here.
     */
    String themeTblThemeFont,themeTblthemeTextColor,themeTblThemeTextBgColor,themeCongratsText;
    /**
     * This int size is independent of the long quotesTextSize and of the themeTblQuotesEnabled
     * flag; setting any one of them leaves the other two unchanged.
     */
    int themeTblQuotesTextSize;

    /**
     * Returns null until setThemeNameJoiner runs, since nothing assigns a default.
     */
    public String getThemeNameJoiner() {
        return themeNameJoiner;
    }

    public void setThemeNameJoiner(String themeNameJoiner) {
        this.themeNameJoiner = themeNameJoiner;
    }

    public String getThemeTblNameFont() {
        return themeTblNameFont;
    }

    public void setThemeTblNameFont(String themeTblNameFont) {
        this.themeTblNameFont = themeTblNameFont;
    }

    public String getThemeTblNameTextColor() {
        return themeTblNameTextColor;
    }

    public void setThemeTblNameTextColor(String themeTblNameTextColor) {
        this.themeTblNameTextColor = themeTblNameTextColor;
    }

    public int getThemeTblNameTextSize() {
        return themeTblNameTextSize;
    }

    public void setThemeTblNameTextSize(int themeTblNameTextSize) {
        this.themeTblNameTextSize = themeTblNameTextSize;
    }

    /**
     * Returns the stored line count as given; a value of 0 means either unset or explicitly set to
     * 0.
     */
    public int getThemeTblNameLines() {
        return themeTblNameLines;
    }

    /**
     * Accepts any int, including 0 or negative numbers, without a check.
     */
    public void setThemeTblNameLines(int themeTblNameLines) {
        this.themeTblNameLines = themeTblNameLines;
    }

    public String getThemeTblDigitFont() {
        return themeTblDigitFont;
    }

    public void setThemeTblDigitFont(String themeTblDigitFont) {
        this.themeTblDigitFont = themeTblDigitFont;
    }

    public String getThemeTblDigitTextColor() {
        return themeTblDigitTextColor;
    }

    public void setThemeTblDigitTextColor(String themeTblDigitTextColor) {
        this.themeTblDigitTextColor = themeTblDigitTextColor;
    }

    public int getThemeTblDigitTextSize() {
        return themeTblDigitTextSize;
    }

    public void setThemeTblDigitTextSize(int themeTblDigitTextSize) {
        this.themeTblDigitTextSize = themeTblDigitTextSize;
    }

    public String getThemeTblDigitLabelFont() {
        return themeTblDigitLabelFont;
    }

    public void setThemeTblDigitLabelFont(String themeTblDigitLabelFont) {
        this.themeTblDigitLabelFont = themeTblDigitLabelFont;
    }

    public String getThemeTblDigitLabelTextColor() {
        return themeTblDigitLabelTextColor;
    }

    public void setThemeTblDigitLabelTextColor(String themeTblDigitLabelTextColor) {
        this.themeTblDigitLabelTextColor = themeTblDigitLabelTextColor;
    }

    public String getThemeTblDigitLabelColorAlpha() {
        return themeTblDigitLabelColorAlpha;
    }

    public void setThemeTblDigitLabelColorAlpha(String themeTblDigitLabelColorAlpha) {
        this.themeTblDigitLabelColorAlpha = themeTblDigitLabelColorAlpha;
    }

    public int getThemeTblDigitLabelTextSize() {
        return themeTblDigitLabelTextSize;
    }

    public void setThemeTblDigitLabelTextSize(int themeTblDigitLabelTextSize) {
        this.themeTblDigitLabelTextSize = themeTblDigitLabelTextSize;
    }

    public String getThemeTblDateFont() {
        return themeTblDateFont;
    }

    public void setThemeTblDateFont(String themeTblDateFont) {
        this.themeTblDateFont = themeTblDateFont;
    }

    public String getThemeTblDateTextColor() {
        return themeTblDateTextColor;
    }

    public void setThemeTblDateTextColor(String themeTblDateTextColor) {
        this.themeTblDateTextColor = themeTblDateTextColor;
    }

    public String getThemeTblDateTextColorAlpha() {
        return themeTblDateTextColorAlpha;
    }

    public void setThemeTblDateTextColorAlpha(String themeTblDateTextColorAlpha) {
        this.themeTblDateTextColorAlpha = themeTblDateTextColorAlpha;
    }

    public int getThemeTblDateTextSize() {
        return themeTblDateTextSize;
    }

    public void setThemeTblDateTextSize(int themeTblDateTextSize) {
        this.themeTblDateTextSize = themeTblDateTextSize;
    }

    public String getThemeTblDateTextBgColor() {
        return themeTblDateTextBgColor;
    }

    public void setThemeTblDateTextBgColor(String themeTblDateTextBgColor) {
        this.themeTblDateTextBgColor = themeTblDateTextBgColor;
    }

    public int getThemeTblDayTextSize() {
        return themeTblDayTextSize;
    }

    public void setThemeTblDayTextSize(int themeTblDayTextSize) {
        this.themeTblDayTextSize = themeTblDayTextSize;
    }

    public int getThemeTblDayLblTxtSize() {
        return themeTblDayLblTxtSize;
    }

    public void setThemeTblDayLblTxtSize(int themeTblDayLblTxtSize) {
        this.themeTblDayLblTxtSize = themeTblDayLblTxtSize;
    }

    public String getThemeTblSecondsTxtColor() {
        return themeTblSecondsTxtColor;
    }

    public void setThemeTblSecondsTxtColor(String themeTblSecondsTxtColor) {
        this.themeTblSecondsTxtColor = themeTblSecondsTxtColor;
    }

    public String getThemeTblDigitLabelBgColorAlpha() {
        return themeTblDigitLabelBgColorAlpha;
    }

    public void setThemeTblDigitLabelBgColorAlpha(String themeTblDigitLabelBgColorAlpha) {
        this.themeTblDigitLabelBgColorAlpha = themeTblDigitLabelBgColorAlpha;
    }

    public String getThemeTblDigitLabelTextBgColor() {
        return themeTblDigitLabelTextBgColor;
    }

    public void setThemeTblDigitLabelTextBgColor(String themeTblDigitLabelTextBgColor) {
        this.themeTblDigitLabelTextBgColor = themeTblDigitLabelTextBgColor;
    }

    public String getThemeTblDateTextBgColorAlpha() {
        return themeTblDateTextBgColorAlpha;
    }

    public void setThemeTblDateTextBgColorAlpha(String themeTblDateTextBgColorAlpha) {
        this.themeTblDateTextBgColorAlpha = themeTblDateTextBgColorAlpha;
    }

    public String getThemeTblDigitTextBgColor() {
        return themeTblDigitTextBgColor;
    }

    public void setThemeTblDigitTextBgColor(String themeTblDigitTextBgColor) {
        this.themeTblDigitTextBgColor = themeTblDigitTextBgColor;
    }

    public int getThemeTblDigitBgColorAlpha() {
        return themeTblDigitBgColorAlpha;
    }

    /**
     * Takes an int, unlike the String parameter of setThemeTblDigitColorAlpha, so a String alpha
     * must be parsed before it is passed here.
     */
    public void setThemeTblDigitBgColorAlpha(int themeTblDigitBgColorAlpha) {
        this.themeTblDigitBgColorAlpha = themeTblDigitBgColorAlpha;
    }

    public String getThemeTblDigitColorAlpha() {
        return themeTblDigitColorAlpha;
    }

    public String getThemeTblTextColorAlpha() {
        return themeTblTextColorAlpha;
    }

    public void setThemeTblTextColorAlpha(String themeTblTextColorAlpha) {
        this.themeTblTextColorAlpha = themeTblTextColorAlpha;
    }

    /**
     * This setter sits apart from its getter further up, but it writes the same field that
     * getThemeTblDigitColorAlpha reads.
     */
    public void setThemeTblDigitColorAlpha(String themeTblDigitColorAlpha) {
        this.themeTblDigitColorAlpha = themeTblDigitColorAlpha;
    }

    public String getThemeTblNameTextBgColor() {
        return themeTblNameTextBgColor;
    }

    public void setThemeTblNameTextBgColor(String themeTblNameTextBgColor) {
        this.themeTblNameTextBgColor = themeTblNameTextBgColor;
    }

    public String getThemeTblNameTextBgColorAlpha() {
        return themeTblNameTextBgColorAlpha;
    }

    public void setThemeTblNameTextBgColorAlpha(String themeTblNameTextBgColorAlpha) {
        this.themeTblNameTextBgColorAlpha = themeTblNameTextBgColorAlpha;
    }

    public int getThemeTblBgBlur() {
        return themeTblBgBlur;
    }

    public void setThemeTblBgBlur(int themeTblBgBlur) {
        this.themeTblBgBlur = themeTblBgBlur;
    }

    public String getThemeTblCoverFilter() {
        return themeTblCoverFilter;
    }

    public void setThemeTblCoverFilter(String themeTblCoverFilter) {
        this.themeTblCoverFilter = themeTblCoverFilter;
    }

    public int getThemeTblPostTextSize() {
        return themeTblPostTextSize;
    }

    public void setThemeTblPostTextSize(int themeTblPostTextSize) {
        this.themeTblPostTextSize = themeTblPostTextSize;
    }

    public int getThemeTblQuotesTextSize() {
        return themeTblQuotesTextSize;
    }

    public void setThemeTblQuotesTextSize(int themeTblQuotesTextSize) {
        this.themeTblQuotesTextSize = themeTblQuotesTextSize;
    }

    public String getThemeTblPostContentFont() {
        return themeTblPostContentFont;
    }

    public void setThemeTblPostContentFont(String themeTblPostContentFont) {
        this.themeTblPostContentFont = themeTblPostContentFont;
    }

    public String getThemeTblPostContentTextColor() {
        return themeTblPostContentTextColor;
    }

    public void setThemeTblPostContentTextColor(String themeTblPostContentTextColor) {
        this.themeTblPostContentTextColor = themeTblPostContentTextColor;
    }

    public String getThemeTblPostContentTextColorAlpha() {
        return themeTblPostContentTextColorAlpha;
    }

    public void setThemeTblPostContentTextColorAlpha(String themeTblPostContentTextColorAlpha) {
        this.themeTblPostContentTextColorAlpha = themeTblPostContentTextColorAlpha;
    }

    public String getThemeTblPostContentTextBgColor() {
        return themeTblPostContentTextBgColor;
    }

    public void setThemeTblPostContentTextBgColor(String themeTblPostContentTextBgColor) {
        this.themeTblPostContentTextBgColor = themeTblPostContentTextBgColor;
    }

    public String getThemeTblPostContentTextBgColorAlpha() {
        return themeTblPostContentTextBgColorAlpha;
    }

    public void setThemeTblPostContentTextBgColorAlpha(String themeTblPostContentTextBgColorAlpha) {
        this.themeTblPostContentTextBgColorAlpha = themeTblPostContentTextBgColorAlpha;
    }

    public String getThemeTblThemeFont() {
        return themeTblThemeFont;
    }

    public void setThemeTblThemeFont(String themeTblThemeFont) {
        this.themeTblThemeFont = themeTblThemeFont;
    }

    /**
     * The lowercase t in this accessor name matches the field themeTblthemeTextColor exactly, so
     * renaming either one without the other breaks the pairing.
     */
    public String getThemeTblthemeTextColor() {
        return themeTblthemeTextColor;
    }

    public void setThemeTblthemeTextColor(String themeTblthemeTextColor) {
        this.themeTblthemeTextColor = themeTblthemeTextColor;
    }

    public String getThemeTblThemeTextBgColor() {
        return themeTblThemeTextBgColor;
    }

    public void setThemeTblThemeTextBgColor(String themeTblThemeTextBgColor) {
        this.themeTblThemeTextBgColor = themeTblThemeTextBgColor;
    }

    public String getThemeCongratsText() {
        return themeCongratsText;
    }

    public void setThemeCongratsText(String themeCongratsText) {
        this.themeCongratsText = themeCongratsText;
    }

    /**
     * The long value comes back exactly as stored; an int passed to setWeddingId widens without
     * loss.
     */
    public long getWeddingId() {
        return weddingId;
    }

    public void setWeddingId(long weddingId) {
        this.weddingId = weddingId;
    }

    public long getThemeId() {
        return themeId;
    }

    public void setThemeId(long themeId) {
        this.themeId = themeId;
    }

    public boolean isThemeDesignEnabled() {
        return themeDesignEnabled;
    }

    public void setThemeDesignEnabled(boolean themeDesignEnabled) {
        this.themeDesignEnabled = themeDesignEnabled;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getHeadingBgColorAlpha() {
        return headingBgColorAlpha;
    }

    public void setHeadingBgColorAlpha(String headingBgColorAlpha) {
        this.headingBgColorAlpha = headingBgColorAlpha;
    }

    public String getHeadingFont() {
        return headingFont;
    }

    public void setHeadingFont(String headingFont) {
        this.headingFont = headingFont;
    }

    public String getHeadingText() {
        return headingText;
    }

    public void setHeadingText(String headingText) {
        this.headingText = headingText;
    }

    public String getHeadingTextColor() {
        return headingTextColor;
    }

    public void setHeadingTextColor(String headingTextColor) {
        this.headingTextColor = headingTextColor;
    }

    public String getHeadingBgColor() {
        return headingBgColor;
    }

    public void setHeadingBgColor(String headingBgColor) {
        this.headingBgColor = headingBgColor;
    }

    public String getHeadingColorAlpha() {
        return headingColorAlpha;
    }

    public void setHeadingColorAlpha(String headingColorAlpha) {
        this.headingColorAlpha = headingColorAlpha;
    }

    public long getHeadingTextSize() {
        return headingTextSize;
    }

    /**
     * Takes a long; passing the int themeTblNameTextSize widens automatically, for example 18
     * becomes 18L.
     */
    public void setHeadingTextSize(long headingTextSize) {
        this.headingTextSize = headingTextSize;
    }

    public String getPostContentText() {
        return postContentText;
    }

    public void setPostContentText(String postContentText) {
        this.postContentText = postContentText;
    }

    public String getBg() {
        return bg;
    }

    /**
     * Replaces the stored reference; passing null sets the field back to its starting state.
     */
    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getBgAnim() {
        return bgAnim;
    }

    public void setBgAnim(String bgAnim) {
        this.bgAnim = bgAnim;
    }

    public String getGroomName() {
        return groomName;
    }

    public void setGroomName(String groomName) {
        this.groomName = groomName;
    }

    public String getBgBlur() {
        return bgBlur;
    }

    public void setBgBlur(String bgBlur) {
        this.bgBlur = bgBlur;
    }

    public String getBrideName() {
        return brideName;
    }

    public void setBrideName(String brideName) {
        this.brideName = brideName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getCountdownFont() {
        return countdownFont;
    }

    public void setCountdownFont(String countdownFont) {
        this.countdownFont = countdownFont;
    }

    public String getCountdownTextColor() {
        return countdownTextColor;
    }

    public void setCountdownTextColor(String countdownTextColor) {
        this.countdownTextColor = countdownTextColor;
    }

    public String getCountdownBgColor() {
        return countdownBgColor;
    }

    public void setCountdownBgColor(String countdownBgColor) {
        this.countdownBgColor = countdownBgColor;
    }

    public String getCountdownColorAlpha() {
        return countdownColorAlpha;
    }

    public void setCountdownColorAlpha(String countdownColorAlpha) {
        this.countdownColorAlpha = countdownColorAlpha;
    }

    public String getCountdownBgColorAlpha() {
        return countdownBgColorAlpha;
    }

    public void setCountdownBgColorAlpha(String countdownBgColorAlpha) {
        this.countdownBgColorAlpha = countdownBgColorAlpha;
    }

    public String getDateFont() {
        return dateFont;
    }

    public void setDateFont(String dateFont) {
        this.dateFont = dateFont;
    }

    public String getDateTextColor() {
        return dateTextColor;
    }

    public void setDateTextColor(String dateTextColor) {
        this.dateTextColor = dateTextColor;
    }

    public String getDateBgColor() {
        return dateBgColor;
    }

    public void setDateBgColor(String dateBgColor) {
        this.dateBgColor = dateBgColor;
    }

    public String getDateColorAlpha() {
        return dateColorAlpha;
    }

    public void setDateColorAlpha(String dateColorAlpha) {
        this.dateColorAlpha = dateColorAlpha;
    }

    public String getDateBgColorAlpha() {
        return dateBgColorAlpha;
    }

    public void setDateBgColorAlpha(String dateBgColorAlpha) {
        this.dateBgColorAlpha = dateBgColorAlpha;
    }

    public String getTitleFont() {
        return titleFont;
    }

    public void setTitleFont(String titleFont) {
        this.titleFont = titleFont;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(String titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public String getTitleBgColor() {
        return titleBgColor;
    }

    public void setTitleBgColor(String titleBgColor) {
        this.titleBgColor = titleBgColor;
    }

    public String getTitleColorAlpha() {
        return titleColorAlpha;
    }

    public void setTitleColorAlpha(String titleColorAlpha) {
        this.titleColorAlpha = titleColorAlpha;
    }

    public String getTitleBgColorAlpha() {
        return titleBgColorAlpha;
    }

    public void setTitleBgColorAlpha(String titleBgColorAlpha) {
        this.titleBgColorAlpha = titleBgColorAlpha;
    }

    public long getTitleTextSize() {
        return titleTextSize;
    }

    public void setTitleTextSize(long titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public long getCountdownTextSize() {
        return countdownTextSize;
    }

    public void setCountdownTextSize(long countdownTextSize) {
        this.countdownTextSize = countdownTextSize;
    }

    public long getDateTextSize() {
        return dateTextSize;
    }

    public void setDateTextSize(long dateTextSize) {
        this.dateTextSize = dateTextSize;
    }

    public boolean isNotificationFlag() {
        return notificationFlag;
    }

    public void setNotificationFlag(boolean notificationFlag) {
        this.notificationFlag = notificationFlag;
    }

    public int getNotificationHour() {
        return notificationHour;
    }

    /**
     * No check on range: values outside 0 to 23 are stored as given, and anything that schedules
     * from them must check them itself.
     */
    public void setNotificationHour(int notificationHour) {
        this.notificationHour = notificationHour;
    }

    public int getNotificationMinute() {
        return notificationMinute;
    }

    /**
     * Same as the hour setter, with no limit to 0 to 59; 75 is stored as 75 and is not carried
     * over into the hour.
     */
    public void setNotificationMinute(int notificationMinute) {
        this.notificationMinute = notificationMinute;
    }

    public String getSelectedFrame() {
        return selectedFrame;
    }

    public void setSelectedFrame(String selectedFrame) {
        this.selectedFrame = selectedFrame;
    }

    public int getSelectedFrameSize() {
        return selectedFrameSize;
    }

    public void setSelectedFrameSize(int selectedFrameSize) {
        this.selectedFrameSize = selectedFrameSize;
    }

    public String getLayoutId() {
        return layoutId;
    }

    /**
     * Takes a String even though the other identifiers in this class are long, so a numeric id
     * must be turned into text first.
     */
    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public String getStickerImage() {
        return stickerImage;
    }

    public void setStickerImage(String stickerImage) {
        this.stickerImage = stickerImage;
    }

    public String getStickerSize() {
        return stickerSize;
    }

    public void setStickerSize(String stickerSize) {
        this.stickerSize = stickerSize;
    }

    public String getStickerAlpha() {
        return stickerAlpha;
    }

    public void setStickerAlpha(String stickerAlpha) {
        this.stickerAlpha = stickerAlpha;
    }

    public String getBgm() {
        return bgm;
    }

    public void setBgm(String bgm) {
        this.bgm = bgm;
    }

    public String getBgmFlag() {
        return bgmFlag;
    }

    /**
     * The value is stored as given; this class never reads it to decide anything.
     */
    public void setBgmFlag(String bgmFlag) {
        this.bgmFlag = bgmFlag;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getDobTime() {
        return dobTime;
    }

    public void setDobTime(String dobTime) {
        this.dobTime = dobTime;
    }

    public boolean isThemeSupportSinglePhoto() {
        return themeSupportSinglePhoto;
    }

    public void setThemeSupportSinglePhoto(boolean themeSupportSinglePhoto) {
        this.themeSupportSinglePhoto = themeSupportSinglePhoto;
    }

    public boolean isThemeSupportIndividualPhoto() {
        return themeSupportIndividualPhoto;
    }

    public void setThemeSupportIndividualPhoto(boolean themeSupportIndividualPhoto) {
        this.themeSupportIndividualPhoto = themeSupportIndividualPhoto;
    }

    public String getQuotesFont() {
        return quotesFont;
    }

    public void setQuotesFont(String quotesFont) {
        this.quotesFont = quotesFont;
    }

    public String getQuotesTextColor() {
        return quotesTextColor;
    }

    public void setQuotesTextColor(String quotesTextColor) {
        this.quotesTextColor = quotesTextColor;
    }

    public String getQuotesBgColor() {
        return quotesBgColor;
    }

    public void setQuotesBgColor(String quotesBgColor) {
        this.quotesBgColor = quotesBgColor;
    }

    public String getQuotesColorAlpha() {
        return quotesColorAlpha;
    }

    public void setQuotesColorAlpha(String quotesColorAlpha) {
        this.quotesColorAlpha = quotesColorAlpha;
    }

    public String getQuotesBgColorAlpha() {
        return quotesBgColorAlpha;
    }

    public void setQuotesBgColorAlpha(String quotesBgColorAlpha) {
        this.quotesBgColorAlpha = quotesBgColorAlpha;
    }

    public long getQuotesTextSize() {
        return quotesTextSize;
    }

    public void setQuotesTextSize(long quotesTextSize) {
        this.quotesTextSize = quotesTextSize;
    }

    public boolean isThemeTblQuotesEnabled() {
        return themeTblQuotesEnabled;
    }

    /**
     * Sets only the flag; the quotes font, color and size fields keep their values whether this is
     * true or false.
     */
    public void setThemeTblQuotesEnabled(boolean themeTblQuotesEnabled) {
        this.themeTblQuotesEnabled = themeTblQuotesEnabled;
    }
}
