package com.selrato.diarygarmin.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static com.selrato.diarygarmin.standin.StandInServer.Response;

/**
 * Small helpers the sync areas (wellness, gear, goals, ...) share: dotted field access on store
 * records, filtering, and the user id behind a display name (the account, or one of its
 * "connections" records, JSON_UserConnection).
 */
final class AreaSupport {
    private AreaSupport() {
    }

    /** The value at a dotted path ("summaryDTO.distance"), or null. */
    static JsonElement get(JsonObject o, String path) {
        JsonElement e = o;
        for (String part : path.split("\\.")) {
            if (e == null || !e.isJsonObject()) {
                return null;
            }
            e = e.getAsJsonObject().get(part);
        }
        return e == null || e.isJsonNull() ? null : e;
    }

    static String str(JsonObject o, String path) {
        JsonElement e = get(o, path);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static long lng(JsonObject o, String path, long def) {
        JsonElement e = get(o, path);
        return e == null || !e.isJsonPrimitive() ? def : e.getAsLong();
    }

    static double dbl(JsonObject o, String path) {
        JsonElement e = get(o, path);
        return e == null || !e.isJsonPrimitive() ? 0 : e.getAsDouble();
    }

    static List<JsonObject> where(Collection<JsonObject> records, Predicate<JsonObject> test) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : records) {
            if (test.test(o)) {
                result.add(o);
            }
        }
        return result;
    }

    static List<JsonObject> sorted(List<JsonObject> records, String path, boolean descending) {
        Comparator<JsonObject> c = Comparator.comparing(o -> String.valueOf(str(o, path)));
        records.sort(descending ? c.reversed() : c);
        return records;
    }

    static JsonObject first(List<JsonObject> records) {
        return records.isEmpty() ? null : records.get(0);
    }

    static JsonArray array(Collection<JsonObject> records) {
        JsonArray a = new JsonArray();
        records.forEach(a::add);
        return a;
    }

    static Response list(Collection<JsonObject> records) {
        return Response.json(array(records));
    }

    /** The record, or an empty object (the app reads that as "nothing"). */
    static Response one(JsonObject record) {
        return Response.json(record == null ? new JsonObject() : record);
    }

    /** Profile id of the account or of a connection with that display name; -1 when unknown. */
    static long userId(StandInServer s, String displayName) {
        if (s.account().displayName.equals(displayName)) {
            return s.account().profileId;
        }
        JsonObject c = s.store().find("connections", "displayName", displayName);
        return c == null ? -1 : lng(c, "userId", -1);
    }

    /** The display name of a profile id (the account's or a connection's), or null. */
    static String displayName(StandInServer s, long userId) {
        if (s.account().profileId == userId) {
            return s.account().displayName;
        }
        JsonObject c = s.store().find("connections", "userId", userId);
        return c == null ? null : str(c, "displayName");
    }
}
