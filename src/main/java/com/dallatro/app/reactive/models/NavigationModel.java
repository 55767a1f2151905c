/*
 * Holds two booleans: the first constructor argument comes back from getStatus, the second from
 * getNavigationStatus.
 */
package com.dallatro.app.reactive.models;

public class NavigationModel {
    boolean flag, navigate;

    public NavigationModel(boolean status, boolean navStatus) {
        this.flag = status;
        this.navigate = navStatus;
    }

    public boolean getNavigationStatus() {
        return navigate;
    }

    public boolean getStatus() {
        return flag;
    }
}
