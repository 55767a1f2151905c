/*
 * Holds a primitive boolean and returns it boxed, so getStatus never returns null.
 */
package com.dallatro.app.reactive.models;

public class BoxedStatusModel {
    boolean status;
    public BoxedStatusModel(boolean st) {
        status = st;
    }

    public Boolean getStatus() {
        return status;
    }
}
