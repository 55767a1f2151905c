// Stand-in for the Firebase Realtime Database's DataSnapshot (not served here): a JSON value of the
// stand-in's tree; getValue maps it onto the class with Gson (fields, also private ones), and the children
// come in the query's order (see Query).
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final JsonElement value;
    private final String orderByChild;

    DataSnapshot(JsonElement value, String orderByChild) {
        this.value = value;
        this.orderByChild = orderByChild;
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null || value.isJsonNull() ? null : GSON.fromJson(value, valueType);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            List<Map.Entry<String, JsonElement>> entries = new ArrayList<>(((JsonObject) value).entrySet());
            entries.sort((a, b) -> Query.compare(a, b, orderByChild));
            for (Map.Entry<String, JsonElement> entry : entries) {
                children.add(new DataSnapshot(entry.getValue(), null));
            }
        }
        return children;
    }
}
