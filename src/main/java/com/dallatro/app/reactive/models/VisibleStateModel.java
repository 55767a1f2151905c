/*
 * Holds one boolean visibility status from the constructor, returned by getStatus.
 */
package com.dallatro.app.reactive.models;

public class VisibleStateModel {
    boolean status;
    public VisibleStateModel(boolean state) {
        status = state;
    }

    public boolean getStatus() {
        return status;
    }
}
