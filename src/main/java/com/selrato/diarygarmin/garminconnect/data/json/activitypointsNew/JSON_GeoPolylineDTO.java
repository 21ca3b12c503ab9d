package com.selrato.diarygarmin.garminconnect.data.json.activitypointsNew;

/**
 * The activity's track as a polyline; filled only by Gson.
 */
public class JSON_GeoPolylineDTO {
}
