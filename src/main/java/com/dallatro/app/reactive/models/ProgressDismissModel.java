package com.dallatro.app.reactive.models;

/**
 * Marker: the design screen should hide its progress.
 */
public class ProgressDismissModel {
    public ProgressDismissModel() {
    }
}
