/*
 * Checks that activity rows and their laps read back the same way they were written, and that the
 * content provider limits row-URI updates and deletes to the row named. Each test writes through
 * the two table helpers with store, which puts the laps first and then the activity row. It then
 * reads back through the helpers or through the content resolver. The resolver and both helpers
 * are rebuilt from the Robolectric application in setUp. Row counts such as getCount() == 1 assume
 * that each test starts with empty tables.
 */
package com.selrato.diarygarmin.database;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.ActivityContentProvider;
import com.selrato.diarygarmin.database.helper.activity.ActivityLabsTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Activity2;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.splits.JSON_ActivitySplits;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.splits.JSON_LapDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.selrato.diarygarmin.database.contentprovider.ActivityContentProvider.CONTENT_ACTIVITY_LABS_URI;
import static com.selrato.diarygarmin.database.contentprovider.ActivityContentProvider.CONTENT_ACTIVITY_URI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The activity tables through the app's table helpers, its content provider and URIs. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDatabaseTest {
    /**
     * The resolver path goes through ActivityContentProvider and its URI matching, while the
     * helpers are the app's other way in, so a test can write one way and check the other.
     */
    private ContentResolver resolver;
    private ActivityTableHelper activities;
    private ActivityLabsTableHelper laps;

    /**
     * Runs before every test, so no helper or resolver is shared between tests.
     */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        activities = new ActivityTableHelper(app);
        laps = new ActivityLabsTableHelper(app);
    }

    /** Stores an activity as the sync's saveSingleActivity does: its laps, then the activity row. */
    private void store(long id, String name, double... lapDistances) {
        // Each distance becomes one lap in argument order, so lap i of the stored activity carries
        // lapDistances[i]; store(401, ..., 1000, 1000, 500) gives three laps, the last one 500.
        JSON_ActivitySplits splits = new JSON_ActivitySplits();
        for (double distance : lapDistances) {
            JSON_LapDTO lap = new JSON_LapDTO();
            lap.setDistance(distance);
            splits.getLapDTOs().add(lap);
        }
        // The laps are keyed by the activity id alone, so they can be written before the activity
        // row exists.
        laps.insert(id, splits);
        JSON_Activity2 activity = new JSON_Activity2();
        activity.setActivityId(id);
        activity.setActivityName(name);
        // Every stored activity is typed "running"; the update test depends on this, where a
        // selection on "running" matches and one on "swimming" does not.
        activity.getActivityTypeDTO().setTypeKey("running");
        activities.insert(activity);
    }

    /**
     * Builds the single-row URI, for example the activity URI ending in /401 for row(401), which
     * the provider treats as the row with that id.
     */
    private Uri row(long id) {
        return ContentUris.withAppendedId(CONTENT_ACTIVITY_URI, id);
    }

    @Test
    public void storedActivityReadsBackWithItsLapsThroughHelperAndProvider() {
        store(401, "Morning run", 1000, 1000, 500);

        // The second argument is true wherever laps are checked; the lap list keeps the stored
        // order, so index 2 is the 500 m lap.
        Activity activity = activities.getActivityDetails(401, true);
        assertEquals("Morning run", activity.getActivityName());
        assertEquals(3, activity.getLaps().size());
        assertEquals(500.0, activity.getLaps().get(2).getDistance(), 0);

        // The projection sets the column order, so index 1 is activityTypeKey.
        try (Cursor c = resolver.query(row(401), new String[]{"name", "activityTypeKey"}, null, null, null)) {
            assertEquals(1, c.getCount());
            assertTrue(c.moveToFirst());
            assertEquals("running", c.getString(1));
        }
        // The laps are read through their own URI, filtered by the activity column and sorted by
        // split_id; the last of three rows has split_id 3, so the ids are numbered from 1.
        try (Cursor c = resolver.query(CONTENT_ACTIVITY_LABS_URI, new String[]{"split_id"}, "activity = ?", new String[]{"401"}, "split_id")) {
            assertEquals(3, c.getCount());
            c.moveToLast();
            assertEquals(3, c.getInt(0));
        }
    }

    @Test
    public void storingAgainReplacesRowAndLapsAndARowUriUpdateKeepsItsSelection() {
        // Storing the same id a second time leaves one activity with one lap, so both tables
        // replace the earlier data rather than adding to it.
        store(402, "Ride", 1000, 1000, 1000);
        store(402, "Long ride", 2000);
        assertEquals(1, activities.getCount());
        Activity activity = activities.getActivityDetails(402, true);
        assertEquals("Long ride", activity.getActivityName());
        assertEquals(1, activity.getLaps().size());

        ContentValues values = new ContentValues();
        values.put("name", "Hill ride");
        // The row URI's id and the caller's selection must both hold: row 402 is "running", so the
        // "swimming" filter matches nothing and the count is 0.
        assertEquals(0, resolver.update(row(402), values, "activityTypeKey = ?", new String[]{"swimming"}));
        assertEquals(1, resolver.update(row(402), values, "activityTypeKey = ?", new String[]{"running"}));
        assertEquals("Hill ride", activities.getActivityDetails(402, false).getActivityName());
    }

    @Test
    public void aRowUriWithAnOrSelectionChangesOnlyThatRow() {
        store(406, "Run", 1000);
        store(407, "Walk", 800);
        // With an OR selection, the id taken from the URI must still narrow the whole condition;
        // otherwise "Walk" (row 407) would also match.
        String either = "name = ? OR name = ?";

        ContentValues values = new ContentValues();
        values.put("name", "Track run");
        assertEquals(1, resolver.update(row(406), values, either, new String[]{"Run", "Walk"}));
        assertEquals("Walk", activities.getActivityDetails(407, false).getActivityName());
        // The delete also matches "Walk" by name, yet only row 406 goes, so the row count falls
        // from 2 to 1.
        assertEquals(1, resolver.delete(row(406), either, new String[]{"Track run", "Walk"}));
        assertEquals(1, activities.getCount());
    }

    @Test
    public void deletingOneActivityLeavesTheOtherAndItsLaps() {
        store(403, "Run", 1000, 1000);
        store(404, "Walk", 800);

        // A row delete through the resolver returns the number of rows removed.
        assertEquals(1, resolver.delete(row(403), null, null));
        // no foreign key: the laps stay until the app removes them, as the sync does
        assertEquals(2, laps.select(403).size());
        // laps.delete reports whether any rows were removed: true the first time, false once none
        // are left for 403.
        assertTrue(laps.delete(403));
        assertFalse(laps.delete(403));

        // A missing activity id gives null, not an empty activity.
        assertNull(activities.getActivityDetails(403, true));
        assertEquals(1, activities.getActivityDetails(404, true).getLaps().size());
        assertEquals(1, activities.getCount());
    }

    @Test
    public void rejectsUrisTheProviderDoesNotServe() {
        ContentValues values = new ContentValues();
        // The values carry an _id, but an insert aimed at a row URI is still refused.
        values.put("_id", 405);
        values.put("name", "Swim");
        // inserts go to a table, never to one row; an unknown table is refused for every call
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(row(405), values));
        // The authority is the provider's own, but the path is not one it matches.
        Uri unknown = Uri.parse("content://" + ActivityContentProvider.AUTHORITY + "/activity_old");
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
        // A count of 0 shows that the refused insert wrote nothing.
        assertEquals(0, activities.getCount());
    }
}
