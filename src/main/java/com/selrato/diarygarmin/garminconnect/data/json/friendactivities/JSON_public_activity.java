/*
 * Holds one public activity as parsed from JSON, with a getter and setter for each field and no
 * logic of its own. Unlike JSON_friendActivity, it has no sentinels or defaults: every field
 * except userRoles is a boxed type or Object and stays null when its key is absent. Callers must
 * therefore null-check before unboxing. Fields typed Object take whatever JSON value arrives, and
 * both start times remain unparsed strings.
 */
package com.selrato.diarygarmin.garminconnect.data.json.friendactivities;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JSON_public_activity {

    /**
     * Object-typed fields like this one get Gson's generic mapping: a JSON number becomes a
     * Double, a string a String, an array a List and an object a Map.
     */
    @Expose
    private Object activeLengths;
    @Expose
    private Long activityId;
    @Expose
    private Object activityLikeDisplayNames;
    @Expose
    private String activityName;
    @Expose
    private Boolean autoCalcCalories;
    @Expose
    private Object averageBikingCadenceInRevPerMinute;
    /**
     * A boxed Double lets a missing value stay null instead of reading as 0.
     */
    @Expose
    private Double averageHR;
    @Expose
    private Double averageRunningCadenceInStepsPerMinute;
    @Expose
    private Double averageSpeed;
    @Expose
    private Object averageSwimCadenceInStrokesPerMinute;
    @Expose
    private Double calories;
    @Expose
    private Object comments;
    @Expose
    private Object conversationPk;
    @Expose
    private Object conversationUuid;
    @Expose
    private Object courseId;
    @Expose
    private String description;
    /**
     * Kept as the raw number from JSON; no unit conversion or formatting is applied here, unlike
     * JSON_friendActivity.getSumDistance.
     */
    @Expose
    private Double distance;
    @Expose
    private Double duration;
    @Expose
    private Double elevationGain;
    @Expose
    private Double elevationLoss;
    @Expose
    private Boolean favorite;
    @Expose
    private Object likedByUser;
    @Expose
    private Object maxBikingCadenceInRevPerMinute;
    @Expose
    private Double maxHR;
    @Expose
    private Double maxRunningCadenceInStepsPerMinute;
    @Expose
    private Double maxSpeed;
    @Expose
    private Object minSwimCadenceInStrokesPerMinute;
    @Expose
    private Object numberOfActivityComments;
    @Expose
    private Object numberOfActivityLikes;
    @Expose
    private String ownerDisplayName;
    /**
     * Boxed Long here, while JSON_friendActivity keeps a primitive long defaulting to -1, so
     * copying between the two needs a null check.
     */
    @Expose
    private Long ownerId;
    @Expose
    private String ownerProfileImageUrlSmall;
    @Expose
    private Object ownerProfilePk;
    @Expose
    private Boolean pr;
    @Expose
    private Object requestorRelationship;
    @Expose
    private Object startLatitude;
    @Expose
    private Object startLongitude;
    /**
     * Both start times are kept as the strings received; nothing here parses them or checks that
     * they agree.
     */
    @Expose
    private String startTimeGMT;
    @Expose
    private String startTimeLocal;
    @Expose
    private Object steps;
    @Expose
    private Boolean userPro;
    /**
     * Starts empty, so when the key is absent getUserRoles yields an empty list, not null.
     */
    @Expose
    private List<String> userRoles = new ArrayList<String>();

    public JSON_public_activity() {
    }

    /**
     * Returns the raw Object, so callers must test its runtime type before casting; it may be a
     * Double, String, List, Map or null.
     */
    public Object getActiveLengths() {
        return activeLengths;
    }

    /**
     * May be null when the key is absent, and unboxing it to long then throws
     * NullPointerException.
     */
    public Long getActivityId() {
        return activityId;
    }

    public Object getActivityLikeDisplayNames() {
        return activityLikeDisplayNames;
    }

    public String getActivityName() {
        return activityName;
    }

    public Boolean getAutoCalcCalories() {
        return autoCalcCalories;
    }

    public Object getAverageBikingCadenceInRevPerMinute() {
        return averageBikingCadenceInRevPerMinute;
    }

    public Double getAverageHR() {
        return averageHR;
    }

    public Double getAverageRunningCadenceInStepsPerMinute() {
        return averageRunningCadenceInStepsPerMinute;
    }

    public Double getAverageSpeed() {
        return averageSpeed;
    }

    public Object getAverageSwimCadenceInStrokesPerMinute() {
        return averageSwimCadenceInStrokesPerMinute;
    }

    public Double getCalories() {
        return calories;
    }

    public Object getComments() {
        return comments;
    }

    public Object getConversationPk() {
        return conversationPk;
    }

    public Object getConversationUuid() {
        return conversationUuid;
    }

    public Object getCourseId() {
        return courseId;
    }

    public String getDescription() {
        return description;
    }

    public Double getDistance() {
        return distance;
    }

    public Double getDuration() {
        return duration;
    }

    public Double getElevationGain() {
        return elevationGain;
    }

    public Double getElevationLoss() {
        return elevationLoss;
    }

    /**
     * Boxed Boolean: testing it directly in an if statement throws NullPointerException when the
     * key was absent.
     */
    public Boolean getFavorite() {
        return favorite;
    }

    public Object getLikedByUser() {
        return likedByUser;
    }

    public Object getMaxBikingCadenceInRevPerMinute() {
        return maxBikingCadenceInRevPerMinute;
    }

    public Double getMaxHR() {
        return maxHR;
    }

    public Double getMaxRunningCadenceInStepsPerMinute() {
        return maxRunningCadenceInStepsPerMinute;
    }

    public Double getMaxSpeed() {
        return maxSpeed;
    }

    public Object getMinSwimCadenceInStrokesPerMinute() {
        return minSwimCadenceInStrokesPerMinute;
    }

    /**
     * Typed Object, so a numeric value from Gson arrives as a Double rather than an Integer;
     * convert it before comparing with integer counts.
     */
    public Object getNumberOfActivityComments() {
        return numberOfActivityComments;
    }

    public Object getNumberOfActivityLikes() {
        return numberOfActivityLikes;
    }

    public String getOwnerDisplayName() {
        return ownerDisplayName;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public String getOwnerProfileImageUrlSmall() {
        return ownerProfileImageUrlSmall;
    }

    public Object getOwnerProfilePk() {
        return ownerProfilePk;
    }

    public Boolean getPr() {
        return pr;
    }

    public Object getRequestorRelationship() {
        return requestorRelationship;
    }

    /**
     * Coordinates are typed Object, so a numeric value needs a cast to Number before arithmetic.
     */
    public Object getStartLatitude() {
        return startLatitude;
    }

    public Object getStartLongitude() {
        return startLongitude;
    }

    public String getStartTimeGMT() {
        return startTimeGMT;
    }

    /**
     * Returned verbatim; no DateConverter step happens here, unlike
     * JSON_friendActivity.getStartTimeStampLocal.
     */
    public String getStartTimeLocal() {
        return startTimeLocal;
    }

    public Object getSteps() {
        return steps;
    }

    public Boolean getUserPro() {
        return userPro;
    }

    /**
     * Returns the stored list itself, so changes the caller makes alter this object's roles.
     */
    public List<String> getUserRoles() {
        return userRoles;
    }

    /**
     * Setters store the given reference with no checks, and null is accepted for every field.
     */
    public void setActiveLengths(Object activeLengths) {
        this.activeLengths = activeLengths;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setActivityLikeDisplayNames(Object activityLikeDisplayNames) {
        this.activityLikeDisplayNames = activityLikeDisplayNames;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setAutoCalcCalories(Boolean autoCalcCalories) {
        this.autoCalcCalories = autoCalcCalories;
    }

    public void setAverageBikingCadenceInRevPerMinute(Object averageBikingCadenceInRevPerMinute) {
        this.averageBikingCadenceInRevPerMinute = averageBikingCadenceInRevPerMinute;
    }

    public void setAverageHR(Double averageHR) {
        this.averageHR = averageHR;
    }

    public void setAverageRunningCadenceInStepsPerMinute(Double averageRunningCadenceInStepsPerMinute) {
        this.averageRunningCadenceInStepsPerMinute = averageRunningCadenceInStepsPerMinute;
    }

    public void setAverageSpeed(Double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setAverageSwimCadenceInStrokesPerMinute(Object averageSwimCadenceInStrokesPerMinute) {
        this.averageSwimCadenceInStrokesPerMinute = averageSwimCadenceInStrokesPerMinute;
    }

    public void setCalories(Double calories) {
        this.calories = calories;
    }

    public void setComments(Object comments) {
        this.comments = comments;
    }

    public void setConversationPk(Object conversationPk) {
        this.conversationPk = conversationPk;
    }

    public void setConversationUuid(Object conversationUuid) {
        this.conversationUuid = conversationUuid;
    }

    public void setCourseId(Object courseId) {
        this.courseId = courseId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public void setElevationGain(Double elevationGain) {
        this.elevationGain = elevationGain;
    }

    public void setElevationLoss(Double elevationLoss) {
        this.elevationLoss = elevationLoss;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public void setLikedByUser(Object likedByUser) {
        this.likedByUser = likedByUser;
    }

    public void setMaxBikingCadenceInRevPerMinute(Object maxBikingCadenceInRevPerMinute) {
        this.maxBikingCadenceInRevPerMinute = maxBikingCadenceInRevPerMinute;
    }

    public void setMaxHR(Double maxHR) {
        this.maxHR = maxHR;
    }

    public void setMaxRunningCadenceInStepsPerMinute(Double maxRunningCadenceInStepsPerMinute) {
        this.maxRunningCadenceInStepsPerMinute = maxRunningCadenceInStepsPerMinute;
    }

    public void setMaxSpeed(Double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMinSwimCadenceInStrokesPerMinute(Object minSwimCadenceInStrokesPerMinute) {
        this.minSwimCadenceInStrokesPerMinute = minSwimCadenceInStrokesPerMinute;
    }

    public void setNumberOfActivityComments(Object numberOfActivityComments) {
        this.numberOfActivityComments = numberOfActivityComments;
    }

    public void setNumberOfActivityLikes(Object numberOfActivityLikes) {
        this.numberOfActivityLikes = numberOfActivityLikes;
    }

    public void setOwnerDisplayName(String ownerDisplayName) {
        this.ownerDisplayName = ownerDisplayName;
    }

    /**
     * Takes a boxed Long, so passing null clears the owner id instead of failing.
     */
    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerProfileImageUrlSmall(String ownerProfileImageUrlSmall) {
        this.ownerProfileImageUrlSmall = ownerProfileImageUrlSmall;
    }

    public void setOwnerProfilePk(Object ownerProfilePk) {
        this.ownerProfilePk = ownerProfilePk;
    }

    public void setPr(Boolean pr) {
        this.pr = pr;
    }

    public void setRequestorRelationship(Object requestorRelationship) {
        this.requestorRelationship = requestorRelationship;
    }

    public void setStartLatitude(Object startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setStartLongitude(Object startLongitude) {
        this.startLongitude = startLongitude;
    }

    public void setStartTimeGMT(String startTimeGMT) {
        this.startTimeGMT = startTimeGMT;
    }

    public void setStartTimeLocal(String startTimeLocal) {
        this.startTimeLocal = startTimeLocal;
    }

    public void setSteps(Object steps) {
        this.steps = steps;
    }

    public void setUserPro(Boolean userPro) {
        this.userPro = userPro;
    }

    /**
     * Replaces the list wholesale; passing null makes getUserRoles return null from then on.
     */
    public void setUserRoles(List<String> userRoles) {
        this.userRoles = userRoles;
    }
}
