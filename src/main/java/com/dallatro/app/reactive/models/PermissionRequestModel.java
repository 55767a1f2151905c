/*
 * Holds a permission array by reference, not copied, and an int request code; until set, these are
 * null and 0.
 */
package com.dallatro.app.reactive.models;

public class PermissionRequestModel {
    private String[] permission;
    private int requestCode;

    public String[] getPermission() {
        return permission;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setPermission(String[] perm) {
        permission = perm;
    }

    public void setRequestCode(int code) {
        requestCode = code;
    }
}
