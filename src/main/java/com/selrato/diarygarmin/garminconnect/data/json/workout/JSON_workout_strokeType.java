package com.selrato.diarygarmin.garminconnect.data.json.workout;

/**
 * Holds the stroke id, key and display order for a step, reached through
 * JSON_workout_steps.getStrokeType. The fields are boxed, so a step without stroke data yields
 * either null values or a null strokeType object, and callers must check both.
 */
public class JSON_workout_strokeType {
    private Integer displayOrder;
    private Integer strokeTypeId;
    private String strokeTypeKey;

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public Integer getStrokeTypeId() {
        return strokeTypeId;
    }

    public String getStrokeTypeKey() {
        return strokeTypeKey;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setStrokeTypeId(Integer strokeTypeId) {
        this.strokeTypeId = strokeTypeId;
    }

    public void setStrokeTypeKey(String strokeTypeKey) {
        this.strokeTypeKey = strokeTypeKey;
    }
}
