/*
 * Holds one boolean success status from the constructor, returned by getStatus.
 */
package com.dallatro.app.reactive.models;

public class SuccessStatusModel {
    boolean status;

    public SuccessStatusModel(boolean state) {
        status = state;
    }

    public boolean getStatus() {
        return status;
    }
}
