/*
 * Keeps the flag as a primitive boolean; getStatus boxes it, so it never returns null.
 */
package com.dallatro.app.reactive.models;

public class BoxedFlagModel {
    boolean status;
    public BoxedFlagModel(boolean statusFlag) {
        status = statusFlag;
    }

    public Boolean getStatus() {
        return status;
    }
}
