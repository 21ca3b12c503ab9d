/*
 * Models one friend activity from the reply and turns its raw fields into display values. Numbers
 * start at -1 and strings start empty, and the two formatting methods return an empty string for
 * the -1 sentinel. The type key maps to an ActivityType, the GMT start string goes through
 * DateConverter, distance is scaled to a unit the caller supplies, and duration in seconds is
 * split into hours, minutes and seconds.
 */
package com.selrato.diarygarmin.garminconnect.data.json.friendactivities;

import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.activity.JSON_activity;
import com.selrato.diarygarmin.garminconnect.data.json.activitypoints.JSON_measurements;
import com.selrato.diarygarmin.types.ActivityType;
import com.google.gson.annotations.Expose;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class JSON_friendActivity {
    @Expose
    private long activityId = -1;
    @Expose
    private String activityName = "";
    @Expose
    private JSON_activityType activityType = new JSON_activityType();
    /**
     * Like duration, -1 means no value: the formatting methods return empty only for exactly -1,
     * so 0 is still formatted.
     */
    @Expose
    private double distance = -1;
    @Expose
    private double duration = -1;
    @Expose
    private String ownerDisplayName = "";
    @Expose
    private long ownerId = -1;
    @Expose
    private String ownerProfileImageUrlSmall = "";
    @Expose
    private String startTimeGMT = "";

    private JSON_activity details = new JSON_activity();

    public JSON_friendActivity() {
    }

    public long getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public JSON_activityType getActivityType() {
        return activityType;
    }

    /**
     * Falls back to uncategorized when the type object or its key is null or empty, or when no
     * constant matches. Matching is exact and case-sensitive, so a key that differs only in case
     * also yields uncategorized.
     */
    public ActivityType getActivityTypeEnum() {
        if (this.activityType == null ||
                this.activityType.getTypeKey() == null ||
                this.activityType.getTypeKey().isEmpty())
            return ActivityType.uncategorized;

        for (ActivityType value : ActivityType.values()) {
            if (value.toString().equals(this.activityType.getTypeKey()))
                return value;
        }

        return ActivityType.uncategorized;
    }

    public JSON_activity getDetails() {
        return details;
    }

    /**
     * Boxes the primitive field, so the result is never null; a missing value comes back as -1.0.
     */
    public Double getDistance() {
        return distance;
    }

    public Double getDuration() {
        return duration;
    }

    public String getOwnerDisplayName() {
        return ownerDisplayName;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public String getOwnerProfileImageUrlSmall() {
        return ownerProfileImageUrlSmall;
    }

    public String getStartTimeGMT() {
        return startTimeGMT;
    }

    /**
     * Chains the two DateConverter calls: the GMT string is first read as a UTC date, and that
     * date is then converted to local time.
     */
    public Date getStartTimeStampLocal() {
        return DateConverter.getDateLocal(DateConverter.getDateUtc(this.startTimeGMT));
    }

    /**
     * Returns empty only for the -1 value. The value is divided by 1000 when the unit is "km" and
     * by 1609.344 when it is "mi", ignoring case; any other unit prints it unchanged. Example:
     * 12345.6 with km gives "12.35 km". Grouping and decimal marks follow the default locale.
     * measurement and its unit must not be null.
     */
    public String getSumDistance(JSON_measurements measurement) {
        if (this.distance == -1)
            return "";
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");

        double sum = this.distance;
        double factor;
        if (measurement.getUnitAbbr().equalsIgnoreCase("km"))
            factor = 1000.0;
        else if (measurement.getUnitAbbr().equalsIgnoreCase("mi"))
            factor = 1609.344;
        else
            factor = 1.0;
        // The unit is appended exactly as passed, so MI still converts but prints as MI; 16093.44
        // with mi gives 10.00 mi.
        sum /= factor;
        return decimalFormat.format(sum) + " " + measurement.getUnitAbbr();
    }

    /**
     * Formats duration seconds as HH:MM:SS. For 3725.4, the cast binds before the multiply, so
     * 3725 s becomes 3725000 ms. Hours are floor(3725.4 / 3600) = 1, and the UTC calendar gives
     * minute 2 and second 5, so the result is 01:02:05.
     */
    public String getSumDuration() {
        if (duration == -1)
            return "";
        Date activeDuration = new Date();
        activeDuration.setTime((long)duration*1000);
        DecimalFormat df = new DecimalFormat("00");
        // UTC so that minutes and seconds are not shifted by the local zone offset
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(activeDuration);
        // Hours come from the raw duration, not the calendar, so they pass 23: 90000 s gives
        // 25:00:00. Minutes and seconds come from the calendar and stay within 0-59.
        int activeHours = (int) Math.floor(duration / 3600.0);
        int activeMinutes = calendar.get(Calendar.MINUTE);
        int activeSeconds = calendar.get(Calendar.SECOND);

        return (df.format(activeHours) + ":" + df.format(activeMinutes) + ":" + df.format(activeSeconds));
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityType(JSON_activityType activityType) {
        this.activityType = activityType;
    }

    public void setDetails(JSON_activity details) {
        this.details = details;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException; setDuration behaves the
     * same way.
     */
    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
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

    public void setStartTimeGMT(String startTimeGMT) {
        this.startTimeGMT = startTimeGMT;
    }
}
