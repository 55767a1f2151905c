/*
 * Declares no fields or behavior; an instance carries meaning only through its type.
 */
package com.dallatro.app.reactive.models;

public class SpacerModel {
   public SpacerModel() {
    }
}
