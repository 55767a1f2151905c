package com.dallatro.app.reactive.models;

/**
 * Marker: the design background changed.
 */
public class BackgroundChangedModel {
    public BackgroundChangedModel() {
    }
}
