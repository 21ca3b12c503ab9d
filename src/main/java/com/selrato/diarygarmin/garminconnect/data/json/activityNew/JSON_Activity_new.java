/*
 * Models an activity in a flatter JSON shape, where measures, social counts, owner details and
 * privacy sit directly on the record instead of in a nested summary. Each field is marked @Expose
 * for Gson, and most have initial values that remain when a field is never set. convert maps this
 * record onto a new JSON_Activity2: ids, names and types go to the top level, and timing,
 * distance, elevation, speed, position, calorie, heart-rate and pool-length values go into a fresh
 * ActivitySummary. The favorite flag goes into a fresh JSON_MetadataDTO, and all other fields are
 * left behind.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activityNew;

import com.selrato.diarygarmin.garminconnect.data.ActivitySummary;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JSON_Activity_new {

    /**
     * These reference fields have no initial value and stay null unless set; convert passes the
     * name, description and start times on unchanged, so nulls there reach the new record.
     */
    @Expose private String activityLikeDisplayNames;
    @Expose private String activityName;
    @Expose private String comments;
    @Expose private String conversationUuid;
    @Expose private String description;
    @Expose private String ownerDisplayName;
    @Expose private String ownerProfileImageUrlSmall;
    /**
     * Declared as Object, so the shape of its content is not fixed by this class; convert does not
     * carry it over.
     */
    @Expose private Object requestorRelationship;
    @Expose private String startTimeGMT;
    @Expose private String startTimeLocal;
    /**
     * Unit for poolLength; convert does not carry it, so the pool length reaches the summary
     * without its unit.
     */
    @Expose private JSON_unitOfPoolLength unitOfPoolLength;

    /**
     * activityId, ownerId, ownerProfilePk, courseId and userProfileId start at -1, while the
     * measures and counters start at 0, so an unset measure reads as a plain zero.
     */
    @Expose private long   activityId     = -1;
    @Expose private JSON_ActivityTypeDTO activityType      = new JSON_ActivityTypeDTO();
    @Expose private JSON_EventTypeDTO eventType         = new JSON_EventTypeDTO();
    @Expose private double distance                  = 0;
    @Expose private double duration                 = 0;
    @Expose private double elevationGain             = 0;
    @Expose private double elevationLoss             = 0;
    @Expose private double averageSpeed              = 0;
    @Expose private double maxSpeed                  = 0;
    /**
     * Start coordinates are primitive doubles, so an absent position is 0 rather than null, and
     * convert hands the summary 0/0 in that case.
     */
    @Expose private double startLatitude             = 0;
    @Expose private double startLongitude            = 0;
    @Expose private long   ownerId                   = -1;
    @Expose private long   ownerProfilePk            = -1;
    @Expose private double calories                  = 0;
    @Expose private double averageHR             = 0;
    @Expose private double maxHR                 = 0;
    /**
     * The cadence, active-length, step, conversation, like and comment fields from here down are
     * kept only on this record; convert copies none of them.
     */
    @Expose private double averageRunningCadenceInStepsPerMinute = 0;
    @Expose private double maxRunningCadenceInStepsPerMinute     = 0;
    @Expose private double averageBikingCadenceInRevPerMinute    = 0;
    @Expose private double maxBikingCadenceInRevPerMinute        = 0;
    @Expose private double averageSwimCadenceInStrokesPerMinute  = 0;
    @Expose private double minSwimCadenceInStrokesPerMinute      = 0;
    @Expose private double activeLengths             = 0;
    @Expose private double steps                     = 0;
    @Expose private long   conversationPk            = 0;
    @Expose private long   numberOfActivityLikes     = 0;
    @Expose private long   numberOfActivityComments  = 0;
    @Expose private long   likedByUser               = 0;
    /**
     * userRoles starts as an empty list, and getUserRoles returns that same list, so callers that
     * add to it change this record.
     */
    @Expose private List<String>                   userRoles   = new ArrayList<String>();
    /**
     * privacy and timeZoneUnitDTO are not passed on by convert, so the new record keeps its own
     * empty JSON_AccessControlRuleDTO and JSON_TimeZoneUnitDTO.
     */
    @Expose private JSON_AccessControlRuleDTO privacy                 = new JSON_AccessControlRuleDTO();
    @Expose private boolean userPro                  = false;
    @Expose private long   courseId                  = -1;
    @Expose private double poolLength              = 0;
    @Expose private boolean parent                   = false;
    @Expose private boolean autoCalcCalories         = false;
    @Expose private boolean favorite                 = false;
    @Expose private boolean pr                       = false;
    /**
     * userProfileId and isMultiSportParent are also dropped by convert, which fills the new
     * record's userProfileId from ownerId instead.
     */
    @Expose private long   userProfileId             = -1;
    @Expose private boolean isMultiSportParent       = false;
    @Expose private JSON_TimeZoneUnitDTO timeZoneUnitDTO     = new JSON_TimeZoneUnitDTO();

    /*
     * Convert this activity into a JSON_Activity2
    */
    public JSON_Activity2 convert() {
    	// A fresh JSON_Activity2 starts with empty nested parts, some of which this method
    	// replaces below.
    	JSON_Activity2 activity2 = new JSON_Activity2();
    	
    	activity2.setActivityId(this.getActivityId());
    	activity2.setActivityName(this.getActivityName());
    	activity2.setDescription(this.getDescription());
    	// The type and event objects are handed over by reference, not copied, so both records
    	// share them afterwards; a null here gives the new record a null part until its checkValid
    	// runs.
    	activity2.setActivityTypeDTO(this.getActivityType());
    	activity2.setEventTypeDTO(this.getEventType());
    	// The new record's userProfileId comes from ownerId, not from this record's own
    	// userProfileId field.
    	activity2.setUserProfileId(this.getOwnerId());
    	
    	// A new summary replaces the default one; only the values set below are filled, and the
    	// rest keep ActivitySummary's own defaults.
    	ActivitySummary summary = new ActivitySummary();
    	
    	// Start times are copied as the raw strings received, without parsing.
    	summary.setStartTimeGMT(this.getStartTimeGMT());
		summary.setStartTimeLocal(this.getStartTimeLocal());
		summary.setDistance(this.getDistance());
		summary.setDuration(this.getDuration());

		summary.setElevationGain(this.getElevationGain());
		summary.setElevationLoss(this.getElevationLoss());
		summary.setAverageSpeed(this.getAverageSpeed());
		summary.setMaxSpeed(this.getMaxSpeed());
		summary.setStartLatitude(this.getStartLatitude());
		summary.setStartLongitude(this.getStartLongitude());
		summary.setCalories(this.getCalories());
		summary.setAverageHR(this.getAverageHR());
		summary.setMaxHR(this.getMaxHR());
    	summary.setPoolLength(this.getPoolLength());
    	
    	activity2.setSummaryDTO(summary);
    	
    	// Only the favorite flag is carried into metadata; its other parts keep whatever
    	// JSON_MetadataDTO's constructor gives them, so a later checkValid fills any that are
    	// null.
    	JSON_MetadataDTO metadataDTO = new JSON_MetadataDTO();
		metadataDTO.setFavorite(this.isFavorite());
    	
    	activity2.setMetadataDTO(metadataDTO);
    	
    	return activity2;
    }
    
    /*
     * 	Getter
     */
	public double getActiveLengths() {
		return activeLengths;
	}
	public long getActivityId() {
		return activityId;
	}
	public String getActivityLikeDisplayNames() {
		return activityLikeDisplayNames;
	}
	public String getActivityName() {
		return activityName;
	}
	public JSON_ActivityTypeDTO getActivityType() {
		return activityType;
	}
	public double getAverageBikingCadenceInRevPerMinute() {
		return averageBikingCadenceInRevPerMinute;
	}
	public double getAverageHR() {
		return averageHR;
	}
	public double getAverageRunningCadenceInStepsPerMinute() {
		return averageRunningCadenceInStepsPerMinute;
	}
	public double getAverageSpeed() {
		return averageSpeed;
	}
	public double getAverageSwimCadenceInStrokesPerMinute() {
		return averageSwimCadenceInStrokesPerMinute;
	}
	public double getCalories() {
		return calories;
	}
	public String getComments() {
		return comments;
	}
	public long getConversationPk() {
		return conversationPk;
	}
	public String getConversationUuid() {
		return conversationUuid;
	}
	public long getCourseId() {
		return courseId;
	}
	public String getDescription() {
		return description;
	}
	public double getDistance() {
		return distance;
	}
	public double getDuration() {
		// Copied into the summary by convert as is; no unit conversion happens in this class.
		return duration;
	}
	public double getElevationGain() {
		return elevationGain;
	}
	public double getElevationLoss() {
		return elevationLoss;
	}
	public JSON_EventTypeDTO getEventType() {
		return eventType;
	}
	public long getLikedByUser() {
		return likedByUser;
	}
	public double getMaxBikingCadenceInRevPerMinute() {
		return maxBikingCadenceInRevPerMinute;
	}
	public double getMaxHR() {
		return maxHR;
	}
	public double getMaxRunningCadenceInStepsPerMinute() {
		return maxRunningCadenceInStepsPerMinute;
	}
	public double getMaxSpeed() {
		return maxSpeed;
	}
	public double getMinSwimCadenceInStrokesPerMinute() {
		return minSwimCadenceInStrokesPerMinute;
	}
	public long getNumberOfActivityComments() {
		return numberOfActivityComments;
	}
	public long getNumberOfActivityLikes() {
		return numberOfActivityLikes;
	}
	public String getOwnerDisplayName() {
		return ownerDisplayName;
	}
	/**
	 * Read by convert as the new record's userProfileId.
	 */
	public long getOwnerId() {
		return ownerId;
	}
	public String getOwnerProfileImageUrlSmall() {
		return ownerProfileImageUrlSmall;
	}
	public long getOwnerProfilePk() {
		return ownerProfilePk;
	}
	/**
	 * Read by convert into the summary, while its unit is held separately in unitOfPoolLength.
	 */
	public double getPoolLength() {
		return poolLength;
	}
	/**
	 * Returns the stored rule, which convert does not use.
	 */
	public JSON_AccessControlRuleDTO getPrivacy() {
		return privacy;
	}
	public Object getRequestorRelationship() {
		return requestorRelationship;
	}
	public double getStartLatitude() {
		return startLatitude;
	}
	public double getStartLongitude() {
		return startLongitude;
	}
	/**
	 * 
	 * @return GMT when starting the activity
	 */
	public String getStartTimeGMT() {
		return startTimeGMT;
	}
	/**
	 * 
	 * @return LOCAL time when starting the activity
	 */
	public String getStartTimeLocal() {
		return startTimeLocal;
	}
	public double getSteps() {
		return steps;
	}
	public JSON_unitOfPoolLength getUnitOfPoolLength() {
		return unitOfPoolLength;
	}
	/**
	 * Returns the live list, not a copy.
	 */
	public List<String> getUserRoles() {
		return userRoles;
	}
	/**
	 * @return the autoCalcCalories
	 */
	public boolean isAutoCalcCalories() {
		return autoCalcCalories;
	}
	/**
	 * Activity is marked as favorite
	 * @return true if activity is favorite
	 */
	public boolean isFavorite() {
		// The only flag convert copies into the new metadata.
		return favorite;
	}
	/**
	 * @return true if activity is parent
	 */
	public boolean isParent() {
		return parent;
	}
	/**
	 * Activity is a PR
	 * @return true if activity is PR
	 */
	public boolean isPr() {
		return pr;
	}
	/**
	 * Activity userPro property
	 * @return true if activity userPro is defined
	 */
	public boolean isUserPro() {
		return userPro;
	}

	/*
	 * 	Setter
	 */
	public void setActiveLengths(double activeLengths) {
		this.activeLengths = activeLengths;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public void setActivityLikeDisplayNames(String activityLikeDisplayNames) {
		this.activityLikeDisplayNames = activityLikeDisplayNames;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	/**
	 * Stores the given object itself, which convert later shares with the new record.
	 */
	public void setActivityType(JSON_ActivityTypeDTO activityType) {
		this.activityType = activityType;
	}

	/**
	 * @param autoCalcCalories the autoCalcCalories to set
	 */
	public void setAutoCalcCalories(boolean autoCalcCalories) {
		this.autoCalcCalories = autoCalcCalories;
	}

	public void setAverageBikingCadenceInRevPerMinute(
			double averageBikingCadenceInRevPerMinute) {
		this.averageBikingCadenceInRevPerMinute = averageBikingCadenceInRevPerMinute;
	}

	public void setAverageHR(double averageHR) {
		this.averageHR = averageHR;
	}

	public void setAverageRunningCadenceInStepsPerMinute(
			double averageRunningCadenceInStepsPerMinute) {
		this.averageRunningCadenceInStepsPerMinute = averageRunningCadenceInStepsPerMinute;
	}

	public void setAverageSpeed(double averageSpeed) {
		this.averageSpeed = averageSpeed;
	}

	public void setAverageSwimCadenceInStrokesPerMinute(
			double averageSwimCadenceInStrokesPerMinute) {
		this.averageSwimCadenceInStrokesPerMinute = averageSwimCadenceInStrokesPerMinute;
	}

	public void setCalories(double calories) {
		this.calories = calories;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setConversationPk(long conversationPk) {
		this.conversationPk = conversationPk;
	}

	public void setConversationUuid(String conversationUuid) {
		this.conversationUuid = conversationUuid;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setDuration(double duration) {
		this.duration = duration;
	}

	public void setElevationGain(double elevationGain) {
		this.elevationGain = elevationGain;
	}

	public void setElevationLoss(double elevationLoss) {
		this.elevationLoss = elevationLoss;
	}

	public void setEventType(JSON_EventTypeDTO eventType) {
		this.eventType = eventType;
	}

	/**
	 * @param favorite the favorite to set
	 */
	public void setFavorite(boolean favorite) {
		// Affects the next convert call, whose metadata copies this flag.
		this.favorite = favorite;
	}

	public void setLikedByUser(long likedByUser) {
		this.likedByUser = likedByUser;
	}

	public void setMaxBikingCadenceInRevPerMinute(
			double maxBikingCadenceInRevPerMinute) {
		this.maxBikingCadenceInRevPerMinute = maxBikingCadenceInRevPerMinute;
	}

	public void setMaxHR(double maxHR) {
		this.maxHR = maxHR;
	}

	public void setMaxRunningCadenceInStepsPerMinute(
			double maxRunningCadenceInStepsPerMinute) {
		this.maxRunningCadenceInStepsPerMinute = maxRunningCadenceInStepsPerMinute;
	}

	public void setMaxSpeed(double maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setMinSwimCadenceInStrokesPerMinute(
			double minSwimCadenceInStrokesPerMinute) {
		this.minSwimCadenceInStrokesPerMinute = minSwimCadenceInStrokesPerMinute;
	}

	public void setNumberOfActivityComments(long numberOfActivityComments) {
		this.numberOfActivityComments = numberOfActivityComments;
	}

	public void setNumberOfActivityLikes(long numberOfActivityLikes) {
		this.numberOfActivityLikes = numberOfActivityLikes;
	}

	public void setOwnerDisplayName(String ownerDisplayName) {
		this.ownerDisplayName = ownerDisplayName;
	}

	public void setOwnerId(long ownerId) {
		this.ownerId = ownerId;
	}

	public void setOwnerProfileImageUrlSmall(String ownerProfileImageUrlSmall) {
		this.ownerProfileImageUrlSmall = ownerProfileImageUrlSmall;
	}

	public void setOwnerProfilePk(long ownerProfilePk) {
		this.ownerProfilePk = ownerProfilePk;
	}
	
	/**
	 * @param parent the parent to set
	 */
	public void setParent(boolean parent) {
		// Sets the parent flag, which convert does not carry, so the new record's
		// isMultiSportParent stays false.
		this.parent = parent;
	}

	/**
	 * @param poolLength the poolLength to set
	 */
	public void setPoolLength(double poolLength) {
		this.poolLength = poolLength;
	}
	
	/**
	 * @param pr the pr to set
	 */
	public void setPr(boolean pr) {
		this.pr = pr;
	}

	/**
	 * Replaces the rule object; a null here stays null, since nothing in this class restores it.
	 */
	public void setPrivacy(JSON_AccessControlRuleDTO privacy) {
		this.privacy = privacy;
	}

	public void setRequestorRelationship(Object requestorRelationship) {
		this.requestorRelationship = requestorRelationship;
	}

	/**
	 * Values set here reach the new summary through convert.
	 */
	public void setStartLatitude(double startLatitude) {
		this.startLatitude = startLatitude;
	}

	public void setStartLongitude(double startLongitude) {
		this.startLongitude = startLongitude;
	}

	/**
	 * 
	 * @param startTimeGMT GMT when starting the activity
	 */
	public void setStartTimeGMT(String startTimeGMT) {
		this.startTimeGMT = startTimeGMT;
	}

	/**
	 * 
	 * @param startTimeLocal LOCAL time when starting the activity
	 */
	public void setStartTimeLocal(String startTimeLocal) {
		this.startTimeLocal = startTimeLocal;
	}

	public void setSteps(double steps) {
		this.steps = steps;
	}

	public void setUnitOfPoolLength(JSON_unitOfPoolLength unitOfPoolLength) {
		this.unitOfPoolLength = unitOfPoolLength;
	}

	/**
	 * @param userPro the userPro to set
	 */
	public void setUserPro(boolean userPro) {
		this.userPro = userPro;
	}

	/**
	 * Stores the given list itself, so later changes by the caller show up here, and a null is
	 * kept as is.
	 */
	public void setUserRoles(List<String> userRoles) {
		this.userRoles = userRoles;
	}

}
