/*
 * Robolectric tests for the two upload screens: the file upload (UploadActivityActivity) and the
 * manual activity (UploadManualActivityActivity). Setup puts one gear item and one running record
 * type into the server's store. It then syncs the gear and personal record providers so the record
 * and gear pages have rows before any screen opens. Each test fills the pager's fragments and
 * presses the ok menu item, then checks either a refusal (a toast, or the screen staying open) or
 * that the screen finishes. For accepted input it reads the Bundle requested from
 * ActivityContentProvider and, in two tests, sends it through the kept runner to see the activity
 * reach the store.
 */
package com.selrato.diarygarmin.drawercontrols.activity;

import static com.selrato.diarygarmin.testing.TestActivities.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.adapter.ActivityTypeAdapter;
import com.selrato.diarygarmin.dialogs.timeticker.TimeSecondsPicker;
import com.selrato.diarygarmin.drawercontrols.activity.upload.UploadActivityActivity;
import com.selrato.diarygarmin.drawercontrols.activity.upload.fragments.UploadActivityGearListFragment;
import com.selrato.diarygarmin.drawercontrols.activity.upload.fragments.UploadActivityGeneralFragment;
import com.selrato.diarygarmin.drawercontrols.activity.upload.fragments.UploadActivityRecordFragment;
import com.selrato.diarygarmin.drawercontrols.activity.uploadManual.UploadManualActivityActivity;
import com.selrato.diarygarmin.drawercontrols.activity.uploadManual.fragments.UploadManualActivityDetailsFragment;
import com.selrato.diarygarmin.drawercontrols.activity.uploadManual.fragments.UploadManualActivityGeneralFragment;
import com.selrato.diarygarmin.drawercontrols.activity.uploadManual.fragments.UploadManualActivityRecordFragment;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.SyncRunner;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.testing.ScreenTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.Arrays;

