// Stand-in for Firebase Storage (not served here): the bucket is the storage/ folder of the stand-in folder
// on this machine (com.google.firebase.standin.StandInFolder: system property firebase.standin.dir).
package com.google.firebase.storage;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
