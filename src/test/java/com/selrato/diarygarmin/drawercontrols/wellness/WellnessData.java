/*
 * Builds wellness records as JSON and adds them to a Store: daily summaries, step points, heart
 * rates and nights of sleep. day(int) gives the date string that the other builders and the tests
 * share. Hours are turned into epoch milliseconds in the default time zone, so timestamps read
 * back through Calendar show the same hours.
 */
package com.selrato.diarygarmin.drawercontrols.wellness;

import static com.selrato.diarygarmin.testing.TestActivities.json;

import com.google.gson.JsonObject;
import com.selrato.diarygarmin.standin.Store;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Wellness records for the stand-in server's store, in the shapes the service answers. */
public final class WellnessData {
    private WellnessData() {
    }

    /** yyyy-MM-dd of today minus the given days. */
    public static String day(int daysAgo) {
        // Uses the default calendar, so the date follows the default time zone; daysAgo 0 gives
        // today.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
    }

    /** A day of the user (profileId) with steps against a goal of 10000, points of the morning and a heart rate. */
    public static void day(Store store, long profileId, String day, long steps) {
        // The uuid is profileId and day joined, which the wellness detail id relies on; distance
        // is steps times 0.8, so 9000 steps give 7200.0 written as a double.
        store.add("dailySummaries", json("{userProfileId:" + profileId + ",calendarDate:'" + day + "',uuid:'" + profileId + day + "',totalSteps:" + steps
                + ",dailyStepGoal:10000,totalKilocalories:2400,activeKilocalories:600,bmrKilocalories:1800,totalDistanceMeters:"
                + steps * 0.8 + ",floorsAscended:12,floorsDescended:9,highlyActiveSeconds:1800,activeSeconds:3600,"
                + "sedentarySeconds:36000,sleepingSeconds:28800,minHeartRate:48,maxHeartRate:151}"));
        // Two quarter-hour points split the steps into steps / 2 and the rest, so an odd total
        // still adds up: 9001 gives 4500 and 4501.
        store.add("dailySummaryPoints", json("{userProfileId:" + profileId + ",startGMT:'" + day + "T07:00:00.0',endGMT:'" + day
                + "T07:15:00.0',steps:" + steps / 2 + ",primaryActivityLevel:'active',activityLevelConstant:false}"));
        store.add("dailySummaryPoints", json("{userProfileId:" + profileId + ",startGMT:'" + day + "T07:15:00.0',endGMT:'" + day
                + "T07:30:00.0',steps:" + (steps - steps / 2) + ",primaryActivityLevel:'active',activityLevelConstant:false}"));
        // Heart rate samples at 08:00, 09:00 and 10:00 local time; the descriptors tell that index
        // 0 of each pair is the timestamp and index 1 is the rate.
        store.add("dailyHeartRates", json("{userProfilePK:" + profileId + ",calendarDate:'" + day + "',minHeartRate:48,maxHeartRate:151,"
                + "heartRateValueDescriptors:[{key:'timestamp',index:0},{key:'heartrate',index:1}],"
                + "heartRateValues:[[" + millis(day, 8) + ",62],[" + millis(day, 9) + ",151],[" + millis(day, 10) + ",48]]}"));
    }

    /** The night ending on the day: 22:00 to 06:00 with deep, light and awake levels. */
    public static void night(Store store, long profileId, String day, String result) {
        String before = dayBefore(day);
        // Each night takes a fresh id from the store, and 28800 seconds are the 8 h from 22:00 on
        // the day before to 06:00 on the day.
        store.add("dailySleeps", json("{dailySleepDTO:{id:" + store.nextId() + ",userProfilePK:" + profileId + ",calendarDate:'" + day
                + "',sleepTimeSeconds:28800,napTimeSeconds:0,sleepStartTimestampGMT:" + millis(before, 22) + ",sleepEndTimestampGMT:"
                + millis(day, 6) + ",sleepResultTypePK:'" + result + "',sleepQualityTypePK:'1'},"
                + "sleepMovement:[" + point(before + "T22:00:00.0", day + "T02:00:00.0", 0.8) + "," + point(day + "T02:00:00.0", day + "T06:00:00.0", 0.3) + "],"
                + "sleepLevels:[" + point(before + "T22:00:00.0", day + "T01:00:00.0", 0) + "," + point(day + "T01:00:00.0", day + "T05:00:00.0", 1)
                + "," + point(day + "T05:00:00.0", day + "T06:00:00.0", 2) + "]}"));
    }

    private static String point(String start, String end, double level) {
        return "{startGMT:'" + start + "',endGMT:'" + end + "',activityLevel:" + level + "}";
    }

    /**
     * Parses the day and moves back one calendar day, so the first of a month gives the last day
     * of the month before; any parse failure becomes an IllegalArgumentException carrying the
     * input.
     */
    private static String dayBefore(String day) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(day));
            c.add(Calendar.DAY_OF_MONTH, -1);
            return f.format(c.getTime());
        } catch (Exception e) {
            throw new IllegalArgumentException(day);
        }
    }

    /**
     * Parses the day with the hour in the default time zone, so hour 22 on the day before and hour
     * 6 on the day mark the ends of the night.
     */
    private static long millis(String day, int hour) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH", Locale.ENGLISH).parse(day + " " + hour).getTime();
        } catch (Exception e) {
            throw new IllegalArgumentException(day);
        }
    }
}
