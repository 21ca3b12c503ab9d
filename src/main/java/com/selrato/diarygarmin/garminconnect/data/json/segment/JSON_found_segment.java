/*
 * Holds one segment entry from a segment search result as a plain bean, whose @Expose fields Gson
 * maps to and from JSON keys of the same names when its builder keeps only exposed fields.
 * JSON_search_segments keeps a list of these. The constructor sets a default for every field, and
 * that default stays for any key the JSON lacks. The getters and setters read and write the fields
 * with no checks.
 */
package com.selrato.diarygarmin.garminconnect.data.json.segment;

import com.google.gson.annotations.Expose;

public class JSON_found_segment {

    @Expose
    private long activityTypePk;
    @Expose
    private long classificationPk;
    @Expose
    private boolean favorite;
    /**
     * The three date fields are kept as the raw JSON text, and nothing here parses or checks their
     * format.
     */
    @Expose
    private String lastModifiedDate;
    @Expose
    private String searchHistDate;
    /**
     * Boxed so that a missing distance can stay null instead of reading as 0.0; a caller that
     * unboxes it to double throws NullPointerException while it is null.
     */
    @Expose
    private Double segmentDistance;
    @Expose
    private String segmentName;
    @Expose
    private long segmentPk;
    @Expose
    private String segmentUuid;
    @Expose
    private long surfaceTypePk;
    @Expose
    private long timeEnteredSegment;
    @Expose
    private String userMostRecentCrossingDate;
    @Expose
    private long userProfilePk;

    /**
     * Ids and timeEnteredSegment start at -1. A -1 left after parsing means the key was absent or
     * was itself -1, which a default of 0 could not tell apart from a real 0.
     */
    public JSON_found_segment() {
        userProfilePk = -1;
        segmentPk = -1;
        segmentName = null;
        favorite = false;
        activityTypePk = -1;
        // segmentUuid starts as an empty string while segmentName and the dates start as null, so
        // a check for an unset uuid must test for empty, not for null.
        segmentUuid = "";
        segmentDistance = null;
        classificationPk = -1;
        surfaceTypePk = -1;
        searchHistDate = null;
        lastModifiedDate = null;
        userMostRecentCrossingDate = null;
        timeEnteredSegment = -1;
    }

    public long getActivityTypePk() {
        return activityTypePk;
    }

    public long getClassificationPk() {
        return classificationPk;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public String getSearchHistDate() {
        return searchHistDate;
    }

    public Double getSegmentDistance() {
        return segmentDistance;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public long getSegmentPk() {
        return segmentPk;
    }

    public String getSegmentUuid() {
        return segmentUuid;
    }

    public long getSurfaceTypePk() {
        return surfaceTypePk;
    }

    public long getTimeEnteredSegment() {
        return timeEnteredSegment;
    }

    public String getUserMostRecentCrossingDate() {
        return userMostRecentCrossingDate;
    }

    public long getUserProfilePk() {
        return userProfilePk;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setActivityTypePk(long activityTypePk) {
        this.activityTypePk = activityTypePk;
    }

    public void setClassificationPk(long classificationPk) {
        this.classificationPk = classificationPk;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setSearchHistDate(String searchHistDate) {
        this.searchHistDate = searchHistDate;
    }

    public void setSegmentDistance(Double segmentDistance) {
        this.segmentDistance = segmentDistance;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    public void setSegmentPk(long segmentPk) {
        this.segmentPk = segmentPk;
    }

    public void setSegmentUuid(String segmentUuid) {
        this.segmentUuid = segmentUuid;
    }

    public void setSurfaceTypePk(long surfaceTypePk) {
        this.surfaceTypePk = surfaceTypePk;
    }

    public void setTimeEnteredSegment(long timeEnteredSegment) {
        this.timeEnteredSegment = timeEnteredSegment;
    }

    public void setUserMostRecentCrossingDate(String userMostRecentCrossingDate) {
        this.userMostRecentCrossingDate = userMostRecentCrossingDate;
    }

    public void setUserProfilePk(long userProfilePk) {
        this.userProfilePk = userProfilePk;
    }
}
