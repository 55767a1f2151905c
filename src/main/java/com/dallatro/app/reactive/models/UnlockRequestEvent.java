package com.dallatro.app.reactive.models;

/**
 * Marker: asks the themes screen to open the unlock (upgrade) path.
 */
public class UnlockRequestEvent {
    public UnlockRequestEvent() {
    }
}
