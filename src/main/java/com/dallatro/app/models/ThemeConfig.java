/*
 * Holds the display settings of one theme as a mutable bean. Every field is private and reached
 * only through a matching getter and setter, with no validation, conversion or cross-field logic.
 * Values live only in the instance, so whoever builds it, through either constructor and then the
 * setters, decides every value. Any field left unset keeps the initializer declared here, or the
 * language default where there is none.
 */
package com.dallatro.app.models;

/**
 * Neither equals nor hashCode is overridden, so equality falls back to object identity: two
 * configs holding the same values are still distinct keys in a set or map.
 */
public class ThemeConfig {

    /**
     * Flags use the Boolean wrapper, so a setter can store null. A caller that unboxes such a
     * getter's result into a boolean would then throw NullPointerException; the initializer only
     * covers instances whose setter is never given null.
     */
    private Boolean coverAnim = true;
    /**
     * Sizes and blur are long primitives that start at 0 when unset, so a reader cannot tell an
     * unset size from an explicit zero.
     */
    private long bgBlur, dateTextSize, dayLblTxtSize, dayTextSize;
    /**
     * None of these strings has an initializer, so they start as null, while most other string
     * fields here start as the empty string. Readers of this class must therefore handle both null
     * and empty as "no value".
     */
    private String centerShape, coverImage, coverMode, dateFont, dateTextBgColor, dateTextBgColorAlpha, dateTextColor, dateTextColorAlpha;
    /**
     * Starts true, like coverAnim, so a config built without setting it reads as enabled.
     */
    private Boolean designEnabled = true;
    private String digitBg;
    /**
     * These start as empty strings, so an unset value reads as "" rather than null until a setter
     * stores something else.
     */
    private String digitColorAlpha = "", digitFont = "", digitLabelColorAlpha = "", nameTextColorAlpha = "";
    /**
     * Unlike the other alpha fields, which are strings, this one is an int and starts at 0 when
     * unset.
     */
    private int digitBgColorAlpha;
    private long digitLabelTextSize, digitTextSize;
    /**
     * digitOrientation and digitParts have no initializer and start null, while the other three
     * start empty.
     */
    private String digitLabelFont = "", digitLabelTextColor = "", digitOrientation, digitParts, digitTextColor = "";
    /**
     * Starts true, so quotes read as enabled unless a setter turns them off.
     */
    private Boolean hasQuotesEnabled = true;
    /**
     * Starts at 0; the five-argument constructor overwrites it with its unboxed id argument.
     */
    private long id = 0;
    /**
     * nameJoiner starts as "&", the only non-empty default among these four, so a config built
     * without a joiner still carries one.
     */
    private String layoutId = "", lblCountDown = "", nameJoiner = "&", nameTextColor = "";
    private long nameLines;
    /**
     * Starts null, while the matching nameTextColorAlpha starts empty.
     */
    private String nameTextBgColorAlpha;
    /**
     * Defaults to false and is also assigned by the five-argument constructor, which can replace
     * it with whatever Boolean it is given, null included.
     */
    private Boolean paid = false;
    private String postContentTextColor = "", postContentTxt = "", preDateContent = "";
    private long postTextSize;
    /**
     * published starts true while both photo-support flags start false.
     */
    private Boolean published = true, supportIndividualPhoto = false, supportSinglePhoto = false;
    /**
     * textOrientation has no initializer and starts null, unlike textColorAlpha beside it.
     */
    private String textColorAlpha = "", textOrientation;
    /**
     * themeBgColor starts null; the other three start empty.
     */
    private String themeBgColor, themeName = "", themeTextColor = "", thumbUrl = "";
    private String themeMode;
    private long nameTextSize, quotesTextSize;
    private String nameFont = "", secondsTxtColor = "";
    /**
     * coverFilter and congratsTxt are the only strings here with fixed non-empty defaults besides
     * nameJoiner. The congratsTxt default holds two newline characters, so it reads as three lines
     * wherever it is shown unchanged.
     */
    private String coverFilter = "#66000000", congratsTxt = "Congratulations\n On Your\n Wedding Day", postContentTextColorAlpha = "";
    private String themeTextBgColor = "", digitTextBgColor = "", digitLabelTextBgColor = "", postContentTextBgColor = "", nameTextBgColor = "";
    private String digitLabelBgColorAlpha = "", postContentTextBgColorAlpha = "";
    /**
     * No initializer, so it is 0 unless the five-argument constructor or setPosition assigns it.
     */
    private long position;
    private String postContentFont = "";
    /**
     * Starts null, as does themeFont further down.
     */
    private String themeColor;



