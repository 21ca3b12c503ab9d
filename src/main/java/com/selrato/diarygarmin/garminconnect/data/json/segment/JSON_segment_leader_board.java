/*
 * Holds one leaderboard entry for a segment: display and full names, an image link, the matched
 * activity, its rank, elapsed time, entry and exit times, averages of cadence, heart rate and
 * power, and wind figures. It is a Gson-mapped bean with getters and setters and no logic. Every
 * field except the two booleans uses a boxed type, so any key the JSON lacks leaves that field
 * null.
 */
package com.selrato.diarygarmin.garminconnect.data.json.segment;

import com.google.gson.annotations.Expose;

public class JSON_segment_leader_board {
    /**
     * Unlike timeEntered and timeExited, which are kept as text, activityCreatedDate is a number,
     * and nothing here converts between the two forms.
     */
    @Expose
    private Long activityCreatedDate;
    @Expose
    private Long activityID;
    @Expose
    private String activityPrivacy;
    @Expose
    private Double averageCadence;
    @Expose
    private Double averageHeartRate;
    @Expose
    private Double averagePower;
    @Expose
    private String displayName;
    /**
     * elapsedMilliseconds is a Long, so a caller that unboxes it, for example to sort entries by
     * time, throws NullPointerException if the key was absent.
     */
    @Expose
    private Long elapsedMilliseconds;
    @Expose
    private boolean favorite;
    @Expose
    private String fullName;
    @Expose
    private Long geoActivityPk;
    @Expose
    private String imageUrl;
    @Expose
    private Long matchSequence;
    /**
     * rank is taken as given; nothing here checks it against other entries or orders a list by it.
     */
    @Expose
    private Long rank;
    /**
     * Unless a naming policy is set, Gson matches the JSON key to the field name exactly, so this
     * field reads segmentUUID, not the segmentUuid spelling used by the other segment classes.
     */
    @Expose
    private String segmentUUID;
    @Expose
    private Long socialProfilePk;
    @Expose
    private String timeEntered;
    @Expose
    private String timeExited;
    @Expose
    private boolean userPro;
    @Expose
    private String uuid;
    /**
     * windDirection holds a number and windDirectionCompassPoint holds separate text; they are
     * stored independently and nothing keeps them consistent.
     */
    @Expose
    private Double windDirection;
    @Expose
    private String windDirectionCompassPoint;
    @Expose
    private Double windSpeed;

    /**
     * Only favorite and userPro are set, both to false, which is also the Java default for a
     * boolean field; all boxed fields start null.
     */
    public JSON_segment_leader_board() {
        super();
        favorite = false;
        userPro = false;
    }

    public Long getActivityCreatedDate() {
        return activityCreatedDate;
    }

    public Long getActivityID() {
        return activityID;
    }

    public String getActivityPrivacy() {
        return activityPrivacy;
    }

    public Double getAverageCadence() {
        return averageCadence;
    }

    public Double getAverageHeartRate() {
        return averageHeartRate;
    }

    public Double getAveragePower() {
        return averagePower;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Long getElapsedMilliseconds() {
        return elapsedMilliseconds;
    }

    public String getFullName() {
        return fullName;
    }

    public Long getGeoActivityPk() {
        return geoActivityPk;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Long getMatchSequence() {
        return matchSequence;
    }

    /**
     * Returns the boxed rank, or null if absent; comparing two ranks with == compares Long objects
     * rather than values, so use equals, or unbox after a null check.
     */
    public Long getRank() {
        return rank;
    }

    public String getSegmentUUID() {
        return segmentUUID;
    }

    public Long getSocialProfilePk() {
        return socialProfilePk;
    }

    public String getTimeEntered() {
        return timeEntered;
    }

    public String getTimeExited() {
        return timeExited;
    }

    public String getUuid() {
        return uuid;
    }

    public Double getWindDirection() {
        return windDirection;
    }

    public String getWindDirectionCompassPoint() {
        return windDirectionCompassPoint;
    }

    public Double getWindSpeed() {
        return windSpeed;
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Returns false both when the JSON said false and when the key was absent, since the field is
     * a primitive.
     */
    public boolean isUserPro() {
        return userPro;
    }

    public void setActivityCreatedDate(Long activityCreatedDate) {
        this.activityCreatedDate = activityCreatedDate;
    }

    public void setActivityID(Long activityID) {
        this.activityID = activityID;
    }

    public void setActivityPrivacy(String activityPrivacy) {
        this.activityPrivacy = activityPrivacy;
    }

    public void setAverageCadence(Double averageCadence) {
        this.averageCadence = averageCadence;
    }

    public void setAverageHeartRate(Double averageHeartRate) {
        this.averageHeartRate = averageHeartRate;
    }

    public void setAveragePower(Double averagePower) {
        this.averagePower = averagePower;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setElapsedMilliseconds(Long elapsedMilliseconds) {
        this.elapsedMilliseconds = elapsedMilliseconds;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGeoActivityPk(Long geoActivityPk) {
        this.geoActivityPk = geoActivityPk;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMatchSequence(Long matchSequence) {
        this.matchSequence = matchSequence;
    }

    public void setRank(Long rank) {
        this.rank = rank;
    }

    public void setSegmentUUID(String segmentUUID) {
        this.segmentUUID = segmentUUID;
    }

    public void setSocialProfilePk(Long socialProfilePk) {
        this.socialProfilePk = socialProfilePk;
    }

    public void setTimeEntered(String timeEntered) {
        this.timeEntered = timeEntered;
    }

    public void setTimeExited(String timeExited) {
        this.timeExited = timeExited;
    }

    public void setUserPro(boolean userPro) {
        this.userPro = userPro;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWindDirection(Double windDirection) {
        this.windDirection = windDirection;
    }

    public void setWindDirectionCompassPoint(String windDirectionCompassPoint) {
        this.windDirectionCompassPoint = windDirectionCompassPoint;
    }

    public void setWindSpeed(Double windSpeed) {
        this.windSpeed = windSpeed;
    }
}
