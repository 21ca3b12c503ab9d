/*
 * Walks gear through one chained scenario, each step a Bundle passed to startGearServices and run
 * by runner.runRequested. The steps are a full sync, creating gear, linking one activity and
 * moving another, refreshing one gear, deleting one, and a final full sync after gear has vanished
 * from the store. Each step builds on the previous ones, so the gear counts asserted are
 * cumulative: two, then three, and one at the end.
 */
package com.selrato.diarygarmin.garminconnect.sync;

import static com.selrato.diarygarmin.testing.TestActivities.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.selrato.diarygarmin.database.helper.gear.ActivityGearsTableHelper;
import com.selrato.diarygarmin.database.helper.gear.GearTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.gear.JSON_gear;
import com.selrato.diarygarmin.garminconnect.data.json.gear.JSON_newGear;
import com.selrato.diarygarmin.garminconnect.syncadapter.GarminGearSyncAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Arrays;

/** Sync gear with statistics and activity links; add, delete and refresh gear; link and unlink. */
@RunWith(RobolectricTestRunner.class)
public class GearSyncTest extends SyncTestBase {

    @Test
    public void syncsGearAndChangesIt() throws Exception {
        // signing in stores the user id the gear list is asked for; the test sets it beforehand too
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("garmin_connect_user_id", ME).commit();
        String day = LocalDate.now().minusDays(3).toString();
        addActivity(101, ME, "Morning run", day, 10000, 3000);
        addActivity(102, ME, "Evening run", day, 6000, 2000);
        addActivity(103, ME, "Ride", day, 30000, 4000);
        // Gear 503 belongs to user 77; the count of two below shows it is not stored.
        store.add("gear", json("{gearPk:501,uuid:'g501',displayName:'Trail shoes',gearTypeName:'Shoes',gearStatusName:'active',userProfilePk:" + ME + ",updateDate:'2024-01-01T10:00:00.0'}"));
        store.add("gear", json("{gearPk:502,uuid:'g502',displayName:'Bike',gearTypeName:'Bike',gearStatusName:'active',userProfilePk:" + ME + ",updateDate:'2024-01-01T10:00:00.0'}"));
        store.add("gear", json("{gearPk:503,uuid:'g503',displayName:'Someone else',userProfilePk:77}"));
        // Links are by uuid: the trail shoes, g501, carry runs 101 and 102.
        store.add("gearLinks", json("{uuid:'g501',activityId:101}"));
        store.add("gearLinks", json("{uuid:'g501',activityId:102}"));

        ServiceHandler.startGearServices(app, null);
        runner.runRequested();

        GearTableHelper gear = new GearTableHelper(app);
        ActivityGearsTableHelper links = new ActivityGearsTableHelper(app);
        assertEquals(2, gear.getCount());
        assertEquals(2, gear.select(501).getTotalActivities());
        // 16000 = 10000 + 6000 from the two linked runs; the ride is not linked yet.
        assertEquals(16000, gear.select(501).getTotalDistance(), 0.1);
        assertEquals(Arrays.asList(101L, 102L), links.selectActivities(501));

        // add gear (UploadGearActivity's JSON_newGear)
        JSON_newGear newGear = new Gson().fromJson("{displayName:'Road shoes',gearTypeName:'Shoes',gearStatusName:'active'}", JSON_newGear.class);
        Bundle create = new Bundle();
        create.putString(GarminGearSyncAdapter.CREATE_GEAR, new Gson().toJson(newGear));
        ServiceHandler.startGearServices(app, create);
        runner.runRequested();
        assertEquals(3, gear.getCount());
        long created = store.find("gear", "displayName", "Road shoes").get("gearPk").getAsLong();

        // link the bike to the ride, move the run from the trail shoes to the new shoes
        Bundle link = new Bundle();
        link.putLong(GarminGearSyncAdapter.LINK_ACTIVITY, 103);
        link.putInt(GarminGearSyncAdapter.LINK_GEARS_COUNT, 1);
        // Gear keys are a prefix plus an index: LINK_GEARS + 0 is the first of LINK_GEARS_COUNT
        // entries.
        link.putString(GarminGearSyncAdapter.LINK_GEARS + 0, "g502");
        ServiceHandler.startGearServices(app, link);
        runner.runRequested();
        Bundle move = new Bundle();
        move.putLong(GarminGearSyncAdapter.LINK_ACTIVITY, 102);
        move.putInt(GarminGearSyncAdapter.LINK_GEARS_COUNT, 1);
        move.putString(GarminGearSyncAdapter.LINK_GEARS + 0, store.find("gear", "gearPk", created).get("uuid").getAsString());
        // Link and unlink go in one request for activity 102: the new shoes in, the trail shoes
        // out.
        move.putInt(GarminGearSyncAdapter.UNLINK_GEARS_COUNT, 1);
        move.putString(GarminGearSyncAdapter.UNLINK_GEARS + 0, "g501");
        ServiceHandler.startGearServices(app, move);
        runner.runRequested();
        assertEquals(Arrays.asList(502L), links.selectGear(103));
        assertEquals(Arrays.asList(created), links.selectGear(102));
        assertEquals(1, gear.select(502).getTotalActivities());
        // The trail shoes keep only run 101, so their total drops from 2 to 1.
        assertEquals(1, gear.select(501).getTotalActivities());

        // refresh one gear after a change on the server, then delete it
        store.find("gear", "uuid", "g502").addProperty("displayName", "Gravel bike");
        Bundle single = new Bundle();
        // A single refresh is chosen by uuid, while the delete below names the gear by pk.
        single.putString(GarminGearSyncAdapter.SYNC_SINGLE_GEAR, "g502");
        ServiceHandler.startGearServices(app, single);
        runner.runRequested();
        JSON_gear bike = gear.select(502);
        assertEquals("Gravel bike", bike.getDisplayName());

        Bundle delete = new Bundle();
        delete.putLong(GarminGearSyncAdapter.DELETE_GEAR, 502);
        ServiceHandler.startGearServices(app, delete);
        runner.runRequested();
        assertNull(gear.select(502));
        // The delete removes the gear both locally and in the store.
        assertNull(store.find("gear", "uuid", "g502"));

        // gear removed elsewhere goes with its links at the next full sync
        store.removeAll("gear", "uuid", "g501");
        ServiceHandler.startGearServices(app, null);
        runner.runRequested();
        assertNull(gear.select(501));
        assertEquals(0, links.getCountWithGear(501));
        // Three created, minus 502 deleted and 501 dropped, leaves only the new shoes.
        assertEquals(1, gear.getCount());
    }
}