    /**
     * Returns null until setThemeFont runs, because the field has no initializer.
     */
    public String getThemeFont() {
        return themeFont;
    }

    public void setThemeFont(String themeFont) {
        this.themeFont = themeFont;
    }

    /**
     * Declared after its accessors, which Java allows because field order does not limit use
     * inside the class body.
     */
    private String themeFont;

    public String getThemeMode() {
        return themeMode;
    }

    public void setThemeMode(String themeMode) {
        this.themeMode = themeMode;
    }

    public long getBgBlur() {
        return bgBlur;
    }

    public void setBgBlur(long bgBlur) {
        this.bgBlur = bgBlur;
    }

    public String getCenterShape() {
        return centerShape;
    }

    public void setCenterShape(String centerShape) {
        this.centerShape = centerShape;
    }

    public String getCongratsTxt() {
        return congratsTxt;
    }

    public void setCongratsTxt(String congratsTxt) {
        this.congratsTxt = congratsTxt;
    }

    public Boolean getCoverAnim() {
        return coverAnim;
    }

    /**
     * Stores the argument as given; null is accepted and replaces the true default.
     */
    public void setCoverAnim(Boolean coverAnim) {
        this.coverAnim = coverAnim;
    }

    public String getCoverFilter() {
        return coverFilter;
    }

