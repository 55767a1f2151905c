/*
 * Mutable boolean status; getStatus returns false until setStatus stores another value.
 */
package com.dallatro.app.reactive.models;

public class MutableStatusModel {
    boolean status;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean state) {
        status = state;
    }
}
