package com.selrato.diarygarmin.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static com.selrato.diarygarmin.standin.AreaSupport.*;
import static com.selrato.diarygarmin.standin.StandInServer.Response;
import static com.selrato.diarygarmin.standin.StandInServer.page;

/**
 * Courses ("courses", JSON_course with its geoPoints): the list (JSON_courseList, paged from 1,
 * without the points) and one course by id. Every answer carries geoPoints (an empty array when
 * the stored course has none) and a startPoint (the stored one, else a copy of the first point,
 * else an empty object); the stored record itself is left unchanged.
 */
class CourseRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer s) {
        s.on("GET", "/proxy/courselist-service/courses", r -> {
            List<JsonObject> all = s.store().list("courses");
            JsonObject result = new JsonObject();
            result.addProperty("totalCourseCount", all.size());
            List<JsonObject> summaries = page(all, r, 1, 0);
            summaries.replaceAll(c -> {
                JsonObject summary = withPoints(c);
                summary.remove("geoPoints");
                return summary;
            });
            result.add("courseList", array(summaries));
            return Response.json(result);
        });
        s.on("GET", "/proxy/course-service/course/{id}", r -> {
            JsonObject c = s.store().find("courses", "courseId", r.paramLong("id"));
            return WorkoutRoutes.found(c == null ? null : withPoints(c));
        });
    }

    private static JsonObject withPoints(JsonObject stored) {
        JsonObject c = stored.deepCopy();
        if (!c.has("geoPoints") || !c.get("geoPoints").isJsonArray()) {
            c.add("geoPoints", new JsonArray());
        }
        JsonArray points = c.getAsJsonArray("geoPoints");
        if (!c.has("startPoint") || !c.get("startPoint").isJsonObject()) {
            c.add("startPoint", points.size() > 0 ? points.get(0).deepCopy() : new JsonObject());
        }
        return c;
    }
}
