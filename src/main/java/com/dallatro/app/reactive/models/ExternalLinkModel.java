/*
 * Holds one link string from the constructor, returned unchanged by getLink.
 */
package com.dallatro.app.reactive.models;

public class ExternalLinkModel {
    String link;

    public ExternalLinkModel(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
