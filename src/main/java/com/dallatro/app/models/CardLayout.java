/*
 * Holds the styling for seven card text lines. Each line has four strings: font name, text, color
 * and size. Two identifier strings, marriageId and userId, tie the layout to its owner. Every
 * field starts as the empty string, so a new instance returns "" rather than null from each getter
 * until a setter stores something else. The setters store their argument as given, with no check
 * or conversion, and no member reads any other, so the calls can be made in any order.
 */
package com.dallatro.app.models;

/**
 * A plain mutable holder with an implicit no-argument constructor. The field initializers are its
 * only defaulting logic.
 */
public class CardLayout {

    private String cardLine1FontName = "";
    private String cardLine1Text = "";
    private String cardLine1TextColor = "";
    private String cardLine1TextSize = "";
    private String cardLine2FontName = "";
    private String cardLine2Text = "";
    private String cardLine2TextColor = "";
    private String cardLine2TextSize = "";
    private String cardLine3FontName = "";
    private String cardLine3Text = "";
    private String cardLine3TextColor = "";
    private String cardLine3TextSize = "";
    private String cardLine4FontName = "";
    private String cardLine4Text = "";
    private String cardLine4TextColor = "";
    private String cardLine4TextSize = "";
    private String cardLine5FontName = "";
    private String cardLine5Text = "";
    private String cardLine5TextColor = "";
    private String cardLine5TextSize = "";
    private String cardLine6FontName = "";
    private String cardLine6Text = "";
    private String cardLine6TextColor = "";
    private String cardLine6TextSize = "";
    private String cardLine7FontName = "";
    private String cardLine7Text = "";
    private String cardLine7TextColor = "";
    private String cardLine7TextSize = "";
    /**
     * Identifies which marriage record this layout belongs to. Like userId, it starts empty, so an
     * unset owner shows up as "" rather than null.
     */
    private String marriageId = "";
    /**
     * The owning user's identifier, stored as a string with no format check.
     */
    private String userId = "";

    /**
     * Each getter returns the stored reference directly, so it yields "" until its setter has run.
     * It returns null after a setter was passed null.
     */
    public String getCardLine1FontName() {
        return cardLine1FontName;
    }

    public String getCardLine1Text() {
        return cardLine1Text;
    }

    public String getCardLine1TextColor() {
        return cardLine1TextColor;
    }

    public String getCardLine1TextSize() {
        return cardLine1TextSize;
    }

    public String getCardLine2FontName() {
        return cardLine2FontName;
    }

    public String getCardLine2Text() {
        return cardLine2Text;
    }

    public String getCardLine2TextColor() {
        return cardLine2TextColor;
    }

    public String getCardLine2TextSize() {
        return cardLine2TextSize;
    }

    public String getCardLine3FontName() {
        return cardLine3FontName;
    }

    public String getCardLine3Text() {
        return cardLine3Text;
    }

    public String getCardLine3TextColor() {
        return cardLine3TextColor;
    }

    public String getCardLine3TextSize() {
        return cardLine3TextSize;
    }

    public String getCardLine4FontName() {
        return cardLine4FontName;
    }

    public String getCardLine4Text() {
        return cardLine4Text;
    }

    public String getCardLine4TextColor() {
        return cardLine4TextColor;
    }

    public String getCardLine4TextSize() {
        return cardLine4TextSize;
    }

    public String getCardLine5FontName() {
        return cardLine5FontName;
    }

    public String getCardLine5Text() {
        return cardLine5Text;
    }

    public String getCardLine5TextColor() {
        return cardLine5TextColor;
    }

    public String getCardLine5TextSize() {
        return cardLine5TextSize;
    }

    public String getCardLine6FontName() {
        return cardLine6FontName;
    }

    public String getCardLine6Text() {
        return cardLine6Text;
    }

    public String getCardLine6TextColor() {
        return cardLine6TextColor;
    }

    public String getCardLine6TextSize() {
        return cardLine6TextSize;
    }

    public String getCardLine7FontName() {
        return cardLine7FontName;
    }

    public String getCardLine7Text() {
        return cardLine7Text;
    }

    public String getCardLine7TextColor() {
        return cardLine7TextColor;
    }

