/*
 * Holds body measurements and related values read from JSON by Gson, exposed through getters and
 * setters that pass the values through unchanged.
 */
package com.selrato.diarygarmin.garminconnect.data.json.connections;

import com.google.gson.annotations.Expose;

public class JSON_BiometricProfile {


    /**
     * The boxed Integer and Double fields have no initialiser, so they stay null when the JSON
     * lacks them; callers unboxing them to int or double must check for null first.
     */
    @Expose
    private Integer activityClass;
    @Expose
    private Double height;
    /**
     * Unlike the boxed fields, userId is primitive and reads 0 when absent.
     */
    @Expose
    private long userId = 0;
    @Expose
    private Double vo2Max;
    @Expose
    private Double weight;
    @Expose
    private Double lactateThresholdHeartRate;
    @Expose
    private Double vo2MaxCycling;

    public Integer getActivityClass() {
        return activityClass;
    }

    public Double getHeight() {
        return height;
    }

    public long getUserId() {
        return userId;
    }

    public Double getVo2Max() {
        return vo2Max;
    }

    public Double getWeight() {
        return weight;
    }

    public void setActivityClass(Integer activityClass) {
        this.activityClass = activityClass;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVo2Max(Double vo2Max) {
        this.vo2Max = vo2Max;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

}
