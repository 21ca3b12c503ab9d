package com.selrato.diarygarmin.garminconnect.sync;

import static com.selrato.diarygarmin.testing.TestActivities.json;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.gson.Gson;
import com.selrato.diarygarmin.database.helper.health.HealthTableHelper;
import com.selrato.diarygarmin.drawercontrols.health.data.HealthValue;
import com.selrato.diarygarmin.garminconnect.syncadapter.GarminHealthSyncAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;
import com.selrato.diarygarmin.upload.data.HealthToUpload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;

/** Job: sync weight and body composition; upload a weight measurement (FIT weight file). */
@RunWith(RobolectricTestRunner.class)
public class HealthSyncTest extends SyncTestBase {

    @Test
    public void syncsHistoryAndUploadsAWeight() throws Exception {
        store.add("weights", json("{samplePk:1,date:'" + LocalDate.now().minusDays(30) + "T07:00:00.000',weight:75000,bodyFat:18.5}"));
        store.add("weights", json("{samplePk:2,date:'" + LocalDate.now().minusDays(2) + "T07:00:00.000',weight:74000,bodyFat:18.0,muscleMass:35000}"));
        store.add("weights", json("{samplePk:3,date:'" + LocalDate.now().minusYears(6) + "T07:00:00.000',weight:90000}"));

        ServiceHandler.startHealthServices(app, null);
        runner.runRequested();

        HealthTableHelper health = new HealthTableHelper(app);
        assertEquals(2, health.getCount());
        assertEquals(74.0, health.getHealthValues(1).get(0).getWeight(), 0.01);

        // upload as UploadHealthGeneralFragment hands it over; the next download shows it
        HealthToUpload upload = new HealthToUpload(new Date(), 72.5f, 17.5f, 55f, 34.5f, null, null, null, 3.1f, null);
        Bundle extras = new Bundle();
        extras.putString(GarminHealthSyncAdapter.PARAM_UPLOADS, new Gson().toJson(upload));
        ServiceHandler.startHealthServices(app, extras);
        runner.runRequested();

        assertEquals(3, health.getCount());
        List<HealthValue> newest = health.getHealthValues(1);
        assertEquals(72.5, newest.get(0).getWeight(), 0.01);
        assertEquals(17.5, newest.get(0).getBodyFat(), 0.01);
    }
}
