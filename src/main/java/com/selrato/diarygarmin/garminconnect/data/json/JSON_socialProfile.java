/*
 * Holds a social profile read from JSON: ids, names, image links, activity preferences, training
 * speeds, visibility settings and show flags. Every field starts from its initializer, and because
 * the class has a no-argument constructor, Gson keeps those defaults for keys the JSON leaves out.
 * An explicit JSON null still overwrites them. Accessors read and replace fields with no checks.
 * The only derived value is getName, which prefers fullName and falls back to displayName. Lists
 * are handed in and out by reference, so the profile shares them with its callers.
 */
package com.selrato.diarygarmin.garminconnect.data.json;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JSON_socialProfile {

    /**
     * id and profileId are separate longs that both start at 0; nothing here links or checks them
     * against each other.
     */
    @Expose
    private long id = 0L;
    @Expose
    private long profileId = 0L;
    /**
     * Serves as the fallback for getName when fullName is null or empty.
     */
    @Expose
    private String displayName = "";
    /**
     * getName prefers this whenever it holds at least one character.
     */
    @Expose
    private String fullName = "";
    @Expose
    private String userName = "";
    /**
     * The three image links, one per size, are kept as plain text; nothing here loads or validates
     * them.
     */
    @Expose
    private String profileImageUrlLarge = "";
    @Expose
    private String profileImageUrlMedium = "";
    @Expose
    private String profileImageUrlSmall = "";
    @Expose
    private String location = "";
    @Expose
    private String facebookUrl = "";
    @Expose
    private String twitterUrl = "";
    @Expose
    private String personalWebsite = "";
    /**
     * A numeric value starting at 0, kept apart from the free-text otherMotivation field.
     */
    @Expose
    private long motivation = 0L;
    @Expose
    private String bio = "";
    @Expose
    private String primaryActivity = "";
    /**
     * Starts as an empty list, so the getter returns an empty list rather than null when the key
     * is missing; a JSON null still replaces it with null.
     */
    @Expose
    private List<String> favoriteActivityTypes = new ArrayList<>();
    /**
     * The three training speeds start at 0.0; this class fixes no unit for them and converts none.
     */
    @Expose
    private double runningTrainingSpeed = 0.0;
    @Expose
    private double cyclingTrainingSpeed = 0.0;
    @Expose
    private double swimmingTrainingSpeed = 0.0;
    @Expose
    private List<String> favoriteCyclingActivityTypes = new ArrayList<>();
    @Expose
    private String cyclingClassification = "";
    /**
     * Starts at 0.0, so a missing key cannot be told apart from a zero reading.
     */
    @Expose
    private double cyclingMaxAvgPower = 0.0;
    /**
     * The visibility settings are free-form strings; the class does not restrict them to any set
     * of values.
     */
    @Expose
    private String profileVisibility = "";
    @Expose
    private String activityStartVisibility = "";
    @Expose
    private String activityMapVisibility = "";
    @Expose
    private String courseVisibility = "";
    @Expose
    private String activityHeartRateVisibility = "";
    @Expose
    private String activityPowerVisibility = "";
    /**
     * Every show flag starts false, so a key absent from the JSON reads as not shown.
     */
    @Expose
    private boolean showAge = false;
    @Expose
    private boolean showWeight = false;
    @Expose
    private boolean showHeight = false;
    @Expose
    private boolean showWeightClass = false;
    @Expose
    private boolean showAgeRange = false;
    @Expose
    private boolean showGender = false;
    @Expose
    private boolean showActivityClass = false;
    @Expose
    private boolean showVO2Max = false;
    @Expose
    private boolean showPersonalRecords = false;
    @Expose
    private boolean showLast12Months = false;
    @Expose
    private boolean showLifetimeTotals = false;
    @Expose
    private boolean showUpcomingEvents = false;
    @Expose
    private boolean showRecentFavorites = false;
    @Expose
    private boolean showRecentDevice = false;
    @Expose
    private String otherActivity = "";
    @Expose
    private String otherPrimaryActivity = "";
    @Expose
    private String otherMotivation = "";
    /**
     * Has the same default as the activity lists: empty rather than null unless the JSON sets it
     * to null.
     */
    @Expose
    private List<String> userRoles = new ArrayList<>();
    /**
     * Starts false, like the show flags, so an absent key reads as false.
     */
    @Expose
    private boolean userPro = false;
    @Expose
    private boolean showRecentGear = false;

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

    public String getBio() {
        return bio;
    }

    public String getCourseVisibility() {
        return courseVisibility;
    }

    public String getCyclingClassification() {
        return cyclingClassification;
    }

    public double getCyclingMaxAvgPower() {
        return cyclingMaxAvgPower;
    }

    public double getCyclingTrainingSpeed() {
        return cyclingTrainingSpeed;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    /**
     * Returns the stored list itself, so adding to or clearing it changes this profile.
     */
    public List<String> getFavoriteActivityTypes() {
        return favoriteActivityTypes;
    }

    public List<String> getFavoriteCyclingActivityTypes() {
        return favoriteCyclingActivityTypes;
    }

    public String getFullName() {
        return fullName;
    }

    public long getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public long getMotivation() {
        return motivation;
    }

    /**
     * Picks the name to show: fullName when it is set and non-empty, otherwise displayName. For
     * example, fullName "" with displayName "abc" gives "abc", fullName "A B" gives "A B", and
     * both empty gives "".
     */
    public String getName() {

        // The null test is needed because a JSON null or a setter call can replace the empty
        // default, and calling isEmpty on null would throw.
        if (this.fullName != null && !this.fullName.isEmpty()) {
            return this.fullName;
        } else {
            // Returned as is, so the result is null when displayName was set to null and fullName
            // is empty or null.
            return this.displayName;
        }

    }

    public String getOtherActivity() {
        return otherActivity;
    }

    public String getOtherMotivation() {
        return otherMotivation;
    }

    public String getOtherPrimaryActivity() {
        return otherPrimaryActivity;
    }

    public String getPersonalWebsite() {
        return personalWebsite;
    }

    public String getPrimaryActivity() {
        return primaryActivity;
    }

    public long getProfileId() {
        return profileId;
    }

    public String getProfileImageUrlLarge() {
        return profileImageUrlLarge;
    }

    public String getProfileImageUrlMedium() {
        return profileImageUrlMedium;
    }

    public String getProfileImageUrlSmall() {
        return profileImageUrlSmall;
    }

    public String getProfileVisibility() {
        return profileVisibility;
    }

    public double getRunningTrainingSpeed() {
        return runningTrainingSpeed;
    }

    public double getSwimmingTrainingSpeed() {
        return swimmingTrainingSpeed;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns the live list, as the other list getters do; callers that keep it see later changes.
     */
    public List<String> getUserRoles() {
        return userRoles;
    }

    /**
     * The isShow getters report false for any flag the JSON left out.
     */
    public boolean isShowActivityClass() {
        return showActivityClass;
    }

    public boolean isShowAge() {
        return showAge;
    }

    public boolean isShowAgeRange() {
        return showAgeRange;
    }

    public boolean isShowGender() {
        return showGender;
    }

    public boolean isShowHeight() {
        return showHeight;
    }

    public boolean isShowLast12Months() {
        return showLast12Months;
    }

    public boolean isShowLifetimeTotals() {
        return showLifetimeTotals;
    }

    public boolean isShowPersonalRecords() {
        return showPersonalRecords;
    }

    public boolean isShowRecentDevice() {
        return showRecentDevice;
    }

    public boolean isShowRecentFavorites() {
        return showRecentFavorites;
    }

    public boolean isShowRecentGear() {
        return showRecentGear;
    }

    public boolean isShowUpcomingEvents() {
        return showUpcomingEvents;
    }

    public boolean isShowVO2Max() {
        return showVO2Max;
    }

    public boolean isShowWeight() {
        return showWeight;
    }

    public boolean isShowWeightClass() {
        return showWeightClass;
    }

    public boolean isUserPro() {
        return userPro;
    }

    public void setActivityHeartRateVisibility(String aActivityHeartRateVisibility) {
        activityHeartRateVisibility = aActivityHeartRateVisibility;
    }

    public void setActivityMapVisibility(String aActivityMapVisibility) {
        activityMapVisibility = aActivityMapVisibility;
    }

    public void setActivityPowerVisibility(String aActivityPowerVisibility) {
        activityPowerVisibility = aActivityPowerVisibility;
    }

    public void setActivityStartVisibility(String aActivityStartVisibility) {
        activityStartVisibility = aActivityStartVisibility;
    }

    public void setBio(String aBio) {
        bio = aBio;
    }

    public void setCourseVisibility(String aCourseVisibility) {
        courseVisibility = aCourseVisibility;
    }

    public void setCyclingClassification(String aCyclingClassification) {
        cyclingClassification = aCyclingClassification;
    }

    public void setCyclingMaxAvgPower(double aCyclingMaxAvgPower) {
        cyclingMaxAvgPower = aCyclingMaxAvgPower;
    }

    public void setCyclingTrainingSpeed(double aCyclingTrainingSpeed) {
        cyclingTrainingSpeed = aCyclingTrainingSpeed;
    }

    /**
     * Changes what getName returns only while fullName is null or empty.
     */
    public void setDisplayName(String aDisplayName) {
        displayName = aDisplayName;
    }

    public void setFacebookUrl(String aFacebookUrl) {
        facebookUrl = aFacebookUrl;
    }

    /**
     * Stores the given reference without copying; passing null makes the getter return null.
     */
    public void setFavoriteActivityTypes(List<String> aFavoriteActivityTypes) {
        favoriteActivityTypes = aFavoriteActivityTypes;
    }

    /**
     * Works like setFavoriteActivityTypes: the reference is kept, so later changes by the caller
     * show through.
     */
    public void setFavoriteCyclingActivityTypes(List<String> aFavoriteCyclingActivityTypes) {
        favoriteCyclingActivityTypes = aFavoriteCyclingActivityTypes;
    }

    /**
     * A non-empty value here takes over getName from displayName; null or empty hands it back.
     */
    public void setFullName(String aFullName) {
        fullName = aFullName;
    }

    /**
     * Only id changes; profileId keeps its own value.
     */
    public void setId(long aId) {
        id = aId;
    }

    public void setLocation(String aLocation) {
        location = aLocation;
    }

    /**
     * Any long is accepted; no range is checked.
     */
    public void setMotivation(long aMotivation) {
        motivation = aMotivation;
    }

    public void setOtherActivity(String aOtherActivity) {
        otherActivity = aOtherActivity;
    }

    public void setOtherMotivation(String aOtherMotivation) {
        otherMotivation = aOtherMotivation;
    }

    public void setOtherPrimaryActivity(String aOtherPrimaryActivity) {
        otherPrimaryActivity = aOtherPrimaryActivity;
    }

    public void setPersonalWebsite(String aPersonalWebsite) {
        personalWebsite = aPersonalWebsite;
    }

    public void setPrimaryActivity(String aPrimaryActivity) {
        primaryActivity = aPrimaryActivity;
    }

    /**
     * Only profileId changes; id keeps its own value.
     */
    public void setProfileId(long aProfileId) {
        profileId = aProfileId;
    }

    public void setProfileImageUrlLarge(String aProfileImageUrlLarge) {
        profileImageUrlLarge = aProfileImageUrlLarge;
    }

    public void setProfileImageUrlMedium(String aProfileImageUrlMedium) {
        profileImageUrlMedium = aProfileImageUrlMedium;
    }

    public void setProfileImageUrlSmall(String aProfileImageUrlSmall) {
        profileImageUrlSmall = aProfileImageUrlSmall;
    }

    /**
     * Any string, including null, is stored; the other visibility setters behave the same way.
     */
    public void setProfileVisibility(String aProfileVisibility) {
        profileVisibility = aProfileVisibility;
    }

    /**
     * Stores the speed exactly as given, with no rounding or unit change.
     */
    public void setRunningTrainingSpeed(double aRunningTrainingSpeed) {
        runningTrainingSpeed = aRunningTrainingSpeed;
    }

    public void setShowActivityClass(boolean aShowActivityClass) {
        showActivityClass = aShowActivityClass;
    }

    /**
     * Each show setter flips one flag only; none of them touches the related visibility strings.
     */
    public void setShowAge(boolean aShowAge) {
        showAge = aShowAge;
    }

    public void setShowAgeRange(boolean aShowAgeRange) {
        showAgeRange = aShowAgeRange;
    }

    public void setShowGender(boolean aShowGender) {
        showGender = aShowGender;
    }

    public void setShowHeight(boolean aShowHeight) {
        showHeight = aShowHeight;
    }

    public void setShowLast12Months(boolean aShowLast12Months) {
        showLast12Months = aShowLast12Months;
    }

    public void setShowLifetimeTotals(boolean aShowLifetimeTotals) {
        showLifetimeTotals = aShowLifetimeTotals;
    }

    public void setShowPersonalRecords(boolean aShowPersonalRecords) {
        showPersonalRecords = aShowPersonalRecords;
    }

    public void setShowRecentDevice(boolean aShowRecentDevice) {
        showRecentDevice = aShowRecentDevice;
    }

    public void setShowRecentFavorites(boolean aShowRecentFavorites) {
        showRecentFavorites = aShowRecentFavorites;
    }

    public void setShowRecentGear(boolean aShowRecentGear) {
        showRecentGear = aShowRecentGear;
    }

    public void setShowUpcomingEvents(boolean aShowUpcomingEvents) {
        showUpcomingEvents = aShowUpcomingEvents;
    }

    public void setShowVO2Max(boolean aShowVO2Max) {
        showVO2Max = aShowVO2Max;
    }

    public void setShowWeight(boolean aShowWeight) {
        showWeight = aShowWeight;
    }

    public void setShowWeightClass(boolean aShowWeightClass) {
        showWeightClass = aShowWeightClass;
    }

    public void setSwimmingTrainingSpeed(double aSwimmingTrainingSpeed) {
        swimmingTrainingSpeed = aSwimmingTrainingSpeed;
    }

    public void setTwitterUrl(String aTwitterUrl) {
        twitterUrl = aTwitterUrl;
    }

    public void setUserName(String aUserName) {
        userName = aUserName;
    }

    public void setUserPro(boolean aUserPro) {
        userPro = aUserPro;
    }

    /**
     * Keeps the given list reference, so the caller and the profile share one list.
     */
    public void setUserRoles(List<String> aUserRoles) {
        userRoles = aUserRoles;
    }
}
