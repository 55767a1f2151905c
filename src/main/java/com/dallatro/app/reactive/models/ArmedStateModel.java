/*
 * Holds one boolean status passed at construction and read back through getStatus.
 */
package com.dallatro.app.reactive.models;

public class ArmedStateModel {
    boolean status;

    public ArmedStateModel(boolean armState) {
        status = armState;
    }

    public boolean getStatus() {
        return status;
    }
}