    public String getCardLine7TextSize() {
        return cardLine7TextSize;
    }

    /**
     * Returns "" unless setMarriageId was called, which lets callers tell an unassigned layout
     * apart only by comparing with the empty string.
     */
    public String getMarriageId() {
        return marriageId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Each setter overwrites its one field with the argument as given. Null or blank values are
     * accepted and replace the "" default.
     */
    public void setCardLine1FontName(String cardLine1FontName) {
        this.cardLine1FontName = cardLine1FontName;
    }

    public void setCardLine1Text(String cardLine1Text) {
        this.cardLine1Text = cardLine1Text;
    }

    public void setCardLine1TextColor(String cardLine1TextColor) {
        this.cardLine1TextColor = cardLine1TextColor;
    }

    public void setCardLine1TextSize(String cardLine1TextSize) {
        this.cardLine1TextSize = cardLine1TextSize;
    }

    public void setCardLine2FontName(String cardLine2FontName) {
        this.cardLine2FontName = cardLine2FontName;
    }

    public void setCardLine2Text(String cardLine2Text) {
        this.cardLine2Text = cardLine2Text;
    }

    public void setCardLine2TextColor(String cardLine2TextColor) {
        this.cardLine2TextColor = cardLine2TextColor;
    }

    public void setCardLine2TextSize(String cardLine2TextSize) {
        this.cardLine2TextSize = cardLine2TextSize;
    }

    public void setCardLine3FontName(String cardLine3FontName) {
        this.cardLine3FontName = cardLine3FontName;
    }

    public void setCardLine3Text(String cardLine3Text) {
        this.cardLine3Text = cardLine3Text;
    }

    public void setCardLine3TextColor(String cardLine3TextColor) {
        this.cardLine3TextColor = cardLine3TextColor;
    }

    public void setCardLine3TextSize(String cardLine3TextSize) {
        this.cardLine3TextSize = cardLine3TextSize;
    }

    public void setCardLine4FontName(String cardLine4FontName) {
        this.cardLine4FontName = cardLine4FontName;
    }

    public void setCardLine4Text(String cardLine4Text) {
        this.cardLine4Text = cardLine4Text;
    }

    public void setCardLine4TextColor(String cardLine4TextColor) {
        this.cardLine4TextColor = cardLine4TextColor;
    }

    public void setCardLine4TextSize(String cardLine4TextSize) {
        this.cardLine4TextSize = cardLine4TextSize;
    }

    public void setCardLine5FontName(String cardLine5FontName) {
        this.cardLine5FontName = cardLine5FontName;
    }

    public void setCardLine5Text(String cardLine5Text) {
        this.cardLine5Text = cardLine5Text;
    }

    public void setCardLine5TextColor(String cardLine5TextColor) {
        this.cardLine5TextColor = cardLine5TextColor;
    }

    public void setCardLine5TextSize(String cardLine5TextSize) {
        this.cardLine5TextSize = cardLine5TextSize;
    }

    public void setCardLine6FontName(String cardLine6FontName) {
        this.cardLine6FontName = cardLine6FontName;
    }

    public void setCardLine6Text(String cardLine6Text) {
        this.cardLine6Text = cardLine6Text;
    }

    public void setCardLine6TextColor(String cardLine6TextColor) {
        this.cardLine6TextColor = cardLine6TextColor;
    }

    public void setCardLine6TextSize(String cardLine6TextSize) {
        this.cardLine6TextSize = cardLine6TextSize;
    }

    public void setCardLine7FontName(String cardLine7FontName) {
        this.cardLine7FontName = cardLine7FontName;
    }

    public void setCardLine7Text(String cardLine7Text) {
        this.cardLine7Text = cardLine7Text;
    }

    public void setCardLine7TextColor(String cardLine7TextColor) {
        this.cardLine7TextColor = cardLine7TextColor;
    }

    public void setCardLine7TextSize(String cardLine7TextSize) {
        this.cardLine7TextSize = cardLine7TextSize;
    }

    /**
     * Replaces the owner marriage identifier. Nothing else in the object depends on it.
     */
    public void setMarriageId(String marriageId) {
        this.marriageId = marriageId;
    }

    /**
     * Replaces the owner user identifier with no validation.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
