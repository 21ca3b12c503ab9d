package com.selrato.diarygarmin.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.selrato.diarygarmin.standin.AreaSupport.*;
import static com.selrato.diarygarmin.standin.StandInServer.Response;

/**
 * VO2max values ("vo2max": JSON_vo2max_metric with calendarDate and value, plus "metricKey"
 * ACTIVITY_VO2_MAX (default) or ACTIVITY_VO2_MAX_CYCLING, and "userProfileId" for another user
 * than the account), answered as JSON_vo2max_container for a range of days or of months (one
 * value per month that has values: its latest, dated the first of the month).
 */
class Vo2MaxRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer s) {
        s.on("GET", "/proxy/userstats-service/activities/daily/{user}",
                r -> container(s, r.param("user"), r.query("fromDate"), r.query("untilDate"), false));
        s.on("GET", "/proxy/userstats-service/activities/monthly/{user}",
                r -> container(s, r.param("user"), r.query("fromMonthStartDate"), r.query("untilMonthStartDate"), true));
    }

    private static Response container(StandInServer s, String displayName, String from, String until, boolean monthly) {
        long user = userId(s, displayName);
        JsonObject map = new JsonObject();
        map.add("ACTIVITY_VO2_MAX", new JsonArray());
        map.add("ACTIVITY_VO2_MAX_CYCLING", new JsonArray());
        for (JsonObject o : sorted(s.store().list("vo2max"), "calendarDate", false)) {
            if (lng(o, "userProfileId", s.account().profileId) == user && StandInServer.inRange(str(o, "calendarDate"), from, until)) {
                JsonObject metric = new JsonObject();
                metric.addProperty("calendarDate", monthly ? str(o, "calendarDate").substring(0, 8) + "01" : str(o, "calendarDate"));
                metric.add("value", o.get("value"));
                JsonArray values = map.getAsJsonArray(o.has("metricKey") ? str(o, "metricKey") : "ACTIVITY_VO2_MAX");
                JsonObject last = values.size() == 0 ? null : values.get(values.size() - 1).getAsJsonObject();
                if (last != null && last.get("calendarDate").equals(metric.get("calendarDate"))) {
                    values.remove(values.size() - 1);
                }
                values.add(metric);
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
