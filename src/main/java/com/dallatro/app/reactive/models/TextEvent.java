package com.dallatro.app.reactive.models;

/**
 * Edited text, tagged with the request id of the property that was edited.
 */
public class TextEvent {
    String text;
    int id;

    public TextEvent(String text, int id) {
        this.text = text;
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public int getId() {
        return id;
    }
}
