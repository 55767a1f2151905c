package com.dallatro.app.reactive.models;

/**
 * Asks the countdown to reset its bunting; carries the screen that asked.
 */
public class ResetBuntingEvent {
    String source;

    public ResetBuntingEvent(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
