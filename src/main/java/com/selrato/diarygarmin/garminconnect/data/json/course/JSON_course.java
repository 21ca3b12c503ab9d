/*
 * Describes one course as exchanged in JSON: identifiers, names, timing and distance figures, a
 * bounding box, a start point, and two collections, the geo points and the course lines. Gson
 * fills each field from a @SerializedName key spelled like the field, and the accessors read or
 * replace fields with no checks, so the list getters return the stored lists themselves. Primitive
 * fields fall back to 0 or false when a key is absent, while boxed and reference fields fall back
 * to null, so callers must know which values may be missing.
 */
package com.selrato.diarygarmin.garminconnect.data.json.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSON_course {

    /**
     * Plain int, unlike the long keys elsewhere in this class; a missing key leaves 0.
     */
    @SerializedName("activityTypePk")
    @Expose
    private int activityTypePk;
    @SerializedName("boundingBox")
    @Expose
    private JSON_boundingBox boundingBox;
    @SerializedName("courseId")
    @Expose
    private long courseId;
    @SerializedName("courseName")
    @Expose
    private String courseName;
    /**
     * As an Object, its content is whatever Gson builds from the JSON, such as a map, list,
     * Double, string, boolean or null, so readers must check the runtime type before casting.
     */
    @SerializedName("coursePoints")
    @Expose
    private Object coursePoints;
    /**
     * Creation and update times stay unparsed strings and are null when absent.
     */
    @SerializedName("createDate")
    @Expose
    private String createDate;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("displayName")
    @Expose
    private String displayName;
    /**
     * Boxed Double, so an absent or null distance reads as null rather than 0, and unboxing it in
     * arithmetic then throws NullPointerException. Both elevation fields follow the same rule,
     * whereas elapsedSeconds is a primitive that becomes 0.
     */
    @SerializedName("distanceMeter")
    @Expose
    private Double distanceMeter;
    @SerializedName("elapsedSeconds")
    @Expose
    private double elapsedSeconds;
    @SerializedName("elevationGainMeter")
    @Expose
    private Double elevationGainMeter;
    @SerializedName("elevationLossMeter")
    @Expose
    private Double elevationLossMeter;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    /**
     * Explicitly null rather than an empty list, so a course without this key returns null from
     * getGeoPoints, and a null check is needed before iterating; courseLines behaves the same.
     */
    @SerializedName("geoPoints")
    @Expose
    private List<JSON_coursePoint> geoPoints = null;
    @SerializedName("geoRoutePk")
    @Expose
    private long geoRoutePk;
    @SerializedName("includeLaps")
    @Expose
    private boolean includeLaps;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("matchedToSegments")
    @Expose
    private boolean matchedToSegments;
    @SerializedName("openStreetMap")
    @Expose
    private boolean openStreetMap;
    /**
     * The key is spelled rulePK with a capital K, unlike the keys ending in Pk, and Gson matches
     * names case-sensitively.
     */
    @SerializedName("rulePK")
    @Expose
    private long rulePK;
    /**
     * Boxed Long, like sourceTypeId, so a missing value is null instead of 0.
     */
    @SerializedName("sourcePk")
    @Expose
    private Long sourcePk;
    @SerializedName("sourceTypeId")
    @Expose
    private Long sourceTypeId;
    /**
     * Stored as given; nothing here derives it from distanceMeter and elapsedSeconds.
     */
    @SerializedName("speedMeterPerSecond")
    @Expose
    private double speedMeterPerSecond;
    @SerializedName("startPoint")
    @Expose
    private JSON_coursePoint startPoint;
    @SerializedName("updateDate")
    @Expose
    private String updateDate;
    /**
     * An Object, unlike the long userProfilePk, so a JSON number arrives as a Double, e.g. 42
     * becomes 42.0, and a missing key gives null.
     */
    @SerializedName("userGroupPk")
    @Expose
    private Object userGroupPk;
    @SerializedName("userProfilePk")
    @Expose
    private long userProfilePk;
    @SerializedName("virtualPartnerId")
    @Expose
    private long virtualPartnerId;
    @SerializedName("courseLines")
    @Expose
    private List<JSON_courseLine> courseLines = null;



    public int getActivityTypePk() {
        return activityTypePk;
    }

    public void setActivityTypePk(int activityTypePk) {
        this.activityTypePk = activityTypePk;
    }

    public JSON_boundingBox getBoundingBox() {
        return boundingBox;
    }

    public void setBoundingBox(JSON_boundingBox boundingBox) {
        this.boundingBox = boundingBox;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public Object getCoursePoints() {
        return coursePoints;
    }

    public void setCoursePoints(Object coursePoints) {
        this.coursePoints = coursePoints;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Double getDistanceMeter() {
        return distanceMeter;
    }

    public void setDistanceMeter(Double distanceMeter) {
        this.distanceMeter = distanceMeter;
    }

    public double getElapsedSeconds() {
        return elapsedSeconds;
    }

    public void setElapsedSeconds(double elapsedSeconds) {
        this.elapsedSeconds = elapsedSeconds;
    }

    public Double getElevationGainMeter() {
        return elevationGainMeter;
    }

    public void setElevationGainMeter(Double elevationGainMeter) {
        this.elevationGainMeter = elevationGainMeter;
    }

    public Double getElevationLossMeter() {
        return elevationLossMeter;
    }

    public void setElevationLossMeter(Double elevationLossMeter) {
        this.elevationLossMeter = elevationLossMeter;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Returns the stored list, not a copy, so changes through it alter this course; it is null
     * when the key was absent.
     */
    public List<JSON_coursePoint> getGeoPoints() {
        return geoPoints;
    }

    public void setGeoPoints(List<JSON_coursePoint> geoPoints) {
        this.geoPoints = geoPoints;
    }

    public long getGeoRoutePk() {
        return geoRoutePk;
    }

    public void setGeoRoutePk(long geoRoutePk) {
        this.geoRoutePk = geoRoutePk;
    }

    public boolean isIncludeLaps() {
        return includeLaps;
    }

    public void setIncludeLaps(boolean includeLaps) {
        this.includeLaps = includeLaps;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public boolean isMatchedToSegments() {
        return matchedToSegments;
    }

    public void setMatchedToSegments(boolean matchedToSegments) {
        this.matchedToSegments = matchedToSegments;
    }

    public boolean isOpenStreetMap() {
        return openStreetMap;
    }

    public void setOpenStreetMap(boolean openStreetMap) {
        this.openStreetMap = openStreetMap;
    }

    public long getRulePK() {
        return rulePK;
    }

    public void setRulePK(long rulePK) {
        this.rulePK = rulePK;
    }

    public Long getSourcePk() {
        return sourcePk;
    }

    public void setSourcePk(Long sourcePk) {
        this.sourcePk = sourcePk;
    }

    public Long getSourceTypeId() {
        return sourceTypeId;
    }

    public void setSourceTypeId(Long sourceTypeId) {
        this.sourceTypeId = sourceTypeId;
    }

    public double getSpeedMeterPerSecond() {
        return speedMeterPerSecond;
    }

    public void setSpeedMeterPerSecond(double speedMeterPerSecond) {
        this.speedMeterPerSecond = speedMeterPerSecond;
    }

    public JSON_coursePoint getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(JSON_coursePoint startPoint) {
        this.startPoint = startPoint;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public Object getUserGroupPk() {
        return userGroupPk;
    }

    public void setUserGroupPk(Object userGroupPk) {
        this.userGroupPk = userGroupPk;
    }

    public long getUserProfilePk() {
        return userProfilePk;
    }

    public void setUserProfilePk(long userProfilePk) {
        this.userProfilePk = userProfilePk;
    }

    public long getVirtualPartnerId() {
        return virtualPartnerId;
    }

    public void setVirtualPartnerId(long virtualPartnerId) {
        this.virtualPartnerId = virtualPartnerId;
    }

    /**
     * Same as getGeoPoints: the live list, or null when the JSON lacked courseLines.
     */
    public java.util.List<JSON_courseLine> getCourseLines() {
        return courseLines;
    }

    public void setCourseLines(java.util.List<JSON_courseLine> courseLines) {
        this.courseLines = courseLines;
    }


}
