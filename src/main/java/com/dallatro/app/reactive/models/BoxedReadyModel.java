/*
 * Stores the ready status as a primitive boolean; the boxed result of getStatus is never null.
 */
package com.dallatro.app.reactive.models;

public class BoxedReadyModel {

    boolean status;

    public BoxedReadyModel(boolean readyStatus) {
        status = readyStatus;
    }

    public Boolean getStatus() {
        return status;
    }
}
