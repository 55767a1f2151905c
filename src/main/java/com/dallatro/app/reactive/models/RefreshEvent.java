package com.dallatro.app.reactive.models;

/**
 * Marker: asks the themes screen to refresh.
 */
public class RefreshEvent {
    public RefreshEvent() {
    }
}
