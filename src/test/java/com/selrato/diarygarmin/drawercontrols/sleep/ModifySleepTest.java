/*
 * Checks the screen that edits a night of sleep. The first test opens it from the night's detail
 * menu, changes the duration, bed time, wake time and result, confirms with ok and runs the
 * requested sync. The server's night and the local table must then hold the new values. The second
 * test opens the editor directly and checks that the duration field is recomputed as bed and wake
 * time change.
 */
package com.selrato.diarygarmin.drawercontrols.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.helper.wellness.SleepTableHelper;
import com.selrato.diarygarmin.drawercontrols.sleep.details.SleepDetailActivity;
import com.selrato.diarygarmin.drawercontrols.sleep.modify.ModifySleepActivity;
import com.selrato.diarygarmin.testing.ScreenTesting;
import com.selrato.diarygarmin.drawercontrols.wellness.WellnessData;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.SyncRunner;
import com.selrato.diarygarmin.types.SleepResultType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Modify a night of sleep from its detail screen; ok sends the change. */
@RunWith(RobolectricTestRunner.class)
public class ModifySleepTest {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void changedNightIsSentAndSyncedBack() throws Exception {
        // day(1) is yesterday's date; the summary and the night from WellnessData end on it, and
        // the night is loaded as 22:00 to 06:00.
        String day = WellnessData.day(1);
        WellnessData.day(server.store(), StandInServerRule.PROFILE_ID, day, 9000);
        WellnessData.night(server.store(), StandInServerRule.PROFILE_ID, day, "ok");
        // The runner is kept so that the sync requested by saving can be run by hand later.
        SyncRunner runner = ScreenTesting.synced("WellnessContentProvider");
        // The local row id of the synced night is the extra that both screens take.
        long id = new SleepTableHelper(ScreenTesting.app()).select(day).getId();

        SleepDetailActivity detail = ScreenTesting.start(SleepDetailActivity.class,
                new Intent(ScreenTesting.app(), SleepDetailActivity.class).putExtra(SleepDetailActivity.SLEEP_ID_ARG, id));
        shadowOf(detail).clickMenuItem(R.id.action_modify);
        Intent modify = shadowOf(detail).getNextStartedActivity();
        // The modify menu item must pass on the same id that opened the detail screen.
        assertEquals(id, modify.getLongExtra(ModifySleepActivity.SLEEP_ID_ARG, -1));

        ModifySleepActivity activity = ScreenTesting.start(ModifySleepActivity.class, modify);
        ScreenTesting.settle(() -> activity.findViewById(R.id.start_time_spinner) != null, 3000);

        // a duration typed alone is shown with seconds
        ScreenTesting.pickTime(activity.findViewById(R.id.duration_spinner), 1, 2, 5);
        assertEquals("01:02:05", ((EditText) activity.findViewById(R.id.duration_spinner)).getText().toString());

        // bed time 23:15:30 and wake time 06:30:45 on the same dates give the new duration
        ScreenTesting.pickTime(activity.findViewById(R.id.start_time_spinner), 23, 15, 30);
        ScreenTesting.pickTime(activity.findViewById(R.id.end_time_spinner), 6, 30, 45);
        activity.findViewById(R.id.end_date_spinner).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Spinner result = activity.findViewById(R.id.sleep_result_spinner);
        // Selects the spinner entry that is the bad result. The enum is compared by identity, and
        // if no entry matches, the selection stays as loaded.
        for (int i = 0; i < result.getCount(); i++)
            if (result.getItemAtPosition(i) == SleepResultType.bad)
                result.setSelection(i);

        shadowOf(activity).clickMenuItem(R.id.ok);
        // ok closes the screen, but the change only reaches the server's store once the requested
        // sync runs.
        assertTrue(activity.isFinishing());
        runner.runRequested();

        JsonObject night = server.store().list("dailySleeps").get(0).getAsJsonObject("dailySleepDTO");
        assertEquals("bad", night.get("sleepResultTypePK").getAsString());
        // 7 h 15 min 15 s is 26115 seconds, the span from 23:15:30 to 06:30:45 on the next day.
        assertEquals(7 * 3600 + 15 * 60 + 15, night.get("sleepTimeSeconds").getAsLong());
        Calendar bed = Calendar.getInstance();
        // The bed timestamp is read back with the default time zone, the same one WellnessData
        // uses to build its hours, and must show 23:15:30 as its time of day.
        bed.setTimeInMillis(night.get("sleepStartTimestampGMT").getAsLong());
        assertEquals(23 * 3600 + 15 * 60 + 30, bed.get(Calendar.HOUR_OF_DAY) * 3600 + bed.get(Calendar.MINUTE) * 60 + bed.get(Calendar.SECOND));
        // The local table holds the new length too, so the sent change was synced back.
        assertEquals(7 * 3600 + 15 * 60 + 15, new SleepTableHelper(ScreenTesting.app()).select(day).getSleepTimeSeconds());
    }

    @Test
    public void durationShowsTheNightsLengthAndFollowsBedAndWakeTime() throws Exception {
        String day = WellnessData.day(1);
        WellnessData.day(server.store(), StandInServerRule.PROFILE_ID, day, 9000);
        WellnessData.night(server.store(), StandInServerRule.PROFILE_ID, day, "ok");
        ScreenTesting.synced("WellnessContentProvider");
        long id = new SleepTableHelper(ScreenTesting.app()).select(day).getId();

        // Opened straight with the id, without going through the detail screen.
        ModifySleepActivity activity = ScreenTesting.start(ModifySleepActivity.class,
                new Intent(ScreenTesting.app(), ModifySleepActivity.class).putExtra(ModifySleepActivity.SLEEP_ID_ARG, id));
        ScreenTesting.settle(() -> activity.findViewById(R.id.duration_spinner) != null, 3000);
        EditText duration = activity.findViewById(R.id.duration_spinner);
        // the night of 22:00 to 06:00 as loaded
        assertEquals("08:00:00", duration.getText().toString());
        // bed time 23:00:00 and wake time 06:30:15
        ScreenTesting.pickTime(activity.findViewById(R.id.start_time_spinner), 23, 0, 0);
        // Moving bed time from 22:00 to 23:00 shortens the loaded 8 h night by one hour, to 7 h.
        assertEquals("07:00:00", duration.getText().toString());
        ScreenTesting.pickTime(activity.findViewById(R.id.end_time_spinner), 6, 30, 15);
        // Waking at 06:30:15 instead of 06:00:00 adds 30 min 15 s to the 7 h.
        assertEquals("07:30:15", duration.getText().toString());
    }
}
