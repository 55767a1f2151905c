/*
 * Holds one boolean ready status passed at construction and returned by getStatus.
 */
package com.dallatro.app.reactive.models;

public class ReadyFlagModel {

    boolean status;

    public ReadyFlagModel(boolean readyStatus) {
        status = readyStatus;
    }

    public boolean getStatus() {
        return status;
    }
}
