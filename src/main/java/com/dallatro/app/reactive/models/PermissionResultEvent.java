/*
 * Holds the same three values as PermissionResult under a separate class: a request code with
 * permission names and grant results, each set independently, reading 0 and null until set.
 */
package com.dallatro.app.reactive.models;

/**
 * A permission request's outcome for the import and preview screens (codes 2125, 2225).
 */
public class PermissionResultEvent {
    private int requestCode;
    private String[] permissions;
    private int[] grantResults;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String[] getPermissions() {
        return permissions;
    }

    /**
     * Stores the caller's array reference directly, so later edits to that array change this
     * event.
     */
    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public int[] getGrantResults() {
        return grantResults;
    }

    /**
     * Index i here is meant to pair with permissions[i]; the two arrays are set separately and
     * their lengths are never compared.
     */
    public void setGrantResults(int[] grantResults) {
        this.grantResults = grantResults;
    }
}
