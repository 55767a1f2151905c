/*
 * Holds one source string from the constructor, returned unchanged by getSource.
 */
package com.dallatro.app.reactive.models;

public class SourceRecordModel {

    String source;

    public SourceRecordModel(String sourceString) {
        source = sourceString;
    }

    public String getSource() {
        return source;
    }
}
