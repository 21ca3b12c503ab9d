/*
 * Maps one goal from JSON through Gson, with each @SerializedName pinning the JSON key so a Java
 * field can be renamed without changing the wire format. Targets and flags use boxed types, so a
 * key absent from the JSON leaves null, and callers must check before unboxing. id is a primitive
 * long and reads as 0 when missing. Three nested JSON_Progress objects hold the same metric set
 * for progress, remaining and overage. state has no annotations and is filled only through
 * setState.
 */
package com.selrato.diarygarmin.garminconnect.data.json.goal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_Goal {

    @Expose
    @SerializedName("active")
    private Boolean active;

    @Expose
    @SerializedName("activityType")
    private String activityType;

    @Expose
    @SerializedName("caloriesInKiloCalories")
    private Long caloriesInKiloCalories;

    @Expose
    @SerializedName("completed")
    private Boolean completed;

    /**
     * Double rather than Long so fractional meters survive parsing; the other numeric targets are
     * Longs.
     */
    @Expose
    @SerializedName("distanceInMeters")
    private Double distanceInMeters;

    @Expose
    @SerializedName("durationInSeconds")
    private Long durationInSeconds;

    @Expose
    @SerializedName("endDate")
    private String endDate;

    /**
     * Primitive, unlike the other numbers, so a missing id cannot be told apart from an id of 0.
     */
    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("numberOfActivities")
    private Long numberOfActivities;

    /**
     * Same JSON_Progress shape as progress and remaining; each stays null when its key is absent.
     */
    @Expose
    @SerializedName("overage")
    private JSON_Progress overage;

    @Expose
    @SerializedName("period")
    private String period;

    @Expose
    @SerializedName("privacy")
    private String privacy;

    @Expose
    @SerializedName("progress")
    private JSON_Progress progress;

    @Expose
    @SerializedName("remaining")
    private JSON_Progress remaining;

    @Expose
    @SerializedName("startDate")
    private String startDate;

    private String state;

    @Expose
    @SerializedName("type")
    private String type;

    public String getActivityType() {
        return activityType;
    }

    public Long getCaloriesInKiloCalories() {
        return caloriesInKiloCalories;
    }

    public Double getDistanceInMeters() {
        return distanceInMeters;
    }

    public Long getDurationInSeconds() {
        return durationInSeconds;
    }

    public String getEndDate() {
        return endDate;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getNumberOfActivities() {
        return numberOfActivities;
    }

    public JSON_Progress getOverage() {
        return overage;
    }

    public String getPeriod() {
        return period;
    }

    public String getPrivacy() {
        return privacy;
    }

    public JSON_Progress getProgress() {
        return progress;
    }

    public JSON_Progress getRemaining() {
        return remaining;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the boxed value, so using it directly in a condition throws NullPointerException
     * when the JSON had no active key; isCompleted behaves the same way for completed.
     */
    public Boolean isActive() {
        return active;
    }

    public Boolean isCompleted() {
        return completed;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setCaloriesInKiloCalories(Long caloriesInKiloCalories) {
        this.caloriesInKiloCalories = caloriesInKiloCalories;
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public void setDistanceInMeters(Double distanceInMeters) {
        this.distanceInMeters = distanceInMeters;
    }

    public void setDurationInSeconds(Long durationInSeconds) {
        this.durationInSeconds = durationInSeconds;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberOfActivities(Long numberOfActivities) {
        this.numberOfActivities = numberOfActivities;
    }

    public void setOverage(JSON_Progress overage) {
        this.overage = overage;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setProgress(JSON_Progress progress) {
        this.progress = progress;
    }

    public void setRemaining(JSON_Progress remaining) {
        this.remaining = remaining;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }
}
