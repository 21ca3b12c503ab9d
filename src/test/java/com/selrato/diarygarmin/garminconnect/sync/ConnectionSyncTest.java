/*
 * Checks the connection sync against two connections, Anna and Ben, plus one activity of ME that
 * must stay out. A full run fills the profile, social, personal, statistic, device, activity,
 * daily summary and sleep tables from the store. A second run limited to Anna through
 * SYNC_SINGLE_CONNECTION must then pick up her new activity and her changed device. Both runs are
 * started by startConnectionServices and executed by runner.runRequested.
 */
package com.selrato.diarygarmin.garminconnect.sync;

import static com.selrato.diarygarmin.testing.TestActivities.json;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.selrato.diarygarmin.database.helper.connections.ConnectionStatisticTableHelper;
import com.selrato.diarygarmin.database.helper.connections.ConnectionTableHelper;
import com.selrato.diarygarmin.database.helper.connections.DeviceInformationTableHelper;
import com.selrato.diarygarmin.database.helper.connections.PersonalInformationTableHelper;
import com.selrato.diarygarmin.database.helper.connections.SocialProfileTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityTableHelper;
import com.selrato.diarygarmin.database.helper.connections.wellness.ConnectionDailySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.connections.wellness.ConnectionSleepTableHelper;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.syncadapter.GarminConnectionsSyncAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** Sync connections (profiles, statistics, devices, activities, wellness); refresh one. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionSyncTest extends SyncTestBase {
    /**
     * User ids of the two connections seeded in the store.
     */
    private static final long ANNA = 77;
    private static final long BEN = 78;

    @Test
    public void syncsConnectionsAndRefreshesOne() throws Exception {
        String yesterday = LocalDate.now().minusDays(1).toString();
        store.add("connections", json("{userId:" + ANNA + ",displayName:'anna',fullName:'Anna A.',location:'Bern'}"));
        // Ben has no location, personal information or device entry; the profile assertions below
        // cover only Anna.
        store.add("connections", json("{userId:" + BEN + ",displayName:'ben',fullName:'Ben B.'}"));
        store.add("personalInformation", json("{displayName:'anna',userInfo:{genderType:'FEMALE',birthDate:'1990-04-01'}}"));
        store.add("devices", json("{displayName:'anna',lastUsedDeviceName:'Watch 245',userProfileNumber:" + ANNA + "}"));
        // Anna's two activities of 8000 and 16000 metres give the 24000 total asserted below.
        addActivity(201, ANNA, "Anna run", yesterday, 8000, 2400);
        addActivity(202, ANNA, "Anna long run", LocalDate.now().minusDays(3).toString(), 16000, 5000);
        addActivity(203, BEN, "Ben ride", yesterday, 40000, 5400);
        // An activity of ME is not a connection activity, so the count for ME must stay 0.
        addActivity(204, ME, "My own run", yesterday, 5000, 1500);
        WellnessSyncTest.addDay(store, ANNA, yesterday, 9000, 26000);

        ServiceHandler.startConnectionServices(app, null);
        runner.runRequested();

        assertEquals("anna", new ConnectionTableHelper(app).select(ANNA).getDisplayName());
        assertEquals("Bern", new SocialProfileTableHelper(app).select(ANNA).getLocation());
        assertEquals("FEMALE", new PersonalInformationTableHelper(app).select(ANNA).getUserInfo().getGenderType());
        // 24000 = 8000 + 16000 from activities 201 and 202; Anna's third activity only arrives
        // with the refresh and is not counted here.
        assertEquals(24000, new ConnectionStatisticTableHelper(app).select(ANNA).getUserMetrics().get(0).getTotalDistance(), 0.1);
        assertEquals("Watch 245", new DeviceInformationTableHelper(app).select(ANNA).getLastUsedDeviceName());
        ConnectionActivityTableHelper activities = new ConnectionActivityTableHelper(app);
        assertEquals(2, activities.getCountByUser(ANNA));
        assertEquals(1, activities.getCountByUser(BEN));
        assertEquals(0, activities.getCountByUser(ME));
        // Values come from WellnessSyncTest.addDay: 9000 steps and 26000 seconds of sleep for Anna
        // yesterday; the sleep row is looked up by date alone.
        assertEquals(9000L, (long) new ConnectionDailySummaryTableHelper(app).select(DateConverter.getDateDate(yesterday), ANNA).getTotalSteps());
        assertEquals(26000, new ConnectionSleepTableHelper(app).select(yesterday).getSleepTimeSeconds());

        // refresh one connection: a new activity and a new device
        addActivity(205, ANNA, "Anna swim", LocalDate.now().toString(), 1500, 2000);
        // The stored device is changed in place; the single refresh must carry the new name into
        // the local table.
        store.find("devices", "displayName", "anna").addProperty("lastUsedDeviceName", "Watch 955");
        Bundle single = new Bundle();
        // Anna's id under SYNC_SINGLE_CONNECTION limits the run to her; the activities helper
        // created earlier then sees three of her activities.
        single.putLong(GarminConnectionsSyncAdapter.SYNC_SINGLE_CONNECTION, ANNA);
        ServiceHandler.startConnectionServices(app, single);
        runner.runRequested();
        assertEquals(3, activities.getCountByUser(ANNA));
        assertEquals("Watch 955", new DeviceInformationTableHelper(app).select(ANNA).getLastUsedDeviceName());
    }
}
