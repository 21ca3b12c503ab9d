package com.selrato.diarygarmin.garminconnect.data.json.vo2max;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds the lists with the general and the cycling vo2max data.
 */
public class JSON_vo2max_metricsMap {

    // Attributes
    @Expose
    private List<JSON_vo2max_metric> ACTIVITY_VO2_MAX = new ArrayList<>();
    /**
     * The field names must match the JSON keys exactly, which is why they keep this uppercase
     * spelling; renaming either one stops Gson from filling it.
     */
    @Expose
    private List<JSON_vo2max_metric> ACTIVITY_VO2_MAX_CYCLING = new ArrayList<>();


    /**
     * Gets the list with the general vo2max values.
     *
     * @return the list with the general vo2max values.
     */
    public List<JSON_vo2max_metric> getACTIVITY_VO2_MAX() {
        // Returns the live list, not a copy, so changes by the caller show up in this object. The
        // list starts empty when the key is absent.
        return ACTIVITY_VO2_MAX;
    }

    /**
     * Gets the list with the cycling vo2max values.
     *
     * @return the list with the cycling vo2max values.
     */
    public List<JSON_vo2max_metric> getACTIVITY_VO2_MAX_CYCLING() {
        return ACTIVITY_VO2_MAX_CYCLING;
    }

    /**
     * Sets the list with the general vo2max values.
     *
     * @param ACTIVITY_VO2_MAX list with the general vo2max values.
     */
    public void setACTIVITY_VO2_MAX(List<JSON_vo2max_metric> ACTIVITY_VO2_MAX) {
        this.ACTIVITY_VO2_MAX = ACTIVITY_VO2_MAX;
    }

    /**
     * Sets the list with the cycling vo2max values.
     *
     * @param ACTIVITY_VO2_MAX_CYCLING list with the cycling vo2max values.
     */
    public void setACTIVITY_VO2_MAX_CYCLING(List<JSON_vo2max_metric> ACTIVITY_VO2_MAX_CYCLING) {
        this.ACTIVITY_VO2_MAX_CYCLING = ACTIVITY_VO2_MAX_CYCLING;
    }
}
