/*
 * Wraps one CountdownState given to the constructor; getUIData returns that same reference, so
 * every holder shares one object.
 */
package com.dallatro.app.reactive.models;

import state.CountdownState;

public class CountdownUiModel {
    CountdownState countdownUI;

    public CountdownUiModel(CountdownState data) {
        countdownUI = data;
    }

    public CountdownState getUIData() {
        return countdownUI;
    }
}
