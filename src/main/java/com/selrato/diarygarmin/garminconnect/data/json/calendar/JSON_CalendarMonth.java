/*
 * Holds one month of calendar data read from JSON: year and month numbers, day counts for this and
 * the previous month, a start-day value, and the month's JSON_CalendarItem entries. The item list
 * starts empty, so a month whose JSON omits calendarItems can still be iterated. The Integer
 * fields stay null when absent and need a check before unboxing.
 */
package com.selrato.diarygarmin.garminconnect.data.json.calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Json object for month
 */
public class JSON_CalendarMonth {

    @Expose
    @SerializedName("month")
    private Integer month;

    @Expose
    @SerializedName("numOfDaysInPrevMonth")
    private Integer numOfDaysInPrevMonth;

    @Expose
    @SerializedName("numOfDaysInMonth")
    private Integer numOfDaysInMonth;

    /**
     * Handed out and replaced by reference, with no copying. An explicit JSON null or a null
     * passed to setCalendarItems replaces the empty default, and callers then receive null.
     */
    @Expose
    @SerializedName("calendarItems")
    private List<JSON_CalendarItem> calendarItems = new ArrayList<>();

    @Expose
    @SerializedName("year")
    private Integer year;

    @Expose
    @SerializedName("startDayOfMonth")
    private Integer startDayOfMonth;

    public List<JSON_CalendarItem> getCalendarItems() {
        return calendarItems;
    }

    public Integer getMonth() {
        return month;
    }

    public Integer getNumOfDaysInMonth() {
        return numOfDaysInMonth;
    }

    public Integer getNumOfDaysInPrevMonth() {
        return numOfDaysInPrevMonth;
    }

    public Integer getStartDayOfMonth() {
        return startDayOfMonth;
    }

    public Integer getYear() {
        return year;
    }

    public void setCalendarItems(List<JSON_CalendarItem> calendarItems) {
        this.calendarItems = calendarItems;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setNumOfDaysInMonth(Integer numOfDaysInMonth) {
        this.numOfDaysInMonth = numOfDaysInMonth;
    }

    public void setNumOfDaysInPrevMonth(Integer numOfDaysInPrevMonth) {
        this.numOfDaysInPrevMonth = numOfDaysInPrevMonth;
    }

    public void setStartDayOfMonth(Integer startDayOfMonth) {
        this.startDayOfMonth = startDayOfMonth;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}
