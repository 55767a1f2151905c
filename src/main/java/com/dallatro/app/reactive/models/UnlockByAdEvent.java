package com.dallatro.app.reactive.models;

/**
 * A request to unlock the theme with this id by watching a rewarded ad.
 */
public class UnlockByAdEvent {
    long id;

    public UnlockByAdEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
