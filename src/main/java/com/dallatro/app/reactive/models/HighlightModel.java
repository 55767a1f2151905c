/*
 * Holds one boolean status from the constructor, returned by getStatus.
 */
package com.dallatro.app.reactive.models;

public class HighlightModel {
    boolean status;

    public HighlightModel(boolean flag) {
        status = flag;
    }

    public boolean getStatus() {
        return status;
    }
}
