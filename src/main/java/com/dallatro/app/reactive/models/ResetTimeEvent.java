package com.dallatro.app.reactive.models;

/**
 * Asks the countdown to reset its time; carries the screen that asked.
 */
public class ResetTimeEvent {
    String source;

    public ResetTimeEvent(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
