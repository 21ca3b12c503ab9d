package com.selrato.diarygarmin.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static com.selrato.diarygarmin.standin.StandInServer.Request;
import static com.selrato.diarygarmin.standin.StandInServer.Response;

/**
 * Stands in for the service's activity endpoints: list, count and search (paged by start/limit),
 * details, splits, points, weather, upload of .fit/.gpx/.tcx files, manual activities, edit
 * (incl. favourite), delete and export as GPX, TCX or KML from the stored track.
 * Collections: "activities" (JSON_Activity2, the master record; list entries are derived from it;
 * list, count and upload see only the account's own, the connections' are ConnectionRoutes'),
 * "activitySplits" (JSON_ActivitySplits), "activityDetails" (JSON_ActivityPoints) and "weather"
 * (JSON_activityWeather), each joined by "activityId".
 */
class ActivityRoutes implements StandInServer.Routes {
    static final String ACTIVITIES = "activities";
    static final String SPLITS = "activitySplits";
    static final String DETAILS = "activityDetails";
    static final String WEATHER = "weather";
    private static final String[] TRACK_KEYS = {"directTimestamp", "directLatitude", "directLongitude",
            "directElevation", "sumDistance", "directHeartRate", "directSpeed", "sumDuration"};

    @Override
    public void register(StandInServer s) {
        String activity = "/proxy/activity-service/activity/";
        s.on("GET", "/proxy/activitylist-service/activities/count", r -> {
            JsonObject c = new JsonObject();
            c.addProperty("totalCount", own(s).size());
            return Response.json(c);
        });
        s.on("GET", "/proxy/activitylist-service/activities/search/activities", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : own(s)) {
                if (StandInServer.inRange(str(o.getAsJsonObject("summaryDTO"), "startTimeLocal"), r.query("startDate"), r.query("endDate"))) {
                    list.add(listEntry(s, o));
                }
            }
            return Response.json(array(StandInServer.page(list, r, 0, 20)));
        });
        s.on("GET", activity + "{id}", r -> found(s.store().find(ACTIVITIES, "activityId", r.param("id"))));
        s.on("GET", activity + "{id}/splits", r -> found(s.store().find(SPLITS, "activityId", r.param("id"))));
        s.on("GET", activity + "{id}/details", r -> points(s, r, "maxChartSize"));
        s.on("GET", activity + "{id}/swimDetails", r -> points(s, r, "maxSize"));
        s.on("GET", "/proxy/weather-service/weather/{id}", r -> found(s.store().find(WEATHER, "activityId", r.param("id"))));
        s.on("PUT", activity + "{id}", r -> edit(s, r));
        s.on("DELETE", activity + "{id}", r -> {
            JsonObject o = s.store().find(ACTIVITIES, "activityId", r.param("id"));
            if (o == null) {
                return Response.status(404);
            }
            delete(s, o);
            return Response.status(204);
        });
        s.on("POST", "/proxy/activity-service/activity", r -> Response.json(manual(s, r.json().getAsJsonObject())));
        // the app sends uploads without cookies
        s.open("POST", "/proxy/upload-service/upload/{extension}", r -> upload(s, r));
        s.on("GET", "/proxy/download-service/export/{format}/activity/{id}", r -> export(s, r));
    }

    // ---- reading ----

    static List<JsonObject> sorted(StandInServer s) {
        List<JsonObject> list = s.store().list(ACTIVITIES);
        list.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o.getAsJsonObject("summaryDTO"), "startTimeGMT"))).reversed());
        return list;
    }

    /** The account's own activities (userProfileId its profile id, or absent), newest first. */
    static List<JsonObject> own(StandInServer s) {
        return AreaSupport.where(sorted(s), o -> AreaSupport.lng(o, "userProfileId", s.account().profileId) == s.account().profileId);
    }

    /** The activity-list entry (JSON_Activity_new) of a stored activity (JSON_Activity2). */
    static JsonObject listEntry(StandInServer s, JsonObject o) {
        JsonObject e = new JsonObject();
        JsonObject sum = obj(o, "summaryDTO");
        JsonObject meta = obj(o, "metadataDTO");
        e.add("activityId", o.get("activityId"));
        copy(o, e, "activityName", "description", "userProfileId", "isMultiSportParent", "timeZoneUnitDTO");
        e.add("activityType", o.get("activityTypeDTO"));
        e.add("eventType", o.get("eventTypeDTO"));
        e.add("privacy", o.get("accessControlRuleDTO"));
        copy(sum, e, "startTimeLocal", "startTimeGMT", "distance", "duration", "elevationGain", "elevationLoss",
                "averageSpeed", "maxSpeed", "startLatitude", "startLongitude", "calories", "averageHR", "maxHR");
        copy(meta, e, "favorite", "autoCalcCalories");
        e.addProperty("ownerId", s.account().profileId);
        e.addProperty("ownerDisplayName", s.account().displayName);
        e.addProperty("parent", o.has("isMultiSportParent") && o.get("isMultiSportParent").getAsBoolean());
        return e;
    }

    private static Response points(StandInServer s, Request r, String sizeParam) {
        JsonObject d = s.store().find(DETAILS, "activityId", r.param("id"));
        if (d == null) {
            return Response.status(404);
        }
        int max = r.queryInt(sizeParam, 0);
        JsonArray metrics = d.has("activityDetailMetrics") ? d.getAsJsonArray("activityDetailMetrics") : new JsonArray();
        if (max <= 0 || metrics.size() <= max) {
            return Response.json(d);
        }
        // fewer points asked for: evenly spaced samples, the last one kept
        JsonObject copy = d.deepCopy();
        JsonArray fewer = new JsonArray();
        for (int i = 0; i < max; i++) {
            fewer.add(metrics.get((int) ((long) i * (metrics.size() - 1) / Math.max(1, max - 1))));
        }
        copy.add("activityDetailMetrics", fewer);
        copy.addProperty("metricsCount", fewer.size());
        return Response.json(copy);
    }

    // ---- writing ----

    /** PUT: the sent JSON_ManualActivity is merged into the activity; JSON nulls leave a value unchanged. */
    private static Response edit(StandInServer s, Request r) {
        JsonObject o = s.store().find(ACTIVITIES, "activityId", r.param("id"));
        if (o == null) {
            return Response.status(404);
        }
        JsonObject change = r.json().getAsJsonObject();
        change.remove("activityId");
        merge(o, change);
        typeIdOf(s, o);
        obj(o, "metadataDTO").addProperty("lastUpdateDate", now());
        return Response.status(204);
    }

    private static void merge(JsonObject into, JsonObject change) {
        for (Map.Entry<String, JsonElement> e : change.entrySet()) {
            if (e.getValue().isJsonNull()) {
                continue;
            }
            if (e.getValue().isJsonObject() && into.has(e.getKey()) && into.get(e.getKey()).isJsonObject()) {
                merge(into.getAsJsonObject(e.getKey()), e.getValue().getAsJsonObject());
            } else {
                into.add(e.getKey(), e.getValue());
            }
        }
    }

    /** Sets typeId of the activity type from the "activityTypes" collection, when known. */
    private static void typeIdOf(StandInServer s, JsonObject o) {
        JsonObject type = obj(o, "activityTypeDTO");
        JsonObject known = s.store().find("activityTypes", "typeKey", str(type, "typeKey"));
        if (known != null) {
            type.add("typeId", known.get("typeId"));
            type.add("parentTypeId", known.get("parentTypeId"));
        }
    }

    static void delete(StandInServer s, JsonObject o) {
        String id = o.get("activityId").getAsString();
        s.store().remove(ACTIVITIES, o);
        s.store().removeAll(SPLITS, "activityId", id);
        s.store().removeAll(DETAILS, "activityId", id);
        s.store().removeAll(WEATHER, "activityId", id);
    }

    /** POST: a manual activity (JSON_ManualActivity) becomes a stored activity; answers it. */
    private static JsonObject manual(StandInServer s, JsonObject sent) {
        JsonObject o = newActivity(s, str(sent, "activityName"));
        sent.remove("activityId");
        merge(o, sent);
        JsonObject sum = obj(o, "summaryDTO");
        if (!sum.has("startTimeGMT") && sum.has("startTimeLocal")) {
            sum.add("startTimeGMT", sum.get("startTimeLocal"));
        }
        obj(o, "metadataDTO").addProperty("manualActivity", true);
        typeIdOf(s, o);
        return s.store().add(ACTIVITIES, o);
    }

    private static JsonObject newActivity(StandInServer s, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("activityId", s.store().nextId());
        o.addProperty("activityName", name == null ? "" : name);
        o.addProperty("userProfileId", s.account().profileId);
        o.add("activityTypeDTO", new JsonObject());
        JsonObject event = new JsonObject();
        event.addProperty("typeKey", "uncategorized");
        event.addProperty("typeId", 9);
        o.add("eventTypeDTO", event);
        JsonObject access = new JsonObject();
        access.addProperty("typeKey", "private");
        access.addProperty("typeId", 2);
        o.add("accessControlRuleDTO", access);
        JsonObject tz = new JsonObject();
        tz.addProperty("unitKey", "UTC");
        tz.addProperty("timeZone", "UTC");
        o.add("timeZoneUnitDTO", tz);
        JsonObject meta = new JsonObject();
        meta.addProperty("lastUpdateDate", now());
        meta.addProperty("uploadedDate", now());
        JsonObject user = new JsonObject();
        user.addProperty("userProfilePk", s.account().profileId);
        user.addProperty("displayname", s.account().displayName);
        meta.add("userInfoDto", user);
        o.add("metadataDTO", meta);
        o.add("summaryDTO", new JsonObject());
        return o;
    }

    /** Multipart upload of one file: a readable new track becomes an activity. */
    private static Response upload(StandInServer s, Request r) {
        String ext = r.param("extension");
        byte[] file = filePart(r);
        JsonObject detail = new JsonObject();
        JsonObject result = new JsonObject();
        JsonArray successes = new JsonArray();
        JsonArray failures = new JsonArray();
        // a FIT weight file (GarminConnectHealth) becomes measurements, not an activity
        if (ext.equalsIgnoreCase(".fit") && HealthRoutes.importWeightFile(s, file)) {
            return uploadResult(result, detail, successes, failures, 201);
        }
        ActivityFiles.Track t;
        try {
            t = ActivityFiles.read(ext, file);
            if (t.points.isEmpty()) {
                throw new IllegalArgumentException("No track points");
            }
        } catch (Exception e) {
            failures.add(message(0, "The file could not be read: " + e.getMessage()));
            return uploadResult(result, detail, successes, failures, 200);
        }
        String start = local(t.points.get(0).time);
        for (JsonObject o : own(s)) {
            if (start.equals(str(obj(o, "summaryDTO"), "startTimeGMT"))) {
                failures.add(message(o.get("activityId").getAsLong(), "Duplicate Activity."));
                return uploadResult(result, detail, successes, failures, 409);
            }
        }
        JsonObject o = fromTrack(s, t, ext.substring(1));
        successes.add(message(o.get("activityId").getAsLong(), null));
        return uploadResult(result, detail, successes, failures, 201);
    }

    private static Response uploadResult(JsonObject result, JsonObject detail, JsonArray successes, JsonArray failures, int status) {
        detail.add("successes", successes);
        detail.add("failures", failures);
        result.add("detailedImportResult", detail);
        Response json = Response.json(result);
        return new Response(status, "application/json;charset=UTF-8", json.body);
    }

    private static JsonObject message(long internalId, String content) {
        JsonObject d = new JsonObject();
        if (internalId > 0) {
            d.addProperty("internalId", internalId);
        }
        JsonArray messages = new JsonArray();
        if (content != null) {
            JsonObject m = new JsonObject();
            m.addProperty("content", content);
            messages.add(m);
        }
        d.add("messages", messages);
        return d;
    }

    /** The bytes of the (single) file part of a multipart body. */
    static byte[] filePart(Request r) {
        String type = r.header("Content-Type");
        byte[] body = r.body;
        if (type == null || !type.contains("boundary=")) {
            return body;
        }
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int first = indexOf(body, boundary, 0);
        int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), first);
        int next = indexOf(body, ("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), headersEnd);
        if (first < 0 || headersEnd < 0 || next < 0) {
            return new byte[0];
        }
        return Arrays.copyOfRange(body, headersEnd + 4, next);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        if (from < 0) {
            return -1;
        }
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Stores an activity with its splits and points made from a track; returns the activity. */
    static JsonObject fromTrack(StandInServer s, ActivityFiles.Track t, String format) {
        List<ActivityFiles.Point> pts = t.points;
        String sport = sportKey(t.sport);
        JsonObject o = newActivity(s, t.name != null && !t.name.isEmpty() ? t.name : sport);
        long id = o.get("activityId").getAsLong();
        obj(o, "activityTypeDTO").addProperty("typeKey", sport);
        typeIdOf(s, o);
        JsonObject meta = obj(o, "metadataDTO");
        JsonObject fileFormat = new JsonObject();
        fileFormat.addProperty("formatKey", format);
        meta.add("fileFormat", fileFormat);
        meta.addProperty("hasPolyline", pts.get(0).lat != null);
        meta.addProperty("hasChartData", true);
        // distances: from the file, else summed from the positions
        double[] dist = new double[pts.size()];
        for (int i = 1; i < pts.size(); i++) {
            ActivityFiles.Point p = pts.get(i), q = pts.get(i - 1);
            dist[i] = p.dist != null ? p.dist : dist[i - 1] + meters(q, p);
        }
        List<Integer> laps = t.lapStarts.isEmpty() ? List.of(0) : t.lapStarts;
        meta.addProperty("lapCount", laps.size());
        o.add("summaryDTO", summary(pts, dist, 0, pts.size()));

        JsonObject splits = new JsonObject();
        splits.addProperty("activityId", id);
        JsonArray lapDTOs = new JsonArray();
        for (int l = 0; l < laps.size(); l++) {
            int to = l + 1 < laps.size() ? laps.get(l + 1) : pts.size();
            JsonObject lap = summary(pts, dist, laps.get(l), to);
            lap.addProperty("lapIndex", l + 1);
            lap.add("lengthDTOs", new JsonArray());
            lapDTOs.add(lap);
        }
        splits.add("lapDTOs", lapDTOs);
        splits.add("eventDTOs", new JsonArray());

        JsonObject details = new JsonObject();
        details.addProperty("activityId", id);
        details.addProperty("detailsAvailable", true);
        JsonArray descriptors = new JsonArray();
        for (int k = 0; k < TRACK_KEYS.length; k++) {
            JsonObject d = new JsonObject();
            d.addProperty("metricsIndex", k);
            d.addProperty("key", TRACK_KEYS[k]);
            JsonObject unit = new JsonObject();
            unit.addProperty("factor", 1.0);
            d.add("unit", unit);
            descriptors.add(d);
        }
        details.add("metricDescriptors", descriptors);
        JsonArray metrics = new JsonArray();
        for (int i = 0; i < pts.size(); i++) {
            ActivityFiles.Point p = pts.get(i);
            JsonArray values = new JsonArray();
            values.add((double) p.time);
            values.add(p.lat);
            values.add(p.lon);
            values.add(p.ele);
            values.add(dist[i]);
            values.add(p.hr);
            values.add(p.speed);
            values.add((p.time - pts.get(0).time) / 1000.0);
            JsonObject m = new JsonObject();
            m.add("metrics", values);
            metrics.add(m);
        }
        details.add("activityDetailMetrics", metrics);
        details.addProperty("metricsCount", pts.size());
        details.addProperty("measurementCount", TRACK_KEYS.length);

        s.store().add(SPLITS, splits);
        s.store().add(DETAILS, details);
        return s.store().add(ACTIVITIES, o);
    }

    private static JsonObject summary(List<ActivityFiles.Point> pts, double[] dist, int from, int to) {
        JsonObject sum = new JsonObject();
        ActivityFiles.Point first = pts.get(from), last = pts.get(to - 1);
        // Both start times are written in UTC here, matching the UTC time zone that newActivity
        // stores, while Garmin Connect gives startTimeLocal as the wall-clock time in the
        // activity's own time zone.
        sum.addProperty("startTimeLocal", local(first.time));
        sum.addProperty("startTimeGMT", local(first.time));
        double duration = (last.time - first.time) / 1000.0;
        double distance = dist[to - 1] - dist[from];
        // Duration, elapsed and moving time are all the span from the first to the last point
        // here, whereas Garmin Connect gives moving time without stopped time, so there the three
        // values can differ.
        sum.addProperty("duration", duration);
        sum.addProperty("elapsedDuration", duration);
        sum.addProperty("movingDuration", duration);
        sum.addProperty("distance", distance);
        if (duration > 0) {
            sum.addProperty("averageSpeed", distance / duration);
            sum.addProperty("averageMovingSpeed", distance / duration);
        }
        if (first.lat != null) {
            sum.addProperty("startLatitude", first.lat);
            sum.addProperty("startLongitude", first.lon);
        }
        double gain = 0, loss = 0, hrSum = 0, hrMax = 0;
        int hrCount = 0;
        for (int i = from; i < to; i++) {
            ActivityFiles.Point p = pts.get(i);
            if (i > from && p.ele != null && pts.get(i - 1).ele != null) {
                double d = p.ele - pts.get(i - 1).ele;
                gain += Math.max(0, d);
                loss += Math.max(0, -d);
            }
            if (p.hr != null) {
                hrSum += p.hr;
                hrMax = Math.max(hrMax, p.hr);
                hrCount++;
            }
        }
        sum.addProperty("elevationGain", gain);
        sum.addProperty("elevationLoss", loss);
        if (hrCount > 0) {
            sum.addProperty("averageHR", Math.round(hrSum / hrCount));
            sum.addProperty("maxHR", hrMax);
        }
        return sum;
    }

    private static double meters(ActivityFiles.Point a, ActivityFiles.Point b) {
        if (a.lat == null || b.lat == null) {
            return 0;
        }
        double r = 6371000, dLat = Math.toRadians(b.lat - a.lat), dLon = Math.toRadians(b.lon - a.lon);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    private static String sportKey(String sport) {
        if (sport == null || sport.isEmpty() || sport.equals("generic") || sport.equals("other")) {
            return "other";
        }
        return sport.equals("biking") ? "cycling" : sport;
    }

    // ---- export ----

    private static Response export(StandInServer s, Request r) {
        JsonObject o = s.store().find(ACTIVITIES, "activityId", r.param("id"));
        JsonObject d = s.store().find(DETAILS, "activityId", r.param("id"));
        if (o == null || d == null) {
            return Response.status(404);
        }
        ActivityFiles.Track t = track(d, s.store().find(SPLITS, "activityId", r.param("id")));
        String name = str(o, "activityName");
        switch (r.param("format")) {
            case "gpx":
                return Response.file(ActivityFiles.gpx(name, t).getBytes(StandardCharsets.UTF_8), "application/gpx+xml");
            case "tcx":
                return Response.file(ActivityFiles.tcx(str(obj(o, "activityTypeDTO"), "typeKey"), t).getBytes(StandardCharsets.UTF_8), "application/vnd.garmin.tcx+xml");
            case "kml":
                return Response.file(ActivityFiles.kml(name, t).getBytes(StandardCharsets.UTF_8), "application/vnd.google-earth.kml+xml");
            default:
                return Response.status(404);
        }
    }

    /** The stored points (JSON_ActivityPoints) as a track; laps from the splits' start times. */
    static ActivityFiles.Track track(JsonObject details, JsonObject splits) {
        ActivityFiles.Track t = new ActivityFiles.Track();
        int[] index = new int[TRACK_KEYS.length];
        Arrays.fill(index, -1);
        for (JsonElement e : details.getAsJsonArray("metricDescriptors")) {
            String key = str(e.getAsJsonObject(), "key");
            for (int k = 0; k < TRACK_KEYS.length; k++) {
                if (TRACK_KEYS[k].equalsIgnoreCase(key)) {
                    index[k] = e.getAsJsonObject().get("metricsIndex").getAsInt();
                }
            }
        }
        for (JsonElement e : details.getAsJsonArray("activityDetailMetrics")) {
            JsonArray m = e.getAsJsonObject().getAsJsonArray("metrics");
            ActivityFiles.Point p = new ActivityFiles.Point();
            Double time = value(m, index[0]);
            p.time = time == null ? 0 : time.longValue();
            p.lat = value(m, index[1]);
            p.lon = value(m, index[2]);
            p.ele = value(m, index[3]);
            p.dist = value(m, index[4]);
            p.hr = value(m, index[5]);
            t.points.add(p);
        }
        if (splits != null && splits.has("lapDTOs")) {
            for (JsonElement lap : splits.getAsJsonArray("lapDTOs")) {
                String start = str(lap.getAsJsonObject(), "startTimeGMT");
                for (int i = 0; start != null && i < t.points.size(); i++) {
                    if (local(t.points.get(i).time).compareTo(start) >= 0) {
                        if (!t.lapStarts.contains(i)) {
                            t.lapStarts.add(i);
                        }
                        break;
                    }
                }
            }
        }
        if (!t.lapStarts.isEmpty() && t.lapStarts.get(0) != 0) {
            t.lapStarts.add(0, 0);
        }
        return t;
    }

    private static Double value(JsonArray m, int i) {
        return i < 0 || i >= m.size() || m.get(i).isJsonNull() ? null : m.get(i).getAsDouble();
    }

    // ---- small JSON helpers ----

    static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k)) {
                to.add(k, from.get(k));
            }
        }
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static Response found(JsonObject o) {
        return o == null ? Response.status(404) : Response.json(o);
    }

    /** Time as the service writes it, e.g. "2024-05-01T07:30:00.0" (UTC). */
    static String local(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    static String now() {
        return local(System.currentTimeMillis());
    }
}
