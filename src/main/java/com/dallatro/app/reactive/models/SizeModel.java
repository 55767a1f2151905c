/*
 * Holds one int size; the private field is set only by the constructor.
 */
package com.dallatro.app.reactive.models;

public class SizeModel {
    private int size;

    public SizeModel(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
