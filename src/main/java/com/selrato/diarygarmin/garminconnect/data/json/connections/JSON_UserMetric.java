/*
 * Holds totals for one activity type, and its parent type, as Gson reads them from JSON: activity
 * count, distance, duration, calories and elevation gain. The values are stored and returned
 * unchanged, with no unit conversion or summing done here.
 */
package com.selrato.diarygarmin.garminconnect.data.json.connections;

import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_ActivityTypeDTO;
import com.google.gson.annotations.Expose;

public class JSON_UserMetric {

    /**
     * Both type fields start as fresh instances so a missing key leaves an object rather than
     * null; a JSON null still replaces it.
     */
    @Expose
    private JSON_ActivityTypeDTO activityType = new JSON_ActivityTypeDTO();
    @Expose
    private JSON_ActivityTypeDTO parentActivityType = new JSON_ActivityTypeDTO();
    /**
     * The count is a long while the other totals are doubles; all default to 0, so a metric absent
     * from the JSON reads as zero rather than unknown.
     */
    @Expose
    private long totalActivities = 0;
    @Expose
    private double totalDistance = 0;
    @Expose
    private double totalDuration = 0;
    @Expose
    private double totalCalories = 0;
    @Expose
    private double totalElevationGain = 0;

    public JSON_ActivityTypeDTO getActivityType() {
        return activityType;
    }

    public JSON_ActivityTypeDTO getParentActivityType() {
        return parentActivityType;
    }

    public long getTotalActivities() {
        return totalActivities;
    }

    public double getTotalCalories() {
        return totalCalories;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public double getTotalDuration() {
        return totalDuration;
    }

    public double getTotalElevationGain() {
        return totalElevationGain;
    }

    public void setActivityType(JSON_ActivityTypeDTO activityType) {
        this.activityType = activityType;
    }

    public void setParentActivityType(JSON_ActivityTypeDTO parentActivityType) {
        this.parentActivityType = parentActivityType;
    }

    public void setTotalActivities(long totalActivities) {
        this.totalActivities = totalActivities;
    }

    public void setTotalCalories(double totalCalories) {
        this.totalCalories = totalCalories;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalDuration(double totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setTotalElevationGain(double totalElevationGain) {
        this.totalElevationGain = totalElevationGain;
    }


}
