/*
 * Checks the wellness sync. addDay fills the server store with one day of summary, summary points,
 * sleep and heart rate for a user. The test syncs two days for the own profile and one for
 * another, then refreshes one day and one night by the day's time in milliseconds. Finally it
 * sends a changed night as JSON, runs a plain sync afterwards and checks that the change is still
 * there.
 */
package com.selrato.diarygarmin.garminconnect.sync;

import static com.selrato.diarygarmin.testing.TestActivities.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selrato.diarygarmin.database.helper.wellness.DailyHeartRateSummaryTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.DailySummaryPointsTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.DailySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.SleepPointsLevelTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.SleepTableHelper;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_sleep;
import com.selrato.diarygarmin.garminconnect.syncadapter.GarminWellnessSyncAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;
import com.selrato.diarygarmin.standin.Store;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.SyncRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Date;

/**
 * Sync own wellness (steps, daily summary, sleep, heart rate), refresh one day, refresh one
 * night, and change a night of sleep.
 */
@RunWith(RobolectricTestRunner.class)
public class WellnessSyncTest {
    /**
     * A new server and store are set up for each test through this rule, and store() gives the
     * test its data.
     */
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private static final long ME = StandInServerRule.PROFILE_ID;

    /** A day of wellness for a user in the stand-in's store. */
    static void addDay(Store store, long user, String day, long steps, long sleepSeconds) {
        // The uuid is the user id followed by the day string, which lets the test find the summary
        // again later. The distance is steps * 0.8, so 8000 steps give 6400.0 meters.
        store.add("dailySummaries", json("{userProfileId:" + user + ",calendarDate:'" + day + "',uuid:'" + user + day
                + "',totalSteps:" + steps + ",dailyStepGoal:7500,totalDistanceMeters:" + steps * 0.8 + ",sleepingSeconds:" + sleepSeconds + "}"));
        // Adds two quarter-hour points, at 08:00 and 09:00, each with half the day's steps. The
        // "T0" prefix only gives a valid hour because h stays a single digit.
        for (int h = 8; h < 10; h++) {
            store.add("dailySummaryPoints", json("{userProfileId:" + user + ",startGMT:'" + day + "T0" + h + ":00:00.0',endGMT:'" + day
                    + "T0" + h + ":15:00.0',steps:" + steps / 2 + ",primaryActivityLevel:'active',activityLevelConstant:false}"));
        }
        // The sleep id is the user id plus the day string's hash code. The night has one movement
        // entry and two one-hour sleep levels.
        store.add("dailySleeps", json("{dailySleepDTO:{id:" + (user + day.hashCode()) + ",userProfilePK:" + user + ",calendarDate:'" + day
                + "',sleepTimeSeconds:" + sleepSeconds + ",sleepStartTimestampGMT:1000,sleepEndTimestampGMT:2000,sleepResultTypePK:'ok'},"
                + "sleepMovement:[{startGMT:'" + day + "T01:00:00.0',endGMT:'" + day + "T01:01:00.0',activityLevel:0.5}],"
                + "sleepLevels:[{startGMT:'" + day + "T01:00:00.0',endGMT:'" + day + "T02:00:00.0',activityLevel:1.0},"
                + "{startGMT:'" + day + "T02:00:00.0',endGMT:'" + day + "T03:00:00.0',activityLevel:2.0}]}"));
        // The descriptors map index 0 to the timestamp and index 1 to the heart rate, so each of
        // the three pairs is one reading.
        store.add("dailyHeartRates", json("{userProfilePK:" + user + ",calendarDate:'" + day + "',minHeartRate:48,maxHeartRate:150,"
                + "heartRateValueDescriptors:[{key:'timestamp',index:0},{key:'heartrate',index:1}],"
                + "heartRateValues:[[1000,60],[2000,65],[3000,70]]}"));
    }

