package com.selrato.diarygarmin.garminconnect;

import android.os.Bundle;

import com.google.gson.GsonBuilder;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.upload.manualActivity.JSON_ManualActivity;
import com.selrato.diarygarmin.testing.TestActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 3, 5 and 6: import one activity, create a manual one, edit, favour and delete. */
@RunWith(RobolectricTestRunner.class)
public class ActivityChangeTest extends ActivityTestBase {

    @Test
    public void importsOneActivityById() throws Exception {
        TestActivities.put(store, 201, "Track session", "2024-06-01T06:00:00.0", 3);
        TestActivities.put(store, 202, "Other", "2024-06-02T06:00:00.0", 3);
        Bundle extras = new Bundle();
        extras.putLong("single_activity_to_sync", 201);
        syncActivities(extras);

        ActivityTableHelper activities = new ActivityTableHelper(app);
        assertEquals(1, activities.getCount());
        assertEquals("Track session", activities.getActivityOverview(201).getActivityName());
    }

    @Test
    public void createsAManualActivity() throws Exception {
        JSON_ManualActivity manual = new JSON_ManualActivity();
        manual.setActivityName("Gym");
        manual.getActivityTypeDTO().setTypeKey("strength_training");
        manual.getSummaryDTO().setStartTimeLocal("2024-06-03T17:00:00.0");
        manual.getSummaryDTO().setDuration(3600.0);
        Bundle extras = new Bundle();
        extras.putString("manual_Activity", new GsonBuilder().create().toJson(manual));
        syncActivities(extras);

        long id = store.find("activities", "activityName", "Gym").get("activityId").getAsLong();
        assertEquals("Gym", new ActivityTableHelper(app).getActivityOverview(id).getActivityName());
    }

    @Test
    public void editsFavoursAndDeletesAnActivity() throws Exception {
        TestActivities.put(store, 301, "Run", "2024-06-04T06:00:00.0", 3);
        TestActivities.put(store, 302, "Ride", "2024-06-05T06:00:00.0", 3);
        syncAllActivities();
        ActivityTableHelper activities = new ActivityTableHelper(app);

        JSON_ManualActivity change = new JSON_ManualActivity();
        change.setActivityId(301L);
        change.setActivityName("Tempo run");
        Bundle edit = new Bundle();
        edit.putLong("change_complete_activity", 301);
        edit.putString("change_complete_activity_content", new GsonBuilder().serializeNulls().create().toJson(change));
        syncActivities(edit);
        assertEquals("Tempo run", store.find("activities", "activityId", 301).get("activityName").getAsString());
        assertEquals("Tempo run", activities.getActivityOverview(301).getActivityName());

        Bundle favourite = new Bundle();
        favourite.putLong("change_activity", 301);
        favourite.putBoolean("change_favorites", true);
        syncActivities(favourite);
        assertTrue(store.find("activities", "activityId", 301).getAsJsonObject("metadataDTO").get("favorite").getAsBoolean());
        assertTrue(activities.getActivityDetails(301, false).getMetadataDTO().isFavorite());

        Bundle delete = new Bundle();
        delete.putLong("delete_activity", 302);
        syncActivities(delete);
        assertNull(store.find("activities", "activityId", 302));
        assertNull(activities.getActivityOverview(302));
        assertFalse(activities.selectActivityId(0).contains(302L));
    }
}
