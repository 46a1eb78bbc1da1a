// Stand-in for the Firebase Realtime Database client's DataSnapshot (not served here): the JSON
// value read at one path, its children in the order the JSON gives them.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    /** A JSONObject, JSONArray, String, Number, Boolean, or null (JSONObject.NULL) where nothing is. */
    private final Object json;

    DataSnapshot(String key, Object json) {
        this.key = key;
        this.json = json == JSONObject.NULL ? null : json;
    }

    /**
     * Children come in the order the JSON text lists them, while the Firebase client sorts them by
     * key, with numeric keys first, so a loop over them here can see another order.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (json instanceof JSONObject) {
            Iterator<String> keys = ((JSONObject) json).keys();
            while (keys.hasNext()) {
                String name = keys.next();
                children.add(new DataSnapshot(name, ((JSONObject) json).opt(name)));
            }
        } else if (json instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                if (!((JSONArray) json).isNull(i)) {
                    children.add(new DataSnapshot(String.valueOf(i), ((JSONArray) json).opt(i)));
                }
            }
        }
        return children;
    }

    /** The snapshot at a relative path ("a/b" goes two levels down); its value is null where nothing is. */
    public DataSnapshot child(String path) {
        DataSnapshot snapshot = this;
        for (String name : path.split("/")) {
            Object value = null;
            if (snapshot.json instanceof JSONObject) {
                value = ((JSONObject) snapshot.json).opt(name);
            } else if (snapshot.json instanceof JSONArray && name.matches("\\d+")) {
                value = ((JSONArray) snapshot.json).opt(Integer.parseInt(name));
            }
            snapshot = new DataSnapshot(name, value);
        }
        return snapshot;
    }

    /**
     * The value as Firebase gives it: String, Long, Double, Boolean, Map (in key order) or List,
     * null where nothing is.
     */
    public Object getValue() {
        return plain(json);
    }

    private static Object plain(Object value) {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (DataSnapshot child : new DataSnapshot(null, value).getChildren()) {
                map.put(child.key, child.getValue());
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(plain(((JSONArray) value).isNull(i) ? null : ((JSONArray) value).opt(i)));
            }
            return list;
        }
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        return value == JSONObject.NULL ? null : value;
    }
}
