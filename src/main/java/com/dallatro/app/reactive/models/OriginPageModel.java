/*
 * Holds one source page string from the constructor, returned by getSource.
 */
package com.dallatro.app.reactive.models;

public class OriginPageModel {
    String sourcePage;

    public OriginPageModel(String page) {
        sourcePage = page;
    }

    public String getSource() {
        return sourcePage;
    }
}