/** Upload an activity file chosen in the file dialog, and create a manual activity. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUploadTest {
    /**
     * Holds the store that setup fills and that the tests read back after sending.
     */
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /**
     * Returned by ActivityData.synced in setup and passed to ActivityData.send, which pushes the
     * requested upload to the server.
     */
    private SyncRunner runner;

    @Before
    public void data() throws Exception {
        // Gear 501 belongs to the rule's PROFILE_ID and has uuid g501, so it is the only gear row;
        // both upload tests expect "g501" under link_gears_0.
        server.store().add("gear", json("{gearPk:501,uuid:'g501',displayName:'Trail shoes',gearTypeName:'Shoes',gearStatusName:'active',userProfilePk:"
                + StandInServerRule.PROFILE_ID + ",dateBegin:'2020-01-01',updateDate:'2024-01-01T10:00:00.0'}"));
        // Record type id 3 is for RUNNING; both upload tests expect 3 under link_record_type_0
        // once running is chosen and the first record row is ticked.
        server.store().add("recordTypes", json("{id:3,key:'pr.label.5k.run',sport:'RUNNING',visible:true}"));
        // Syncing these two providers before any screen is built is what gives the record and gear
        // lists their rows.
        runner = ActivityData.synced("GearContentProvider", "PersonalRecordContentProvider");
    }

    /**
     * Waits on the pager, with a limit of 3000, until its adapter has more than one page, so that
     * later ScreenTesting.page lookups find fragments that exist.
     */
    private static ViewPager pager(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        ScreenTesting.settle(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1, 3000);
        return pager;
    }

    /** Picks running on the general page and ticks the gear and the 5 km record. */
    private static void runningWithGearAndRecord(FragmentActivity activity, View general, Class<? extends Fragment> recordPage) {
        // The spinner position comes from the adapter's indexOf, so a change in the order of
        // activity types does not break the choice.
        Spinner type = general.findViewById(R.id.activity_type_spinner);
        type.setSelection(((ActivityTypeAdapter) type.getAdapter()).indexOf(ActivityType.running));
        // Gives the selection a short settle before the record and gear lists are read.
        ScreenTesting.settle(50);
        // The gear list fragment comes from the file upload package but is looked up on both
        // screens, next to each screen's own record page.
        for (Class<? extends Fragment> list : Arrays.asList(recordPage, UploadActivityGearListFragment.class)) {
            // With one gear item and one record type seeded, row 0 is gear g501 in one list and
            // record type 3 in the other, which is what the Bundle checks expect.
            ListView rows = ScreenTesting.page(activity, list).getView().findViewById(R.id.listview);
            ScreenTesting.settle(() -> rows.getCount() > 0, 3000);
            rows.setItemChecked(0, true);
        }
    }

    @Test
    public void uploadFile_chosenInTheFileDialog_withNoteGearAndRecord() throws Exception {
        // Two files go into external storage: a gpx built by ActivityData.gpx with name Lake, type
        // running and a fixed start, and a one-byte notes.txt that the file dialog must leave out.
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        Files.write(new File(dir, "lake.gpx").toPath(), ActivityData.gpx("Lake", "running",
                Instant.parse("2024-05-01T07:00:00Z"), 5).getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "notes.txt").toPath(), new byte[]{1});

        // setup() takes the activity through create, start and resume, so its pager and fragments
        // are built.
        UploadActivityActivity upload = Robolectric.buildActivity(UploadActivityActivity.class).setup().get();
        pager(upload);
        View general = ScreenTesting.page(upload, UploadActivityGeneralFragment.class).getView();

        // no file chosen: refused
        upload.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        // Without a chosen file, ok shows filename_not_valid and the screen stays open.
        assertEquals(upload.getString(R.string.filename_not_valid), ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());

        // The path button opens an AlertDialog whose items are the file names found.
        general.findViewById(R.id.upload_dialog_choosepath).performClick();
        AlertDialog files = (AlertDialog) ShadowDialog.getLatestDialog();
        CharSequence[] names = shadowOf(files).getItems();
        assertFalse(Arrays.asList(names).contains("notes.txt"));
        // The item is clicked by its index among the names, so the order of the list does not
        // matter.
        shadowOf(files).clickOnItem(Arrays.asList(names).indexOf("lake.gpx"));
        ScreenTesting.settle(50);
        // Choosing "lake.gpx" fills the name with the file name minus its extension, "lake".
        assertEquals("lake", ((EditText) general.findViewById(R.id.name)).getText().toString());
        ((EditText) general.findViewById(R.id.note)).setText("Windy");
        runningWithGearAndRecord(upload, general, UploadActivityRecordFragment.class);

        // With a file, a note, gear and a record set, ok finishes the screen and hands a Bundle to
        // ActivityContentProvider.
        upload.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        assertTrue(upload.isFinishing());
        Bundle sent = ActivityData.requested("ActivityContentProvider");
        JsonObject file = json(sent.getString("activitiesToUpload"));
        // activitiesToUpload is one JSON text that must hold both the file name and the note; the
        // whole text is the failure message.
        assertTrue(file.toString(), file.toString().contains("lake.gpx") && file.toString().contains("Windy"));
        // The _0 suffix marks the first ticked entry of each list.
        assertEquals("g501", sent.getString("link_gears_0"));
        assertEquals(3, sent.getLong("link_record_type_0"));
        // Counting before and after the send checks that exactly one activity is added.
        int before = server.store().list("activities").size();
        ActivityData.send(runner, "ActivityContentProvider");
        assertEquals(before + 1, server.store().list("activities").size());
        // the note goes out as the description and keeps the typed name
        JsonObject lake = server.store().find("activities", "description", "Windy");
        // A missing match gives null rather than a NullPointerException, so the assertion reports
        // the difference.
        assertEquals("lake", lake == null ? null : lake.get("activityName").getAsString());
    }

    @Test
    public void manualActivity_anEmptyNameIsRefused() throws Exception {
        UploadManualActivityActivity manual = Robolectric.buildActivity(UploadManualActivityActivity.class).setup().get();
        pager(manual);
        View general = ScreenTesting.page(manual, UploadManualActivityGeneralFragment.class).getView();

        // ok with an empty name shows plsActivityName and the screen stays open.
        manual.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        assertEquals(manual.getString(R.string.plsActivityName), ShadowToast.getTextOfLatestToast());
        assertFalse(manual.isFinishing());

        ((EditText) general.findViewById(R.id.name)).setText("Treadmill");
        ((EditText) general.findViewById(R.id.distance)).setText("5");
        // The duration spinner opens an AlertDialog holding a TimeSecondsPicker, which is found by
        // type in the dialog's view tree.
        general.findViewById(R.id.duration_spinner).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimeSecondsPicker picker = ScreenTesting.views(dialog.getWindow().getDecorView(), TimeSecondsPicker.class).get(0);
        // 25 minutes and 30 seconds become 25 × 60 + 30 = 1530 seconds in summaryDTO.duration.
        picker.setCurrentMinute(25);
        picker.setCurrentSecond(30);
        // The positive button takes the picked time onto the general page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenTesting.settle(50);
        runningWithGearAndRecord(manual, general, UploadManualActivityRecordFragment.class);

        manual.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        assertTrue(manual.isFinishing());
        Bundle sent = ActivityData.requested("ActivityContentProvider");
        // A manual activity goes out under manual_Activity as one JSON object rather than as
        // activitiesToUpload.
        JsonObject activity = json(sent.getString("manual_Activity"));
        assertEquals("Treadmill", activity.get("activityName").getAsString());
        assertEquals("running", activity.getAsJsonObject("activityTypeDTO").get("typeKey").getAsString());
        assertEquals(1530, activity.getAsJsonObject("summaryDTO").get("duration").getAsDouble(), 0);
        // The typed "5" comes back as 5000, kilometres to metres, checked with a tolerance of 0.1.
        assertEquals(5000, activity.getAsJsonObject("summaryDTO").get("distance").getAsDouble(), 0.1);
        assertEquals("g501", sent.getString("link_gears_0"));
        assertEquals(3, sent.getLong("link_record_type_0"));
        ActivityData.send(runner, "ActivityContentProvider");
        // After the send the store holds an activity named Treadmill.
        assertNotNull(server.store().find("activities", "activityName", "Treadmill"));
    }

    @Test
    public void manualActivity_textThatIsNoNumberKeepsTheScreenOpen() throws Exception {
        UploadManualActivityActivity manual = Robolectric.buildActivity(UploadManualActivityActivity.class).setup().get();
        pager(manual);
        View general = ScreenTesting.page(manual, UploadManualActivityGeneralFragment.class).getView();
        ((EditText) general.findViewById(R.id.name)).setText("Treadmill");
        Spinner type = general.findViewById(R.id.activity_type_spinner);
        type.setSelection(((ActivityTypeAdapter) type.getAdapter()).indexOf(ActivityType.running));
        // The heart rate field lies on the details page, not the general page.
        EditText heartRate = ScreenTesting.page(manual, UploadManualActivityDetailsFragment.class).getView().findViewById(R.id.avg_heartRate);

        // a lone minus in a detail, or a comma decimal in the distance, is refused
        heartRate.setText("-");
        // A lone "-" in the average heart rate is not a number, so ok leaves the screen open.
        manual.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        assertFalse(manual.isFinishing());
        // Clearing the heart rate first makes the distance the only bad value in the second
        // attempt.
        heartRate.setText("");
        ((EditText) general.findViewById(R.id.distance)).setText("1,5");
        // "1,5" uses a comma as its decimal mark, and ok again leaves the screen open.
        manual.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        assertFalse(manual.isFinishing());
    }
}
