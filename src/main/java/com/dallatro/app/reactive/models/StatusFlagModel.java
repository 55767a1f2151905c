/*
 * Holds one boolean status from the constructor, returned by getStatus.
 */
package com.dallatro.app.reactive.models;

public class StatusFlagModel {
    boolean status;

    public StatusFlagModel(boolean flag) {
        status = flag;
    }

    public boolean getStatus() {
        return status;
    }
}
