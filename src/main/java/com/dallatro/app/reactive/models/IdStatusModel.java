/*
 * Stores a primitive long id and boolean status; setId(null) throws NullPointerException on
 * unboxing, and getId never returns null.
 */
package com.dallatro.app.reactive.models;

public class IdStatusModel {
    long id;
    boolean status;

    public Long getId() {
        return id;
    }

    public boolean getStatus() {
        return status;
    }

    public void setId(Long modelId) {
        id = modelId;
    }

    public void setStatus(boolean state) {
        status = state;
    }
}
