package com.selrato.diarygarmin.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;

import static com.selrato.diarygarmin.standin.AreaSupport.*;
import static com.selrato.diarygarmin.standin.StandInServer.Response;

/**
 * Calendar months (JSON_CalendarMonth; month counts from 0), derived from the account's stored
 * activities, goals ("goals", by startDate), weights ("weights"), badges ("badges") and training
 * plans ("trainingPlans"): a "trainingPlan" item on the plan's startDate (id = trainingPlanId) and
 * a "workout" item per task with a taskWorkout, on its scheduledDate (id = workoutScheduleId).
 */
class CalendarRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer s) {
        s.on("GET", "/proxy/calendar-service/year/{year}/month/{month}", r -> {
            YearMonth month = YearMonth.of(Integer.parseInt(r.param("year")), Integer.parseInt(r.param("month")) + 1);
            String prefix = month.toString();
            JsonArray items = new JsonArray();
            for (JsonObject a : s.store().list(ActivityRoutes.ACTIVITIES)) {
                String day = str(a, "summaryDTO.startTimeLocal");
                if (lng(a, "userProfileId", s.account().profileId) == s.account().profileId && day != null && day.startsWith(prefix)) {
                    JsonObject item = item(items, lng(a, "activityId", 0), "activity", str(a, "activityName"), day);
                    item.addProperty("activityTypeId", lng(a, "activityTypeDTO.typeId", 0));
                    item.addProperty("duration", Math.round(dbl(a, "summaryDTO.duration")));
                    item.addProperty("distance", Math.round(dbl(a, "summaryDTO.distance")));
                    item.addProperty("calories", Math.round(dbl(a, "summaryDTO.calories")));
                }
            }
            for (JsonObject g : s.store().list("goals")) {
                if (String.valueOf(str(g, "startDate")).startsWith(prefix)) {
                    item(items, lng(g, "id", 0), "goal", str(g, "name"), str(g, "startDate"));
                }
            }
            for (JsonObject w : s.store().list("weights")) {
                if (String.valueOf(str(w, "date")).startsWith(prefix)) {
                    item(items, lng(w, "samplePk", 0), "weight", null, str(w, "date")).addProperty("weight", dbl(w, "weight"));
                }
            }
            for (JsonObject b : s.store().list("badges")) {
                if (String.valueOf(str(b, "badgeAwardedDate")).startsWith(prefix)) {
                    JsonObject item = item(items, lng(b, "userBadgePk", 0), "badge", str(b, "badgeCategory"), str(b, "badgeAwardedDate"));
                    item.add("badgeAwardedDate", b.get("badgeAwardedDate"));
                }
            }
            for (JsonObject p : s.store().list("trainingPlans")) {
                long planId = lng(p, "trainingPlanId", 0);
                if (String.valueOf(str(p, "startDate")).startsWith(prefix)) {
                    item(items, planId, "trainingPlan", str(p, "name"), str(p, "startDate")).addProperty("trainingPlanId", planId);
                }
                JsonElement tasks = get(p, "taskList");
                for (JsonElement t : tasks == null || !tasks.isJsonArray() ? new JsonArray() : tasks.getAsJsonArray()) {
                    JsonObject task = t.getAsJsonObject();
                    if (String.valueOf(str(task, "taskWorkout.scheduledDate")).startsWith(prefix)) {
                        item(items, lng(task, "taskWorkout.workoutScheduleId", 0), "workout", str(task, "taskWorkout.workoutName"),
                                str(task, "taskWorkout.scheduledDate")).addProperty("trainingPlanId", planId);
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("year", month.getYear());
            result.addProperty("month", month.getMonthValue() - 1);
            result.addProperty("numOfDaysInMonth", month.lengthOfMonth());
            result.addProperty("numOfDaysInPrevMonth", month.minusMonths(1).lengthOfMonth());
            result.addProperty("startDayOfMonth", month.atDay(1).getDayOfWeek().getValue() % 7);
            result.add("calendarItems", items);
            return Response.json(result);
        });
    }

    private static JsonObject item(JsonArray items, long id, String type, String title, String date) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("itemType", type);
        item.addProperty("title", title);
        item.addProperty("date", date.substring(0, 10));
        items.add(item);
        return item;
    }
}
