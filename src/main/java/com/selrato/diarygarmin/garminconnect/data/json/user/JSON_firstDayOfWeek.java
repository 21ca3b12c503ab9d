package com.selrato.diarygarmin.garminconnect.data.json.user;

import com.google.gson.annotations.Expose;

public class JSON_firstDayOfWeek {
    /**
     * The -1, empty and false defaults survive when a key is absent, so -1 marks a day Gson never
     * received.
     */
    @Expose
    int dayId = -1;

    @Expose
    String dayName = "";

    @Expose
    int sortOrder = -1;

    @Expose
    boolean isPossibleFirstDay = false;

    /**
     * returns the dayId
     *
     * @return dayId
     */
    public int getDayId() {
        return dayId;
    }

    /**
     * returns the dayName
     *
     * @return dayName
     */
    public String getDayName() {
        return dayName;
    }

    /**
     * returns the sortOrder
     *
     * @return sortOrder
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * returns the isPossibleFirstDay
     *
     * @return isPossibleFirstDay
     */
    public boolean isPossibleFirstDay() {
        return isPossibleFirstDay;
    }

    /**
     * Sets the dayId.
     *
     * @param dayId dayId to set
     */
    public void setDayId(int dayId) {
        this.dayId = dayId;
    }

    /**
     * Sets the dayName.
     *
     * @param dayName dayName to set
     */
    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    /**
     * Sets the isPossibleFirstDay.
     *
     * @param isPossibleFirstDay isPossibleFirstDay to set
     */
    public void setIsPossibleFirstDay(boolean isPossibleFirstDay) {
        this.isPossibleFirstDay = isPossibleFirstDay;
    }

    /**
     * Sets the sortOrder.
     *
     * @param sortOrder sortOrder to set
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

}
