/*
 * Holds one wedding countdown's display settings as a mutable bean: event date and time, the
 * couple's names, per-element fonts and colours, background and music paths, and numeric effect
 * levels. Callers fill it through the setters and read it back through the getters. No method
 * validates, converts or cross-checks values, so any relation between fields, such as between the
 * time zone and its offset, is up to the caller.
 */
package com.dallatro.app.models;

public class WeddingSettings {
    /**
     * Every String field starts as "" rather than null, so a freshly built instance can be read
     * without null checks. The setters accept null and would overwrite that default.
     */
    String eventDate = "";
    String eventTime = "";
    String bride = "";
    String groom = "";
    String f_dp_name = "";
    String s_dp_name = "";
    String c_dp_name = "";
    /**
     * The layout, font and colour values are plain strings that this class never parses, so a bad
     * font name or colour string passes through unchanged.
     */
    String layoutId = "";
    String nameFont = "";
    String digitFont = "";
    String dateFont = "";
    String bottomTextFont = "";
    String quotesFont = "";
    String fontName = "";
    String bgUrl = "";
    String counterTopText = "";
    String counterBottomText = "";
    String counterTextColor = "";
    String nameTextColor = "";
    String dateTextColor = "";
    String bottomTextColor = "";
    String quotesTextColor = "";
    String congratsTxt = "";
    String bgShapeResource = "";
    String textColor = "";
    String bgmPath = "";
    /**
     * Both flags default to true, so a new instance has ads and the cover animation switched on
     * until the setters turn them off.
     */
    boolean isAdEnabled = true;
    boolean coverAnim = true;
    /**
     * The blur amount and filter level both start at 0. Neither setter clamps its argument, so
     * negative or very large values are stored unchanged.
     */
    long bgBlur = 0;
    int bgFilterPr = 0;
    String bgFilterColor = "";
    /**
     * Both alpha values default to 255 and are stored as longs. No range check limits them, so a
     * caller that needs a bounded alpha has to clamp it before use.
     */
    long textColorAlpha = 255;
    long stickerAlpha = 255;
    /**
     * The time zone name, the combined dateTime string and the raw offset are stored separately
     * from eventDate and eventTime. Changing one never updates the others, so a caller must set
     * all related fields together to keep them consistent.
     */
    String timeZone = "";
    String dateTime = "";
    /**
     * The offset is an int with no stated unit. Nothing here derives it from timeZone, so it stays
     * 0 until setTimeZoneRawOffset is called.
     */
    int timeZoneRawOffset = 0;

    public long getBgBlur() {
        return this.bgBlur;
    }

    public String getBgFilterColor() {
        return this.bgFilterColor;
    }

    public int getBgFilterPr() {
        return this.bgFilterPr;
    }

    public String getBgShapeResource() {
        return this.bgShapeResource;
    }

    public String getBgUrl() {
        return this.bgUrl;
    }

    public String getBgmPath() {
        return this.bgmPath;
    }

    public String getBottomTextColor() {
        return this.bottomTextColor;
    }

    public String getBottomTextFont() {
        return this.bottomTextFont;
    }

    public String getBride() {
        return this.bride;
    }

    public String getC_dp_name() {
        return this.c_dp_name;
    }

    public String getCongratsTxt() {
        return this.congratsTxt;
    }

    public String getCounterBottomText() {
        return this.counterBottomText;
    }

    public String getCounterTextColor() {
        return this.counterTextColor;
    }

    public String getCounterTopText() {
        return this.counterTopText;
    }

    public String getDateFont() {
        return this.dateFont;
    }

    public String getDateTextColor() {
        return this.dateTextColor;
    }

    /**
     * Returns the stored string exactly as set. It is not built from eventDate and eventTime.
     */
    public String getDateTime() {
        return this.dateTime;
    }

    public String getDigitFont() {
        return this.digitFont;
    }

    public String getEventDate() {
        return this.eventDate;
    }

    public String getEventTime() {
        return this.eventTime;
    }

    public String getF_dp_name() {
        return this.f_dp_name;
    }

    public String getFontName() {
        return this.fontName;
    }

    public String getGroom() {
        return this.groom;
    }

    public String getLayoutId() {
        return this.layoutId;
    }

    public String getNameFont() {
        return this.nameFont;
    }

    public String getNameTextColor() {
        return this.nameTextColor;
    }

    public String getQuotesFont() {
        return this.quotesFont;
    }

