/*
 * Checks the health sync against a server store holding three weight samples: it starts the health
 * services, runs the syncs they request and reads back the local health table. The sample dates
 * are counted back from today, so the five-year window holds on any day the test runs.
 */
package com.selrato.diarygarmin.garminconnect.sync;

import static com.selrato.diarygarmin.testing.TestActivities.json;
import static org.junit.Assert.assertEquals;

import com.selrato.diarygarmin.database.helper.health.HealthTableHelper;
import com.selrato.diarygarmin.service.ServiceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** Sync weight and body composition (the upload: UploadHealthTest). */
@RunWith(RobolectricTestRunner.class)
public class HealthSyncTest extends SyncTestBase {

    @Test
    public void syncsTheWeightsOfTheLastFiveYears() throws Exception {
        store.add("weights", json("{samplePk:1,date:'" + LocalDate.now().minusDays(30) + "T07:00:00.000',weight:75000,bodyFat:18.5}"));
        store.add("weights", json("{samplePk:2,date:'" + LocalDate.now().minusDays(2) + "T07:00:00.000',weight:74000,bodyFat:18.0,muscleMass:35000}"));
        // This sample is six years old, outside the five-year window, so the table should hold
        // only the first two samples.
        store.add("weights", json("{samplePk:3,date:'" + LocalDate.now().minusYears(6) + "T07:00:00.000',weight:90000}"));

        ServiceHandler.startHealthServices(app, null);
        runner.runRequested();

        HealthTableHelper health = new HealthTableHelper(app);
        assertEquals(2, health.getCount());
        // The server gives 74000 for the newest sample and the test expects 74.0, a thousandth of
        // the served value.
        assertEquals(74.0, health.getHealthValues(1).get(0).getWeight(), 0.01);
    }
}
