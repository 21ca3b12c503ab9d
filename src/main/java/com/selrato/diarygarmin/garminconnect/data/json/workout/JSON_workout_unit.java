package com.selrato.diarygarmin.garminconnect.data.json.workout;

/**
 * Unit of measure used for the workout's pool length and for a step's preferred end condition
 * unit. factor is a boxed Double, so it may be null and must be checked before any arithmetic.
 */
public class JSON_workout_unit {
    private Double factor;
    private Integer unitId;
    private String unitKey;

    public Double getFactor() {
        return factor;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public String getUnitKey() {
        return unitKey;
    }

    public void setFactor(Double factor) {
        this.factor = factor;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public void setUnitKey(String unitKey) {
        this.unitKey = unitKey;
    }
}