    public String getQuotesTextColor() {
        return this.quotesTextColor;
    }

    public String getS_dp_name() {
        return this.s_dp_name;
    }

    public long getStickerAlpha() {
        return this.stickerAlpha;
    }

    public String getTextColor() {
        return this.textColor;
    }

    public long getTextColorAlpha() {
        return this.textColorAlpha;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    /**
     * Returns whatever offset was last stored. It does not look up the zone named by getTimeZone,
     * so the two can disagree.
     */
    public int getTimeZoneRawOffset() {
        return this.timeZoneRawOffset;
    }

    /**
     * The getter is isAdEnabled() and the setter is setAdEnabled(), so JavaBeans introspection
     * sees a property named adEnabled. The field itself is named isAdEnabled, so field-based and
     * accessor-based mappings use different names for the same value.
     */
    public boolean isAdEnabled() {
        return this.isAdEnabled;
    }

    public boolean isCoverAnim() {
        return this.coverAnim;
    }

    /**
     * Replaces the default true. No other field depends on this flag.
     */
    public void setAdEnabled(boolean isAdEnabled) {
        this.isAdEnabled = isAdEnabled;
    }

    /**
     * Takes a long to match the field. The value is stored without any range check.
     */
    public void setBgBlur(long bgBlur) {
        this.bgBlur = bgBlur;
    }

    public void setBgFilterColor(String bgFilterColor) {
        this.bgFilterColor = bgFilterColor;
    }

    public void setBgFilterPr(int bgFilterPr) {
        this.bgFilterPr = bgFilterPr;
    }

    public void setBgShapeResource(String bgShapeResource) {
        this.bgShapeResource = bgShapeResource;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setBgmPath(String bgmPath) {
        this.bgmPath = bgmPath;
    }

    public void setBottomTextColor(String bottomTextColor) {
        this.bottomTextColor = bottomTextColor;
    }

    public void setBottomTextFont(String bottomTextFont) {
        this.bottomTextFont = bottomTextFont;
    }

    public void setBride(String bride) {
        this.bride = bride;
    }

    public void setC_dp_name(String c_dp_name) {
        this.c_dp_name = c_dp_name;
    }

    public void setCongratsTxt(String congratsTxt) {
        this.congratsTxt = congratsTxt;
    }

    public void setCounterBottomText(String counterBottomText) {
        this.counterBottomText = counterBottomText;
    }

    public void setCounterTextColor(String counterTextColor) {
        this.counterTextColor = counterTextColor;
    }

    public void setCounterTopText(String counterTopText) {
        this.counterTopText = counterTopText;
    }

    public void setCoverAnim(boolean coverAnim) {
        this.coverAnim = coverAnim;
    }

    public void setDateFont(String dateFont) {
        this.dateFont = dateFont;
    }

    public void setDateTextColor(String dateTextColor) {
        this.dateTextColor = dateTextColor;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDigitFont(String digitFont) {
        this.digitFont = digitFont;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setF_dp_name(String f_dp_name) {
        this.f_dp_name = f_dp_name;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setGroom(String groom) {
        this.groom = groom;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public void setNameFont(String nameFont) {
        this.nameFont = nameFont;
    }

    public void setNameTextColor(String nameTextColor) {
        this.nameTextColor = nameTextColor;
    }

    public void setQuotesFont(String quotesFont) {
        this.quotesFont = quotesFont;
    }

    public void setQuotesTextColor(String quotesTextColor) {
        this.quotesTextColor = quotesTextColor;
    }

    public void setS_dp_name(String s_dp_name) {
        this.s_dp_name = s_dp_name;
    }

    /**
     * Accepts any long, including negatives or values above the default of 255, and stores it
     * unchanged.
     */
    public void setStickerAlpha(long stickerAlpha) {
        this.stickerAlpha = stickerAlpha;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    /**
     * Like setStickerAlpha, stores the value without bounds. It leaves textColor as it is, so
     * colour and alpha are read separately by callers.
     */
    public void setTextColorAlpha(long textColorAlpha) {
        this.textColorAlpha = textColorAlpha;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Sets only the offset field. Calling setTimeZone afterwards does not recompute it, so both
     * setters should be called together when the zone changes.
     */
    public void setTimeZoneRawOffset(int timeZoneRawOffset) {
        this.timeZoneRawOffset = timeZoneRawOffset;
    }
}
