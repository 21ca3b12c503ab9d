package com.selrato.diarygarmin.garminconnect.data.json.vo2max;

import com.google.gson.annotations.Expose;

/**
 * Represents the information of one vo2max entry in the json object that is returned from the webservice.
 */
public class JSON_vo2max_metric {

    // Attributes
    @Expose
    private String calendarDate;
    /**
     * Boxed so a missing value stays null instead of becoming 0.0; callers must check before
     * unboxing.
     */
    @Expose
    private Double value;

    /**
     * Gets the date of the measurement.
     *
     * @return the date of the measurement.
     */
    public String getCalendarDate() {
        // Returned exactly as sent, without parsing or validation.
        return calendarDate;
    }

    /**
     * Gets the vo2max value.
     *
     * @return the vo2max value.
     */
    public Double getValue() {
        return value;
    }

    /**
     * Sets the date of the measurement.
     *
     * @param calendarDate date of the measurement.
     */
    public void setCalendarDate(String calendarDate) {
        this.calendarDate = calendarDate;
    }

    /**
     * Sets the vo2max value.
     *
     * @param value vo2max value.
     */
    public void setValue(Double value) {
        this.value = value;
    }
}
