/*
 * Checks the segment sync. Segments and their efforts are put in the server store, joined by the
 * segment uuid, then the segment services run and the test reads the segment, point and
 * leaderboard tables. One test then refreshes a single segment by its uuid after changing it on
 * the server. The other checks that an effort without a creation date still makes a leaderboard
 * entry.
 */
package com.selrato.diarygarmin.garminconnect.sync;

import static com.selrato.diarygarmin.testing.TestActivities.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.selrato.diarygarmin.database.helper.segment.ConnectionsSegmentLeaderBoardSummaryTableHelper;
import com.selrato.diarygarmin.database.helper.segment.MySegmentLeaderBoardSummaryTableHelper;
import com.selrato.diarygarmin.database.helper.segment.SegmentLeaderBoardSummaryTableHelper;
import com.selrato.diarygarmin.database.helper.segment.SegmentPointsTableHelper;
import com.selrato.diarygarmin.database.helper.segment.SegmentTableHelper;
import com.selrato.diarygarmin.garminconnect.syncadapter.GarminSegmentSyncAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sync segments with their leaderboards; refresh one segment. */
@RunWith(RobolectricTestRunner.class)
public class SegmentSyncTest extends SyncTestBase {

    /**
     * Builds a segment with uuid "seg-" plus its key and two geo points 1200 meters apart. Its
     * last-modified date is given as text, in a format unlike the other dates here.
     */
    private void addSegment(long pk, String name) {
        store.add("segments", json("{segmentPk:" + pk + ",uuid:'seg-" + pk + "',name:'" + name + "',distance:1200,activityTypePk:1,"
                + "lastModifiedDate:'Mar 3, 2024 10:15:00 AM',geoPoints:[{latitude:47.0,longitude:8.0,elevation:400,distance:0,timestamp:1},"
                + "{latitude:47.01,longitude:8.0,elevation:450,distance:1200,timestamp:2}]}"));
    }

    /**
     * Builds an effort tied to a segment through the same "seg-" uuid. Its activity id is pk *
     * 1000 + profile, so segment 11 and profile 77 give 11077.
     */
    private void addEffort(long pk, long profile, String name, long millis) {
        store.add("segmentEfforts", json("{segmentUUID:'seg-" + pk + "',socialProfilePk:" + profile + ",displayName:'" + name
                + "',elapsedMilliseconds:" + millis + ",activityID:" + (pk * 1000 + profile) + ",activityCreatedDate:1709460900000}"));
    }

    @Test
    public void syncsSegmentsWithLeaderboardsAndRefreshesOne() throws Exception {
        // With this setting at "2", the test expects two of the three added segments locally, and
        // segment 13 absent.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("sync_objects_segments", "2").commit();
        addSegment(11, "Climb");
        addSegment(12, "Sprint");
        addSegment(13, "Beyond the limit");
        store.add("connections", json("{userId:77,displayName:'friend'}"));
        // The times are 200000, 300000 and 400000 ms. The stranger is fastest, the friend (who is
        // a connection) is next, and the user is slowest, which gives a best user rank of 3.
        addEffort(11, 5, "stranger", 200000);
        addEffort(11, 77, "friend", 300000);
        addEffort(11, ME, "me", 400000);

        ServiceHandler.startSegmentServices(app, null);
        runner.runRequested();

        SegmentTableHelper segments = new SegmentTableHelper(app);
        assertEquals(2, segments.getCount());
        assertNull(segments.select(13));
        assertEquals(2, new SegmentPointsTableHelper(app).select(11).size());
        // everybody: the stranger leads; connections: the friend; me alone: me
        assertEquals("stranger", new SegmentLeaderBoardSummaryTableHelper(app).select(11).getLeaderDisplayName());
        assertEquals("friend", new ConnectionsSegmentLeaderBoardSummaryTableHelper(app).select(11).getLeaderDisplayName());
        assertEquals(3L, (long) new SegmentLeaderBoardSummaryTableHelper(app).select(11).getBestUserRank());
        assertEquals("me", new MySegmentLeaderBoardSummaryTableHelper(app).select(11).getLeaderDisplayName());

        // refresh one segment: a faster friend
        store.find("segmentEfforts", "socialProfilePk", 77).addProperty("elapsedMilliseconds", 100000);
        // The friend now runs 100000 ms, faster than the stranger's 200000. The segment is renamed
        // on the server so the refresh can be seen.
        store.find("segments", "segmentPk", 11).addProperty("name", "Steep climb");
        Bundle single = new Bundle();
        // Refreshing a single segment takes its uuid, not its numeric key.
        single.putString(GarminSegmentSyncAdapter.SYNC_SINGLE_SEGMENT, "seg-11");
        ServiceHandler.startSegmentServices(app, single);
        runner.runRequested();
        assertEquals("Steep climb", segments.select(11).getName());
        // After the refresh, the friend leads the everybody leaderboard too.
        assertEquals("friend", new SegmentLeaderBoardSummaryTableHelper(app).select(11).getLeaderDisplayName());
    }

    @Test
    public void storesALeaderboardEntryWithoutCreationDate() throws Exception {
        addSegment(11, "Climb");
        // This effort has no activityCreatedDate field at all.
        store.add("segmentEfforts", json("{segmentUUID:'seg-11',socialProfilePk:5,displayName:'stranger',elapsedMilliseconds:200000,activityID:11005}"));

        ServiceHandler.startSegmentServices(app, null);
        runner.runRequested();

        assertEquals("stranger", new SegmentLeaderBoardSummaryTableHelper(app).select(11).getLeaderDisplayName());
    }
}
