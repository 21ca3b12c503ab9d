/*
 * Checks three settings screens by changing preferences directly on the shown fragments. The test
 * then reads the results from the multi-process preferences, the app manager and the analytics
 * instance.
 */
package com.selrato.diarygarmin.settings;

import static com.selrato.diarygarmin.testing.ScreenTesting.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.data.UsedGraphAxis;
import com.selrato.diarygarmin.settings.fragments.GraphsPreferenceFragment;
import com.selrato.diarygarmin.settings.fragments.NotificationPreferenceFragment;
import com.selrato.diarygarmin.settings.fragments.StatisticsPreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Graph settings, sync notifications and the analytics opt-out. */
@RunWith(RobolectricTestRunner.class)
public class GraphsNotificationStatisticsSettingsTest {

    /**
     * Reads the values the screens write, through the multi-process view of the default
     * preferences.
     */
    private final MultiprocessPreferences.MultiProcessSharedPreferences prefs = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(app());

    @Test
    public void graphAxisAndShownGraphs() {
        PreferenceFragment screen = SettingsScreens.shown(SettingsScreens.open(GraphsPreferenceFragment.class));

        ((ListPreference) screen.findPreference("default_graph_axis")).setValue("time");
        ((CheckBoxPreference) screen.findPreference("pref_show_graph_power")).setChecked(false);

        // Switching the axis to "time" shows up on the app manager. Hiding the power graph is
        // stored, and the manager's single-activity refresh flag is set.
        assertEquals(UsedGraphAxis.time, GarminApp.MANAGER.getUsedGraphAxis());
        assertFalse(prefs.getBoolean("pref_show_graph_power", true));
        assertTrue(GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY);
    }

    @Test
    public void syncNotificationsAndAnalyticsOptOut() {
        PreferenceFragment notifications = SettingsScreens.shown(SettingsScreens.open(NotificationPreferenceFragment.class));
        ((CheckBoxPreference) notifications.findPreference("notifications_sync_progress")).setChecked(false);
        // Turning off progress notifications stores false, while the error notification setting
        // keeps its true value.
        assertFalse(prefs.getBoolean("notifications_sync_progress", true));
        assertTrue(prefs.getBoolean("notifications_sync_error", false));

        PreferenceFragment statistics = SettingsScreens.shown(SettingsScreens.open(StatisticsPreferenceFragment.class));
        CheckBoxPreference analytics = (CheckBoxPreference) statistics.findPreference("pref_enable_analytics");
        // Unchecking analytics sets the app-wide opt-out on the analytics instance, and checking
        // it again clears it.
        analytics.setChecked(false);
        assertTrue(GoogleAnalytics.getInstance(app()).getAppOptOut());
        analytics.setChecked(true);
        assertFalse(GoogleAnalytics.getInstance(app()).getAppOptOut());
    }
}
