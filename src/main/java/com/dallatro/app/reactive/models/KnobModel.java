/*
 * Declares no fields or behavior; an instance is distinguished only by its type.
 */
package com.dallatro.app.reactive.models;

public class KnobModel {
    public KnobModel() {
    }
}
