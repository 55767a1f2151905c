/*
 * Declares no fields or behavior; only its type gives an instance any meaning.
 */
package com.dallatro.app.reactive.models;

public class EmptyRecordModel {
    public EmptyRecordModel() {
    }
}
