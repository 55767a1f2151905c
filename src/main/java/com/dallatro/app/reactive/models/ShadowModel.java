/*
 * Declares no fields or behavior; an instance is told apart only by its type.
 */
package com.dallatro.app.reactive.models;

public class ShadowModel {
    public ShadowModel() {
    }
}
