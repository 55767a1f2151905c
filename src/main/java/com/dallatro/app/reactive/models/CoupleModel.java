/*
 * Holds a bride name, a groom name and an int id, all set together by the three-argument
 * constructor and read back through separate getters; nothing checks the strings, so nulls are
 * kept.
 */
package com.dallatro.app.reactive.models;

public class CoupleModel {
    String brideName, groomName;
    int id;

    public CoupleModel(String bride, String groom, int key) {
        this.brideName = bride;
        this.groomName = groom;
        this.id = key;
    }

    public String getBrideName() {
        return brideName;
    }

    public String getGroomName() {
        return groomName;
    }

    public int getId() {
        return id;
    }
}
