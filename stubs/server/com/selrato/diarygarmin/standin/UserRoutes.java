package com.selrato.diarygarmin.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.selrato.diarygarmin.standin.StandInServer.Response;

/**
 * Stands in for the service's user profile, settings, privacy, activity types and
 * heart-rate/power zones. Collections: "personalInformation" (JSON_user_container; a record with a
 * "displayName" field belongs to that user, one without it to the account), "userSettings"
 * (JSON_userProfile_settings), "privacy" (JSON_user_privacy, optional "displayName"),
 * "activityTypes" (JSON_ActivityTypeDTO / JSON_activityTypeDefinition), "heartRateZones"
 * (JSON_heartRateZoneDefinition), "powerZones" (JSON_powerZoneDefinition, by "sport").
 */
class UserRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer s) {
        s.on("GET", "/proxy/userprofile-service/userprofile/personal-information/{displayName}",
                r -> byUser(s, "personalInformation", r.param("displayName")));
        s.on("GET", "/proxy/userprofile-service/socialProfile/privacy/{displayName}",
                r -> byUser(s, "privacy", r.param("displayName")));
        s.on("GET", "/proxy/userprofile-service/userprofile/settings", r -> single(s, "userSettings"));
        s.on("GET", "/proxy/activity-service/activity/activityTypes", r -> list(s, "activityTypes"));
        s.on("GET", "/proxy/biometric-service/heartRateZones/", r -> list(s, "heartRateZones"));
        s.on("GET", "/proxy/biometric-service/powerZones/sport/{sport}", r -> {
            for (JsonObject o : s.store().list("powerZones")) {
                if (!o.has("sport") || o.get("sport").getAsString().equalsIgnoreCase(r.param("sport"))) {
                    return Response.json(o);
                }
            }
            return Response.status(404);
        });
    }

    /** The record of that user: one with a matching "displayName", for the account one without. */
    static Response byUser(StandInServer s, String collection, String displayName) {
        for (JsonObject o : s.store().list(collection)) {
            if (o.has("displayName") ? o.get("displayName").getAsString().equals(displayName)
                    : s.account().displayName.equals(displayName)) {
                return Response.json(o);
            }
        }
        return Response.status(404);
    }

    static Response single(StandInServer s, String collection) {
        JsonObject o = s.store().first(collection);
        return o == null ? Response.status(404) : Response.json(o);
    }

    static Response list(StandInServer s, String collection) {
        JsonArray a = new JsonArray();
        s.store().list(collection).forEach(a::add);
        return Response.json(a);
    }
}
