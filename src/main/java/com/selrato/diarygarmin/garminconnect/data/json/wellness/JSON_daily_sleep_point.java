/*
 * One interval of sleep data: start and end times kept as GMT strings and an activity level as a
 * nullable Double, none of which is parsed or validated in this class.
 */
package com.selrato.diarygarmin.garminconnect.data.json.wellness;

import com.google.gson.annotations.Expose;

public class JSON_daily_sleep_point {

    @Expose
    private Double activityLevel;
    @Expose
    private String endGMT;
    @Expose
    private String startGMT;

    public Double getActivityLevel() {
        return activityLevel;
    }

    public String getEndGMT() {
        return endGMT;
    }

    public String getStartGMT() {
        return startGMT;
    }

    public void setActivityLevel(Double activityLevel) {
        this.activityLevel = activityLevel;
    }

    public void setEndGMT(String endGMT) {
        this.endGMT = endGMT;
    }

    public void setStartGMT(String startGMT) {
        this.startGMT = startGMT;
    }
}
