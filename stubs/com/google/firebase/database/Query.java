// Stand-in for the Firebase Realtime Database's Query (not served here): value listeners on a path of the
// stand-in's tree. A listener gets the value on the main thread once it is added and again after each write
// under or above its path; a failed read of database.json calls onCancelled and drops the listener.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.standin.StandInFolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {

    private static final List<Registration> REGISTRATIONS = new ArrayList<>();

    final String path;
    private final String orderByChild;

    Query(String path, String orderByChild) {
        this.path = path;
        this.orderByChild = orderByChild;
    }

    /**
     * There is no check here: the library throws when an ordering was already set or the path is
     * invalid, while this stub just replaces the ordering.
     */
    public Query orderByChild(String path) {
        return new Query(this.path, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Registration registration = new Registration(this, listener);
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.add(registration);
        }
        new Handler(Looper.getMainLooper()).post(registration::deliver);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.removeIf(r -> r.listener == listener && r.query.path.equals(path));
        }
    }

    /** Tells every listener on, under or above the written path. */
    static void changed(String writtenPath) {
        List<Registration> affected = new ArrayList<>();
        synchronized (REGISTRATIONS) {
            for (Registration r : REGISTRATIONS) {
                String p = r.query.path;
                if (p.isEmpty() || writtenPath.isEmpty() || p.equals(writtenPath)
                        || p.startsWith(writtenPath + "/") || writtenPath.startsWith(p + "/")) {
                    affected.add(r);
                }
            }
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (Registration r : affected) {
            main.post(r::deliver);
        }
    }

    /** Order of children: by the ordering child's value (none, false, true, numbers, strings, objects), then by key. */
    static int compare(Map.Entry<String, JsonElement> a, Map.Entry<String, JsonElement> b, String orderByChild) {
        if (orderByChild != null) {
            int byValue = Integer.compare(rank(childOf(a.getValue(), orderByChild)), rank(childOf(b.getValue(), orderByChild)));
            if (byValue != 0) {
                return byValue;
            }
            JsonElement x = childOf(a.getValue(), orderByChild);
            JsonElement y = childOf(b.getValue(), orderByChild);
            if (x != null && x.isJsonPrimitive() && y != null && y.isJsonPrimitive()) {
                JsonPrimitive px = x.getAsJsonPrimitive();
                JsonPrimitive py = y.getAsJsonPrimitive();
                int c = px.isNumber() ? Double.compare(px.getAsDouble(), py.getAsDouble())
                        : px.isBoolean() ? Boolean.compare(px.getAsBoolean(), py.getAsBoolean())
                        : px.getAsString().compareTo(py.getAsString());
                if (c != 0) {
                    return c;
                }
            }
        }
        // Ties, and queries with no ordering child, fall back to plain string order of keys, so
        // "10" sorts before "9", whereas the library puts keys that are 32-bit integers first, in
        // numeric order.
        return a.getKey().compareTo(b.getKey());
    }

    private static JsonElement childOf(JsonElement value, String key) {
        return value != null && value.isJsonObject() ? ((JsonObject) value).get(key) : null;
    }

    private static int rank(JsonElement e) {
        if (e == null || e.isJsonNull()) return 0;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean() ? 2 : 1;
            return p.isNumber() ? 3 : 4;
        }
        return 5;
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }

        void deliver() {
            synchronized (REGISTRATIONS) {
                if (!REGISTRATIONS.contains(this)) {
                    return;
                }
            }
            JsonElement value;
            try {
                if (query.path.equals(".info/connected")) {
                    File root = StandInFolder.root();
                    value = new JsonPrimitive(root.canWrite());
                } else {
                    value = Tree.get(query.path);
                }
            } catch (IOException | RuntimeException e) {
                synchronized (REGISTRATIONS) {
                    REGISTRATIONS.remove(this);
                }
                listener.onCancelled(new DatabaseError(String.valueOf(e.getMessage())));
                return;
            }
            listener.onDataChange(new DataSnapshot(value, query.orderByChild));
        }
    }
}
