package com.selrato.diarygarmin.garminconnect.sync;

import static com.selrato.diarygarmin.testing.TestActivities.json;

import com.google.gson.JsonObject;
import com.selrato.diarygarmin.garminconnect.ActivityTestBase;
import com.selrato.diarygarmin.testing.StandInServerRule;

/**
 * Shared set-up of the sync tests: the stand-in server, the account and a sync runner.
 */
public abstract class SyncTestBase extends ActivityTestBase {
    protected static final long ME = StandInServerRule.PROFILE_ID;

    /** An activity (JSON_Activity2) of a user in the stand-in's store, starting at 08:00 of the day. */
    protected JsonObject addActivity(long id, long user, String name, String day, double meters, double seconds) {
        String start = day + "T08:00:00.0";
        return store.add("activities", json("{activityId:" + id + ",activityName:'" + name + "',userProfileId:" + user
                + ",activityTypeDTO:{typeId:1,typeKey:'running'},eventTypeDTO:{typeId:9,typeKey:'uncategorized'},"
                + "summaryDTO:{startTimeLocal:'" + start + "',startTimeGMT:'" + start + "',distance:" + meters + ",duration:" + seconds
                + ",calories:" + Math.round(meters / 10) + "},metadataDTO:{lastUpdateDate:'" + start + "'}}"));
    }
}
