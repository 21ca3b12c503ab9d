package com.selrato.diarygarmin.garminconnect.data.json.vo2max;

import com.google.gson.annotations.Expose;

/**
 * Container class that holds the json objects that are returned from the webservice call for the
 * vo2max values.
 */
public class JSON_vo2max_container {

    // Attributes
    @Expose
    private long userProfileId = -1;
    /**
     * userProfileId stays -1 when its key is absent. Both dates stay as the strings the webservice
     * sends; nothing here parses them, and they are null when absent.
     */
    @Expose
    private String statisticsEndDate;
    @Expose
    private String statisticsStartDate;

    /**
     * The nested objects start non-null, so chains such as getAllMetrics().getMetricsMap() still
     * work when a response omits the key.
     */
    @Expose
    private JSON_vo2max_metricsMapContainer allMetrics = new JSON_vo2max_metricsMapContainer();

    @Expose
    private JSON_vo2max_groupedMetrics groupedMetrics = new JSON_vo2max_groupedMetrics();

    /**
     * Gets the object that holds the vo2max metrics map.
     *
     * @return the object that holds the vo2max metrics map.
     */
    public JSON_vo2max_metricsMapContainer getAllMetrics() {
        return allMetrics;
    }

    public JSON_vo2max_groupedMetrics getGroupedMetrics() {
        return groupedMetrics;
    }

    public String getStatisticsEndDate() {
        return statisticsEndDate;
    }

    public String getStatisticsStartDate() {
        return statisticsStartDate;
    }

    public long getUserProfileId() {
        return userProfileId;
    }

    /**
     * Sets the object that holds the vo2max metrics map.
     *
     * @param allMetrics object that holds the vo2max metrics map.
     */
    public void setAllMetrics(JSON_vo2max_metricsMapContainer allMetrics) {
        // A null passed here undoes that default for later getter chains.
        this.allMetrics = allMetrics;
    }

    public void setGroupedMetrics(JSON_vo2max_groupedMetrics groupedMetrics) {
        this.groupedMetrics = groupedMetrics;
    }

    public void setStatisticsEndDate(String statisticsEndDate) {
        this.statisticsEndDate = statisticsEndDate;
    }

    public void setStatisticsStartDate(String statisticsStartDate) {
        this.statisticsStartDate = statisticsStartDate;
    }

    public void setUserProfileId(long userProfileId) {
        this.userProfileId = userProfileId;
    }
}
