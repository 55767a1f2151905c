/*
 * Groups the settings for a countdown screen into sixteen string fields. These cover the
 * background image and its blur and pan options, three person or display-picture image paths,
 * music file and play flag, notification on/off with hour and minute, a time zone and a random
 * string, plus marriage and user identifiers. The no-argument constructor sets all sixteen fields
 * to "", so getters return "" instead of null until a setter changes them. Flags, hour and minute
 * are held as text, so parsing them is left to the code that reads them.
 */
package com.dallatro.app.models;

/**
 * Mutable holder with one constructor. Callers fill it through setters after construction.
 */
public class CountdownSettings {

    /**
     * The fields carry no initializers. Their empty-string defaults come only from the constructor
     * below.
     */
    private String bgImagePath;
    private String bgImageBlurEffect;
    /**
     * The flag fields are strings, not booleans. Whatever text marks "on" or "off" is decided by
     * the readers of this class.
     */
    private String bgImagePanEffectFlag;
    private String commonDpImagePath;
    private String firstPersonImagePath;
    private String marriageId;
    private String musicDisplayName;
    private String musicFilePath;
    /**
     * Whether music plays, stored as text alongside the file path and display name it applies to.
     */
    private String musicPlayFlag;
    private String notificationFlag;
    /**
     * Notification time is split into separate hour and minute strings. A value like "7" and "05"
     * is stored exactly as given, with no range check.
     */
    private String notificationHour;
    private String notificationMinute;
    private String randomString;
    private String secondPersonImagePath;
    private String timeZone;
    private String userId;

    /**
     * Puts "" into every field, in an order unrelated to the declaration order. A field added
     * later must also be added here, or it will default to null.
     */
    public CountdownSettings() {
        this.marriageId = "";
        this.userId = "";
        this.bgImagePath = "";
        this.firstPersonImagePath = "";
        this.secondPersonImagePath = "";
        this.commonDpImagePath = "";
        this.bgImageBlurEffect = "";
        this.bgImagePanEffectFlag = "";
        this.musicPlayFlag = "";
        this.musicFilePath = "";
        this.notificationFlag = "";
        this.notificationHour = "";
        this.notificationMinute = "";
        this.timeZone = "";
        this.randomString = "";
        this.musicDisplayName = "";
    }

    /**
     * Getters return the stored string as is: "" after construction, or whatever the last setter
     * stored.
     */
    public String getBgImageBlurEffect() {
        return bgImageBlurEffect;
    }

    public String getBgImagePanEffectFlag() {
        return bgImagePanEffectFlag;
    }

    public String getBgImagePath() {
        return bgImagePath;
    }

    public String getCommonDpImagePath() {
        return commonDpImagePath;
    }

    public String getFirstPersonImagePath() {
        return firstPersonImagePath;
    }

    public String getMarriageId() {
        return marriageId;
    }

    public String getMusicDisplayName() {
        return musicDisplayName;
    }

    public String getMusicFilePath() {
        return musicFilePath;
    }

    public String getMusicPlayFlag() {
        return musicPlayFlag;
    }

    public String getNotificationFlag() {
        return notificationFlag;
    }

    public String getNotificationHour() {
        return notificationHour;
    }

    public String getNotificationMinute() {
        return notificationMinute;
    }

    public String getRandomString() {
        return randomString;
    }

    public String getSecondPersonImagePath() {
        return secondPersonImagePath;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters assign without validation, so null, blank or out-of-range text replaces the
     * constructor's "" default.
     */
    public void setBgImageBlurEffect(String bgImageBlurEffect) {
        this.bgImageBlurEffect = bgImageBlurEffect;
    }

    public void setBgImagePanEffectFlag(String bgImagePanEffectFlag) {
        this.bgImagePanEffectFlag = bgImagePanEffectFlag;
    }

    public void setBgImagePath(String bgImagePath) {
        this.bgImagePath = bgImagePath;
    }

    public void setCommonDpImagePath(String commonDpImagePath) {
        this.commonDpImagePath = commonDpImagePath;
    }

    public void setFirstPersonImagePath(String firstPersonImagePath) {
        this.firstPersonImagePath = firstPersonImagePath;
    }

    public void setMarriageId(String marriageId) {
        this.marriageId = marriageId;
    }

    public void setMusicDisplayName(String musicDisplayName) {
        this.musicDisplayName = musicDisplayName;
    }

    public void setMusicFilePath(String musicFilePath) {
        this.musicFilePath = musicFilePath;
    }

    public void setMusicPlayFlag(String musicPlayFlag) {
        this.musicPlayFlag = musicPlayFlag;
    }

    public void setNotificationFlag(String notificationFlag) {
        this.notificationFlag = notificationFlag;
    }

    /**
     * Accepts any string, for example "25", because nothing here checks it against a clock range.
     */
    public void setNotificationHour(String notificationHour) {
        this.notificationHour = notificationHour;
    }

    public void setNotificationMinute(String notificationMinute) {
        this.notificationMinute = notificationMinute;
    }

    public void setRandomString(String randomString) {
        this.randomString = randomString;
    }

    public void setSecondPersonImagePath(String secondPersonImagePath) {
        this.secondPersonImagePath = secondPersonImagePath;
    }

    /**
     * The time zone is stored as free text. Nothing here checks it against a known zone
     * identifier.
     */
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
