package com.dallatro.app.reactive.models;

/**
 * Marker: the design screen should reload.
 */
public class ReloadModel {
    public ReloadModel() {
    }
}
