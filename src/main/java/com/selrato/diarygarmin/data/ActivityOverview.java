/*
 * A mutable record for one activity row. It holds the id, type, heart rate zone, preformatted text
 * values that already carry their units, a favorite flag, comment and like counters, and a start
 * time. Text fields start as empty strings, so display code sees no null unless a setter passes
 * one. Natural ordering puts the newest start time first, and toString returns the name, so
 * anything that renders the object as text shows that name.
 */
package com.selrato.diarygarmin.data;

import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.types.ActivityType;

import java.util.Date;

/**
 * Class: ActivityOverview<br>
 * <br>
 * Single activity entry
 */
public class ActivityOverview implements Comparable<ActivityOverview> {
    // Activity Id
    private long activityId;
    // Activity type
    private ActivityType activityType;
    // Average Heart Rate Zone
    private int avgHeartRateZone;

    // Activity Name
    private String activityName = "";
    // String value with unit
    private String sumDuration = "";
    // String value with unit
    private String sumDistance = "";
    // String value with unit
    private String avgPace = "";
    // String value with unit
    private String avgSpeed = "";
    // String value with unit
    private String upwardAltitude = "";
    // String value with unit
    private String downwardAltitude = "";
    // Is activity a favorite
    private boolean favorite = false;
    // String value with unit
    private String avgHeartRate = "";

    // Start time, converted to local time by getStartTimeStampLocal
    private Date startTimeStamp = new Date();

    /**
     * Comment and like counters stay at zero until set; nothing here increments them.
     */
    private int countComments = 0;
    private int countLikes = 0;

    /**
     * Every field is filled through setters after creation; the defaults above apply until then.
     */
    public ActivityOverview() {
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setSumDistance(String sumDistance) {
        this.sumDistance = sumDistance;
    }

    public void setSumDuration(String sumDuration) {
        this.sumDuration = sumDuration;
    }

    /**
     * The value is stored exactly as given; conversion to local time happens only when it is read
     * through getStartTimeStampLocal.
     */
    public void setStartTimeStamp(Date timeStampLocal) {
        this.startTimeStamp = timeStampLocal;
    }

    public void setAvgPace(String avgPace) {
        this.avgPace = avgPace;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setUpwardAltitude(String upwardAltitude) {
        this.upwardAltitude = upwardAltitude;
    }

    public void setDownwardAltitude(String downwardAltitude) {
        this.downwardAltitude = downwardAltitude;
    }

    public void setActivityType(ActivityType activityType) {
        this.activityType = activityType;
    }

    public long getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getSumDistance() {
        return sumDistance;
    }

    public String getSumDuration() {
        return sumDuration;
    }

    public String getAvgPace() {
        return avgPace;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public String getUpwardAltitude() {
        return upwardAltitude;
    }

    public String getDownwardAltitude() {
        return downwardAltitude;
    }

    /**
     * Runs DateConverter.getDateLocal on every call and leaves the stored date untouched, so
     * repeated calls never shift the time more than once.
     */
    public Date getStartTimeStampLocal() {
        return DateConverter.getDateLocal(startTimeStamp);
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(String avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public int getAvgHeartRateZone() {
        return avgHeartRateZone;
    }

    public void setAvgHeartRateZone(int avgHeartRateZone) {
        this.avgHeartRateZone = avgHeartRateZone;
    }

    /**
     * Returns the stored, unconverted value, which is the one compareTo orders by.
     */
    public Date getStartTimeStamp() {
        return startTimeStamp;
    }

    @Override
    public String toString() {
        return getActivityName();
    }

    /**
     * Compares the other item's start time with this one, which reverses date order. If this item
     * starts at 09:00 and the other at 11:00, the result is positive, so sorting places the later
     * activity first.
     */
    @Override
    public int compareTo(ActivityOverview another) {
        return another.getStartTimeStamp().compareTo(startTimeStamp);
    }

    public int getCountComments() {
        return countComments;
    }

    public void setCountComments(int countComments) {
        this.countComments = countComments;
    }

    public int getCountLikes() {
        return countLikes;
    }

    public void setCountLikes(int countLikes) {
        this.countLikes = countLikes;
    }
}
