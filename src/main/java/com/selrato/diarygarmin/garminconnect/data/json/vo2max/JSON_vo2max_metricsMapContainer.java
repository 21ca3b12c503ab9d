package com.selrato.diarygarmin.garminconnect.data.json.vo2max;

import com.google.gson.annotations.Expose;

/**
 * This container holds objects with the VO2max data.
 */
public class JSON_vo2max_metricsMapContainer {

    // Attributes
    @Expose
    private JSON_vo2max_metricsMap metricsMap = new JSON_vo2max_metricsMap();

    /**
     * Gets the object that holds the vo2max data.
     *
     * @return the object that holds the vo2max data.
     * @see JSON_vo2max_metricsMap
     */
    public JSON_vo2max_metricsMap getMetricsMap() {
        // Starts as an empty map with empty lists, so callers see empty data rather than null when
        // the key is absent.
        return metricsMap;
    }

    /**
     * Sets the object that holds the vo2max data.
     *
     * @param metricsMap the object that holds the vo2max data.
     * @see JSON_vo2max_metricsMap
     */
    public void setMetricsMap(JSON_vo2max_metricsMap metricsMap) {
        this.metricsMap = metricsMap;
    }
}
