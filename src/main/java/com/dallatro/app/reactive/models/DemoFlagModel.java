/*
 * Holds two independent booleans set in constructor order, state into flag and check into
 * demoCheck, each read by its own getter.
 */
package com.dallatro.app.reactive.models;

public class DemoFlagModel {
    boolean flag, demoCheck;

    public DemoFlagModel(boolean state, boolean check) {
        flag = state;
        demoCheck = check;
    }

    public boolean getDemoCheck() {
        return demoCheck;
    }

    public boolean getFlag() {
        return flag;
    }

}