    @Test
    public void syncsWellnessRefreshesDayAndNightAndChangesSleep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store store = server.store();
        String day1 = LocalDate.now().minusDays(2).toString();
        String day2 = LocalDate.now().minusDays(1).toString();
        addDay(store, ME, day1, 8000, 25000);
        addDay(store, ME, day2, 12000, 27000);
        // A day for another profile, 999, which must not reach the local tables.
        addDay(store, 999, day2, 1, 1);
        // The account is added only after the store is filled, and the runner after it.
        StandInServerRule.addAccount(app);
        SyncRunner runner = new SyncRunner();

        ServiceHandler.startWellnessServices(app, null);
        runner.runRequested();

        DailySummaryTableHelper summaries = new DailySummaryTableHelper(app);
        Date date2 = DateConverter.getDateDate(day2);
        assertEquals(8000L, (long) summaries.select(DateConverter.getDateDate(day1), ME).getTotalSteps());
        assertEquals(12000L, (long) summaries.select(date2, ME).getTotalSteps());
        assertNull(summaries.select(date2, 999L));
        // Two points, from the two quarter hours addDay adds per day.
        assertEquals(2, new DailySummaryPointsTableHelper(app).select(date2, ME).size());
        assertEquals(27000, new SleepTableHelper(app).select(day2).getSleepTimeSeconds());
        // Two levels, from the two sleep levels of the night.
        assertEquals(2, new SleepPointsLevelTableHelper(app).select(date2, ME).size());
        // Three values, one for each heart rate pair.
        assertEquals(3, new DailyHeartRateSummaryTableHelper(app).select(date2, ME).getValues().size());

        // refresh one day, then one night
        store.find("dailySummaries", "uuid", ME + day2).addProperty("totalSteps", 13000);
        // The uuid ME + day2 matches the one addDay built, so this changes the own day2 summary on
        // the server.
        Bundle day = new Bundle();
        // A single day is named by its Date in epoch milliseconds.
        day.putLong(GarminWellnessSyncAdapter.SYNC_SINGLE_WELLNESS, date2.getTime());
        ServiceHandler.startWellnessServices(app, day);
        runner.runRequested();
        assertEquals(13000L, (long) summaries.select(date2, ME).getTotalSteps());

        // Index 1 is the own day2 night, because the store order is own day1, own day2, then the
        // other profile's day2.
        store.list("dailySleeps").get(1).getAsJsonObject("dailySleepDTO").addProperty("sleepTimeSeconds", 28000);
        Bundle night = new Bundle();
        night.putLong(GarminWellnessSyncAdapter.SYNC_SINGLE_SLEEP, date2.getTime());
        ServiceHandler.startWellnessServices(app, night);
        runner.runRequested();
        assertEquals(28000, new SleepTableHelper(app).select(day2).getSleepTimeSeconds());

        // change the night as ModifySleepGeneralFragment sends it; the next sync keeps the change
        JSON_daily_sleep sleep = new SleepTableHelper(app).select(day2);
        // The bundle carries the whole changed night as JSON, like the sleep editing screen sends
        // it.
        sleep.setSleepTimeSeconds(30000);
        sleep.setSleepResultTypePK("great");
        Bundle change = new Bundle();
        change.putString(GarminWellnessSyncAdapter.CHANGE_SLEEP, new Gson().toJson(sleep));
        ServiceHandler.startWellnessServices(app, change);
        runner.runRequested();
        // A plain sync runs after the change, and the asserts below show it must not overwrite the
        // changed night.
        ServiceHandler.startWellnessServices(app, null);
        runner.runRequested();
        JSON_daily_sleep changed = new SleepTableHelper(app).select(day2);
        assertEquals(30000, changed.getSleepTimeSeconds());
        assertEquals("great", changed.getSleepResultTypePK());
        // The daily summary's sleeping seconds follow the change too, going from 27000 to 30000.
        assertEquals(30000.0, summaries.select(date2, ME).getSleepingSeconds(), 0);
    }
}
