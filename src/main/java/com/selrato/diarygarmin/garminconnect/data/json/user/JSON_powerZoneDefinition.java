/*
 * Gson binding for one power zone definition: a functional threshold power, the sport and the
 * lower bound of each of seven zones. Gson fills the fields by reflection, and plain getters and
 * setters read or replace them without validation. A key absent from the JSON leaves its field
 * null.
 */
package com.selrato.diarygarmin.garminconnect.data.json.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_powerZoneDefinition {
    /**
     * Double wrapper, so fractional JSON numbers parse; it is null when the key is missing, and
     * unboxing that null throws NullPointerException.
     */
    @SerializedName("functionalThresholdPower")
    @Expose
    private Double functionalThresholdPower;
    @SerializedName("sport")
    @Expose
    private String sport;
    /**
     * Zone floors are Double here, while JSON_heartRateZoneDefinition holds Long floors, so mixing
     * the two needs a conversion.
     */
    @SerializedName("zone1Floor")
    @Expose
    private Double zone1Floor;
    @SerializedName("zone2Floor")
    @Expose
    private Double zone2Floor;
    @SerializedName("zone3Floor")
    @Expose
    private Double zone3Floor;
    @SerializedName("zone4Floor")
    @Expose
    private Double zone4Floor;
    @SerializedName("zone5Floor")
    @Expose
    private Double zone5Floor;
    /**
     * Zones six and seven exist only in this power model; the heart-rate definition stops at zone
     * five.
     */
    @SerializedName("zone6Floor")
    @Expose
    private Double zone6Floor;
    @SerializedName("zone7Floor")
    @Expose
    private Double zone7Floor;

    public Double getFunctionalThresholdPower() {
        return functionalThresholdPower;
    }

    public String getSport() {
        return sport;
    }

    public Double getZone1Floor() {
        return zone1Floor;
    }

    public Double getZone2Floor() {
        return zone2Floor;
    }

    public Double getZone3Floor() {
        return zone3Floor;
    }

    public Double getZone4Floor() {
        return zone4Floor;
    }

    public Double getZone5Floor() {
        return zone5Floor;
    }

    public Double getZone6Floor() {
        return zone6Floor;
    }

    public Double getZone7Floor() {
        return zone7Floor;
    }

    public void setFunctionalThresholdPower(Double functionalThresholdPower) {
        this.functionalThresholdPower = functionalThresholdPower;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public void setZone1Floor(Double zone1Floor) {
        this.zone1Floor = zone1Floor;
    }

    public void setZone2Floor(Double zone2Floor) {
        this.zone2Floor = zone2Floor;
    }

    public void setZone3Floor(Double zone3Floor) {
        this.zone3Floor = zone3Floor;
    }

    public void setZone4Floor(Double zone4Floor) {
        this.zone4Floor = zone4Floor;
    }

    public void setZone5Floor(Double zone5Floor) {
        this.zone5Floor = zone5Floor;
    }

    public void setZone6Floor(Double zone6Floor) {
        this.zone6Floor = zone6Floor;
    }

    public void setZone7Floor(Double zone7Floor) {
        this.zone7Floor = zone7Floor;
    }
}
