package com.dallatro.app.reactive.models;

/**
 * Marker: the design background was reset.
 */
public class BackgroundResetModel {
    public BackgroundResetModel() {
    }
}
