/*
 * Holds one message string from the constructor; a null argument is kept as null.
 */
package com.dallatro.app.reactive.models;

public class MessageModel {
    String message;

    public MessageModel(String messageString) {
        this.message = messageString;
    }

    public String getMessage() {
        return message;
    }
}
