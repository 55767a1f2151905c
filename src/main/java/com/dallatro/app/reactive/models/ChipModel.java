/*
 * Declares no fields or behavior; only its type distinguishes an instance from other models.
 */
package com.dallatro.app.reactive.models;

public class ChipModel {
    public ChipModel() {
    }
}
