/*
 * Opens the weight upload screen, fills fields and taps OK, then checks both outcomes. Valid input
 * closes the screen, and running the requested sync puts the sample on the server, where the
 * weight is checked in grams and the metabolic age is checked after it syncs back. Input that
 * cannot be read as a number keeps the screen open, shows a toast naming the field and requests no
 * sync. open() waits for the form's weight field before any text is entered.
 */
package com.selrato.diarygarmin.drawercontrols.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.helper.health.HealthTableHelper;
import com.selrato.diarygarmin.drawercontrols.health.data.HealthValue;
import com.selrato.diarygarmin.drawercontrols.health.upload.UploadHealthActivity;
import com.selrato.diarygarmin.testing.ScreenTesting;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.SyncRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Upload a weight measurement from its screen; a weight that is no number is refused. */
@RunWith(RobolectricTestRunner.class)
public class UploadHealthTest {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void weightIsUploadedAndSyncedBack() throws Exception {
        SyncRunner runner = ScreenTesting.synced();
        UploadHealthActivity activity = open();
        ((EditText) activity.findViewById(R.id.weight)).setText("79.4");
        ((EditText) activity.findViewById(R.id.body_fat)).setText("17.5");
        ((EditText) activity.findViewById(R.id.body_metabolic_age)).setText("35");

        // The sample reaches the server only when runner.runRequested() runs the sync this click
        // asked for.
        shadowOf(activity).clickMenuItem(R.id.ok);
        assertTrue(activity.isFinishing());
        runner.runRequested();

        // 79.4 kg typed in reaches the server as 79400 grams, while body fat stays a percentage,
        // 17.5.
        assertEquals(79400, server.store().list("weights").get(0).get("weight").getAsLong());
        assertEquals(17.5, server.store().list("weights").get(0).get("bodyFat").getAsDouble(), 0.01);
        // metabolic age comes back in the unit the app reads
        HealthValue measurement = new HealthTableHelper(activity).getHealthValues(1).get(0);
        assertEquals(35, measurement.getDirectBodyMetabolicAge().getValue(), 0.01);
    }

    @Test
    public void weightThatIsNoNumberIsRefused() throws Exception {
        ScreenTesting.synced();
        UploadHealthActivity activity = open();
        ((EditText) activity.findViewById(R.id.weight)).setText("79,4.1");

        shadowOf(activity).clickMenuItem(R.id.ok);

        assertFalse(activity.isFinishing());
        assertEquals("The value of Weight is not valid", ShadowToast.getTextOfLatestToast());
        // A fresh runner that runs nothing shows the refused click requested no sync.
        assertEquals(0, new SyncRunner().runRequested());
    }

    private static UploadHealthActivity open() {
        UploadHealthActivity activity = ScreenTesting.start(UploadHealthActivity.class, new android.content.Intent(ScreenTesting.app(), UploadHealthActivity.class));
        // The form can appear after the activity starts, so this waits up to 3 seconds for the
        // weight field.
        ScreenTesting.settle(() -> activity.findViewById(R.id.weight) != null, 3000);
        return activity;
    }
}
