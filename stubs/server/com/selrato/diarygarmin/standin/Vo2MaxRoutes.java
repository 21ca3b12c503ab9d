package com.selrato.diarygarmin.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.selrato.diarygarmin.standin.AreaSupport.*;
import static com.selrato.diarygarmin.standin.StandInServer.Response;

/**
 * VO2max values ("vo2max": JSON_vo2max_metric with calendarDate and value, plus "metricKey"
 * ACTIVITY_VO2_MAX (default) or ACTIVITY_VO2_MAX_CYCLING, and "userProfileId" for another user
 * than the account), answered as JSON_vo2max_container for a range of days or of months.
 */
class Vo2MaxRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer s) {
        s.on("GET", "/proxy/userstats-service/activities/daily/{user}",
                r -> container(s, r.param("user"), r.query("fromDate"), r.query("untilDate")));
        s.on("GET", "/proxy/userstats-service/activities/monthly/{user}",
                r -> container(s, r.param("user"), r.query("fromMonthStartDate"), r.query("untilMonthStartDate")));
    }

    private static Response container(StandInServer s, String displayName, String from, String until) {
        long user = userId(s, displayName);
        JsonObject map = new JsonObject();
        map.add("ACTIVITY_VO2_MAX", new JsonArray());
        map.add("ACTIVITY_VO2_MAX_CYCLING", new JsonArray());
        for (JsonObject o : sorted(s.store().list("vo2max"), "calendarDate", false)) {
            if (lng(o, "userProfileId", s.account().profileId) == user && StandInServer.inRange(str(o, "calendarDate"), from, until)) {
                JsonObject metric = new JsonObject();
                metric.add("calendarDate", o.get("calendarDate"));
                metric.add("value", o.get("value"));
                String key = o.has("metricKey") ? str(o, "metricKey") : "ACTIVITY_VO2_MAX";
                map.getAsJsonArray(key).add(metric);
            }
        }
        JsonObject all = new JsonObject();
        all.add("metricsMap", map);
        JsonObject container = new JsonObject();
        container.addProperty("userProfileId", user);
        container.addProperty("statisticsStartDate", from);
        container.addProperty("statisticsEndDate", until);
        container.add("allMetrics", all);
        return Response.json(container);
    }
}
