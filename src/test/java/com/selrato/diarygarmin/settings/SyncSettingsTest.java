/*
 * Drives list and checkbox entries on the synchronization screen and reads back what they produce:
 * each authority's periodic syncs and automatic-sync flag, plus the stored preference values. The
 * test runs with ShadowSyncListContentResolver, so getPeriodicSyncs hands out a copy while the
 * frequency handlers remove and add syncs.
 */
package com.selrato.diarygarmin.settings;

import static com.selrato.diarygarmin.testing.ScreenTesting.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.PeriodicSync;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import com.selrato.diarygarmin.settings.fragments.SynchronizationPreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Sync frequency, Wi-Fi only, items per sync and point resolution on the synchronization screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSyncListContentResolver.class)
public class SyncSettingsTest {

    private static long hours(Account account, String area) {
        List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(account, "com.selrato.diarygarmin." + area + "ContentProvider");
        // Fails unless the authority has exactly one periodic sync, so a handler that adds a new
        // sync without removing the old one is caught.
        assertEquals(area, 1, syncs.size());
        // PeriodicSync.period is in seconds. The entry value 8 is expected to arrive as 28800
        // seconds, and 28800 / 3600 gives back 8.
        return syncs.get(0).period / 3600;
    }

    private static void choose(PreferenceFragment screen, String key, String value) {
        ((ListPreference) screen.findPreference(key)).setValue(value);
    }

    @Test
    public void settingsOfTheActivitiesArea() {
        Account account = SettingsScreens.signedIn("runner", "secret");
        PreferenceFragment screen = SettingsScreens.shown(SettingsScreens.open(SynchronizationPreferenceFragment.class));

        choose(screen, "sync_frequency_activities", "8");
        assertEquals(8, hours(account, "Activity"));
        assertTrue(ContentResolver.getSyncAutomatically(account, "com.selrato.diarygarmin.ActivityContentProvider"));

        // The value 0 must remove the periodic sync and turn automatic sync off, rather than
        // schedule a period of zero.
        choose(screen, "sync_frequency_activities", "0");
        assertTrue(ContentResolver.getPeriodicSyncs(account, "com.selrato.diarygarmin.ActivityContentProvider").isEmpty());
        assertFalse(ContentResolver.getSyncAutomatically(account, "com.selrato.diarygarmin.ActivityContentProvider"));

        // what the activity sync reads
        ((CheckBoxPreference) screen.findPreference("only_wifi_sync_activities")).setChecked(true);
        choose(screen, "sync_objects_activities", "50");
        choose(screen, "sync_resolution_activities", "1000");
        MultiprocessPreferences.MultiProcessSharedPreferences prefs = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(app());
        // Each default differs from the chosen value, so each assertion passes only if its entry
        // wrote through to the multi-process preferences.
        assertTrue(prefs.getBoolean("only_wifi_sync_activities", false));
        assertEquals("50", prefs.getString("sync_objects_activities", "10"));
        assertEquals("1000", prefs.getString("sync_resolution_activities", "500"));
    }

    @Test
    public void recordWorkoutAndCalendarFrequenciesReschedule() {
        Account account = SettingsScreens.signedIn("runner", "secret");
        PreferenceFragment screen = SettingsScreens.shown(SettingsScreens.open(SynchronizationPreferenceFragment.class));

        // The three areas are set one after another on the same screen. Each authority must end
        // with one periodic sync at its own period, so changing one area must not reschedule
        // another.
        choose(screen, "sync_frequency_personal_records", "12");
        choose(screen, "sync_frequency_workouts", "4");
        choose(screen, "sync_frequency_calendar", "1");

        assertEquals(12, hours(account, "PersonalRecord"));
        assertEquals(4, hours(account, "Workout"));
        assertEquals(1, hours(account, "Calendar"));
    }
}
