/*
 * Holds one boolean status passed at construction and read back through getStatus.
 */
package com.dallatro.app.reactive.models;

public class ConfirmedStatusModel {
    boolean status;

    public ConfirmedStatusModel(boolean state) {
        status = state;
    }

    public boolean getStatus() {
        return status;
    }
}
