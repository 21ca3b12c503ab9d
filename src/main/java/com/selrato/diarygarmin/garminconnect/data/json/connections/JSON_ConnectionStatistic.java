/*
 * Groups a list of per-activity-type metric totals for one user profile between a start and an end
 * date, as parsed from JSON by Gson.
 */
package com.selrato.diarygarmin.garminconnect.data.json.connections;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JSON_ConnectionStatistic {

    /**
     * Typed as Object, so Gson picks the Java type from the JSON value: a string stays a String, a
     * number becomes a Double and a JSON object a map; callers must check the type before use.
     */
    @Expose
    private Object statisticsEndDate;
    @Expose
    private Object statisticsStartDate;
    @Expose
    private long userProfileId = -1;
    @Expose
    private List<JSON_UserMetric> userMetrics = new ArrayList<>();

    public Object getStatisticsEndDate() {
        return statisticsEndDate;
    }

    public Object getStatisticsStartDate() {
        return statisticsStartDate;
    }

    public List<JSON_UserMetric> getUserMetrics() {
        return userMetrics;
    }

    public long getUserProfileId() {
        return userProfileId;
    }

    public void setStatisticsEndDate(Object statisticsEndDate) {
        this.statisticsEndDate = statisticsEndDate;
    }

    public void setStatisticsStartDate(Object statisticsStartDate) {
        this.statisticsStartDate = statisticsStartDate;
    }

    public void setUserMetrics(List<JSON_UserMetric> userMetrics) {
        this.userMetrics = userMetrics;
    }

    public void setUserProfileId(long userProfileId) {
        this.userProfileId = userProfileId;
    }

}
