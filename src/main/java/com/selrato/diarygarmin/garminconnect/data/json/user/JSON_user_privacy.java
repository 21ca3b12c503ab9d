/*
 * Gson binding for a user's privacy settings. It holds visibility choices for the profile,
 * activities, maps, heart rate, power, start points, badges and courses. It also holds golf
 * scoring switches, the display name and the profile id. Gson fills the fields by reflection, and
 * the getters and setters pass values through without conversion or checks. Each @SerializedName
 * key equals its field name, so the annotation is what keeps the JSON key fixed if a field is
 * renamed.
 */
package com.selrato.diarygarmin.garminconnect.data.json.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_user_privacy {
    /**
     * Visibility settings are kept as raw strings, so any value the JSON sends is accepted, and
     * checking them means comparing strings rather than enum values.
     */
    @SerializedName("activityHeartRateVisibility")
    @Expose
    private String activityHeartRateVisibility;
    @SerializedName("activityMapVisibility")
    @Expose
    private String activityMapVisibility;
    @SerializedName("activityPowerVisibility")
    @Expose
    private String activityPowerVisibility;
    @SerializedName("activityStartVisibility")
    @Expose
    private String activityStartVisibility;
    @SerializedName("activityVisibility")
    @Expose
    private String activityVisibility;
    /**
     * Boolean wrappers rather than boolean: an absent or null key leaves null, so unboxing one in
     * a condition throws NullPointerException; comparing with Boolean.TRUE treats null as false.
     */
    @SerializedName("allowGolfLiveScoring")
    @Expose
    private Boolean allowGolfLiveScoring;
    @SerializedName("allowGolfScoringByConnections")
    @Expose
    private Boolean allowGolfScoringByConnections;
    @SerializedName("badgeVisibility")
    @Expose
    private String badgeVisibility;
    @SerializedName("courseVisibility")
    @Expose
    private String courseVisibility;
    /**
     * Display name copied straight from the JSON; it is separate from the displayName field of
     * JSON_userProfile_settings, and nothing here keeps the two equal.
     */
    @SerializedName("displayName")
    @Expose
    private String displayName;
    @SerializedName("makeGolfScorecardsPrivate")
    @Expose
    private Boolean makeGolfScorecardsPrivate;
    @SerializedName("profileVisibility")
    @Expose
    private String profileVisibility;
    /**
     * Long wrapper that is null when the key is absent; a fractional number makes Gson fail the
     * parse.
     */
    @SerializedName("userProfileId")
    @Expose
    private Long userProfileId;

    /**
     * Each getter returns the stored field as it is, including null for keys missing from the
     * JSON.
     */
    public String getActivityHeartRateVisibility() {
        return activityHeartRateVisibility;
    }

    public String getActivityMapVisibility() {
        return activityMapVisibility;
    }

    public String getActivityPowerVisibility() {
        return activityPowerVisibility;
    }

    public String getActivityStartVisibility() {
        return activityStartVisibility;
    }

    public String getActivityVisibility() {
        return activityVisibility;
    }

    /**
     * Returns null, not false, when the JSON lacked the key.
     */
    public Boolean getAllowGolfLiveScoring() {
        return allowGolfLiveScoring;
    }

    public Boolean getAllowGolfScoringByConnections() {
        return allowGolfScoringByConnections;
    }

    public String getBadgeVisibility() {
        return badgeVisibility;
    }

    public String getCourseVisibility() {
        return courseVisibility;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Boolean getMakeGolfScorecardsPrivate() {
        return makeGolfScorecardsPrivate;
    }

    public String getProfileVisibility() {
        return profileVisibility;
    }

    public Long getUserProfileId() {
        return userProfileId;
    }

    /**
     * Setters overwrite a field without validation or normalization.
     */
    public void setActivityHeartRateVisibility(String activityHeartRateVisibility) {
        this.activityHeartRateVisibility = activityHeartRateVisibility;
    }

    public void setActivityMapVisibility(String activityMapVisibility) {
        this.activityMapVisibility = activityMapVisibility;
    }

    public void setActivityPowerVisibility(String activityPowerVisibility) {
        this.activityPowerVisibility = activityPowerVisibility;
    }

    public void setActivityStartVisibility(String activityStartVisibility) {
        this.activityStartVisibility = activityStartVisibility;
    }

    public void setActivityVisibility(String activityVisibility) {
        this.activityVisibility = activityVisibility;
    }

    public void setAllowGolfLiveScoring(Boolean allowGolfLiveScoring) {
        this.allowGolfLiveScoring = allowGolfLiveScoring;
    }

    public void setAllowGolfScoringByConnections(Boolean allowGolfScoringByConnections) {
        this.allowGolfScoringByConnections = allowGolfScoringByConnections;
    }

    public void setBadgeVisibility(String badgeVisibility) {
        this.badgeVisibility = badgeVisibility;
    }

    public void setCourseVisibility(String courseVisibility) {
        this.courseVisibility = courseVisibility;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setMakeGolfScorecardsPrivate(Boolean makeGolfScorecardsPrivate) {
        this.makeGolfScorecardsPrivate = makeGolfScorecardsPrivate;
    }

    public void setProfileVisibility(String profileVisibility) {
        this.profileVisibility = profileVisibility;
    }

    public void setUserProfileId(Long userProfileId) {
        this.userProfileId = userProfileId;
    }
}
