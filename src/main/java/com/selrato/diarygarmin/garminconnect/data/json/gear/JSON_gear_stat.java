/*
 * Holds gear usage totals read from JSON by Gson: a distance and an activity count, both zero when
 * their key is absent, plus a processing flag that has no accessor.
 */
package com.selrato.diarygarmin.garminconnect.data.json.gear;

import com.google.gson.annotations.Expose;

public class JSON_gear_stat {

    @Expose
    private Boolean processing;

    @Expose
    private double totalDistance = 0;

    @Expose
    private long totalActivities = 0;

    public long getTotalActivities() {
        return totalActivities;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalActivities(long totalActivities) {
        this.totalActivities = totalActivities;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }
}
