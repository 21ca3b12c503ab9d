package com.selrato.diarygarmin.standin;

import com.google.gson.JsonObject;

import static com.selrato.diarygarmin.standin.AreaSupport.*;
import static com.selrato.diarygarmin.standin.StandInServer.Response;
import static com.selrato.diarygarmin.standin.StandInServer.page;

/**
 * Workouts ("workouts", JSON_workout) and training plans ("trainingPlans", JSON_trainingPlan),
 * listed in pages (start counts from 1) and fetched by id.
 */
class WorkoutRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer s) {
        s.on("GET", "/proxy/workout-service/workouts", r -> list(page(s.store().list("workouts"), r, 1, 0)));
        s.on("GET", "/proxy/workout-service/workout/{id}", r -> found(s.store().find("workouts", "workoutId", r.paramLong("id"))));
        s.on("GET", "/proxy/trainingplan-service/trainingplan/plans", r -> {
            JsonObject search = new JsonObject();
            search.add("trainingPlanList", array(page(s.store().list("trainingPlans"), r, 1, 0)));
            return Response.json(search);
        });
        s.on("GET", "/proxy/trainingplan-service/trainingplan/{id}", r -> found(s.store().find("trainingPlans", "trainingPlanId", r.paramLong("id"))));
    }

    /** The record, or 404 when there is none. */
    static Response found(JsonObject record) {
        return record == null ? Response.status(404) : Response.json(record);
    }
}
