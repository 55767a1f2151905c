/*
 * Holds one color string; the field is private with no setter, so it stays as constructed.
 */
package com.dallatro.app.reactive.models;

public class ColorModel {
    private String color;

    public ColorModel(String hex) {
        this.color = hex;
    }

    public String getColor() {
        return color;
    }
}
