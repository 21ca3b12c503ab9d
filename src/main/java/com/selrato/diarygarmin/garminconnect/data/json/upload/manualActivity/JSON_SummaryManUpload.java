/*
 * Holds the summary figures of a manually entered activity: heart rate, power, run cadence,
 * temperature, calories, distance, duration, elevation, speed and the local start time. Every
 * figure is a boxed Double that starts null, so only values a caller sets carry a number. The
 * setters store what they receive without range or unit checks.
 */
package com.selrato.diarygarmin.garminconnect.data.json.upload.manualActivity;

import com.google.gson.annotations.Expose;

public class JSON_SummaryManUpload {
    /**
     * Null means no figure was given; with Gson's default settings null fields are left out of the
     * written JSON, so unset figures are not sent as zero.
     */
    @Expose
    private Double  averageHR              = null;
    @Expose
    private Double  averagePower           = null;
    @Expose
    private Double  averageRunCadence      = null;
    @Expose
    private Double  averageTemperature     = null;
    @Expose
    private Double  calories               = null;
    @Expose
    private Double  distance               = null;
    @Expose
    private Double  duration               = null;
    @Expose
    private Double  elevationGain          = null;
    @Expose
    private Double  elevationLoss          = null;
    /**
     * maxHR and averageHR are independent fields; nothing here keeps the maximum at or above the
     * average.
     */
    @Expose
    private Double  maxHR                  = null;
    @Expose
    private Double  maxPower               = null;
    @Expose
    private Double  maxPowerTwentyMinutes  = null;
    @Expose
    private Double  maxRunCadence          = null;
    @Expose
    private Double  maxSpeed               = null;
    @Expose
    private Double  maxTemperature         = null;
    @Expose
    private Double  minTemperature         = null;
    /**
     * Kept as a String, not a date type, so this class applies no format or time zone check and
     * the text passes through unchanged.
     */
    @Expose
    private String  startTimeLocal         = null;

    /**
     * Getters return the boxed value as stored, so callers unboxing to double must check for null
     * first or get a NullPointerException.
     */
    public Double getAverageHR() {
        return averageHR;
    }

    public Double getAveragePower() {
        return averagePower;
    }

    public Double getAverageRunCadence() {
        return averageRunCadence;
    }

    public Double getAverageTemperature() {
        return averageTemperature;
    }

    public Double getCalories() {
        return calories;
    }

    public Double getDistance() {
        return distance;
    }

    public Double getDuration() {
        return duration;
    }

    public Double getElevationGain() {
        return elevationGain;
    }

    public Double getElevationLoss() {
        return elevationLoss;
    }

    public Double getMaxHR() {
        return maxHR;
    }

    public Double getMaxPower() {
        return maxPower;
    }

    public Double getMaxPowerTwentyMinutes() {
        return maxPowerTwentyMinutes;
    }

    public Double getMaxRunCadence() {
        return maxRunCadence;
    }

    public Double getMaxSpeed() {
        return maxSpeed;
    }

    public Double getMaxTemperature() {
        return maxTemperature;
    }

    public Double getMinTemperature() {
        return minTemperature;
    }

    public String getStartTimeLocal() {
        return startTimeLocal;
    }

    /**
     * Passing null clears a figure back to the unset state.
     */
    public void setAverageHR(final Double averageHR) {
        this.averageHR = averageHR;
    }

    public void setAveragePower(final Double averagePower) {
        this.averagePower = averagePower;
    }

    public void setAverageRunCadence(final Double averageRunCadence) {
        this.averageRunCadence = averageRunCadence;
    }

    public void setAverageTemperature(final Double averageTemperature) {
        this.averageTemperature = averageTemperature;
    }

    public void setCalories(final Double calories) {
        this.calories = calories;
    }

    public void setDistance(final Double distance) {
        this.distance = distance;
    }

    public void setDuration(final Double duration) {
        this.duration = duration;
    }

    /**
     * Annotated to silence unused-declaration warnings, so IDE inspections do not flag this setter
     * even if nothing calls it.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void setElevationGain(final Double elevationGain) {
        this.elevationGain = elevationGain;
    }

    /**
     * Carries the same warning suppression as setElevationGain.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void setElevationLoss(final Double elevationLoss) {
        this.elevationLoss = elevationLoss;
    }

    public void setMaxHR(final Double maxHR) {
        this.maxHR = maxHR;
    }

    public void setMaxPower(final Double maxPower) {
        this.maxPower = maxPower;
    }

    public void setMaxPowerTwentyMinutes(final Double maxPowerTwentyMinutes) {
        this.maxPowerTwentyMinutes = maxPowerTwentyMinutes;
    }

    public void setMaxRunCadence(final Double maxRunCadence) {
        this.maxRunCadence = maxRunCadence;
    }

    public void setMaxSpeed(final Double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMaxTemperature(final Double maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public void setMinTemperature(final Double minTemperature) {
        this.minTemperature = minTemperature;
    }

    public void setStartTimeLocal(final String startTimeLocal) {
        this.startTimeLocal = startTimeLocal;
    }

}
