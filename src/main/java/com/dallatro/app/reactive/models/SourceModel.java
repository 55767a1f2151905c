/*
 * Holds one source string from the constructor; a null argument is kept as null.
 */
package com.dallatro.app.reactive.models;

public class SourceModel {
    String  source;
    public SourceModel(String sourceString) {
        source = sourceString;
    }

    public String getSource() {
        return source;
    }
}
