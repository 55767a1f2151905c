/*
 * Holds one boolean status passed at construction and returned by getStatus.
 */
package com.dallatro.app.reactive.models;

public class EnabledModel {
    boolean status;


    public EnabledModel(boolean statusFlag) {
        status = statusFlag;
    }

    public boolean getStatus() {
        return status;
    }
}
