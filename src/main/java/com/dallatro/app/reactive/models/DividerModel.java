/*
 * Declares no fields or behavior; an instance is told apart from others only by type.
 */
package com.dallatro.app.reactive.models;

public class DividerModel {
    public DividerModel() {
    }
}
