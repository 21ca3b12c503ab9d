/*
 * Builds one synthetic running activity from an id, a name, a start text and a point count, and
 * writes it into the store as four JSON records linked by activityId: the activity, its two laps,
 * its per-minute detail metrics and its weather. put returns the activity record, and json parses
 * the unquoted keys and single quotes these strings use, which Gson's JsonParser accepts as
 * lenient JSON.
 */
package com.selrato.diarygarmin.testing;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrato.diarygarmin.standin.Store;

/**
 * Small activity records for the stand-in server's store, in the shapes the app parses: the
 * activity (JSON_Activity2), its splits, its points (one per minute, heading north-east) and its
 * weather.
 */
public final class TestActivities {
    private TestActivities() {
    }

    /** Stores a running activity starting at startGmt ("2024-05-01T07:30:00.0") with n points and 2 laps. */
    public static JsonObject put(Store store, long id, String name, String startGmt, int n) {
        // Distance (n-1)*200 m and duration (n-1)*60 s equal the last point's values below, so n=3
        // gives 400 and 120.
        JsonObject a = json("{activityId:" + id + ",activityName:'" + name + "',userProfileId:" + StandInServerRule.PROFILE_ID
                + ",activityTypeDTO:{typeId:1,typeKey:'running',parentTypeId:17},eventTypeDTO:{typeId:9,typeKey:'uncategorized'}"
                + ",accessControlRuleDTO:{typeId:2,typeKey:'private'},timeZoneUnitDTO:{unitKey:'UTC',timeZone:'UTC'}"
                + ",metadataDTO:{lastUpdateDate:'" + startGmt + "',favorite:false,hasPolyline:true,hasChartData:true,lapCount:2}"
                + ",summaryDTO:{startTimeLocal:'" + startGmt + "',startTimeGMT:'" + startGmt + "',distance:" + (n - 1) * 200.0
                + ",duration:" + (n - 1) * 60.0 + ",movingDuration:" + (n - 1) * 60.0 + ",averageHR:140,calories:300"
                + ",startLatitude:48.0,startLongitude:11.0}}");
        store.add("activities", a);
        // Lap 1 gets half-1 steps and lap 2 gets n-half, so the laps always add up to the
        // summary's n-1 steps; with n=3, half=1, so lap 1 is 0 m and lap 2 is 400 m in 120 s. An n
        // below 2 gives negative lap values.
        int half = n / 2;
        store.add("activitySplits", json("{activityId:" + id + ",lapDTOs:["
                + "{lapIndex:1,startTimeGMT:'" + startGmt + "',distance:" + (half - 1) * 200.0 + ",duration:" + (half - 1) * 60.0 + ",lengthDTOs:[]},"
                + "{lapIndex:2,startTimeGMT:'" + startGmt + "',distance:" + (n - half) * 200.0 + ",duration:" + (n - half) * 60.0 + ",lengthDTOs:[]}]}"));
        // Each descriptor's metricsIndex is the position its value takes in every metrics row
        // built below, so the two orders must stay in step.
        JsonObject details = json("{activityId:" + id + ",detailsAvailable:true,metricDescriptors:["
                + "{metricsIndex:0,key:'directTimestamp',unit:{factor:1}},{metricsIndex:1,key:'directLatitude',unit:{factor:1}},"
                + "{metricsIndex:2,key:'directLongitude',unit:{factor:1}},{metricsIndex:3,key:'directElevation',unit:{factor:1}},"
                + "{metricsIndex:4,key:'sumDistance',unit:{factor:1}},{metricsIndex:5,key:'directHeartRate',unit:{factor:1}},"
                + "{metricsIndex:6,key:'sumDuration',unit:{factor:1}}]}");
        // Point times move one day further per id and do not follow startGmt.
        long start = 1714548600000L + id * 86400000L;
        JsonArray metrics = new JsonArray();
        for (int i = 0; i < n; i++) {
            JsonArray m = new JsonArray();
            m.add((double) (start + i * 60000L));
            // Each minute adds 0.001 degrees to latitude and longitude, 1 to elevation and heart
            // rate, 200 to distance and 60 to duration.
            m.add(48.0 + i * 0.001);
            m.add(11.0 + i * 0.001);
            m.add(500.0 + i);
            m.add(i * 200.0);
            m.add(130.0 + i);
            m.add(i * 60.0);
            JsonObject p = new JsonObject();
            p.add("metrics", m);
            metrics.add(p);
        }
        details.add("activityDetailMetrics", metrics);
        store.add("activityDetails", details);
        // weatherPk is derived from the id, so id 100 gives 107.
        store.add("weather", json("{activityId:" + id + ",weatherPk:" + (id + 7) + ",temp:18,relativeHumidity:60"
                + ",weatherStationDTO:{weatherStationPk:3,id:'EDDM',name:'Airport'},weatherTypeDTO:{weatherTypePk:1,desc:'Clear'}}"));
        return a;
    }

    public static JsonObject json(String lenient) {
        return JsonParser.parseString(lenient).getAsJsonObject();
    }
}
