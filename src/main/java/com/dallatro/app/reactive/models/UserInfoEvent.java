package com.dallatro.app.reactive.models;

/**
 * The buyer's name and e-mail, entered before a purchase.
 */
public class UserInfoEvent {
    String name;
    String email;

    public UserInfoEvent(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
