package com.selrato.diarygarmin.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the remote web service: the user's data, as named collections of JSON
 * records in the shapes the app parses (the garminconnect/data/json JSON_* classes). At start it
 * reads every dataDir/&lt;collection&gt;.json file (a JSON array of records). Records are live
 * JsonObjects: a handler that changes one changes the store.
 */
public class Store {
    private final Gson gson = new Gson();
    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private long nextId = 900000001L;

    synchronized void load(File dir) throws IOException {
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().substring(0, f.getName().length() - 5);
            for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonArray()) {
                add(name, e.getAsJsonObject());
            }
        }
    }

    private List<JsonObject> of(String collection) {
        return collections.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    /** Adds a record (a JsonObject, or any object Gson turns into one) and returns it. */
    public synchronized JsonObject add(String collection, Object record) {
        JsonObject o = record instanceof JsonObject ? (JsonObject) record : gson.toJsonTree(record).getAsJsonObject();
        of(collection).add(o);
        return o;
    }

    /** A copy of the collection's record list (the records themselves are live). */
    public synchronized List<JsonObject> list(String collection) {
        return new ArrayList<>(of(collection));
    }

    /** The first record, or null. */
    public synchronized JsonObject first(String collection) {
        List<JsonObject> l = of(collection);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Records whose field (a top-level value) reads as String.valueOf(value). */
    public synchronized List<JsonObject> findAll(String collection, String field, Object value) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : of(collection)) {
            if (matches(o, field, value)) {
                result.add(o);
            }
        }
        return result;
    }

    public synchronized JsonObject find(String collection, String field, Object value) {
        List<JsonObject> l = findAll(collection, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    public synchronized boolean remove(String collection, JsonObject record) {
        return of(collection).remove(record);
    }

    /** Removes the records whose field reads as value; returns how many. */
    public synchronized int removeAll(String collection, String field, Object value) {
        List<JsonObject> l = findAll(collection, field, value);
        of(collection).removeAll(l);
        return l.size();
    }

    /** A fresh id for a new record. */
    public synchronized long nextId() {
        return nextId++;
    }

    static boolean matches(JsonObject o, String field, Object value) {
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return false;
        }
        String want = String.valueOf(value);
        if (e.getAsJsonPrimitive().isNumber() && value instanceof Number) {
            return e.getAsBigDecimal().compareTo(new java.math.BigDecimal(want)) == 0;
        }
        return e.getAsString().equals(want);
    }
}
