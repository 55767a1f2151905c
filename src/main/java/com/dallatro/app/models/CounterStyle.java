/*
 * Holds the style of a counter display: a background image resource name with size and alpha, the
 * counter text color and its alpha, three text sizes (counter, name, label), a font name, bottom
 * text and a blur setting. It also holds the user and marriage identifiers. Every field is a
 * string initialized to "", and each getter and setter reads or writes a single field with no
 * conversion.
 */
package com.dallatro.app.models;

/**
 * A mutable holder relying on the implicit no-argument constructor and the inline "" initializers.
 */
public class CounterStyle {

    private String userId = "";
    private String marriageId = "";
    /**
     * Refers to the background image by a resource name rather than a path or URL. Resolving that
     * name happens outside this class.
     */
    private String bgImageResourceName = "";
    private String bgImageSize = "";
    private String bgImageAlphaValue = "";
    /**
     * Color and its alpha are kept in separate strings, so a reader combines them. Neither is
     * validated here.
     */
    private String counterTextColor = "";
    private String counterTextColorAlpha = "";
    /**
     * Three separate sizes let the counter digits, the name and the labels be sized independently.
     * Each size is text that must be parsed before use.
     */
    private String counterTextSize = "";
    private String counterNameTextSize = "";
    private String counterLabelTextSize = "";
    private String counterFontName = "";
    private String bottomText = "";
    /**
     * The blur setting is text like the others. An empty string is the only default it gets.
     */
    private String counterBlur = "";

    /**
     * Getters return the current string, "" unless a setter replaced it.
     */
    public String getBgImageAlphaValue() {
        return bgImageAlphaValue;
    }

    public String getBgImageResourceName() {
        return bgImageResourceName;
    }

    public String getBgImageSize() {
        return bgImageSize;
    }

    public String getBottomText() {
        return bottomText;
    }

    public String getCounterBlur() {
        return counterBlur;
    }

    public String getCounterFontName() {
        return counterFontName;
    }

    public String getCounterLabelTextSize() {
        return counterLabelTextSize;
    }

    public String getCounterNameTextSize() {
        return counterNameTextSize;
    }

    public String getCounterTextColor() {
        return counterTextColor;
    }

    public String getCounterTextColorAlpha() {
        return counterTextColorAlpha;
    }

    public String getCounterTextSize() {
        return counterTextSize;
    }

    public String getMarriageId() {
        return marriageId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters store the argument unchanged. Passing null replaces the "" default with null.
     */
    public void setBgImageAlphaValue(String bgImageAlphaValue) {
        this.bgImageAlphaValue = bgImageAlphaValue;
    }

    public void setBgImageResourceName(String bgImageResourceName) {
        this.bgImageResourceName = bgImageResourceName;
    }

    public void setBgImageSize(String bgImageSize) {
        this.bgImageSize = bgImageSize;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public void setCounterBlur(String counterBlur) {
        this.counterBlur = counterBlur;
    }

    public void setCounterFontName(String counterFontName) {
        this.counterFontName = counterFontName;
    }

    public void setCounterLabelTextSize(String counterLabelTextSize) {
        this.counterLabelTextSize = counterLabelTextSize;
    }

    public void setCounterNameTextSize(String counterNameTextSize) {
        this.counterNameTextSize = counterNameTextSize;
    }

    public void setCounterTextColor(String counterTextColor) {
        this.counterTextColor = counterTextColor;
    }

    public void setCounterTextColorAlpha(String counterTextColorAlpha) {
        this.counterTextColorAlpha = counterTextColorAlpha;
    }

    public void setCounterTextSize(String counterTextSize) {
        this.counterTextSize = counterTextSize;
    }

    public void setMarriageId(String marriageId) {
        this.marriageId = marriageId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
