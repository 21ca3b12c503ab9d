/*
 * Drives two picker dialogs on the upload screens under Robolectric: the duration picker with
 * seconds and the file chooser. Each step clicks a field or button, takes the newest dialog from
 * ShadowDialog, changes it, presses a button, and then idles the main looper so that posted work
 * has run before the field is checked. Confirming writes the value into the screen's field.
 * Cancelling leaves the field as it was. In the file chooser, picking a folder opens a new dialog
 * for that folder's contents.
 */
package com.selrato.diarygarmin.dialogs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.dialogs.timeticker.TimeSecondsPicker;
import com.selrato.diarygarmin.drawercontrols.activity.upload.UploadActivityActivity;
import com.selrato.diarygarmin.drawercontrols.activity.uploadManual.UploadManualActivityActivity;
import com.selrato.diarygarmin.testing.ScreenTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Pick a duration with seconds (manual upload) and a file (file upload); the screen gets the
 * value, and cancelling leaves it as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerDialogsTest {

    /**
     * Work posted to the main looper does not run until the test idles it, so every click that
     * changes a field is followed by this call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both pickers show an AlertDialog, so the newest dialog can be cast and its buttons or list
     * reached directly.
     */
    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void durationIsPickedWithSecondsAndCancelKeepsIt() {
        UploadManualActivityActivity activity = Robolectric.buildActivity(UploadManualActivityActivity.class).setup().get();
        idle();
        TextView duration = activity.findViewById(R.id.duration_spinner);
        // The field starts at zero in the same hh:mm:ss form that a pick produces.
        assertEquals("00:00:00", duration.getText().toString());

        duration.performClick();
        AlertDialog dialog = latest();
        TimeSecondsPicker picker = findPicker(dialog);
        // Picking 1 hour, 2 minutes and 5 seconds shows as "01:02:05", with each part padded to
        // two digits.
        picker.setCurrentHour(1);
        picker.setCurrentMinute(2);
        picker.setCurrentSecond(5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("01:02:05", duration.getText().toString());

        // The next dialog opens on the value picked; cancelling leaves it.
        duration.performClick();
        dialog = latest();
        picker = findPicker(dialog);
        assertEquals(1, picker.getCurrentHour());
        assertEquals(5, picker.getCurrentSecond());
        // The minute change to 40 is made only in the dialog; the negative button discards it, so
        // the field keeps 01:02:05.
        picker.setCurrentMinute(40);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("01:02:05", duration.getText().toString());
    }

    /**
     * Returns the first TimeSecondsPicker found in the dialog's view tree.
     */
    private static TimeSecondsPicker findPicker(Dialog dialog) {
        return ScreenTesting.views(dialog.getWindow().getDecorView(), TimeSecondsPicker.class).get(0);
    }

    /**
     * Reads the list's entries in adapter order, which is the order the user sees.
     */
    private static String[] items(AlertDialog dialog) {
        ListView list = dialog.getListView();
        String[] items = new String[list.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) items[i] = list.getAdapter().getItem(i).toString();
        return items;
    }

    @Test
    public void fileIsChosenThroughFoldersAndCancelKeepsTheField() throws Exception {
        // Robolectric's external storage root gets a folder, an upper-case .FIT file, a .txt file
        // that must be filtered out, and a .gpx file inside the folder.
        File root = Environment.getExternalStorageDirectory();
        File folder = new File(root, "Rides");
        folder.mkdirs();
        new File(root, "run.FIT").createNewFile();
        new File(root, "notes.txt").createNewFile();
        new File(folder, "evening.gpx").createNewFile();

        // The chooser opens on the storage root; its listing begins with a ".." entry.
        UploadActivityActivity activity = Robolectric.buildActivity(UploadActivityActivity.class).setup().get();
        idle();
        TextView path = activity.findViewById(R.id.upload_dialog_file);
        TextView name = activity.findViewById(R.id.name);

        activity.findViewById(R.id.upload_dialog_choosepath).performClick();
        AlertDialog dialog = latest();
        // Folders first, then only the files of the listed types (any case).
        assertArrayEquals(new String[]{"..", "Rides/", "run.FIT"}, items(dialog));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("", path.getText().toString());

        activity.findViewById(R.id.upload_dialog_choosepath).performClick();
        // Index 1 is "Rides/", and picking it replaces the dialog with one for that folder, so
        // latest() is called again after idling.
        shadowOf(latest().getListView()).performItemClick(1);
        idle();
        dialog = latest();
        assertArrayEquals(new String[]{"..", "evening.gpx"}, items(dialog));
        // Index 1 in the folder's list is evening.gpx, since ".." comes first; the path field gets
        // the full path, and the name field gets the file name without its extension.
        shadowOf(dialog.getListView()).performItemClick(1);
        idle();
        assertEquals(new File(folder, "evening.gpx").getPath(), path.getText().toString());
        assertEquals("evening", name.getText().toString());
    }
}
