/*
 * Holds one workout as a tree: the workout's own scalar fields, an author, a sport type, a pool
 * length unit and an ordered list of segments, each of which carries its own list of steps. Every
 * accessor is a bare get or set with no checks, so boxed fields and the list stay null until
 * something sets them, and callers must test for null before unboxing or iterating.
 */
package com.selrato.diarygarmin.garminconnect.data.json.workout;

import java.util.List;

public class JSON_workout {

    /**
     * A nested author object rather than a flat author id; it reads as null until set.
     */
    private JSON_workout_author author;
    private String createdDate;
    private String description;
    private Long ownerId;
    private JSON_workout_unit poolLengthUnit;
    private String shared;
    private JSON_workout_sportType sportType;
    private Long trainingPlanId;
    private String updatedDate;
    private Long workoutId;
    private String workoutName;
    /**
     * The list keeps whatever order the setter or mapper gave it; each segment's segmentOrder is a
     * separate value, and nothing here sorts by it.
     */
    private List<JSON_workout_segment> workoutSegments;


    public JSON_workout_author getAuthor() {
        return author;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDescription() {
        return description;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public JSON_workout_unit getPoolLengthUnit() {
        return poolLengthUnit;
    }

    public String getShared() {
        return shared;
    }

    public JSON_workout_sportType getSportType() {
        return sportType;
    }

    public Long getTrainingPlanId() {
        return trainingPlanId;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public Long getWorkoutId() {
        return workoutId;
    }

    public String getWorkoutName() {
        return workoutName;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this workout.
     */
    public List<JSON_workout_segment> getWorkoutSegments() {
        return workoutSegments;
    }

    public void setAuthor(JSON_workout_author author) {
        this.author = author;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setPoolLengthUnit(JSON_workout_unit poolLengthUnit) {
        this.poolLengthUnit = poolLengthUnit;
    }

    public void setShared(String shared) {
        this.shared = shared;
    }

    public void setSportType(JSON_workout_sportType sportType) {
        this.sportType = sportType;
    }

    public void setTrainingPlanId(Long trainingPlanId) {
        this.trainingPlanId = trainingPlanId;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setWorkoutId(Long workoutId) {
        this.workoutId = workoutId;
    }

    public void setWorkoutName(String workoutName) {
        this.workoutName = workoutName;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show
     * through getWorkoutSegments.
     */
    public void setWorkoutSegments(List<JSON_workout_segment> workoutSegments) {
        this.workoutSegments = workoutSegments;
    }
}
