/*
 * Holds one message string from the constructor; a null argument is kept and returned as null.
 */
package com.dallatro.app.reactive.models;

public class AlertMessageModel {
    String message;

    public AlertMessageModel(String messageString) {
        this.message = messageString;
    }

    public String getMessage() {
        return message;
    }
}
