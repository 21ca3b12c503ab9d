package com.selrato.diarygarmin.garminconnect.sync;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrato.diarygarmin.standin.Store;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.SyncRunner;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared set-up of the sync tests: the stand-in server, the account and a sync runner.
 */
public abstract class SyncTestBase {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    protected static final long ME = StandInServerRule.PROFILE_ID;
    protected Application app;
    protected Store store;
    protected final SyncRunner runner = new SyncRunner();

    @Before
    public void addAccount() {
        app = RuntimeEnvironment.getApplication();
        store = server.store();
        StandInServerRule.addAccount(app);
    }

    /** An activity (JSON_Activity2) of a user in the stand-in's store, starting at 08:00 of the day. */
    protected JsonObject addActivity(long id, long user, String name, String day, double meters, double seconds) {
        String start = day + "T08:00:00.0";
        return store.add("activities", json("{activityId:" + id + ",activityName:'" + name + "',userProfileId:" + user
                + ",activityTypeDTO:{typeId:1,typeKey:'running'},eventTypeDTO:{typeId:9,typeKey:'uncategorized'},"
                + "summaryDTO:{startTimeLocal:'" + start + "',startTimeGMT:'" + start + "',distance:" + meters + ",duration:" + seconds
                + ",calories:" + Math.round(meters / 10) + "},metadataDTO:{lastUpdateDate:'" + start + "'}}"));
    }

    /** A record in lenient JSON (single quotes, bare keys). */
    protected static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }
}
