package com.dallatro.app.reactive.models;

/**
 * Marker: asks the themes screen to open the upgrade screen.
 */
public class ShowUpgradeEvent {
    public ShowUpgradeEvent() {
    }
}
