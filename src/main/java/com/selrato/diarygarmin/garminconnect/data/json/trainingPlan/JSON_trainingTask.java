/*
 * Maps one entry of the plan's task array, placing a note and a workout object at a week, a day
 * and a position. Gson fills the fields by key, and the accessors only read and write them.
 */
package com.selrato.diarygarmin.garminconnect.data.json.trainingPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_trainingTask {
    /**
     * Week, day and order values are stored as received with no range check. Unboxing a missing
     * one throws NullPointerException.
     */
    @SerializedName("dayOfWeekId")
    @Expose
    private Integer dayOfWeekId;
    /**
     * taskNote and taskWorkout are independent nested objects, so either, both or neither may be
     * null for a given task.
     */
    @SerializedName("taskNote")
    @Expose
    private JSON_taskNote taskNote;
    @SerializedName("taskWorkout")
    @Expose
    private JSON_trainingTaskWorkout taskWorkout;
    /**
     * Repeats the plan id on each task, and nothing here ties it to the enclosing plan's
     * trainingPlanId.
     */
    @SerializedName("trainingPlanId")
    @Expose
    private Long trainingPlanId;
    @SerializedName("weekId")
    @Expose
    private Integer weekId;
    /**
     * Only stored here. Sorting tasks by this value, if needed, is up to the caller.
     */
    @SerializedName("workoutOrder")
    @Expose
    private Integer workoutOrder;

    public Integer getDayOfWeekId() {
        return dayOfWeekId;
    }

    public JSON_taskNote getTaskNote() {
        return taskNote;
    }

    public JSON_trainingTaskWorkout getTaskWorkout() {
        return taskWorkout;
    }

    public Long getTrainingPlanId() {
        return trainingPlanId;
    }

    public Integer getWeekId() {
        return weekId;
    }

    public Integer getWorkoutOrder() {
        return workoutOrder;
    }

    public void setDayOfWeekId(final Integer dayOfWeekId) {
        this.dayOfWeekId = dayOfWeekId;
    }

    public void setTaskNote(final JSON_taskNote taskNote) {
        this.taskNote = taskNote;
    }

    public void setTaskWorkout(final JSON_trainingTaskWorkout taskWorkout) {
        this.taskWorkout = taskWorkout;
    }

    public void setTrainingPlanId(final Long trainingPlanId) {
        this.trainingPlanId = trainingPlanId;
    }

    public void setWeekId(final Integer weekId) {
        this.weekId = weekId;
    }

    public void setWorkoutOrder(final Integer workoutOrder) {
        this.workoutOrder = workoutOrder;
    }

}
