/*
 * Mutable boolean status with no constructor argument; it reads false until setStatus is called.
 */
package com.dallatro.app.reactive.models;

public class MutableReadyModel {
    boolean status;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean state) {
        status = state;
    }
}
