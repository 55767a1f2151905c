/*
 * Holds one int progress value; nothing clamps it, so values outside 0 to 100 pass through.
 */
package com.dallatro.app.reactive.models;

public class PercentProgressModel {

    private int progress;

    public PercentProgressModel(int value) {
        progress = value;
    }

    public int getProgress() {
        return progress;
    }
}
