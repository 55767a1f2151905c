/*
 * Holds three strings: event name, item name and content type. The constructor takes them in that
 * order, so swapped arguments silently swap the fields, and no value is checked.
 */
package com.dallatro.app.reactive.models;

public class EventItemModel {
    String eventName, itemName, contentType;

    public EventItemModel(String event, String item, String contentStateString) {
        eventName = event;
        itemName = item;
        contentType = contentStateString;
    }

    public String getContentType() {
        return contentType;
    }

    public String getEventName() {
        return eventName;
    }

    public String getItemName() {
        return itemName;
    }
}
