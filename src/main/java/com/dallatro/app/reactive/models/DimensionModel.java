/*
 * Holds one int size from the constructor; the field is private and has no setter.
 */
package com.dallatro.app.reactive.models;

public class DimensionModel {
    private int size;

    public DimensionModel(int value) {
        size = value;
    }

    public int getSize() {
        return size;
    }
}
