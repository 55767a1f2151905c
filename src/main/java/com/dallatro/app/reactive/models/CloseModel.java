package com.dallatro.app.reactive.models;

/**
 * Marker: the design screen should close.
 */
public class CloseModel {
    public CloseModel() {
    }
}
