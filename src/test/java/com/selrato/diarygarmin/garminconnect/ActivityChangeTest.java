/*
 * Puts two activities on the server and runs an activity sync whose extras name only one of them,
 * then checks that the local table holds just that one.
 */
package com.selrato.diarygarmin.garminconnect;

import android.os.Bundle;

import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.testing.TestActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Import one activity. (Manual activities: ActivityUploadTest; edit, favour, delete: ActivityEditTest.) */
@RunWith(RobolectricTestRunner.class)
public class ActivityChangeTest extends ActivityTestBase {

    @Test
    public void importsOneActivityById() throws Exception {
        TestActivities.put(store, 201, "Track session", "2024-06-01T06:00:00.0", 3);
        TestActivities.put(store, 202, "Other", "2024-06-02T06:00:00.0", 3);
        Bundle extras = new Bundle();
        // With this extra the sync fetches activity 201 alone; 202 is never stored, so the count
        // is 1.
        extras.putLong("single_activity_to_sync", 201);
        syncActivities(extras);

        ActivityTableHelper activities = new ActivityTableHelper(app);
        assertEquals(1, activities.getCount());
        assertEquals("Track session", activities.getActivityOverview(201).getActivityName());
    }
}
