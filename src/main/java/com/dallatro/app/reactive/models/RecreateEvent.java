package com.dallatro.app.reactive.models;

/**
 * Marker: asks the themes screen to recreate itself.
 */
public class RecreateEvent {
    public RecreateEvent() {
    }
}
