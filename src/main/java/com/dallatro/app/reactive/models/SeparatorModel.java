/*
 * Declares no fields or behavior; only its type distinguishes an instance.
 */
package com.dallatro.app.reactive.models;

public class SeparatorModel {
   public SeparatorModel() {
    }
}
