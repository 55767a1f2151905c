package com.dallatro.app.reactive.models;

/**
 * Marker: asks the themes screen to close.
 */
public class CloseScreenEvent {
    public CloseScreenEvent() {
    }
}
