package com.dallatro.app.reactive.models;

/**
 * Asks the countdown to clear its digital notification.
 */
public class ClearDigitalNotificationEvent {
    boolean status;

    public ClearDigitalNotificationEvent(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }
}
