/*
 * Holds six values of one premium purchase, all set once by the constructor; the class has no
 * setters, so a record never changes after it is built.
 */
package com.dallatro.app.models;

/**
 * A buyer of premium, kept in the database under premium_users.
 */
public class PremiumUserRecord {
    private String screenName;
    private String name;
    private String email;
    private String token;
    private String sku;
    private long time;

    /**
     * Arguments are stored in parameter order without checks, so null strings are kept as given.
     */
    public PremiumUserRecord(String screenName, String name, String email, String token, String sku, long time) {
        this.screenName = screenName;
        this.name = name;
        this.email = email;
        this.token = token;
        this.sku = sku;
        this.time = time;
    }
}
