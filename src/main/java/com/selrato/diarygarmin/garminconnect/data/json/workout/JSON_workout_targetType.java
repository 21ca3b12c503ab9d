package com.selrato.diarygarmin.garminconnect.data.json.workout;

/**
 * Describes a step's target type by id, key and display order. Unlike the sibling type classes,
 * all three fields are Strings, the id and order included, so comparing or sorting them
 * numerically needs parsing: "10" sorts before "9" as text.
 */
public class JSON_workout_targetType {
    private String displayOrder;
    private String workoutTargetTypeId;
    private String workoutTargetTypeKey;

    public String getDisplayOrder() {
        return displayOrder;
    }

    public String getWorkoutTargetTypeId() {
        return workoutTargetTypeId;
    }

    public String getWorkoutTargetTypeKey() {
        return workoutTargetTypeKey;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setWorkoutTargetTypeId(String workoutTargetTypeId) {
        this.workoutTargetTypeId = workoutTargetTypeId;
    }

    public void setWorkoutTargetTypeKey(String workoutTargetTypeKey) {
        this.workoutTargetTypeKey = workoutTargetTypeKey;
    }
}
