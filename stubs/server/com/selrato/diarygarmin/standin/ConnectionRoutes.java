package com.selrato.diarygarmin.standin;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.selrato.diarygarmin.standin.AreaSupport.*;
import static com.selrato.diarygarmin.standin.StandInServer.Response;
import static com.selrato.diarygarmin.standin.StandInServer.page;

/**
 * The account's connections ("connections", JSON_UserConnection), their social profiles (derived
 * from that record), last used devices ("devices", JSON_DeviceInformation with a displayName) and
 * their activities: the "activities" records whose userProfileId is the connection's userId. The
 * statistics of the previous days and the subscription feed are derived from those activities.
 * Personal information comes from UserRoutes' "personalInformation" records.
 */
class ConnectionRoutes implements StandInServer.Routes {
    /** Days the connection statistics cover. */
    private static final int PREVIOUS_DAYS = 30;

    @Override
    public void register(StandInServer s) {
        s.on("GET", "/proxy/userprofile-service/socialProfile/connections", r -> {
            JsonObject result = new JsonObject();
            result.add("userConnections", array(s.store().list("connections")));
            return Response.json(result);
        });
        s.on("GET", "/proxy/userprofile-service/socialProfile/{displayName}", r -> {
            JsonObject c = s.store().find("connections", "displayName", r.param("displayName"));
            if (c == null) {
                return Response.status(404);
            }
            JsonObject profile = new JsonObject();
            profile.add("id", c.get("userId"));
            profile.add("profileId", c.get("userId"));
            for (String key : new String[]{"displayName", "fullName", "location", "profileImageUrlSmall", "profileImageUrlMedium"}) {
                if (c.has(key)) {
                    profile.add(key, c.get(key));
                }
            }
            return Response.json(profile);
        });
        s.on("GET", "/proxy/device-service/deviceservice/userlastused/{displayName}",
                r -> one(s.store().find("devices", "displayName", r.param("displayName"))));
        s.on("GET", "/proxy/userstats-service/statistics/previousDays/{displayName}", r -> {
            long user = userId(s, r.param("displayName"));
            String from = LocalDate.now().minusDays(PREVIOUS_DAYS).toString();
            Map<String, JsonObject> metrics = new LinkedHashMap<>();
            for (JsonObject a : activitiesOf(s, user)) {
                if (!StandInServer.inRange(str(a, "summaryDTO.startTimeLocal"), from, null)) {
                    continue;
                }
                JsonObject m = metrics.computeIfAbsent(String.valueOf(str(a, "activityTypeDTO.typeKey")), k -> {
                    JsonObject n = new JsonObject();
                    n.add("activityType", a.get("activityTypeDTO"));
                    return n;
                });
                add(m, "totalActivities", 1);
                add(m, "totalDistance", dbl(a, "summaryDTO.distance"));
                add(m, "totalDuration", dbl(a, "summaryDTO.duration"));
                add(m, "totalCalories", dbl(a, "summaryDTO.calories"));
                add(m, "totalElevationGain", dbl(a, "summaryDTO.elevationGain"));
            }
            JsonObject statistic = new JsonObject();
            statistic.addProperty("userProfileId", user);
            statistic.addProperty("statisticsStartDate", from);
            statistic.addProperty("statisticsEndDate", LocalDate.now().toString());
            statistic.add("userMetrics", array(metrics.values()));
            return Response.json(statistic);
        });
        s.on("GET", "/proxy/activitylist-service/activities/subscriptionFeed", r -> {
            List<JsonObject> feed = where(ActivityRoutes.sorted(s), a -> lng(a, "userProfileId", s.account().profileId) != s.account().profileId);
            feed.replaceAll(a -> entry(s, a));
            JsonObject result = new JsonObject();
            result.add("activityList", array(page(feed, r, 1, 100)));
            return Response.json(result);
        });
        s.on("GET", "/proxy/activitylist-service/activities/{displayName}", r -> {
            long user = userId(s, r.param("displayName"));
            if (user == -1) {
                return Response.status(204);
            }
            List<JsonObject> list = activitiesOf(s, user);
            list.replaceAll(a -> entry(s, a));
            JsonObject result = new JsonObject();
            result.add("activityList", array(page(list, r, 1, 20)));
            return Response.json(result);
        });
    }

    private static List<JsonObject> activitiesOf(StandInServer s, long user) {
        return where(ActivityRoutes.sorted(s), a -> lng(a, "userProfileId", s.account().profileId) == user);
    }

    private static void add(JsonObject o, String key, double value) {
        o.addProperty(key, (o.has(key) ? o.get(key).getAsDouble() : 0) + value);
    }

    /** A public activity / feed entry (start times as yyyy-MM-dd HH:mm:ss). */
    private static JsonObject entry(StandInServer s, JsonObject a) {
        long owner = lng(a, "userProfileId", s.account().profileId);
        JsonObject e = new JsonObject();
        e.add("activityId", a.get("activityId"));
        e.add("activityName", a.get("activityName"));
        e.add("activityType", a.get("activityTypeDTO"));
        e.addProperty("startTimeLocal", time(str(a, "summaryDTO.startTimeLocal")));
        e.addProperty("startTimeGMT", time(str(a, "summaryDTO.startTimeGMT")));
        e.addProperty("distance", dbl(a, "summaryDTO.distance"));
        e.addProperty("duration", dbl(a, "summaryDTO.duration"));
        e.addProperty("ownerId", owner);
        e.addProperty("ownerDisplayName", displayName(s, owner));
        return e;
    }

    private static String time(String t) {
        return t == null ? null : t.replace('T', ' ').substring(0, Math.min(19, t.length()));
    }
}
