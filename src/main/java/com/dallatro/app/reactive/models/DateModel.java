/*
 * Holds one date string exactly as given; no parsing or format check happens here.
 */
package com.dallatro.app.reactive.models;

public class DateModel {
    String date;

    public DateModel(String dateStr) {
        date = dateStr;
    }

    public String getDate() {
        return date;
    }
}
