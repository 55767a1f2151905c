/*
 * Stores a primitive boolean and returns it autoboxed, so getStatus never returns null.
 */
package com.dallatro.app.reactive.models;

public class FlaggedStateModel {
    boolean status;

    public FlaggedStateModel(boolean state) {
        status = state;
    }

    public Boolean getStatus() {
        return status;
    }
}
