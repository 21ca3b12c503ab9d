/*
 * Holds one segment's full record as a Gson-mapped bean: ids, owner, dates, elevation figures,
 * distance, grade, counters and the list of geo points. Besides plain getters and setters, four
 * pairs of display getters pass the raw ascent, descent, distance and grade to UnitConverter
 * together with a UnitType. They return either its converted number or its formatted text. These
 * calls never change the raw fields, so each value can be read both raw and converted. The
 * constructor sets defaults that remain for any key the JSON lacks.
 */
package com.selrato.diarygarmin.garminconnect.data.json.segment;

import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JSON_segment {

    @Expose
    private long activityId;
    /**
     * Held as int here, while JSON_found_segment keeps the same-named key as long, so a JSON
     * number beyond int range cannot be stored in this field.
     */
    @Expose
    private int activityTypePk;
    @Expose
    private Double ascent;
    @Expose
    private int classificationPk;
    @Expose
    private String createDate;
    @Expose
    private Double descent;
    @Expose
    private String description;
    @Expose
    private Double distance;
    @Expose
    private boolean favorite;
    /**
     * Starts as an empty list, but a JSON null for geoPoints or a null passed to setGeoPoints
     * replaces it with null, so callers cannot rely on it being non-null.
     */
    @Expose
    private List<JSON_segment_point> geoPoints;
    @Expose
    private Double grade;
    @Expose
    private String lastModifiedDate;
    @Expose
    private String name;
    @Expose
    private long ownerPk;
    @Expose
    private String searchHistDate;
    /**
     * segmentMatchStatus, uniqueActivitiesForSegment and uniqueUsersForSegment are boxed and not
     * set by the constructor, so they stay null when absent, and unboxing them then throws
     * NullPointerException.
     */
    @Expose
    private Long segmentMatchStatus;
    @Expose
    private long segmentPk;
    @Expose
    private int surfaceTypePk;
    @Expose
    private Long uniqueActivitiesForSegment;
    @Expose
    private Long uniqueUsersForSegment;
    @Expose
    private String updateDate;
    @Expose
    private String uuid;

    /**
     * Ids start at -1 and uuid and name at empty strings, while ascent, descent, distance and
     * grade start null, so an absent number reads as null rather than 0.0.
     */
    public JSON_segment() {
        super();

        segmentPk = -1;
        uuid = "";
        name = "";
        ownerPk = -1;
        activityId = -1;
        activityTypePk = -1;
        surfaceTypePk = -1;
        classificationPk = -1;
        ascent = null;
        descent = null;
        distance = null;
        grade = null;
        favorite = false;
        geoPoints = new ArrayList<>();
    }

    public long getActivityId() {
        return activityId;
    }

    public int getActivityTypePk() {
        return activityTypePk;
    }

    public Double getAscent() {
        return ascent;
    }

    /**
     * Passes the raw ascent with UnitType.meter to UnitConverter.convertAltitude; ascent may be
     * null, and what comes back then depends on UnitConverter.
     */
    public Double getAscentDisplay() {
        return UnitConverter.convertAltitude(UnitType.meter, ascent);
    }

    /**
     * Uses formatConvertElevationValue, which takes no UnitType, unlike the distance and grade
     * text getters, which pass one to formatConvertValue.
     */
    public String getAscentDisplayWithUnit() {
        return UnitConverter.formatConvertElevationValue(ascent);
    }

    public int getClassificationPk() {
        return classificationPk;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Double getDescent() {
        return descent;
    }

    public Double getDescentDisplay() {
        return UnitConverter.convertAltitude(UnitType.meter, descent);
    }

    public String getDescentDisplayWithUnit() {
        return UnitConverter.formatConvertElevationValue(descent);
    }

    public String getDescription() {
        return description;
    }

    public Double getDistance() {
        return distance;
    }

    /**
     * Distance goes through convertDistance with UnitType.kilometer, and the stored distance is
     * left as received.
     */
    public Double getDistanceDisplay() {
        return UnitConverter.convertDistance(UnitType.kilometer, distance);
    }

    public String getDistanceDisplayWithUnit() {
        return UnitConverter.formatConvertValue(UnitType.kilometer, distance);
    }

    /**
     * Returns the stored list itself, so adding or removing points through it changes this
     * segment.
     */
    public List<JSON_segment_point> getGeoPoints() {
        return geoPoints;
    }

    public Double getGrade() {
        return grade;
    }

    /**
     * Grade uses the general convertValue with UnitType.percent rather than a grade-specific
     * method.
     */
    public Double getGradeDisplay() {
        return UnitConverter.convertValue(UnitType.percent, grade);
    }

    public String getGradeDisplayWithUnit() {
        return UnitConverter.formatConvertValue(UnitType.percent, grade);
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public String getName() {
        return name;
    }

    public long getOwnerPk() {
        return ownerPk;
    }

    public String getSearchHistDate() {
        return searchHistDate;
    }

    public Long getSegmentMatchStatus() {
        return segmentMatchStatus;
    }

    public long getSegmentPk() {
        return segmentPk;
    }

    public int getSurfaceTypePk() {
        return surfaceTypePk;
    }

    public Long getUniqueActivitiesForSegment() {
        return uniqueActivitiesForSegment;
    }

    public Long getUniqueUsersForSegment() {
        return uniqueUsersForSegment;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityTypePk(int activityTypePk) {
        this.activityTypePk = activityTypePk;
    }

    public void setAscent(Double ascent) {
        this.ascent = ascent;
    }

    public void setClassificationPk(int classificationPk) {
        this.classificationPk = classificationPk;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDescent(Double descent) {
        this.descent = descent;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setGeoPoints(List<JSON_segment_point> geoPoints) {
        this.geoPoints = geoPoints;
    }

    public void setGrade(Double grade) {
        this.grade = grade;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerPk(long ownerPk) {
        this.ownerPk = ownerPk;
    }

    public void setSearchHistDate(String searchHistDate) {
        this.searchHistDate = searchHistDate;
    }

    public void setSegmentMatchStatus(Long segmentMatchStatus) {
        this.segmentMatchStatus = segmentMatchStatus;
    }

    public void setSegmentPk(long segmentPk) {
        this.segmentPk = segmentPk;
    }

    public void setSurfaceTypePk(int surfaceTypePk) {
        this.surfaceTypePk = surfaceTypePk;
    }

    public void setUniqueActivitiesForSegment(Long uniqueActivitiesForSegment) {
        this.uniqueActivitiesForSegment = uniqueActivitiesForSegment;
    }

    public void setUniqueUsersForSegment(Long uniqueUsersForSegment) {
        this.uniqueUsersForSegment = uniqueUsersForSegment;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
