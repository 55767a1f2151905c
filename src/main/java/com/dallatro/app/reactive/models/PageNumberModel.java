/*
 * Holds one int page number from the constructor; zero or negative values are accepted.
 */
package com.dallatro.app.reactive.models;

public class PageNumberModel {
    int pageNumber;

    public PageNumberModel(int number) {
        pageNumber = number;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
