// Stand-in for the Firebase Realtime Database (not served here): the tree is the JSON file database.json in
// the stand-in folder on this machine (com.google.firebase.standin.StandInFolder: system property
// firebase.standin.dir); ".info/connected" is true while that folder can be used.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference("").child(path);
    }
}
