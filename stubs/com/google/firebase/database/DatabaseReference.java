// Stand-in for the Firebase Realtime Database's DatabaseReference (not served here): a path of the
// stand-in's tree; setValue writes the object (its fields, through Gson) into database.json and tells the
// listeners (see Query).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path, null);
    }

    public DatabaseReference child(String pathString) {
        String joined = (path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new DatabaseReference(joined);
    }

    public Task<Void> setValue(Object value) {
        try {
            Tree.set(path, value == null ? null : new Gson().toJsonTree(value));
        } catch (IOException | JsonParseException e) {
            return Tasks.forException(e);
        }
        changed(path);
        return Tasks.forResult(null);
    }
}
