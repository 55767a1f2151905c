/*
 * Holds an int type and a boolean start flag, taken in that argument order and read by separate
 * getters.
 */
package com.dallatro.app.reactive.models;

public class StartTypeModel {

    int type;
    boolean start;

    public StartTypeModel(int componentType, boolean rotStatus) {
        type = componentType;
        start = rotStatus;
    }

    public boolean getStart() {
        return start;
    }

    public int getType() {
        return type;
    }
}
