/*
 * Holds one int page number from the constructor; no range check is made.
 */
package com.dallatro.app.reactive.models;

public class SelectedPageModel {
    int pageNumber;

    public SelectedPageModel(int number) {
        pageNumber = number;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
