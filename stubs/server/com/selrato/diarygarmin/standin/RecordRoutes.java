package com.selrato.diarygarmin.standin;

import com.google.gson.JsonObject;

import static com.selrato.diarygarmin.standin.AreaSupport.*;
import static com.selrato.diarygarmin.standin.StandInServer.Response;

/**
 * Personal records ("personalRecords", JSON_personal_record_activity; one per typeId), their types
 * ("recordTypes", JSON_personal_record_type) and badges ("badges", JSON_badge by userProfilePk).
 * Linking a record to an activity replaces the record of that type; records and badges without
 * a user field belong to the account.
 */
class RecordRoutes implements StandInServer.Routes {
    private static final String PR = "/proxy/personalrecord-service/personalrecord/";

    @Override
    public void register(StandInServer s) {
        s.on("GET", "/proxy/personalrecord-service/personalrecordtype/prtypes/{user}", r -> list(s.store().list("recordTypes")));
        s.on("GET", PR + "prs/{user}", r -> {
            long user = userId(s, r.param("user"));
            return list(where(s.store().list("personalRecords"), o -> lng(o, "userProfileId", s.account().profileId) == user));
        });
        s.on("GET", "/proxy/badge-service/badge/userBadges/{user}", r -> {
            long user = userId(s, r.param("user"));
            return list(where(s.store().list("badges"), o -> lng(o, "userProfilePk", s.account().profileId) == user));
        });
        s.on("PUT", PR, r -> {
            JsonObject add = r.json().getAsJsonObject();
            JsonObject activity = s.store().find(ActivityRoutes.ACTIVITIES, "activityId", str(add, "activityId"));
            JsonObject type = s.store().find("recordTypes", "id", str(add, "typeId"));
            if (activity == null || type == null) {
                return Response.status(404);
            }
            s.store().removeAll("personalRecords", "typeId", str(add, "typeId"));
            JsonObject record = new JsonObject();
            record.addProperty("id", s.store().nextId());
            record.addProperty("typeId", lng(type, "id", 0));
            record.add("prTypeLabelKey", type.get("key"));
            record.addProperty("value", Double.parseDouble(str(add, "value")));
            record.addProperty("activityId", lng(activity, "activityId", 0));
            record.add("activityName", activity.get("activityName"));
            record.addProperty("prStartTimeGmt", System.currentTimeMillis());
            return Response.json(s.store().add("personalRecords", record));
        });
        s.on("DELETE", PR + "{id}", r -> Response.status(s.store().removeAll("personalRecords", "id", r.paramLong("id")) > 0 ? 204 : 404));
    }
}
