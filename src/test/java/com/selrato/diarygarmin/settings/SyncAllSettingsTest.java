/*
 * Checks both kinds of confirmed "sync all" entry on the synchronization screen against real
 * stores and Robolectric's recorded sync requests. Each test seeds rows through the database
 * helpers, opens the screen for a signed-in account and answers yes. It then counts rows, counts
 * requests per content provider authority and reads the refresh flags on GarminApp.MANAGER. The
 * full entry must empty every seeded store and request each area once; the per-area entry must
 * touch only its own store and authority.
 */
package com.selrato.diarygarmin.settings;

import static com.selrato.diarygarmin.testing.ScreenTesting.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceFragment;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.MainActivity;
import com.selrato.diarygarmin.database.helper.records.PersonalRecordActivityTableHelper;
import com.selrato.diarygarmin.database.sqlhelper.GearOpenHelper;
import com.selrato.diarygarmin.database.sqlhelper.GoalOpenHelper;
import com.selrato.diarygarmin.garminconnect.data.json.personalRecords.JSON_personal_record_activity;
import com.selrato.diarygarmin.settings.fragments.SynchronizationPreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Collections;

/** Delete everything and sync all again; sync all of one area. */
@RunWith(RobolectricTestRunner.class)
public class SyncAllSettingsTest {

    /**
     * Area names are joined into authorities of the form
     * com.selrato.diarygarmin.<area>ContentProvider; for example, "Gear" gives
     * com.selrato.diarygarmin.GearContentProvider.
     */
    private static final String[] AREAS = {"Activity", "Course", "Connection", "ActivityConversationJoin", "Health",
            "Wellness", "Gear", "Goal", "Vo2Max", "Segment", "PersonalRecord", "Workout", "Calendar"};

    private static int requests(Account account, String area) {
        // Passing true for create makes Robolectric return a fresh status for an authority that
        // was never requested, so the count reads 0 instead of failing on null.
        return ShadowContentResolver.getStatus(account, "com.selrato.diarygarmin." + area + "ContentProvider", true).syncRequests;
    }

    private static long rows(SQLiteOpenHelper store) {
        // The helper is closed after the count, so each call needs a new helper. The goal store is
        // counted through a table also named gear.
        try (SQLiteOpenHelper helper = store) {
            return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "gear");
        }
    }

    /** Stores one row in the store's "gear" table (the goal store names its table so too). */
    private static void store(SQLiteOpenHelper store, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        try (SQLiteOpenHelper helper = store) {
            // Closing the helper after the insert means every later read or write must open a new
            // helper.
            helper.getWritableDatabase().insert("gear", null, values);
        }
    }

    @Test
    public void syncAllEmptiesEveryStoreAndRequestsEverySync() {
        Account account = SettingsScreens.signedIn("runner", "secret");
        store(new GearOpenHelper(app()), "uuid", "shoe-1");
        PersonalRecordActivityTableHelper records = new PersonalRecordActivityTableHelper(app());
        records.insert(Collections.singletonList(new JSON_personal_record_activity()));
        SettingsActivity settings = SettingsScreens.open(SynchronizationPreferenceFragment.class);

        SettingsScreens.confirm(SettingsScreens.shown(settings), "sync_all");

        assertEquals(0, rows(new GearOpenHelper(app())));
        assertEquals(0, records.getCount());
        for (String area : AREAS) {
            // Exactly one request is expected per area; a second request from the same click would
            // raise the count to 2.
            assertEquals(area, 1, requests(account, area));
        }
        // With a default of true, this passes only if the segment sync was requested with the
        // limit explicitly set to false.
        assertFalse(ShadowContentResolver.getStatus(account, "com.selrato.diarygarmin.SegmentContentProvider")
                .syncExtras.getBoolean("limit_segments_synchronization", true));
        assertTrue(GarminApp.MANAGER.TO_REFRESH_VO2MAX);
        assertTrue(GarminApp.MANAGER.TO_REFRESH_GEAR && GarminApp.MANAGER.TO_REFRESH_GOAL && GarminApp.MANAGER.TO_REFRESH_SEGMENT
                && GarminApp.MANAGER.TO_REFRESH_PERSONAL_RECORDS && GarminApp.MANAGER.TO_REFRESH_WORKOUT && GarminApp.MANAGER.TO_REFRESH_CALENDAR);
        // After clearing and requesting, the screen starts MainActivity and finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void syncAllOfOneAreaEmptiesOnlyItsStore() {
        Account account = SettingsScreens.signedIn("runner", "secret");
        store(new GearOpenHelper(app()), "uuid", "shoe-1");
        store(new GoalOpenHelper(app()), "name", "run more");
        PreferenceFragment screen = SettingsScreens.shown(SettingsScreens.open(SynchronizationPreferenceFragment.class));

        // Only the gear entry is confirmed. The goal row stored before must survive, and the
        // activity authority must have no request.
        SettingsScreens.confirm(screen, "sync_all_gear");

        assertEquals(0, rows(new GearOpenHelper(app())));
        assertEquals(1, rows(new GoalOpenHelper(app())));
        assertEquals(1, requests(account, "Gear"));
        assertEquals(0, requests(account, "Activity"));
        assertTrue(GarminApp.MANAGER.TO_REFRESH_GEAR);
    }
}
