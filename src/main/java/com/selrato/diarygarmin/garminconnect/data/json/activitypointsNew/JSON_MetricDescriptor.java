/*
 * Describes one metric column: its key, its unit, and the metricsIndex at which its value sits in
 * each row of values. The defaults leave a non-null unit, index 0 and an empty key when the JSON
 * omits them.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activitypointsNew;

import com.google.gson.annotations.Expose;

public class JSON_MetricDescriptor {
    @Expose
    private JSON_Unit unit = new JSON_Unit();
    @Expose
    private int metricsIndex = 0;
    @Expose
    private String key = "";

    public JSON_MetricDescriptor() {
    }

    public String getKey() {
        return key;
    }

    public int getMetricsIndex() {
        return metricsIndex;
    }

    public JSON_Unit getUnit() {
        return unit;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMetricsIndex(int metricsIndex) {
        this.metricsIndex = metricsIndex;
    }

    public void setUnit(JSON_Unit unit) {
        this.unit = unit;
    }
}
