/*
 * Holds one boolean flag from the constructor, returned by getFlag.
 */
package com.dallatro.app.reactive.models;

public class FlagModel {
    boolean flag;

    public FlagModel(boolean status) {
        flag = status;
    }

    public boolean getFlag() {
        return flag;
    }
}