    public void setCoverFilter(String coverFilter) {
        this.coverFilter = coverFilter;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getCoverMode() {
        return coverMode;
    }

    public void setCoverMode(String coverMode) {
        this.coverMode = coverMode;
    }

    public String getDateFont() {
        return dateFont;
    }

    public void setDateFont(String dateFont) {
        this.dateFont = dateFont;
    }

    public String getDateTextBgColor() {
        return dateTextBgColor;
    }

    public void setDateTextBgColor(String dateTextBgColor) {
        this.dateTextBgColor = dateTextBgColor;
    }

    public String getDateTextBgColorAlpha() {
        return dateTextBgColorAlpha;
    }

    public void setDateTextBgColorAlpha(String dateTextBgColorAlpha) {
        this.dateTextBgColorAlpha = dateTextBgColorAlpha;
    }

    public String getDateTextColor() {
        return dateTextColor;
    }

    public void setDateTextColor(String dateTextColor) {
        this.dateTextColor = dateTextColor;
    }

    public String getDateTextColorAlpha() {
        return dateTextColorAlpha;
    }

    public void setDateTextColorAlpha(String dateTextColorAlpha) {
        this.dateTextColorAlpha = dateTextColorAlpha;
    }

    public long getDateTextSize() {
        return dateTextSize;
    }

    public void setDateTextSize(long dateTextSize) {
        this.dateTextSize = dateTextSize;
    }

    public long getDayLblTxtSize() {
        return dayLblTxtSize;
    }

    public void setDayLblTxtSize(long dayLblTxtSize) {
        this.dayLblTxtSize = dayLblTxtSize;
    }

    public long getDayTextSize() {
        return dayTextSize;
    }

    public void setDayTextSize(long dayTextSize) {
        this.dayTextSize = dayTextSize;
    }

    public Boolean getDesignEnabled() {
        return designEnabled;
    }

    public void setDesignEnabled(Boolean designEnabled) {
        this.designEnabled = designEnabled;
    }

    public String getDigitBg() {
        return digitBg;
    }

    public void setDigitBg(String digitBg) {
        this.digitBg = digitBg;
    }

    /**
     * Returns a number, whereas every other alpha getter returns a string, so callers must treat
     * this one differently.
     */
    public int getDigitBgColorAlpha() {
        return digitBgColorAlpha;
    }

    public void setDigitBgColorAlpha(int digitBgColorAlpha) {
        this.digitBgColorAlpha = digitBgColorAlpha;
    }

    public String getDigitColorAlpha() {
        return digitColorAlpha;
    }

    public void setDigitColorAlpha(String digitColorAlpha) {
        this.digitColorAlpha = digitColorAlpha;
    }

    public String getDigitFont() {
        return digitFont;
    }

    public void setDigitFont(String digitFont) {
        this.digitFont = digitFont;
    }

    public String getDigitLabelBgColorAlpha() {
        return digitLabelBgColorAlpha;
    }

    public void setDigitLabelBgColorAlpha(String digitLabelBgColorAlpha) {
        this.digitLabelBgColorAlpha = digitLabelBgColorAlpha;
    }

    public String getDigitLabelColorAlpha() {
        return digitLabelColorAlpha;
    }

    public void setDigitLabelColorAlpha(String digitLabelColorAlpha) {
        this.digitLabelColorAlpha = digitLabelColorAlpha;
    }

    public String getDigitLabelFont() {
        return digitLabelFont;
    }

    public void setDigitLabelFont(String digitLabelFont) {
        this.digitLabelFont = digitLabelFont;
    }

    public String getDigitLabelTextBgColor() {
        return digitLabelTextBgColor;
    }

    public void setDigitLabelTextBgColor(String digitLabelTextBgColor) {
        this.digitLabelTextBgColor = digitLabelTextBgColor;
    }

    public String getDigitLabelTextColor() {
        return digitLabelTextColor;
    }

    public void setDigitLabelTextColor(String digitLabelTextColor) {
        this.digitLabelTextColor = digitLabelTextColor;
    }

    public long getDigitLabelTextSize() {
        return digitLabelTextSize;
    }

    public void setDigitLabelTextSize(long digitLabelTextSize) {
        this.digitLabelTextSize = digitLabelTextSize;
    }

    public String getDigitOrientation() {
        return digitOrientation;
    }

    public void setDigitOrientation(String digitOrientation) {
        this.digitOrientation = digitOrientation;
    }

    public String getDigitParts() {
        return digitParts;
    }

    public void setDigitParts(String digitParts) {
        this.digitParts = digitParts;
    }

    public String getDigitTextBgColor() {
        return digitTextBgColor;
    }

    public void setDigitTextBgColor(String digitTextBgColor) {
        this.digitTextBgColor = digitTextBgColor;
    }

    public String getDigitTextColor() {
        return digitTextColor;
    }

    public void setDigitTextColor(String digitTextColor) {
        this.digitTextColor = digitTextColor;
    }

    public long getDigitTextSize() {
        return digitTextSize;
    }

    public void setDigitTextSize(long digitTextSize) {
        this.digitTextSize = digitTextSize;
    }

    public Boolean getHasQuotesEnabled() {
        return hasQuotesEnabled;
    }

    public void setHasQuotesEnabled(Boolean hasQuotesEnabled) {
        this.hasQuotesEnabled = hasQuotesEnabled;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public String getLblCountDown() {
        return lblCountDown;
    }

    public void setLblCountDown(String lblCountDown) {
        this.lblCountDown = lblCountDown;
    }

    public String getNameFont() {
        return nameFont;
    }

    public void setNameFont(String nameFont) {
        this.nameFont = nameFont;
    }

    public String getNameJoiner() {
        return nameJoiner;
    }

    /**
     * Stores any value, including empty or null, in place of the "&" default.
     */
    public void setNameJoiner(String nameJoiner) {
        this.nameJoiner = nameJoiner;
    }

    public long getNameLines() {
        return nameLines;
    }

    public void setNameLines(long nameLines) {
        this.nameLines = nameLines;
    }

    public String getNameTextBgColor() {
        return nameTextBgColor;
    }

    public void setNameTextBgColor(String nameTextBgColor) {
        this.nameTextBgColor = nameTextBgColor;
    }

    public String getNameTextBgColorAlpha() {
        return nameTextBgColorAlpha;
    }

    public void setNameTextBgColorAlpha(String nameTextBgColorAlpha) {
        this.nameTextBgColorAlpha = nameTextBgColorAlpha;
    }

    public String getNameTextColor() {
        return nameTextColor;
    }

    public void setNameTextColor(String nameTextColor) {
        this.nameTextColor = nameTextColor;
    }

    public String getNameTextColorAlpha() {
        return nameTextColorAlpha;
    }

    public void setNameTextColorAlpha(String nameTextColorAlpha) {
        this.nameTextColorAlpha = nameTextColorAlpha;
    }

    public long getNameTextSize() {
        return nameTextSize;
    }

    public void setNameTextSize(long nameTextSize) {
        this.nameTextSize = nameTextSize;
    }

    public Boolean getPaid() {
        return paid;
    }

    public void setPaid(Boolean paid) {
        this.paid = paid;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getPostContentFont() {
        return postContentFont;
    }

    public void setPostContentFont(String postContentFont) {
        this.postContentFont = postContentFont;
    }

    public String getPostContentTextBgColor() {
        return postContentTextBgColor;
    }

    public void setPostContentTextBgColor(String postContentTextBgColor) {
        this.postContentTextBgColor = postContentTextBgColor;
    }

    public String getPostContentTextBgColorAlpha() {
        return postContentTextBgColorAlpha;
    }

    public void setPostContentTextBgColorAlpha(String postContentTextBgColorAlpha) {
        this.postContentTextBgColorAlpha = postContentTextBgColorAlpha;
    }

    public String getPostContentTextColor() {
        return postContentTextColor;
    }

    public void setPostContentTextColor(String postContentTextColor) {
        this.postContentTextColor = postContentTextColor;
    }

    public String getPostContentTextColorAlpha() {
        return postContentTextColorAlpha;
    }

    public void setPostContentTextColorAlpha(String postContentTextColorAlpha) {
        this.postContentTextColorAlpha = postContentTextColorAlpha;
    }

    public String getPostContentTxt() {
        return postContentTxt;
    }

    public void setPostContentTxt(String postContentTxt) {
        this.postContentTxt = postContentTxt;
    }

    public long getPostTextSize() {
        return postTextSize;
    }

    public void setPostTextSize(long postTextSize) {
        this.postTextSize = postTextSize;
    }

    public String getPreDateContent() {
        return preDateContent;
    }

    public void setPreDateContent(String preDateContent) {
        this.preDateContent = preDateContent;
    }

    public Boolean getPublished() {
        return published;
    }

    public void setPublished(Boolean published) {
        this.published = published;
    }

    public long getQuotesTextSize() {
        return quotesTextSize;
    }

    public void setQuotesTextSize(long quotesTextSize) {
        this.quotesTextSize = quotesTextSize;
    }

    public String getSecondsTxtColor() {
        return secondsTxtColor;
    }

    public void setSecondsTxtColor(String secondsTxtColor) {
        this.secondsTxtColor = secondsTxtColor;
    }

    public Boolean getSupportIndividualPhoto() {
        return supportIndividualPhoto;
    }

    public void setSupportIndividualPhoto(Boolean supportIndividualPhoto) {
        this.supportIndividualPhoto = supportIndividualPhoto;
    }

    public Boolean getSupportSinglePhoto() {
        return supportSinglePhoto;
    }

    public void setSupportSinglePhoto(Boolean supportSinglePhoto) {
        this.supportSinglePhoto = supportSinglePhoto;
    }

    public String getTextColorAlpha() {
        return textColorAlpha;
    }

    public void setTextColorAlpha(String textColorAlpha) {
        this.textColorAlpha = textColorAlpha;
    }

    public String getTextOrientation() {
        return textOrientation;
    }

    public void setTextOrientation(String textOrientation) {
        this.textOrientation = textOrientation;
    }

    public String getThemeBgColor() {
        return themeBgColor;
    }

    public void setThemeBgColor(String themeBgColor) {
        this.themeBgColor = themeBgColor;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getThemeTextBgColor() {
        return themeTextBgColor;
    }

    public void setThemeTextBgColor(String themeTextBgColor) {
        this.themeTextBgColor = themeTextBgColor;
    }

    public String getThemeTextColor() {
        return themeTextColor;
    }

    public void setThemeTextColor(String themeTextColor) {
        this.themeTextColor = themeTextColor;
    }

    /**
     * Returns the empty string, not null, when no URL has been set.
     */
    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * Sets only these five fields; every other field keeps its initializer value. The id parameter
     * is a boxed Long assigned to a long field, so passing null throws NullPointerException on
     * unboxing. Example: new ThemeConfig(3L, name, url, 1, true) leaves nameJoiner as "&",
     * coverAnim true and themeFont null.
     */
    public ThemeConfig(Long id, String themeName, String thumbUrl, long position, Boolean paid) {
        this.id = id;
        this.themeName = themeName;
        this.thumbUrl = thumbUrl;
        this.position = position;
        this.paid = paid;
    }

    /**
     * Leaves every field at its initializer or language default, so an instance built here and
     * then filled through setters differs from those defaults only where a setter was called.
     */
    public ThemeConfig() {

    }
}
