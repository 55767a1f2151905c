/*
 * Carries sharing settings in public fields: a money type string, an address-field flag, and title
 * and message templates for countdown sharing plus a web share title template. The no-argument
 * constructor leaves every field null, while the five-argument constructor assigns each one
 * directly.
 */
package com.dallatro.app.models;

/**
 * The fields are public and have no accessors, so callers read and write them directly.
 */
public class ShareConfig {
    public String counterMoneyType;
    /**
     * A boxed Boolean, so it can be null, and unboxing a null value in a condition throws
     * NullPointerException.
     */
    public Boolean showAddressField;
    //share template
    public String cdShareTitleTemplate;
    public String cdShareMsgTemplate;

    //share template
    public String cdWebShareTitleTemplate;

    public ShareConfig() {
    }

    /**
     * Copies its arguments in order, with no null checks or template validation.
     */
    public ShareConfig(String counterMoneyType, Boolean showAddressField, String cdShareTitleTemplate, String cdShareMsgTemplate, String cdWebShareTitleTemplate) {
        this.counterMoneyType = counterMoneyType;
        this.showAddressField = showAddressField;
        this.cdShareTitleTemplate = cdShareTitleTemplate;
        this.cdShareMsgTemplate = cdShareMsgTemplate;
        this.cdWebShareTitleTemplate = cdWebShareTitleTemplate;
    }

}
