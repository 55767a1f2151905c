/*
 * Holds one int status code from the constructor; any int value is accepted without a check.
 */
package com.dallatro.app.reactive.models;

public class CodeStatusModel {
    int status;

    public CodeStatusModel(int vCode) {
        status = vCode;
    }

    public int getStatus() {
        return status;
    }
}
