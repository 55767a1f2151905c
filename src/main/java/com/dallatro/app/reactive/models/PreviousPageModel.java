/*
 * Holds one source page string from the constructor, returned unchanged by getSource.
 */
package com.dallatro.app.reactive.models;

public class PreviousPageModel {
    String sourcePage;

    public PreviousPageModel(String page) {
        sourcePage = page;
    }

    public String getSource() {
        return sourcePage;
    }
}
