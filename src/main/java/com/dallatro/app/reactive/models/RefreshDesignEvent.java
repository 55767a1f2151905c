package com.dallatro.app.reactive.models;

/**
 * Asks the design screen to refresh after a theme change.
 */
public class RefreshDesignEvent {
    boolean status;

    public RefreshDesignEvent(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }
}
