/*
 * Holds one wedding's details as a mutable bean of plain getters and setters with no validation or
 * parsing. Every string field starts empty and the theme id starts at 0, so unset values read as
 * "" or 0 rather than null.
 */
package com.dallatro.app.models;

public class WeddingDetails {

    /**
     * Dates, times and coordinates are kept as raw strings; nothing here checks their format or
     * parses them.
     */
    private String userId = "", brideName = "", groomName = "", dateOfMarriage = "", timeOfMarriage = "";
    private String placeName = "", address = "", placeLat = "", placeLng = "", meFlag = "", dateTime = "";

    /**
     * An int that starts at 0, so an unset id cannot be told apart from an explicit 0.
     */
    private int themeId;

    public String getAddress() {
        return address;
    }

    public String getBrideName() {
        return brideName;
    }

    public String getDateOfMarriage() {
        return dateOfMarriage;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getGroomName() {
        return groomName;
    }

    public String getMeFlag() {
        return meFlag;
    }

    public String getPlaceLat() {
        return placeLat;
    }

    public String getPlaceLng() {
        return placeLng;
    }

    public String getPlaceName() {
        return placeName;
    }

    public int getThemeId() {
        return themeId;
    }

    public String getTimeOfMarriage() {
        return timeOfMarriage;
    }

    public String getUserId() {
        return userId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBrideName(String brideName) {
        this.brideName = brideName;
    }

    public void setDateOfMarriage(String dateOfMarriage) {
        this.dateOfMarriage = dateOfMarriage;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setGroomName(String groomName) {
        this.groomName = groomName;
    }

    public void setMeFlag(String meFlag) {
        this.meFlag = meFlag;
    }

    /**
     * Stores any string unchanged, including null, which would replace the empty default that the
     * getters otherwise return.
     */
    public void setPlaceLat(String placeLat) {
        this.placeLat = placeLat;
    }

    public void setPlaceLng(String placeLng) {
        this.placeLng = placeLng;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public void setTimeOfMarriage(String timeOfMarriage) {
        this.timeOfMarriage = timeOfMarriage;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
