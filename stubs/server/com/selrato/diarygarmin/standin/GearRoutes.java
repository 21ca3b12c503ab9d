package com.selrato.diarygarmin.standin;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

import static com.selrato.diarygarmin.standin.AreaSupport.*;
import static com.selrato.diarygarmin.standin.StandInServer.Response;
import static com.selrato.diarygarmin.standin.StandInServer.page;

/**
 * Gear ("gear", JSON_gear by uuid) and its links to activities ("gearLinks": uuid, activityId).
 * Statistics and each gear's activity list are derived from the linked activities; gear can be
 * added, deleted, linked and unlinked.
 */
class GearRoutes implements StandInServer.Routes {
    private static final String GEAR = "/proxy/gear-service/gear/";

    @Override
    public void register(StandInServer s) {
        s.on("GET", GEAR + "filterGear", r -> {
            String activity = r.query("activityId");
            String owner = r.query("userProfilePk");
            List<JsonObject> gear = where(s.store().list("gear"), g -> activity != null
                    ? !where(links(s, str(g, "uuid")), l -> activity.equals(str(l, "activityId"))).isEmpty()
                    : owner == null || String.valueOf(lng(g, "userProfilePk", s.account().profileId)).equals(owner));
            gear.replaceAll(g -> withStatistic(s, g));
            return list(gear);
        });
        s.on("GET", GEAR + "{uuid}", r -> {
            JsonObject g = s.store().find("gear", "uuid", r.param("uuid"));
            return g == null ? Response.status(404) : Response.json(withStatistic(s, g));
        });
        s.on("GET", "/proxy/userstats-service/gears/{uuid}", r -> {
            JsonObject stat = withStatistic(s, new JsonObject(), r.param("uuid"));
            stat.addProperty("processing", false);
            return Response.json(stat);
        });
        s.on("GET", "/proxy/activitylist-service/activities/{uuid}/gear", r -> {
            List<JsonObject> entries = where(ActivityRoutes.sorted(s), a -> linked(s, r.param("uuid"), str(a, "activityId")));
            entries.replaceAll(a -> ActivityRoutes.listEntry(s, a));
            return list(page(entries, r, 1, 100));
        });
        s.on("PUT", GEAR + "link/{uuid}/activity/{id}", r -> link(s, r.param("uuid"), r.param("id"), true));
        s.on("PUT", GEAR + "unlink/{uuid}/activity/{id}", r -> link(s, r.param("uuid"), r.param("id"), false));
        s.on("POST", "/proxy/gear-service/gear", r -> {
            JsonObject g = r.json().getAsJsonObject();
            g.addProperty("gearPk", s.store().nextId());
            g.addProperty("uuid", StandInServer.newUuid().replace("-", ""));
            g.addProperty("userProfilePk", s.account().profileId);
            g.addProperty("updateDate", ActivityRoutes.now());
            return Response.json(withStatistic(s, s.store().add("gear", g)));
        });
        s.on("DELETE", GEAR + "{uuid}", r -> {
            s.store().removeAll("gearLinks", "uuid", r.param("uuid"));
            return Response.status(s.store().removeAll("gear", "uuid", r.param("uuid")) > 0 ? 204 : 404);
        });
    }

    private static List<JsonObject> links(StandInServer s, String uuid) {
        return s.store().findAll("gearLinks", "uuid", uuid);
    }

    private static boolean linked(StandInServer s, String uuid, String activityId) {
        return !where(links(s, uuid), l -> String.valueOf(activityId).equals(str(l, "activityId"))).isEmpty();
    }

    private static Response link(StandInServer s, String uuid, String activityId, boolean link) {
        JsonObject g = s.store().find("gear", "uuid", uuid);
        if (g == null || s.store().find(ActivityRoutes.ACTIVITIES, "activityId", activityId) == null) {
            return Response.status(404);
        }
        for (JsonObject l : where(links(s, uuid), l -> activityId.equals(str(l, "activityId")))) {
            s.store().remove("gearLinks", l);
        }
        if (link) {
            JsonObject l = new JsonObject();
            l.addProperty("uuid", uuid);
            l.addProperty("activityId", Long.parseLong(activityId));
            s.store().add("gearLinks", l);
        }
        return Response.json(withStatistic(s, g));
    }

    /** Gear still in use has "dateEnd": null (JSON_gear keeps its "" default only where the field is absent). */
    private static JsonObject withStatistic(StandInServer s, JsonObject gear) {
        JsonObject g = gear.deepCopy();
        if (!g.has("dateEnd")) g.add("dateEnd", JsonNull.INSTANCE);
        return withStatistic(s, g, str(gear, "uuid"));
    }

    /** Adds totalDistance and totalActivities of the gear's linked activities. */
    private static JsonObject withStatistic(StandInServer s, JsonObject into, String uuid) {
        double distance = 0;
        int count = 0;
        for (JsonObject l : links(s, uuid)) {
            JsonObject a = s.store().find(ActivityRoutes.ACTIVITIES, "activityId", str(l, "activityId"));
            if (a != null) {
                distance += dbl(a, "summaryDTO.distance");
                count++;
            }
        }
        into.addProperty("totalDistance", distance);
        into.addProperty("totalActivities", count);
        return into;
    }
}
