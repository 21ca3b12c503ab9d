/*
 * Describes one kind of personal record, with its id, key, sport, visibility flag and an optional
 * minimum and maximum value, for Gson to read or write through plain accessors.
 */
package com.selrato.diarygarmin.garminconnect.data.json.personalRecords;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_personal_record_type {

    /**
     * id is a primitive long, so an absent key reads as 0.
     */
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("key")
    @Expose
    private String key;
    /**
     * minValue and maxValue are nullable Doubles stored independently, with no check between them,
     * so a caller must handle a null bound on either side.
     */
    @SerializedName("maxValue")
    @Expose
    private Double maxValue;
    @SerializedName("minValue")
    @Expose
    private Double minValue;
    @SerializedName("sport")
    @Expose
    private String sport;
    /**
     * visible can be null as well as true or false, so unboxing it in a condition throws
     * NullPointerException when the key was absent.
     */
    @SerializedName("visible")
    @Expose
    private Boolean visible;

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public Double getMaxValue() {
        return maxValue;
    }

    public Double getMinValue() {
        return minValue;
    }

    public String getSport() {
        return sport;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(Double minValue) {
        this.minValue = minValue;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }
}
