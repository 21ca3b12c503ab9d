/*
 * Seeds the server with profile settings, an activity type, heart-rate zones and two activities.
 * It runs a full activity sync through ServiceHandler and checks what reached the local tables and
 * shared preferences. A second full sync, after one activity is added, must insert only that one
 * and fetch only its splits. The last test calls HttpHelper directly on a route that fails twice
 * with status 500.
 */
package com.selrato.diarygarmin.garminconnect;

import android.content.SyncResult;
import android.os.Bundle;

import com.selrato.diarygarmin.database.helper.ZoneTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityLabsTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityMeasureTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityPointsTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.helper.weather.ActivityWeatherTableHelper;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.service.ServiceHandler;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.standin.StandInServer;
import com.selrato.diarygarmin.testing.TestActivities;
import com.selrato.diarygarmin.types.ActivityType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Sync own activities with profile settings, zones, activity types, weather. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySyncTest extends ActivityTestBase {
    @Before
    public void setUp() {
        // Server-side profile data that the sync copies into preferences and tables: unit system,
        // gender, visibility, one activity type and default heart-rate zones.
        store.add("userSettings", TestActivities.json("{measurementSystem:'statute_us',firstDayOfWeek:{dayName:'sunday'}}"));
        store.add("personalInformation", TestActivities.json("{userInfo:{genderType:'FEMALE',birthDate:'1990-02-03'}}"));
        store.add("privacy", TestActivities.json("{activityVisibility:'public'}"));
        store.add("activityTypes", TestActivities.json("{typeId:1,typeKey:'running',parentTypeId:17}"));
        store.add("heartRateZones", TestActivities.json("{sport:'DEFAULT',maxHeartRateUsed:190,zone1Floor:100,zone2Floor:120,zone3Floor:140,zone4Floor:160,zone5Floor:175}"));
        // Activities 101 and 102; the 6 given for 101 matches the 6 points asserted after the
        // sync.
        TestActivities.put(store, 101, "Morning run", "2024-05-01T07:30:00.0", 6);
        TestActivities.put(store, 102, "Evening run", "2024-05-02T18:00:00.0", 4);
    }

    @Test
    public void syncAllStoresActivitiesWithLapsPointsAndWeatherThenOnlyWhatIsNew() throws Exception {
        Bundle all = new Bundle();
        all.putBoolean("sync_all", true);
        // Requests the sync as the screens do; nothing runs until runRequested.
        ServiceHandler.startActivityServices(app, all);
        runner.runRequested();

        ActivityTableHelper activities = new ActivityTableHelper(app);
        assertEquals(2, activities.getCount());
        // Activity 101 gets two laps from its splits.
        assertEquals(2, new ActivityLabsTableHelper(app).select(101).size());
        assertEquals(6, new ActivityPointsTableHelper(app).select(101, ActivityType.all, new ActivityMeasureTableHelper(app).select(101)).size());
        // Weather for 102 is stored, with temperature 18.
        assertEquals(Integer.valueOf(18), new ActivityWeatherTableHelper(app).select(102).getTemp());
        // profile settings, zones and types
        assertEquals("statute_us", SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(app).getString("garmin_connect_unit_system", null));
        assertEquals("FEMALE", SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(app).getString("garmin_connect_user_gender", null));
        assertTrue(new ZoneTableHelper(app).existsHeartRateZoneForActivityType("all"));
        assertNotNull(SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(app).getString("garmin_activity_types", null));

        TestActivities.put(store, 103, "Long run", "2024-05-04T08:00:00.0", 5);
        // Counts the requests so far, so that the second sync's requests can be sliced out on
        // their own.
        int before = server.server().requests().size();
        ServiceHandler.startActivityServices(app, all);
        runner.runRequested();

        // Results are keyed by provider authority; this one is from the second run.
        SyncResult second = runner.results.get("com.selrato.diarygarmin.ActivityContentProvider");
        // Exactly one insert, since only activity 103 is new.
        assertEquals(1, second.stats.numInserts);
        assertEquals(3, activities.getCount());
        List<String> secondRequests = server.server().requests().subList(before, server.server().requests().size());
        assertTrue(secondRequests.contains("GET /proxy/activity-service/activity/103/splits"));
        // The already stored 101 is not fetched again.
        assertFalse(secondRequests.contains("GET /proxy/activity-service/activity/101/splits"));
    }

    @Test
    public void aGetAnsweredTwiceWithAServerErrorGetsTheDataOnTheThirdTry() throws Exception {
        AtomicInteger sent = new AtomicInteger();
        // The first two calls to this route answer 500; the third answers with the stored splits
        // of 101.
        server.server().open("GET", "/proxy/activity-service/activity/101/splits", r ->
                sent.incrementAndGet() <= 2 ? StandInServer.Response.status(500) : StandInServer.Response.json(store.find("activitySplits", "activityId", "101")));

        String body = new HttpHelper(app).get("https://connect.garmin.com/proxy/activity-service/activity/101/splits");

        assertTrue(body, body != null && body.contains("lapDTOs"));
        // Three requests in all: two failed tries and the one that succeeded, so the helper kept
        // retrying until it got data.
        assertEquals(3, sent.get());
    }
}
