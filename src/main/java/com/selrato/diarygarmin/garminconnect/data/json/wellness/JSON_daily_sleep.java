/*
 * Holds one day's sleep record as read from JSON, with start and end timestamps, sleep and nap
 * durations, and the quality and result codes kept as strings. Primitive fields start at -1 and
 * the code strings start empty, so a value the JSON omits reads -1 or empty rather than 0.
 * getSleepResultType turns the result string into the SleepResultType enum. The boxed getter and
 * setter for the confirmation flag wrap a primitive boolean.
 */
package com.selrato.diarygarmin.garminconnect.data.json.wellness;

import com.selrato.diarygarmin.types.SleepResultType;
import com.google.gson.annotations.Expose;

public class JSON_daily_sleep {

    @Expose
    private long id = -1;
    @Expose
    private long userProfilePK = -1;
    @Expose
    private String calendarDate = "";
    @Expose
    private long sleepTimeSeconds = -1;
    @Expose
    private long napTimeSeconds = -1;
    @Expose
    private long sleepStartTimestampGMT = -1;
    @Expose
    private long sleepEndTimestampGMT = -1;
    /**
     * Unlike the main sleep timestamps, these are boxed and start as null, so an absent automatic
     * window shows as null rather than -1.
     */
    @Expose
    private Long autoSleepStartTimestampGMT = null;
    @Expose
    private Long autoSleepEndTimestampGMT = null;
    /**
     * The quality code is only stored and returned as text; unlike the result code, no method maps
     * it to a type.
     */
    @Expose
    private String sleepQualityTypePK = "";
    @Expose
    private String sleepResultTypePK = "";
    @Expose
    private String sleepWindowConfirmationType;
    /**
     * A primitive, so it is false when absent; getSleepWindowConfirmed boxes it and
     * setSleepWindowConfirmed unboxes its argument, so passing null throws NullPointerException.
     */
    @Expose
    private boolean sleepWindowConfirmed;

    public Long getAutoSleepEndTimestampGMT() {
        return autoSleepEndTimestampGMT;
    }

    public Long getAutoSleepStartTimestampGMT() {
        return autoSleepStartTimestampGMT;
    }

    public String getCalendarDate() {
        return calendarDate;
    }

    public long getId() {
        return id;
    }

    public long getNapTimeSeconds() {
        return napTimeSeconds;
    }

    public long getSleepEndTimestampGMT() {
        return sleepEndTimestampGMT;
    }

    public String getSleepQualityTypePK() {
        return sleepQualityTypePK;
    }

    /**
     * Null or empty maps to unknown before the switch, because switching on a null String throws
     * NullPointerException. Matching is exact and case-sensitive: "ok" gives ok, but "OK" or any
     * other text falls to default and gives unknown.
     */
    public SleepResultType getSleepResultType() {
        if ((sleepResultTypePK == null) || sleepResultTypePK.isEmpty()) {
            return SleepResultType.unknown;
        }
        switch(sleepResultTypePK) {
            case "great":
                return SleepResultType.great;
            case "ok":
                return SleepResultType.ok;
            case "bad":
                return SleepResultType.bad;
            default:
                return SleepResultType.unknown;
        }
    }

    /**
     * Returns the raw string, which may be null if a setter stored null, whereas
     * getSleepResultType never returns null.
     */
    public String getSleepResultTypePK() {
        return sleepResultTypePK;
    }

    public long getSleepStartTimestampGMT() {
        return sleepStartTimestampGMT;
    }

    public long getSleepTimeSeconds() {
        return sleepTimeSeconds;
    }

    public String getSleepWindowConfirmationType() {
        return sleepWindowConfirmationType;
    }

    public Boolean getSleepWindowConfirmed() {
        return sleepWindowConfirmed;
    }

    public long getUserProfilePK() {
        return userProfilePK;
    }

    public void setAutoSleepEndTimestampGMT(Long autoSleepEndTimestampGMT) {
        this.autoSleepEndTimestampGMT = autoSleepEndTimestampGMT;
    }

    public void setAutoSleepStartTimestampGMT(Long autoSleepStartTimestampGMT) {
        this.autoSleepStartTimestampGMT = autoSleepStartTimestampGMT;
    }

    public void setCalendarDate(String calendarDate) {
        this.calendarDate = calendarDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNapTimeSeconds(long napTimeSeconds) {
        this.napTimeSeconds = napTimeSeconds;
    }

    public void setSleepEndTimestampGMT(long sleepEndTimestampGMT) {
        this.sleepEndTimestampGMT = sleepEndTimestampGMT;
    }

    public void setSleepQualityTypePK(String sleepQualityTypePK) {
        this.sleepQualityTypePK = sleepQualityTypePK;
    }

    public void setSleepResultTypePK(String sleepResultTypePK) {
        this.sleepResultTypePK = sleepResultTypePK;
    }

    public void setSleepStartTimestampGMT(long sleepStartTimestampGMT) {
        this.sleepStartTimestampGMT = sleepStartTimestampGMT;
    }

    public void setSleepTimeSeconds(long sleepTimeSeconds) {
        this.sleepTimeSeconds = sleepTimeSeconds;
    }

    public void setSleepWindowConfirmationType(String sleepWindowConfirmationType) {
        this.sleepWindowConfirmationType = sleepWindowConfirmationType;
    }

    public void setSleepWindowConfirmed(Boolean sleepWindowConfirmed) {
        this.sleepWindowConfirmed = sleepWindowConfirmed;
    }

    public void setUserProfilePK(long userProfilePK) {
        this.userProfilePK = userProfilePK;
    }

}
