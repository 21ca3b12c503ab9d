/*
 * Holds one set of goal metrics as Gson maps them from JSON; JSON_Goal uses it for its progress,
 * remaining and overage values. Every field is boxed with no initializer, so a key the JSON leaves
 * out reads back as null rather than zero, and each getter returns that null unchanged to the
 * caller.
 */
package com.selrato.diarygarmin.garminconnect.data.json.goal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_Progress {

    @Expose
    @SerializedName("caloriesInKiloCalories")
    private Long caloriesInKiloCalories;

    /**
     * Null unless the JSON sends a days key; JSON_Goal has no field of this name.
     */
    @Expose
    @SerializedName("days")
    private Long days;

    @Expose
    @SerializedName("distanceInMeters")
    private Double distanceInMeters;

    @Expose
    @SerializedName("durationInSeconds")
    private Long durationInSeconds;

    @Expose
    @SerializedName("numberOfActivities")
    private Long numberOfActivities;

    /**
     * Kept as a Long like the counts; distanceInMeters is the only Double here.
     */
    @Expose
    @SerializedName("percent")
    private Long percent;

    public Long getCaloriesInKiloCalories() {
        return caloriesInKiloCalories;
    }

    public Long getDays() {
        return days;
    }

    public Double getDistanceInMeters() {
        return distanceInMeters;
    }

    public Long getDurationInSeconds() {
        return durationInSeconds;
    }

    public Long getNumberOfActivities() {
        return numberOfActivities;
    }

    public Long getPercent() {
        return percent;
    }

    public void setCaloriesInKiloCalories(Long caloriesInKiloCalories) {
        this.caloriesInKiloCalories = caloriesInKiloCalories;
    }

    public void setDays(Long days) {
        this.days = days;
    }

    public void setDistanceInMeters(Double distanceInMeters) {
        this.distanceInMeters = distanceInMeters;
    }

    public void setDurationInSeconds(Long durationInSeconds) {
        this.durationInSeconds = durationInSeconds;
    }

    public void setNumberOfActivities(Long numberOfActivities) {
        this.numberOfActivities = numberOfActivities;
    }

    public void setPercent(Long percent) {
        this.percent = percent;
    }
}
