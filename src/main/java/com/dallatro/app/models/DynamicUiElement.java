/*
 * Describes one element of a screen built at runtime. Its text covers value, font, size, style and
 * alignment, plus color and opacity for foreground and background, shadow and stroke. It also
 * holds an image path with scale type, position, rotation, padding, layering and animation. Public
 * static tag strings name element roles such as title, sticker, date or background, and four UI
 * type strings name element kinds such as photo or text. Nothing in this class checks metaName or
 * uiType against those strings, and there is no explicit constructor, so String fields start as
 * null and int fields as 0.
 */
package com.dallatro.app.models;

/**
 * Mutable data holder; its only logic is field assignment.
 */
public class DynamicUiElement {
    /**
     * Role tags, each prefixed "DynamicUi.", that can be matched against metaName. Comparisons
     * need equals, since values built at runtime may not be the same String instance.
     */
    public static String META_TITLE_TAG = "DynamicUi.title_text";
    public static String META_STICKER_TAG = "DynamicUi.sticker_image";
    public static String META_DIGIT_TAG = "DynamicUi.countdown_digit_text";
    public static String META_DATE_TAG = "DynamicUi.date_text";
    public static String META_BOTTOM_TAG = "DynamicUi.bottom_text";
    public static String META_CONGRATS_TAG = "DynamicUi.congrats_text";
    public static String META_QUOTES_TAG = "DynamicUi.quotes_text";//used for quotes
    public static String META_DP_TAG = "DynamicUi.dp_image";
    public static String META_BACKGROUND_TAG = "DynamicUi.bg_image";//background tag
    /**
     * Element kind names, likely compared with uiType. Four kinds are defined: photo, frame, text
     * and sticker.
     */
    public static String META_UI_TYPE_PHOTO = "DynamicUi.ui_type_photo";
    public static String META_UI_TYPE_FRAME = "DynamicUi.ui_type_frame";
    public static String META_UI_TYPE_TEXT = "DynamicUi.ui_type_text";
    public static String META_UI_TYPE_STICKER = "DynamicUi.ui_type_sticker";
    /**
     * With no initializers or constructor, every String field is null until set, so readers must
     * guard against null before calling methods on it.
     */
    private String animation;
    private String bgColor;
    /**
     * Opacities are strings while sizes below are ints, so callers convert opacity text
     * themselves.
     */
    private String bgOpacity;
    private String fgColor;
    private String fgOpacity;
    private String font;
    private String imagePath;
    private String metaName;
    /**
     * The numeric fields default to 0, which cannot be told apart from an explicit 0 for order,
     * padding, rotation or position.
     */
    private int orderNum;
    private int padding;
    private int rotation;
    private String scaleType;
    private String shadowColor;
    private int shadowSize;
    private String strokeColor;
    private int strokeSize;
    private String textAlign;
    private int textSize;
    private String textStyle;
    private String textValue;
    private String uiType;
    /**
     * The wedding identifier is an int here, while the other model classes store their owner ids
     * as strings.
     */
    private int weddingId;
    /**
     * Position is given by xPos, yPos and zPos, with zIndex held separately. This class does not
     * relate zPos to zIndex.
     */
    private int xPos;
    private int yPos;
    private int zIndex;
    private int zPos;

    public String getAnimation() {
        return animation;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBgOpacity() {
        return bgOpacity;
    }

    public String getFgColor() {
        return fgColor;
    }

    public String getFgOpacity() {
        return fgOpacity;
    }

    public String getFont() {
        return font;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getMetaName() {
        return metaName;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getPadding() {
        return padding;
    }

    public int getRotation() {
        return rotation;
    }

    public String getScaleType() {
        return scaleType;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public int getShadowSize() {
        return shadowSize;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeSize() {
        return strokeSize;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getTextStyle() {
        return textStyle;
    }

    public String getTextValue() {
        return textValue;
    }

    public String getUiType() {
        return uiType;
    }

    public int getWeddingId() {
        return weddingId;
    }

    /**
     * Accessor names keep the lowercase letter after "get", as getxPos rather than getXPos, so
     * code that finds accessors by name must use this exact spelling.
     */
    public int getxPos() {
        return xPos;
    }

    public int getyPos() {
        return yPos;
    }

    public int getzIndex() {
        return zIndex;
    }

    public int getzPos() {
        return zPos;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgOpacity(String bgOpacity) {
        this.bgOpacity = bgOpacity;
    }

    public void setFgColor(String fgColor) {
        this.fgColor = fgColor;
    }

    public void setFgOpacity(String fgOpacity) {
        this.fgOpacity = fgOpacity;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setMetaName(String metaName) {
        this.metaName = metaName;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowSize(int shadowSize) {
        this.shadowSize = shadowSize;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeSize(int strokeSize) {
        this.strokeSize = strokeSize;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextStyle(String textStyle) {
        this.textStyle = textStyle;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public void setWeddingId(int weddingId) {
        this.weddingId = weddingId;
    }

    /**
     * Setters store the value unchanged. Negative coordinates, sizes or rotation are accepted.
     */
    public void setxPos(int xPos) {
        this.xPos = xPos;
    }

    public void setyPos(int yPos) {
        this.yPos = yPos;
    }

    public void setzIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setzPos(int zPos) {
        this.zPos = zPos;
    }
}
