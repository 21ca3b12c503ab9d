package com.selrato.diarygarmin.standin;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.selrato.diarygarmin.standin.AreaSupport.*;
import static com.selrato.diarygarmin.standin.StandInServer.Response;
import static com.selrato.diarygarmin.standin.StandInServer.page;

/**
 * Segments ("segments", JSON_segment with geoPoints) and their efforts ("segmentEfforts",
 * JSON_segment_leader_board rows with segmentUUID, socialProfilePk and elapsedMilliseconds). The
 * summary list is derived from the segments; a leaderboard search ranks the efforts of everybody,
 * of the account and its connections, or of the account alone. Every leaderboard row answered
 * carries averageHeartRate, averageCadence and averagePower, set to 0.0 on a copy of the row when
 * the stored effort has none.
 */
class SegmentRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer s) {
        s.on("GET", "/proxy/course-service/segment/filter/summarylist/all", r -> {
            List<JsonObject> segments = s.store().list("segments");
            List<JsonObject> found = where(page(segments, r, 1, 0), o -> true);
            found.replaceAll(o -> {
                JsonObject f = new JsonObject();
                f.add("segmentPk", o.get("segmentPk"));
                f.add("segmentUuid", o.get("uuid"));
                f.add("segmentName", o.get("name"));
                f.add("segmentDistance", o.get("distance"));
                f.add("activityTypePk", o.get("activityTypePk"));
                f.add("lastModifiedDate", o.get("lastModifiedDate"));
                f.addProperty("userProfilePk", s.account().profileId);
                return f;
            });
            JsonObject result = new JsonObject();
            result.addProperty("segmentTotalCount", segments.size());
            result.add("segmentUserDTOList", array(found));
            return Response.json(result);
        });
        s.on("GET", "/proxy/course-service/segment/{uuid}", r -> WorkoutRoutes.found(s.store().find("segments", "uuid", r.param("uuid"))));
        s.on("POST", "/proxy/course-service/leaderboard/search/", r -> {
            JsonObject search = r.json().getAsJsonObject();
            boolean meOnly = search.has("meOnly") && search.get("meOnly").getAsBoolean();
            boolean connectionsOnly = search.has("connectionsOnly") && search.get("connectionsOnly").getAsBoolean();
            Set<Long> people = new HashSet<>();
            people.add(s.account().profileId);
            if (connectionsOnly) {
                s.store().list("connections").forEach(c -> people.add(lng(c, "userId", -1)));
            }
            String uuid = str(search, "segmentUuid");
            List<JsonObject> rows = where(s.store().list("segmentEfforts"), o -> uuid != null && uuid.equals(str(o, "segmentUUID"))
                    && (!(meOnly || connectionsOnly) || people.contains(lng(o, "socialProfilePk", -1))));
            rows.sort((a, b) -> Long.compare(lng(a, "elapsedMilliseconds", Long.MAX_VALUE), lng(b, "elapsedMilliseconds", Long.MAX_VALUE)));
            return Response.json(summary(s, rows));
        });
    }

    /** Ranks the rows (fastest first) and fills the leader, second, third and last places. */
    private static JsonObject summary(StandInServer s, List<JsonObject> rows) {
        JsonObject summary = new JsonObject();
        String[] places = {"leader", "secondPlace", "thirdPlace"};
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).deepCopy();
            row.addProperty("rank", i + 1);
            for (String key : new String[]{"averageHeartRate", "averageCadence", "averagePower"}) {
                if (get(row, key) == null) {
                    row.addProperty(key, 0.0);
                }
            }
            rows.set(i, row);
            if (i < places.length) {
                place(summary, places[i], row);
            }
            if (lng(row, "socialProfilePk", -1) == s.account().profileId && !summary.has("bestUserRank")) {
                summary.addProperty("bestUserRank", i + 1);
                summary.add("bestElapsedTime", row.get("elapsedMilliseconds"));
            }
        }
        if (!rows.isEmpty()) {
            place(summary, "last", rows.get(rows.size() - 1));
            summary.addProperty("lastUserRank", rows.size());
        }
        summary.add("leaderboardRowDTOList", array(rows));
        summary.add("leaderboardIncNonPublicList", array(rows));
        return summary;
    }

    private static void place(JsonObject summary, String prefix, JsonObject row) {
        summary.add(prefix + "DisplayName", row.get("displayName"));
        summary.add(prefix + "ElapsedTime", row.get("elapsedMilliseconds"));
        summary.add(prefix + "ImageUrl", row.get("imageUrl"));
        summary.add(prefix + "UserProfilePk", row.get("socialProfilePk"));
    }
}
