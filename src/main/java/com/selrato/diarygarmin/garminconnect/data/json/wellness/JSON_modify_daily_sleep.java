package com.selrato.diarygarmin.garminconnect.data.json.wellness;

import com.google.gson.annotations.Expose;

/**
 * The type Json modify daily sleep.
 */
public class JSON_modify_daily_sleep {

    /**
     * The calendar date is kept as text in whatever form the JSON carries. It is not derived from
     * the timestamps below.
     */
    @SuppressWarnings("unused")
    @Expose
    private String calendarDate;
    /**
     * The numeric fields are primitives, so they can never be null. An unset value reads as 0, and
     * a serialized object always carries these keys with a number. The String fields, by contrast,
     * stay null until set.
     */
    @SuppressWarnings("unused")
    @Expose
    private long napTimeSeconds = 0;
    /**
     * Nothing ties the end timestamp to the start or to sleepTimeSeconds. A caller that sets one
     * must keep the others consistent.
     */
    @SuppressWarnings("unused")
    @Expose
    private long sleepEndTimestampGMT = 0;
    @SuppressWarnings("unused")
    @Expose
    private String sleepQualityTypePK;
    @SuppressWarnings("unused")
    @Expose
    private String sleepResultTypePK;
    /**
     * This field has no initializer, but a long field starts at 0 anyway, the same as the other
     * timestamps.
     */
    @SuppressWarnings("unused")
    @Expose
    private long sleepStartTimestampGMT;
    /**
     * Starts false, so the window counts as unconfirmed unless set.
     */
    @SuppressWarnings("unused")
    @Expose
    private boolean sleepWindowConfirmed = false;
    @SuppressWarnings("unused")
    @Expose
    private long sleepTimeSeconds = 0;
    /**
     * The key is spelled with a capital PK here, while JSON_workout_author uses userProfilePk. The
     * two are separate keys.
     */
    @SuppressWarnings("unused")
    @Expose
    private long userProfilePK = 0;

    /**
     * Gets calendar date.
     *
     * @return the calendar date
     */
    public String getCalendarDate() {
        return calendarDate;
    }

    /**
     * Gets nap time seconds.
     *
     * @return the nap time seconds
     */
    public long getNapTimeSeconds() {
        return napTimeSeconds;
    }

    /**
     * Gets sleep end timestamp gmt.
     *
     * @return the sleep end timestamp gmt
     */
    public long getSleepEndTimestampGMT() {
        return sleepEndTimestampGMT;
    }

    /**
     * Gets sleep quality type pk.
     *
     * @return the sleep quality type pk
     */
    public String getSleepQualityTypePK() {
        return sleepQualityTypePK;
    }

    /**
     * Gets sleep result type pk.
     *
     * @return the sleep result type pk
     */
    public String getSleepResultTypePK() {
        return sleepResultTypePK;
    }

    /**
     * Gets sleep start timestamp gmt.
     *
     * @return the sleep start timestamp gmt
     */
    public long getSleepStartTimestampGMT() {
        return sleepStartTimestampGMT;
    }

    /**
     * Gets sleep time seconds.
     *
     * @return the sleep time seconds
     */
    public long getSleepTimeSeconds() {
        return sleepTimeSeconds;
    }

    /**
     * Gets sleep window confirmed.
     *
     * @return the sleep window confirmed
     */
    public boolean getSleepWindowConfirmed() {
        return sleepWindowConfirmed;
    }

    /**
     * Gets user profile pk.
     *
     * @return the user profile pk
     */
    public long getUserProfilePK() {
        return userProfilePK;
    }

    /**
     * Sets calendar date.
     *
     * @param calendarDate the calendar date
     */
    public void setCalendarDate(String calendarDate) {
        this.calendarDate = calendarDate;
    }

    /**
     * Sets nap time seconds.
     *
     * @param napTimeSeconds the nap time seconds
     */
    public void setNapTimeSeconds(long napTimeSeconds) {
        this.napTimeSeconds = napTimeSeconds;
    }

    /**
     * Sets sleep end timestamp gmt.
     *
     * @param sleepEndTimestampGMT the sleep end timestamp gmt
     */
    public void setSleepEndTimestampGMT(long sleepEndTimestampGMT) {
        this.sleepEndTimestampGMT = sleepEndTimestampGMT;
    }

    /**
     * Sets sleep quality type pk.
     *
     * @param sleepQualityTypePK the sleep quality type pk
     */
    public void setSleepQualityTypePK(String sleepQualityTypePK) {
        this.sleepQualityTypePK = sleepQualityTypePK;
    }

    /**
     * Sets sleep result type pk.
     *
     * @param sleepResultTypePK the sleep result type pk
     */
    public void setSleepResultTypePK(String sleepResultTypePK) {
        this.sleepResultTypePK = sleepResultTypePK;
    }

    /**
     * Sets sleep start timestamp gmt.
     *
     * @param sleepStartTimestampGMT the sleep start timestamp gmt
     */
    public void setSleepStartTimestampGMT(long sleepStartTimestampGMT) {
        this.sleepStartTimestampGMT = sleepStartTimestampGMT;
    }

    /**
     * Sets sleep time seconds.
     *
     * @param sleepTimeSeconds the sleep time seconds
     */
    public void setSleepTimeSeconds(long sleepTimeSeconds) {
        this.sleepTimeSeconds = sleepTimeSeconds;
    }

    /**
     * Sets sleep window confirmed.
     *
     * @param sleepWindowConfirmed the sleep window confirmed
     */
    public void setSleepWindowConfirmed(boolean sleepWindowConfirmed) {
        this.sleepWindowConfirmed = sleepWindowConfirmed;
    }

    /**
     * Sets user profile pk.
     *
     * @param userProfilePK the user profile pk
     */
    public void setUserProfilePK(long userProfilePK) {
        this.userProfilePK = userProfilePK;
    }

}
