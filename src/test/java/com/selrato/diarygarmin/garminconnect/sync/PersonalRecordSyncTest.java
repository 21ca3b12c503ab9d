/*
 * Checks the record sync end to end. Record types, one personal record and two badges are put in
 * the server store, and an activity is stored locally, before the record services run. Two later
 * runs pass bundles to the same services: one links the local activity to a record type, the other
 * unlinks it. Each run's result is read back from the local record tables and the server store.
 */
package com.selrato.diarygarmin.garminconnect.sync;

import static com.selrato.diarygarmin.testing.TestActivities.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.gson.Gson;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.helper.records.BadgeTableHelper;
import com.selrato.diarygarmin.database.helper.records.PersonalRecordActivityTableHelper;
import com.selrato.diarygarmin.database.helper.records.PersonalRecordTypeTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Activity2;
import com.selrato.diarygarmin.garminconnect.syncadapter.GarminPersonalRecordSyncAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** Sync personal records, record types and badges; link and unlink a record to an activity. */
@RunWith(RobolectricTestRunner.class)
public class PersonalRecordSyncTest extends SyncTestBase {

    @Test
    public void syncsRecordsAndLinksOneToAnActivity() throws Exception {
        store.add("recordTypes", json("{id:3,key:'pr.label.5k.run',sport:'RUNNING',visible:true}"));
        store.add("recordTypes", json("{id:7,key:'pr.label.farthest.run',sport:'RUNNING',visible:true}"));
        // This record belongs to type 3 (the 5k run) with a value of 1500, so select(3) later
        // returns it.
        store.add("personalRecords", json("{id:9001,typeId:3,value:1500.0,activityId:42,activityName:'Park run'}"));
        store.add("badges", json("{userBadgePk:61,badgeCategory:'running',badgeAwardedDate:'2024-03-01T10:00:00.0'}"));
        // Only one of these two badges is expected locally. This one has another profile id and no
        // awarded date.
        store.add("badges", json("{userBadgePk:62,badgeCategory:'cycling',userProfilePk:77}"));
        // an activity the app already has (the activity sync stored it)
        String run = addActivity(101, ME, "Long run", LocalDate.now().minusDays(1).toString(), 21100, 7200).toString();
        // Writes the same activity into the local activity table too, the way an earlier activity
        // sync would have.
        new ActivityTableHelper(app).insert(new Gson().fromJson(run, JSON_Activity2.class));

        ServiceHandler.startRecordServices(app, null);
        runner.runRequested();

        PersonalRecordActivityTableHelper records = new PersonalRecordActivityTableHelper(app);
        assertEquals(2, new PersonalRecordTypeTableHelper(app).select().size());
        assertEquals(1, records.getCount());
        assertEquals(1500.0, records.select(3).getValue(), 0);
        assertEquals(1, new BadgeTableHelper(app).getCount());

        // ModifyActivityActivity: the run becomes the farthest run
        Bundle link = new Bundle();
        // A link bundle names the activity, then a count, then one key per index made of the type
        // key plus the index. Here that is one entry at index 0 for record type 7, the farthest
        // run.
        link.putLong(GarminPersonalRecordSyncAdapter.LINK_ACTIVITY, 101);
        link.putInt(GarminPersonalRecordSyncAdapter.LINK_RECORD_TYPES_COUNT, 1);
        link.putLong(GarminPersonalRecordSyncAdapter.LINK_RECORD_TYPES + 0, 7);
        ServiceHandler.startRecordServices(app, link);
        runner.runRequested();
        assertEquals(101L, (long) records.select(7).getActivityId());
        // The new farthest-run record takes the run's distance of 21100 meters as its value.
        assertEquals(21100.0, records.select(7).getValue(), 0);
        assertEquals(1, records.selectActivity(101).size());

        Bundle unlink = new Bundle();
        // The unlink bundle reuses the activity key but counts and lists the types under the
        // unlink keys.
        unlink.putLong(GarminPersonalRecordSyncAdapter.LINK_ACTIVITY, 101);
        unlink.putInt(GarminPersonalRecordSyncAdapter.UNLINK_RECORD_TYPES_COUNT, 1);
        unlink.putLong(GarminPersonalRecordSyncAdapter.UNLINK_RECORD_TYPES + 0, 7);
        ServiceHandler.startRecordServices(app, unlink);
        runner.runRequested();
        // After unlinking, no record points at activity 101 any more.
        assertTrue(records.selectActivity(101).isEmpty());
        // The server's record list ends with one entry again, the same number it held before the
        // link.
        assertEquals(1, store.list("personalRecords").size());
    }
}
