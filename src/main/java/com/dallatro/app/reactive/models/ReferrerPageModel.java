/*
 * Holds one source page string from the constructor, returned unchanged by getSource.
 */
package com.dallatro.app.reactive.models;

public class ReferrerPageModel {
    String sourcePage;

    public ReferrerPageModel(String page) {
        sourcePage = page;
    }

    public String getSource() {
        return sourcePage;
    }
}
