/*
 * Holds one boolean status given to the constructor and returned by getStatus.
 */
package com.dallatro.app.reactive.models;

public class ActiveStateModel {
    boolean status;

    public ActiveStateModel(boolean st) {
        status = st;
    }

    public boolean getStatus() {
        return status;
    }
}
