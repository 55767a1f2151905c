/*
 * Describes a wedding template: its identifiers, name, list position, thumbnail and image URLs, a
 * paid flag, type, three fonts, several text colors, five text sizes, a published flag and invite
 * text. Fields are private and have only getters, so values are fixed by the constructor used. The
 * full constructor sets every field from its arguments. The no-argument constructor sets strings
 * to "", paid and published to false, id to 0 and templateId to 1, and leaves position and the
 * sizes at 0. The class implements Serializable, so instances can go through Java object
 * serialization.
 */
package com.dallatro.app.models;

import java.io.Serializable;

/**
 * Serializable marker only; no custom serialization methods are defined.
 */
public class WeddingTemplate implements Serializable {

    /**
     * Held as a primitive long, while the full constructor takes a boxed Long and unboxes it on
     * assignment.
     */
    private long id;
    private String name;
    private long position;
    private String thumbUrl;
    private String imgUrl;
    /**
     * Boxed Boolean, unlike the primitive published field, so the full constructor can store null
     * here and getPaid can return it.
     */
    private Boolean paid;

    /**
     * Separate colors for the date, "save the date" text, names and the joiner between names, plus
     * a general textColor.
     */
    private String dateTextColor;
    private String saveTheDateTextColor;
    private String nameTextColor;
    private String nameJoinerTextColor;
    private String templateThumbUrl;
    private String textColor;
    /**
     * The sizes are longs. The no-argument constructor never assigns them, so they stay at the
     * Java default of 0.
     */
    private long textSize;
    private long dateTextSize;
    private long nameTextSize;
    private long saveTheDateTextSize;
    private long joinerTextSize;

    public String getDateTextColor() {
        return dateTextColor;
    }

    public long getDateTextSize() {
        return dateTextSize;
    }

    public String getFont() {
        return font;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInviteText() {
        return inviteText;
    }

    public long getJoinerTextSize() {
        return joinerTextSize;
    }

    public String getName() {
        return name;
    }

    public String getNameFont() {
        return nameFont;
    }

    public String getNameJoinerTextColor() {
        return nameJoinerTextColor;
    }

    public String getNameTextColor() {
        return nameTextColor;
    }

    public long getNameTextSize() {
        return nameTextSize;
    }

    public Boolean getPaid() {
        return paid;
    }

    public long getPosition() {
        return position;
    }

    public String getSaveTheDateFont() {
        return saveTheDateFont;
    }

    public String getSaveTheDateTextColor() {
        return saveTheDateTextColor;
    }

    public long getSaveTheDateTextSize() {
        return saveTheDateTextSize;
    }

    public long getTemplateId() {
        return templateId;
    }

    public String getTemplateThumbUrl() {
        return templateThumbUrl;
    }

    public String getTextColor() {
        return textColor;
    }

    public long getTextSize() {
        return textSize;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getType() {
        return type;
    }

    public boolean isPublished() {
        return published;
    }

    /**
     * Declared after the getters. Java field order has no effect on the getters, which can sit
     * above the declarations.
     */
    private String type;

    private String font;
    private String nameFont;
    private String saveTheDateFont;
    /**
     * A second identifier distinct from id. The no-argument constructor sets it to 1 while id is
     * 0.
     */
    private long templateId;
    private boolean published;
    private String inviteText;

    /**
     * The parameter order differs from the field declaration order: for example position comes
     * after imgUrl, and joinerTextSize comes near the end after published. Callers must match this
     * exact sequence.
     */
    public WeddingTemplate(Long id, String name, String thumbUrl, String imgUrl, long position,
                           Boolean paid, String type, String font, String nameFont, String saveTheDateFont, String dateTextColor,
                           String saveTheDateTextColor, String nameTextColor, String nameJoinerTextColor,
                           String templateThumbUrl, String textColor, long textSize, long dateTextSize,
                           long nameTextSize, long saveTheDateTextSize, long templateId, boolean published, long joinerTextSize,
                           String inviteText) {
        // Unboxing assignment: a null id argument throws NullPointerException here, before any
        // other field is set.
        this.id = id;
        this.name = name;
        this.thumbUrl = thumbUrl;
        this.imgUrl = imgUrl;
        this.position = position;
        this.paid = paid;
        this.type = type;
        this.font = font;
        this.nameFont = nameFont;
        this.saveTheDateFont = saveTheDateFont;
        this.dateTextColor = dateTextColor;
        this.saveTheDateTextColor = saveTheDateTextColor;
        this.nameTextColor = nameTextColor;
        this.nameJoinerTextColor = nameJoinerTextColor;
        this.templateThumbUrl = templateThumbUrl;
        this.textColor = textColor;
        this.textSize = textSize;
        this.dateTextSize = dateTextSize;
        this.nameTextSize = nameTextSize;
        this.saveTheDateTextSize = saveTheDateTextSize;
        this.templateId = templateId;
        this.published = published;
        this.joinerTextSize = joinerTextSize;
        this.inviteText = inviteText;
    }


    /**
     * Gives a blank template. Every String field is "", paid is Boolean.FALSE through autoboxing,
     * and published is false. The numeric sizes and position stay 0.
     */
    public WeddingTemplate() {
        this.id = 0;
        this.name = "";
        this.position = 0;
        this.thumbUrl = "";
        this.imgUrl = "";
        this.paid = false;
        this.type = "";
        this.font = "";
        this.nameFont = "";
        this.saveTheDateFont = "";

        this.dateTextColor = "";
        this.saveTheDateTextColor = "";
        this.nameTextColor = "";
        this.nameJoinerTextColor = "";
        this.templateThumbUrl = "";
        this.textColor = "";

        // Starts at 1 rather than 0, unlike id and position, so the blank template's templateId is
        // not left at 0.
        this.templateId = 1;
        this.published = false;
        this.inviteText = "";
    }
}
