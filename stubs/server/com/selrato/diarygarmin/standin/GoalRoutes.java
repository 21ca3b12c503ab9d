package com.selrato.diarygarmin.standin;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import static com.selrato.diarygarmin.standin.AreaSupport.*;

/**
 * Goals by status, from the "goals" collection (JSON_Goal): past ones ended before today, future
 * ones start after today, the rest are active. Progress, remaining and overage are derived from
 * the account's activities in the goal's days (of its activityType, when one is set) against the
 * goal's target (distanceInMeters, durationInSeconds, caloriesInKiloCalories or
 * numberOfActivities).
 */
class GoalRoutes implements StandInServer.Routes {
    private static final String[][] TARGETS = {{"distanceInMeters", "summaryDTO.distance"},
            {"durationInSeconds", "summaryDTO.duration"}, {"caloriesInKiloCalories", "summaryDTO.calories"},
            {"numberOfActivities", null}};

    @Override
    public void register(StandInServer s) {
        s.on("GET", "/proxy/goal-service/goal/goals", r -> {
            LocalDate today = LocalDate.now();
            String status = r.query("status");
            return list(sorted(where(s.store().list("goals"), o -> state(o, today).equals(status)), "startDate", false)
                    .stream().map(o -> withProgress(s, o, today)).collect(java.util.stream.Collectors.toList()));
        });
    }

    private static String state(JsonObject goal, LocalDate today) {
        String start = str(goal, "startDate");
        String end = str(goal, "endDate");
        return end != null && day(end).isBefore(today) ? "past"
                : start != null && day(start).isAfter(today) ? "future" : "active";
    }

    private static LocalDate day(String date) {
        return LocalDate.parse(date.substring(0, 10));
    }

    private static JsonObject withProgress(StandInServer s, JsonObject stored, LocalDate today) {
        JsonObject goal = stored.deepCopy();
        String start = str(goal, "startDate");
        String end = str(goal, "endDate");
        String type = str(goal, "activityType");
        double[] achieved = new double[TARGETS.length];
        for (JsonObject a : s.store().list(ActivityRoutes.ACTIVITIES)) {
            if (lng(a, "userProfileId", s.account().profileId) == s.account().profileId
                    && StandInServer.inRange(str(a, "summaryDTO.startTimeLocal"), start, end)
                    && (type == null || type.equals("all") || type.equals(str(a, "activityTypeDTO.typeKey")))) {
                for (int i = 0; i < TARGETS.length; i++) {
                    achieved[i] += TARGETS[i][1] == null ? 1 : dbl(a, TARGETS[i][1]);
                }
            }
        }
        JsonObject progress = new JsonObject();
        JsonObject remaining = new JsonObject();
        JsonObject overage = new JsonObject();
        long percent = 0;
        for (int i = 0; i < TARGETS.length; i++) {
            String key = TARGETS[i][0];
            progress.addProperty(key, Math.round(achieved[i]));
            if (goal.has(key) && !goal.get(key).isJsonNull()) {
                double target = goal.get(key).getAsDouble();
                percent = target <= 0 ? 100 : Math.round(100 * achieved[i] / target);
                remaining.addProperty(key, Math.round(Math.max(0, target - achieved[i])));
                overage.addProperty(key, Math.round(Math.max(0, achieved[i] - target)));
            }
        }
        progress.addProperty("percent", percent);
        remaining.addProperty("percent", Math.max(0, 100 - percent));
        overage.addProperty("percent", Math.max(0, percent - 100));
        if (start != null && end != null) {
            LocalDate first = day(start);
            LocalDate last = day(end);
            LocalDate now = today.isBefore(first) ? first : today.isAfter(last) ? last : today;
            progress.addProperty("days", ChronoUnit.DAYS.between(first, now));
            remaining.addProperty("days", ChronoUnit.DAYS.between(now, last));
        }
        goal.add("progress", progress);
        goal.add("remaining", remaining);
        goal.add("overage", overage);
        goal.addProperty("active", state(stored, today).equals("active"));
        goal.addProperty("completed", percent >= 100);
        return goal;
    }
}
