package com.selrato.diarygarmin.standin;

import com.google.gson.JsonObject;

import java.util.List;

import static com.selrato.diarygarmin.standin.AreaSupport.*;

/**
 * Wellness of the account and its connections, one record per day and user. Collections:
 * "dailySummaries" (JSON_daily_summary, by userProfileId and calendarDate), "dailySummaryPoints"
 * (JSON_daily_summary_point plus userProfileId; the day is startGMT's), "dailySleeps"
 * (JSON_daily_sleep_details, by dailySleepDTO.userProfilePK and calendarDate) and
 * "dailyHeartRates" (JSON_daily_hearRate_summary, by userProfilePK and calendarDate). A sleep
 * change rewrites the stored night and the day's sleepingSeconds.
 */
class WellnessRoutes implements StandInServer.Routes {
    private static final String WELLNESS = "/proxy/wellness-service/wellness/";

    @Override
    public void register(StandInServer s) {
        s.on("GET", "/proxy/usersummary-service/usersummary/daily/{user}", r -> {
            long user = userId(s, r.param("user"));
            return list(sorted(where(s.store().list("dailySummaries"), o -> lng(o, "userProfileId", -2) == user
                    && StandInServer.inRange(str(o, "calendarDate"), r.query("fromDate"), r.query("untilDate"))), "calendarDate", false));
        });
        s.on("GET", WELLNESS + "dailySummaryChart/{user}", r -> {
            long user = userId(s, r.param("user"));
            return list(sorted(where(s.store().list("dailySummaryPoints"), o -> lng(o, "userProfileId", -2) == user
                    && StandInServer.inRange(str(o, "startGMT"), r.query("date"), r.query("date"))), "startGMT", false));
        });
        s.on("GET", WELLNESS + "dailySleepData/{user}", r -> one(sleep(s, userId(s, r.param("user")), r.query("date"))));
        s.on("GET", WELLNESS + "dailyHeartRate/{user}", r -> {
            long user = userId(s, r.param("user"));
            return one(first(where(s.store().list("dailyHeartRates"), o -> lng(o, "userProfilePK", -2) == user
                    && r.query("date").equals(str(o, "calendarDate")))));
        });
        s.on("PUT", WELLNESS + "dailySleep/{user}", r -> {
            JsonObject change = r.json().getAsJsonObject();
            long user = userId(s, r.param("user"));
            String day = str(change, "calendarDate");
            if (user == -1 || day == null) {
                return StandInServer.Response.status(400);
            }
            JsonObject night = sleep(s, user, day);
            if (night == null) {
                night = s.store().add("dailySleeps", new JsonObject());
                JsonObject dto = new JsonObject();
                dto.addProperty("id", s.store().nextId());
                night.add("dailySleepDTO", dto);
            }
            JsonObject dto = night.getAsJsonObject("dailySleepDTO");
            for (String key : change.keySet()) {
                dto.add(key, change.get(key));
            }
            dto.addProperty("userProfilePK", user);
            dto.addProperty("sleepWindowConfirmationType", "manually_confirmed");
            for (JsonObject summary : s.store().findAll("dailySummaries", "calendarDate", day)) {
                if (lng(summary, "userProfileId", -2) == user) {
                    summary.addProperty("sleepingSeconds", lng(dto, "sleepTimeSeconds", 0));
                }
            }
            return StandInServer.Response.json(dto);
        });
    }

    private static JsonObject sleep(StandInServer s, long user, String day) {
        List<JsonObject> l = where(s.store().list("dailySleeps"), o -> lng(o, "dailySleepDTO.userProfilePK", -2) == user
                && day != null && day.equals(str(o, "dailySleepDTO.calendarDate")));
        return first(l);
    }
}
