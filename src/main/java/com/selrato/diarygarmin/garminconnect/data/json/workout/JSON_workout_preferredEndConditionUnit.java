package com.selrato.diarygarmin.garminconnect.data.json.workout;

/**
 * Carries the same three keys as JSON_workout_unit, but every value, factor included, is a String,
 * so a caller must parse factor itself before doing arithmetic with it.
 */
public class JSON_workout_preferredEndConditionUnit {
    private String factor;
    private String unitId;
    private String unitKey;


    public String getFactor() {
        return factor;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitKey() {
        return unitKey;
    }

    public void setFactor(String factor) {
        this.factor = factor;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUnitKey(String unitKey) {
        this.unitKey = unitKey;
    }
}
