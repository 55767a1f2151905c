/*
 * Stores a primitive boolean flag; getStatus autoboxes it and so cannot return null.
 */
package com.dallatro.app.reactive.models;

public class BoxedToggleModel {
    boolean status;

    public BoxedToggleModel(boolean flag) {
        status = flag;
    }

    public Boolean getStatus() {
        return status;
    }
}
