/*
 * Carries the request code, result code and Intent of one activity result through plain getters
 * and setters; a new instance has both codes at 0 and a null Intent until its setters are called.
 */
package com.dallatro.app.reactive.models;

import android.content.Intent;

/**
 * An activity result, rebroadcast on the bus.
 */
public class ActivityResultEvent {
    private int requestCode;
    private int resultCode;
    private Intent data;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Returns the stored Intent itself, null if none was set.
     */
    public Intent getData() {
        return data;
    }

    public void setData(Intent data) {
        this.data = data;
    }
}
