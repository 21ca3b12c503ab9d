package com.selrato.diarygarmin.garminconnect.data.json.workout;

/**
 * Names the kind of a workout step by id and key plus a display order, reached from
 * JSON_workout_steps.getStepType. The values are stored as given, and an unset field reads as
 * null, not zero.
 */
public class JSON_workout_stepType {
    private Integer displayOrder;
    private Integer stepTypeId;
    private String stepTypeKey;

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public Integer getStepTypeId() {
        return stepTypeId;
    }

    public String getStepTypeKey() {
        return stepTypeKey;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setStepTypeId(Integer stepTypeId) {
        this.stepTypeId = stepTypeId;
    }

    public void setStepTypeKey(String stepTypeKey) {
        this.stepTypeKey = stepTypeKey;
    }
}
