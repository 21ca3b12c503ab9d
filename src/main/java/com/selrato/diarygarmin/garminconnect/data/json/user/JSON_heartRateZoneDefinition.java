/*
 * Gson binding for one heart-rate zone definition: the maximum, resting and lactate-threshold
 * heart rates used, the sport, the training method and the lower bound of each of five zones. Gson
 * fills the fields from JSON by reflection. The getters and setters only read and write the
 * fields, with no checks and no derived values. Any key missing from the JSON leaves its field
 * null.
 */
package com.selrato.diarygarmin.garminconnect.data.json.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_heartRateZoneDefinition {

    /**
     * Typed as Object, so Gson stores whatever JSON type arrives: a number becomes a Double, a
     * string a String, and a nested object a map.
     */
    @SerializedName("lactateThresholdHeartRateUsed")
    @Expose
    private Object lactateThresholdHeartRateUsed;
    /**
     * Long wrapper: a missing or null key leaves it null, and a fractional number makes Gson fail
     * the parse.
     */
    @SerializedName("maxHeartRateUsed")
    @Expose
    private Long maxHeartRateUsed;
    @SerializedName("restingHeartRateUsed")
    @Expose
    private Object restingHeartRateUsed;
    @SerializedName("sport")
    @Expose
    private String sport;
    @SerializedName("trainingMethod")
    @Expose
    private String trainingMethod;
    /**
     * Only zone floors are stored; this class has no ceiling fields.
     */
    @SerializedName("zone1Floor")
    @Expose
    private Long zone1Floor;
    @SerializedName("zone2Floor")
    @Expose
    private Long zone2Floor;
    @SerializedName("zone3Floor")
    @Expose
    private Long zone3Floor;
    @SerializedName("zone4Floor")
    @Expose
    private Long zone4Floor;
    @SerializedName("zone5Floor")
    @Expose
    private Long zone5Floor;

    /**
     * The runtime type of the returned Object depends on the JSON that was sent, so callers must
     * check it before casting.
     */
    public Object getLactateThresholdHeartRateUsed() {
        return lactateThresholdHeartRateUsed;
    }

    public Long getMaxHeartRateUsed() {
        return maxHeartRateUsed;
    }

    public Object getRestingHeartRateUsed() {
        return restingHeartRateUsed;
    }

    public String getSport() {
        return sport;
    }

    public String getTrainingMethod() {
        return trainingMethod;
    }

    public Long getZone1Floor() {
        return zone1Floor;
    }

    public Long getZone2Floor() {
        return zone2Floor;
    }

    public Long getZone3Floor() {
        return zone3Floor;
    }

    public Long getZone4Floor() {
        return zone4Floor;
    }

    public Long getZone5Floor() {
        return zone5Floor;
    }

    public void setLactateThresholdHeartRateUsed(Object lactateThresholdHeartRateUsed) {
        this.lactateThresholdHeartRateUsed = lactateThresholdHeartRateUsed;
    }

    public void setMaxHeartRateUsed(Long maxHeartRateUsed) {
        this.maxHeartRateUsed = maxHeartRateUsed;
    }

    public void setRestingHeartRateUsed(Object restingHeartRateUsed) {
        this.restingHeartRateUsed = restingHeartRateUsed;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public void setTrainingMethod(String trainingMethod) {
        this.trainingMethod = trainingMethod;
    }

    public void setZone1Floor(Long zone1Floor) {
        this.zone1Floor = zone1Floor;
    }

    public void setZone2Floor(Long zone2Floor) {
        this.zone2Floor = zone2Floor;
    }

    public void setZone3Floor(Long zone3Floor) {
        this.zone3Floor = zone3Floor;
    }

    public void setZone4Floor(Long zone4Floor) {
        this.zone4Floor = zone4Floor;
    }

    public void setZone5Floor(Long zone5Floor) {
        this.zone5Floor = zone5Floor;
    }
}
