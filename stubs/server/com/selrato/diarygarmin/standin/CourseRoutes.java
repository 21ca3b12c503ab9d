package com.selrato.diarygarmin.standin;

import com.google.gson.JsonObject;

import java.util.List;

import static com.selrato.diarygarmin.standin.AreaSupport.*;
import static com.selrato.diarygarmin.standin.StandInServer.Response;
import static com.selrato.diarygarmin.standin.StandInServer.page;

/**
 * Courses ("courses", JSON_course with its geoPoints): the list (JSON_courseList, paged from 1,
 * without the points) and one course by id.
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
                JsonObject summary = c.deepCopy();
                summary.remove("geoPoints");
                return summary;
            });
            result.add("courseList", array(summaries));
            return Response.json(result);
        });
        s.on("GET", "/proxy/course-service/course/{id}", r -> WorkoutRoutes.found(s.store().find("courses", "courseId", r.paramLong("id"))));
    }
}
