/*
 * Stores a primitive boolean; getStatus autoboxes it, so the returned Boolean is never null.
 */
package com.dallatro.app.reactive.models;

public class ArmedStatusModel {
    boolean status;
    public ArmedStatusModel(boolean armState) {
        status = armState;
    }

    public Boolean getStatus() {
        return status;
    }
}
