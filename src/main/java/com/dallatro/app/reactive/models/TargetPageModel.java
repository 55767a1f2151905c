/*
 * Holds one target page key string, returned unchanged by getTargetPage.
 */
package com.dallatro.app.reactive.models;

public class TargetPageModel {

    String targetPage;

    public TargetPageModel(String pageKey) {
        targetPage=pageKey;
    }

    public String getTargetPage() {
        return targetPage;
    }
}
