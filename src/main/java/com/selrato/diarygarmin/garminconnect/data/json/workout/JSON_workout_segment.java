package com.selrato.diarygarmin.garminconnect.data.json.workout;

import java.util.List;

/**
 * One segment of a workout, holding its order number, its own sport type and a list of steps that
 * can themselves nest. segmentOrder is only stored; nothing here sorts workoutSteps or checks that
 * orders are unique.
 */
public class JSON_workout_segment {
    private Integer segmentOrder;
    private JSON_workout_sportType sportType;
    private List<JSON_workout_steps> workoutSteps;

    public Integer getSegmentOrder() {
        return segmentOrder;
    }

    public JSON_workout_sportType getSportType() {
        return sportType;
    }

    public List<JSON_workout_steps> getWorkoutSteps() {
        return workoutSteps;
    }

    public void setSegmentOrder(Integer segmentOrder) {
        this.segmentOrder = segmentOrder;
    }

    public void setSportType(JSON_workout_sportType sportType) {
        this.sportType = sportType;
    }

    public void setWorkoutSteps(List<JSON_workout_steps> workoutSteps) {
        this.workoutSteps = workoutSteps;
    }
}
