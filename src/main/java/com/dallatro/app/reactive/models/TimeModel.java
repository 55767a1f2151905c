/*
 * Holds one time string exactly as given; it is neither parsed nor validated.
 */
package com.dallatro.app.reactive.models;

public class TimeModel {
    String time;

    public TimeModel(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

}
