/*
 * Stores a primitive boolean and returns it autoboxed, so getStatus never yields null.
 */
package com.dallatro.app.reactive.models;

public class BoxedEnabledModel {
    boolean status;


    public BoxedEnabledModel(boolean statusFlag) {
        status = statusFlag;
    }

    public Boolean getStatus() {
        return status;
    }
}
