/*
 * Checks the gear screens against data synced from the server store. The first test seeds two
 * active gear items, one activity and a link from the second gear to that activity, then syncs the
 * activity and gear providers. It then checks the gear pager and its rings, opens the detail from
 * a row, and deletes the item through the confirmation dialog. The second test checks that adding
 * gear is refused until a brand and model are given, then checks the upload. In both tests the
 * returned SyncRunner must run the requested syncs before the server store reflects a change.
 */
package com.selrato.diarygarmin.drawercontrols.gear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.graph.piegraph.PieGraph;
import com.selrato.diarygarmin.database.helper.gear.GearTableHelper;
import com.selrato.diarygarmin.testing.ScreenTesting;
import com.selrato.diarygarmin.drawercontrols.gear.details.GearDetailActivity;
import com.selrato.diarygarmin.drawercontrols.gear.overview.GearDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.gear.upload.UploadGearActivity;
import com.selrato.diarygarmin.standin.Store;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.SyncRunner;
import com.selrato.diarygarmin.testing.TestActivities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Gear tabs with rings, the gear detail and its delete, and adding gear. */
@RunWith(RobolectricTestRunner.class)
public class GearScreenTest {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /**
     * Builds one gear record from its pk: gear(2, ...) yields uuid "g2" and customMakeModel "Make
     * 2", and both are matched later. maximumMeters and the dates are the same for every item.
     */
    private void gear(long pk, String name, String type, String state) {
        server.store().add("gear", TestActivities.json("{gearPk:" + pk + ",uuid:'g" + pk + "',displayName:'" + name + "',customMakeModel:'Make " + pk
                + "',gearTypeName:'" + type + "',gearStatusName:'" + state + "',maximumMeters:800000,dateBegin:'2024-01-01T00:00:00.0',userProfilePk:"
                + StandInServerRule.PROFILE_ID + ",createDate:'2024-01-01T00:00:00.0',updateDate:'2024-01-01T00:00:00.0'}"));
    }

    @Test
    public void tabsDetailAndDelete() throws Exception {
        Store store = server.store();
        gear(1, "Road bike", "Bike", "active");
        gear(2, "Racer", "Shoes", "active");
        TestActivities.put(store, 101, "Morning run", "2024-05-01T07:30:00.0", 6);
        // Links gear g2, "Racer", to activity 101, so the detail's activity tab has one row.
        store.add("gearLinks", TestActivities.json("{uuid:'g2',activityId:101}"));
        // Kept so the sync requested later by the delete can be run on demand.
        SyncRunner runner = ScreenTesting.synced("ActivityContentProvider", "GearContentProvider");

        AppCompatActivity host = ScreenTesting.host(new GearDrawerFragment());
        ViewPager pager = host.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount()); // current, shoes, bike
        ListView current = ScreenTesting.page(pager, 0).findViewById(R.id.listview);
        // Both active items must appear as rows on the first page; this waits up to 3 seconds for
        // them to load.
        ScreenTesting.settle(() -> current.getChildCount() == 2, 3000);
        assertEquals(2, current.getChildCount());
        // The row is found by its name. A ring with slices shows that the graph was filled from
        // the synced data.
        PieGraph ring = current.getChildAt(ScreenTesting.row(current, "Racer")).findViewById(R.id.graph);
        assertFalse(ring.getSlices().isEmpty());
        ScreenTesting.click(current, "Racer");

        // The click only records an intent, so that intent is replayed to start GearDetailActivity
        // for real.
        Intent opened = shadowOf(host).getNextStartedActivity();
        GearDetailActivity detail = ScreenTesting.start(GearDetailActivity.class, opened);
        ViewPager tabs = detail.findViewById(R.id.pager);
        // The first tab shows the nickname and the make model "Make 2" built by gear().
        ScreenTesting.settle(() -> ScreenTesting.texts(tabs).contains("Racer"), 3000);
        assertTrue(ScreenTesting.texts(tabs).contains("Make 2"));
        assertNotNull(tabs.findViewById(R.id.graph_gear_state));
        // Page 1 lists the activities linked to this gear, here "Morning run" through the link
        // added above.
        ListView activities = ScreenTesting.page(tabs, 1).findViewById(R.id.listview);
        ScreenTesting.settle(() -> ScreenTesting.row(activities, "Morning run") >= 0, 3000);
        assertTrue(ScreenTesting.row(activities, "Morning run") >= 0);

        // Delete asks first; after the positive button the detail finishes. The server copy of g2
        // is removed only when the runner runs the requested sync, leaving one row in the local
        // table, "Road bike".
        shadowOf(detail).clickMenuItem(R.id.action_delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenTesting.settle(100);
        assertTrue(detail.isFinishing());
        runner.runRequested();
        assertNull(store.find("gear", "uuid", "g2"));
        assertEquals(1, new GearTableHelper(detail).getCount());
    }

    @Test
    public void addGearRefusesAnEmptyBrandAndModel() throws Exception {
        // Only the nickname is filled at first. The OK click is refused with a toast and the
        // screen stays open. Once a brand and model are set, the screen finishes, and the sync
        // stores a gear whose displayName is the nickname.
        SyncRunner runner = ScreenTesting.synced("GearContentProvider");
        UploadGearActivity add = ScreenTesting.start(UploadGearActivity.class, new Intent(ScreenTesting.app(), UploadGearActivity.class));
        ((EditText) add.findViewById(R.id.nickName)).setText("Trail shoes");

        shadowOf(add).clickMenuItem(R.id.ok);
        assertEquals(add.getString(R.string.plsAddBrandModel), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.brandModel)).setText("Trail 3");
        shadowOf(add).clickMenuItem(R.id.ok);
        assertTrue(add.isFinishing());
        runner.runRequested();
        assertEquals("Trail shoes", server.store().find("gear", "customMakeModel", "Trail 3").get("displayName").getAsString());
        assertEquals(1, new GearTableHelper(add).getCount());
    }
}
