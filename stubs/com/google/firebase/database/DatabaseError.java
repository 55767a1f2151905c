// Stand-in for the Firebase Realtime Database's DatabaseError (not served here): a read of the stand-in's
// database.json that failed; see FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
