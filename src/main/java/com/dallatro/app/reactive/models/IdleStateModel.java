/*
 * Declares no fields or behavior; only its type gives an instance meaning.
 */
package com.dallatro.app.reactive.models;

public class IdleStateModel {
    public IdleStateModel() {
    }
}
