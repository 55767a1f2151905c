// Part of the Firebase Realtime Database stand-in: reads and writes the JSON tree in database.json of the
// stand-in folder; see FirebaseDatabase.
package com.google.firebase.database;

import com.google.firebase.standin.StandInFolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

final class Tree {

    private Tree() {
    }

    static synchronized JsonElement get(String path) throws IOException {
        JsonElement node = read();
        if (!path.isEmpty()) {
            for (String key : path.split("/")) {
                node = node != null && node.isJsonObject() ? ((JsonObject) node).get(key) : null;
            }
        }
        return node;
    }

    /** A null value removes the path. */
    static synchronized void set(String path, JsonElement value) throws IOException {
        JsonObject root = read();
        if (path.isEmpty()) {
            root = value != null && value.isJsonObject() ? (JsonObject) value : new JsonObject();
        } else {
            String[] keys = path.split("/");
            JsonObject node = root;
            for (int i = 0; i < keys.length - 1; i++) {
                JsonElement next = node.get(keys[i]);
                if (next == null || !next.isJsonObject()) {
                    if (value == null) {
                        node = null;
                        break;
                    }
                    next = new JsonObject();
                    node.add(keys[i], next);
                }
                node = (JsonObject) next;
            }
            if (node != null) {
                // Removing a key leaves its parent object in the file even when that object
                // becomes empty, whereas the Realtime Database keeps no empty nodes, so there the
                // parent would read as null.
                if (value == null) {
                    node.remove(keys[keys.length - 1]);
                } else {
                    node.add(keys[keys.length - 1], value);
                }
            }
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file()), StandardCharsets.UTF_8)) {
            out.write(root.toString());
        }
    }

    private static JsonObject read() throws IOException {
        File file = file();
        if (!file.isFile()) {
            return new JsonObject();
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(in);
            if (!root.isJsonObject()) {
                throw new IOException("database.json does not hold a JSON object");
            }
            return (JsonObject) root;
        }
    }

    private static File file() throws IOException {
        return new File(StandInFolder.root(), "database.json");
    }
}
