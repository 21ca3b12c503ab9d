/*
 * Holds one activity record as Gson reads it, with the summary, type, laps, course, privacy and
 * device data nested in their own objects. Every nested object starts as an empty instance, so its
 * getter returns an object even when the JSON left that key out. After parsing, checkFormats
 * copies the summary's heart-rate and power formats onto each lap, so the laps share the whole
 * activity's settings.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activity;

import android.content.Context;

import com.selrato.diarygarmin.garminconnect.HrFormat;
import com.selrato.diarygarmin.garminconnect.PowerFormat;
import com.google.gson.annotations.Expose;

public class JSON_activity {
    @Expose
    String activityDescription;
    /**
     * -1 marks an id the JSON did not supply; a parsed id replaces it.
     */
    @Expose
    long activityId = -1;
    @Expose
    String activityName;
    @Expose
    JSON_activitySummary activitySummary = new JSON_activitySummary();
    @Expose
    JSON_activityEnumType activityType = new JSON_activityEnumType();
    /**
     * The laps sit in a wrapper object rather than a bare list, which matches the nested shape of
     * the JSON; checkFormats walks that wrapper's list.
     */
    @Expose
    JSON_totalLaps totalLaps = new JSON_totalLaps();
    @Expose
    JSON_eventEnumType eventType = new JSON_eventEnumType();
    @Expose
    JSON_updatedDate updatedDate = new JSON_updatedDate();
    @Expose
    boolean garminSwimAlgorithm = false;
    @Expose
    JSON_activity_course course = new JSON_activity_course();
    @Expose
    JSON_privacyEnumType privacy = new JSON_privacyEnumType();
    @Expose
    JSON_versionEnumType uploadApplication = new JSON_versionEnumType();
    @Expose
    JSON_versionEnumType device = new JSON_versionEnumType();
    @Expose
    boolean favorite = false;
    /**
     * Like activityId, -1 stands for an owner id the JSON did not supply.
     */
    @Expose
    long userId = -1;

    public String getActivityDescription() {
        return activityDescription;
    }

    public long getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public JSON_activitySummary getActivitySummary() {
        return activitySummary;
    }

    public JSON_activityEnumType getActivityType() {
        return activityType;
    }

    public JSON_activity_course getCourse() {
        return course;
    }

    public JSON_versionEnumType getDevice() {
        return device;
    }

    public JSON_eventEnumType getEventType() {
        return eventType;
    }

    public JSON_privacyEnumType getPrivacy() {
        return privacy;
    }

    public JSON_totalLaps getTotalLaps() {
        return totalLaps;
    }

    public JSON_updatedDate getUpdatedDate() {
        return updatedDate;
    }

    public JSON_versionEnumType getUploadApplication() {
        return uploadApplication;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isGarminSwimAlgorithm() {
        return garminSwimAlgorithm;
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivitySummary(JSON_activitySummary activitySummary) {
        this.activitySummary = activitySummary;
    }

    public void setActivityType(JSON_activityEnumType activityType) {
        this.activityType = activityType;
    }

    public void setCourse(JSON_activity_course course) {
        this.course = course;
    }

    public void setDevice(JSON_versionEnumType device) {
        this.device = device;
    }

    public void setEventType(JSON_eventEnumType eventType) {
        this.eventType = eventType;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setGarminSwimAlgorithm(boolean garminSwimAlgorithm) {
        this.garminSwimAlgorithm = garminSwimAlgorithm;
    }

    public void setPrivacy(JSON_privacyEnumType privacy) {
        this.privacy = privacy;
    }

    public void setTotalLaps(JSON_totalLaps totalLaps) {
        this.totalLaps = totalLaps;
    }

    public void setUpdatedDate(JSON_updatedDate updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setUploadApplication(JSON_versionEnumType uploadApplication) {
        this.uploadApplication = uploadApplication;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Copies the summary's formats onto only the laps present at call time, so call it after
     * parsing or after setting the laps; laps added later keep their own formats. Each call also
     * passes the Context and the activity type to the lap. An empty lap list makes this do
     * nothing. A null summary, activity type or lap wrapper, for example one stored through a
     * setter, throws NullPointerException here.
     */
    public void checkFormats(Context context) {

        // Both formats are read once before the loop, so every lap receives the same pair.
        HrFormat hrFormat = this.activitySummary.getHrFormat();
        PowerFormat powerFormat = this.activitySummary.getPowerFormat();

        for(JSON_labSummary labSummary : this.totalLaps.getLapSummaryList()) {
            labSummary.setHrFormat(hrFormat, context, this.activityType.getActivityType());
            labSummary.setPowerFormat(powerFormat, context, this.activityType.getActivityType());
        }

    }


}
