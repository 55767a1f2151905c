/*
 * Unboxes its Boolean argument, so null throws NullPointerException; getLink returns the stored
 * flag boxed.
 */
package com.dallatro.app.reactive.models;

public class WrappedFlagModel {

    boolean status;

    public WrappedFlagModel(Boolean flag) {
        status = flag;
    }

    public Boolean getLink() {
        return status;
    }
}
