package com.dallatro.app.reactive.models;

/**
 * Marker: a rewarded ad has loaded.
 */
public class RewardedAdLoadedEvent {
    public RewardedAdLoadedEvent() {
    }
}
