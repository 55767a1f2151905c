/*
 * Holds one app name string passed to the constructor and returned unchanged by getAppName.
 */
package com.dallatro.app.reactive.models;

public class AppNameModel {
    String appName;

    public AppNameModel(String name) {
        appName = name;
    }

    public String getAppName() {
        return appName;
    }
}
