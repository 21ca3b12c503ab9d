/*
 * Exercises the view settings screen through its entries and checks where each change lands. The
 * theme restarts the screen, and unit choices reach GarminApp.MANAGER. The overview and icon
 * checkboxes are stored and set refresh flags. The widget count is stored, shown as the summary
 * and broadcast to a placed widget. The picker helper finds the NumberPicker inside the count
 * dialog's view tree, so the test can set a value before confirming.
 */
package com.selrato.diarygarmin.settings;

import static com.selrato.diarygarmin.testing.ScreenTesting.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.data.UsedSpeedUnit;
import com.selrato.diarygarmin.data.UsedTimeUnit;
import com.selrato.diarygarmin.settings.fragments.ViewPreferenceFragment;
import com.selrato.diarygarmin.settings.preference.NumericPickerPreference;
import com.selrato.diarygarmin.widgets.activity.LastActivitiesWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The view settings (theme, units, overview sections, heart-rate icons, widget counts). */
@RunWith(RobolectricTestRunner.class)
public class ViewSettingsTest {

    private static NumberPicker picker(View view) {
        // Depth-first search that returns the first NumberPicker found. Views that are not groups
        // skip the loop through its instanceof check, and null comes back when no picker lies
        // below the view.
        if (view instanceof NumberPicker) return (NumberPicker) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = picker(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void themeBringsTheScreenBackInTheChosenTheme() {
        SettingsActivity settings = SettingsScreens.open(ViewPreferenceFragment.class);

        ((ListPreference) SettingsScreens.shown(settings).findPreference("pref_theme")).setValue("Red");

        // Choosing a theme finishes this screen and starts it again. Building a new activity from
        // that started intent shows whether the theme and the same view screen carry over.
        assertTrue(settings.isFinishing());
        Intent again = shadowOf(settings).getNextStartedActivity();
        SettingsActivity restarted = Robolectric.buildActivity(SettingsActivity.class, again).setup().get();
        assertEquals(R.style.AppTheme_Red, restarted.getThemeResId());
        assertTrue(SettingsScreens.shown(restarted) instanceof ViewPreferenceFragment);
    }

    @Test
    public void unitsSectionsIconsAndWidgetCounts() {
        PreferenceFragment screen = SettingsScreens.shown(SettingsScreens.open(ViewPreferenceFragment.class));

        ((ListPreference) screen.findPreference("default_time_unit")).setValue("time");
        ((ListPreference) screen.findPreference("default_speed_unit")).setValue("speed");
        // Setting the list value is enough for the manager to report the new unit; the screen is
        // not restarted first.
        assertEquals(UsedTimeUnit.time, GarminApp.MANAGER.getUsedTimeUnit());
        assertEquals(UsedSpeedUnit.speed, GarminApp.MANAGER.getUsedSpeedUnit());

        ((CheckBoxPreference) screen.findPreference("show_health_overview")).setChecked(false);
        ((CheckBoxPreference) screen.findPreference("pref_hearth_rate_icons")).setChecked(false);
        MultiprocessPreferences.MultiProcessSharedPreferences prefs = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(app());
        assertFalse(prefs.getBoolean("show_health_overview", true));
        assertFalse(prefs.getBoolean("pref_hearth_rate_icons", true));
        // After these two checkbox changes, both the health and the activity refresh flags must be
        // set.
        assertTrue(GarminApp.MANAGER.TO_REFRESH_HEALTH);
        assertTrue(GarminApp.MANAGER.TO_REFRESH_ACTIVITIES);

        // a placed widget is told to show the new count
        shadowOf(AppWidgetManager.getInstance(app())).bindAppWidgetId(5, new ComponentName(app(), LastActivitiesWidget.class));
        NumericPickerPreference count = (NumericPickerPreference) screen.findPreference("widgets_count_last_activities");
        // performClick with the preference screen opens the picker dialog as a tap does; the
        // dialog is then read as the latest one shown.
        count.performClick(screen.getPreferenceScreen());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        picker(dialog.getWindow().getDecorView()).setValue(12);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs posted main-thread work, so the positive button's save and broadcast happen before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // The default 7 differs from 12, so this read proves the value was saved; the summary must
        // show the same number.
        assertEquals(12, prefs.getInt("widgets_count_last_activities", 7));
        assertEquals("12", count.getSummary().toString());
        // The first broadcast recorded by the application must be the update addressed to
        // LastActivitiesWidget.
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(LastActivitiesWidget.class.getName(), update.getComponent().getClassName());
    }
}
