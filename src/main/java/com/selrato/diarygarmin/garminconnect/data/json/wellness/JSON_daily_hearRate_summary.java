/*
 * Holds one day's heart rate summary as read from JSON. It keeps the day, start and end timestamps
 * in GMT and local form, the minimum, maximum and seven-day average resting rates, and the raw
 * samples as rows of Long values with descriptors beside them. Timestamps and the date stay as
 * strings and are not parsed here. The typed values list is separate from the JSON fields, so code
 * that wants JSON_daily_heartRateValue entries must build them and store them itself.
 */
package com.selrato.diarygarmin.garminconnect.data.json.wellness;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Represents a daily heart rate summary.
 */
public class JSON_daily_hearRate_summary {

    @Expose
    private String calendarDate;

    @Expose
    private String endTimestampGMT;

    @Expose
    private String endTimestampLocal;

    @Expose
    private List<JSON_daily_heartRateValueDescriptor> heartRateValueDescriptors;

    /**
     * Each inner list is one raw sample row of Long values; this class does not check the row
     * length or match it against the descriptors.
     */
    @Expose
    private List<List<Long>> heartRateValues;

    /**
     * Boxed Integer, like the min and max fields, so each reads null rather than 0 when absent.
     */
    @Expose
    private Integer lastSevenDaysAvgRestingHeartRate;

    @Expose
    private Integer maxHeartRate;

    @Expose
    private Integer minHeartRate;

    @Expose
    private String startTimestampGMT;

    @Expose
    private String startTimestampLocal;

    /**
     * A primitive long, so it reads 0 when the JSON has no such key.
     */
    @Expose
    private long userProfilePK;


    // Not part of the json
    private List<JSON_daily_heartRateValue> values;

    public String getCalendarDate() {
        return calendarDate;
    }

    public String getEndTimestampGMT() {
        return endTimestampGMT;
    }

    public String getEndTimestampLocal() {
        return endTimestampLocal;
    }

    public List<JSON_daily_heartRateValueDescriptor> getHeartRateValueDescriptors() {
        return heartRateValueDescriptors;
    }

    public List<List<Long>> getHeartRateValues() {
        return heartRateValues;
    }

    public Integer getLastSevenDaysAvgRestingHeartRate() {
        return lastSevenDaysAvgRestingHeartRate;
    }

    public Integer getMaxHeartRate() {
        return maxHeartRate;
    }

    public Integer getMinHeartRate() {
        return minHeartRate;
    }

    public String getStartTimestampGMT() {
        return startTimestampGMT;
    }

    public String getStartTimestampLocal() {
        return startTimestampLocal;
    }

    public long getUserProfilePK() {
        return userProfilePK;
    }

    /**
     * Returns null until setValues is called, because the field has no initializer and no Expose
     * annotation, so a Gson instance limited to Expose fields never fills it.
     */
    public List<JSON_daily_heartRateValue> getValues() {
        return values;
    }

    public void setCalendarDate(String calendarDate) {
        this.calendarDate = calendarDate;
    }

    public void setEndTimestampGMT(String endTimestampGMT) {
        this.endTimestampGMT = endTimestampGMT;
    }

    public void setEndTimestampLocal(String endTimestampLocal) {
        this.endTimestampLocal = endTimestampLocal;
    }

    public void setHeartRateValueDescriptors(List<JSON_daily_heartRateValueDescriptor> heartRateValueDescriptors) {
        this.heartRateValueDescriptors = heartRateValueDescriptors;
    }

    public void setHeartRateValues(List<List<Long>> heartRateValues) {
        this.heartRateValues = heartRateValues;
    }

    public void setLastSevenDaysAvgRestingHeartRate(Integer lastSevenDaysAvgRestingHeartRate) {
        this.lastSevenDaysAvgRestingHeartRate = lastSevenDaysAvgRestingHeartRate;
    }

    public void setMaxHeartRate(Integer maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public void setMinHeartRate(Integer minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public void setStartTimestampGMT(String startTimestampGMT) {
        this.startTimestampGMT = startTimestampGMT;
    }

    public void setStartTimestampLocal(String startTimestampLocal) {
        this.startTimestampLocal = startTimestampLocal;
    }

    public void setUserProfilePK(long userProfilePK) {
        this.userProfilePK = userProfilePK;
    }

    public void setValues(List<JSON_daily_heartRateValue> values) {
        this.values = values;
    }

}
