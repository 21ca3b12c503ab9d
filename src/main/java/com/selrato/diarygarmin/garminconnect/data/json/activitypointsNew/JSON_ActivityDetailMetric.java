/*
 * Holds one row of metric values as doubles and returns single entries by position, giving null
 * for a position of -1 or one past the end.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activitypointsNew;

import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JSON_ActivityDetailMetric {
    @Expose
    private List<Double> metrics = new ArrayList<>();


    public List<Double> getMetrics() {
        return metrics;
    }

    /**
     * The -1 and past-the-end checks return null; any other negative index reaches List.get and
     * throws. The stored double is truncated to a long before DateConverter turns it into a Date.
     */
    public Date getDateAt(int metricsIndex){
        if (metricsIndex == -1 || metricsIndex >= metrics.size())
            return null;

        Double val = metrics.get(metricsIndex);
        return DateConverter.getDate(val.longValue());
    }

    /**
     * Same bounds rule as getDateAt, but returns the stored Double unchanged.
     */
    public Double getValueAt(int metricsIndex){
        if (metricsIndex == -1 || metricsIndex >= metrics.size())
            return null;

        return metrics.get(metricsIndex);
    }

    public void setMetrics(List<Double> metrics) {
        this.metrics = metrics;
    }
}
