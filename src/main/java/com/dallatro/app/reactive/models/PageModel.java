/*
 * Holds one int page number from the constructor; no range check is made.
 */
package com.dallatro.app.reactive.models;

public class PageModel {
    int page;

    public PageModel(int pageNo) {
        page = pageNo;
    }

    public int getPage() {
        return page;
    }
}
