/*
 * Holds one font key string; the private field is set only by the constructor.
 */
package com.dallatro.app.reactive.models;

public class FontModel {
    private String font;

    public FontModel(String fontKey) {
        this.font = fontKey;
    }

    public String getFont() {
        return font;
    }
}
