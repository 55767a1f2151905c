/*
 * Holds one int progress value from the constructor; no range check limits it.
 */
package com.dallatro.app.reactive.models;

public class ProgressModel {
    private int progress;

    public ProgressModel(int value) {
        progress = value;
    }

    public int getProgress() {
        return progress;
    }
}
