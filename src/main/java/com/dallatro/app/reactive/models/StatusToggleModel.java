/*
 * Holds one boolean status passed at construction and read back through getStatus.
 */
package com.dallatro.app.reactive.models;

public class StatusToggleModel {
    boolean status;

    public StatusToggleModel(boolean flag) {
        status = flag;
    }

    public boolean getStatus() {
        return status;
    }
}
