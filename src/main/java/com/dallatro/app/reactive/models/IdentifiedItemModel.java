/*
 * Mutable long id and item type string; before the setters run, id is 0 and itemType is null.
 */
package com.dallatro.app.reactive.models;

public class IdentifiedItemModel {
    long id;
    String itemType;

    public long getId() {
        return id;
    }

    public String getItemType() {
        return itemType;
    }

    public void setId(long itemId) {
        id = itemId;
    }

    public void setItemType(String type) {
        itemType = type;
    }
}
