/*
 * Checks the VO2max sync when one day is already stored locally. The server store holds entries
 * for three days, plus an entry with a cycling metric key and one for another profile on the
 * latest day. After the services run, the test checks the row count and that the stored range runs
 * from the oldest day to the newest.
 */
package com.selrato.diarygarmin.garminconnect.sync;

import static com.selrato.diarygarmin.testing.TestActivities.json;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.selrato.diarygarmin.database.helper.vo2max.Vo2MaxTableHelper;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.vo2max.JSON_vo2max_container;
import com.selrato.diarygarmin.service.ServiceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** Sync VO2max (monthly probe, then day by day from the last stored day). */
@RunWith(RobolectricTestRunner.class)
public class Vo2MaxSyncTest extends SyncTestBase {

    @Test
    public void syncsVo2MaxDayByDay() throws Exception {
        String day0 = LocalDate.now().minusDays(40).toString();
        String day1 = LocalDate.now().minusDays(20).toString();
        String day2 = LocalDate.now().minusDays(5).toString();
        // stored by an earlier sync
        Vo2MaxTableHelper vo2max = new Vo2MaxTableHelper(app);
        // One local row for day0, written as a container whose start and end dates are both day0,
        // so the sync has a last stored day to begin from.
        vo2max.insert(new Gson().fromJson("{statisticsStartDate:'" + day0 + "',statisticsEndDate:'" + day0
                + "',allMetrics:{metricsMap:{ACTIVITY_VO2_MAX:[{calendarDate:'" + day0 + "',value:47.0}]}}}", JSON_vo2max_container.class));
        store.add("vo2max", json("{calendarDate:'" + day0 + "',value:47.0}"));
        store.add("vo2max", json("{calendarDate:'" + day1 + "',value:48.0}"));
        store.add("vo2max", json("{calendarDate:'" + day2 + "',value:49.0}"));
        // Same day as the 49.0 entry, but under a cycling metric key.
        store.add("vo2max", json("{calendarDate:'" + day2 + "',value:52.0,metricKey:'ACTIVITY_VO2_MAX_CYCLING'}"));
        // Same day again, but for another profile, 77.
        store.add("vo2max", json("{calendarDate:'" + day2 + "',value:30.0,userProfileId:77}"));

        ServiceHandler.startVo2MaxServices(app, null);
        runner.runRequested();

        // Four rows are expected from the one local row and the five served entries, and day0 is
        // present in both.
        assertEquals(4, vo2max.getCount());
        assertEquals(day0, DateConverter.getDayString(vo2max.getFirstDay()));
        assertEquals(day2, DateConverter.getDayString(vo2max.getLastDay()));
    }
}
