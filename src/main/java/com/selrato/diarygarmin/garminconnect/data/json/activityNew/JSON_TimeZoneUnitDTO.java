/*
 * Holds a time-zone unit's factor, time-zone text, unit id and unit key as Gson fields with plain
 * accessors.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activityNew;

import com.google.gson.annotations.Expose;

public class JSON_TimeZoneUnitDTO {

    /**
     * The 0 initializers equal Java's defaults, so an absent factor or unitId reads as 0 like a
     * sent 0; the strings stay null.
     */
    @Expose
    private double factor = 0;

    @Expose
    private String timeZone;

    @Expose
    private long unitId = 0;

    @Expose
    private String unitKey;

    public double getFactor() {
        return factor;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public long getUnitId() {
        return unitId;
    }

    public String getUnitKey() {
        return unitKey;
    }

    public void setFactor(double factor) {
        this.factor = factor;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public void setUnitKey(String unitKey) {
        this.unitKey = unitKey;
    }
}
