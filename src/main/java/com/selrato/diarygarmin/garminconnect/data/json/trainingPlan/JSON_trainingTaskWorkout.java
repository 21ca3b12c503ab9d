/*
 * Maps the workout attached to a task: its identifiers, name, description, sport type and date
 * strings, with Gson binding one field per JSON key. The sport type is a nested object read
 * through JSON_trainingSportType, so one parse fills both. The accessors read and write fields
 * without any conversion.
 */
package com.selrato.diarygarmin.garminconnect.data.json.trainingPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class JSON_trainingTaskWorkout {
    /**
     * The scheduled, created and updated dates are kept as unparsed strings, so their format is
     * whatever the payload carries.
     */
    @SerializedName("scheduledDate")
    @Expose
    private String scheduledDate;
    /**
     * Null when the workout carries no sportType object.
     */
    @SerializedName("sportType")
    @Expose
    private JSON_trainingSportType sportType;
    @SerializedName("workoutCreatedDate")
    @Expose
    private String workoutCreatedDate;
    /**
     * May be null independently of workoutName, so display code should check each one separately.
     */
    @SerializedName("workoutDescription")
    @Expose
    private String workoutDescription;
    /**
     * workoutId and workoutScheduleId are separate values. Nothing here derives one from the
     * other, and either is null when missing.
     */
    @SerializedName("workoutId")
    @Expose
    private Long workoutId;
    @SerializedName("workoutName")
    @Expose
    private String workoutName;
    @SerializedName("workoutScheduleId")
    @Expose
    private Long workoutScheduleId;
    @SerializedName("workoutUpdatedDate")
    @Expose
    private String workoutUpdatedDate;

    public String getScheduledDate() {
        return scheduledDate;
    }

    public JSON_trainingSportType getSportType() {
        return sportType;
    }

    public String getWorkoutCreatedDate() {
        return workoutCreatedDate;
    }

    public String getWorkoutDescription() {
        return workoutDescription;
    }

    public Long getWorkoutId() {
        return workoutId;
    }

    public String getWorkoutName() {
        return workoutName;
    }

    public Long getWorkoutScheduleId() {
        return workoutScheduleId;
    }

    public String getWorkoutUpdatedDate() {
        return workoutUpdatedDate;
    }

    public void setScheduledDate(final String scheduledDate) {
        this.scheduledDate = scheduledDate;
    }

    public void setSportType(final JSON_trainingSportType sportType) {
        this.sportType = sportType;
    }

    public void setWorkoutCreatedDate(final String workoutCreatedDate) {
        this.workoutCreatedDate = workoutCreatedDate;
    }

    public void setWorkoutDescription(final String workoutDescription) {
        this.workoutDescription = workoutDescription;
    }

    public void setWorkoutId(final Long workoutId) {
        this.workoutId = workoutId;
    }

    public void setWorkoutName(final String workoutName) {
        this.workoutName = workoutName;
    }

    public void setWorkoutScheduleId(final Long workoutScheduleId) {
        this.workoutScheduleId = workoutScheduleId;
    }

    public void setWorkoutUpdatedDate(final String workoutUpdatedDate) {
        this.workoutUpdatedDate = workoutUpdatedDate;
    }

}
