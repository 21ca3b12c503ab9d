/*
 * Groups vo2max results by activity kind, holding one JSON_vo2max_metricsMapContainer each for
 * other, cycling and hiking, and each container wraps its own lists of metric entries.
 */
package com.selrato.diarygarmin.garminconnect.data.json.vo2max;

import com.google.gson.annotations.Expose;

public class JSON_vo2max_groupedMetrics {

    /**
     * Each container starts as an empty instance, so on a fresh object every getter returns a
     * non-null container until a setter stores null.
     */
    @Expose
    private JSON_vo2max_metricsMapContainer other = new JSON_vo2max_metricsMapContainer();
    @Expose
    private JSON_vo2max_metricsMapContainer cycling = new JSON_vo2max_metricsMapContainer();
    @Expose
    private JSON_vo2max_metricsMapContainer hiking = new JSON_vo2max_metricsMapContainer();

    public JSON_vo2max_metricsMapContainer getCycling() {
        return cycling;
    }

    public JSON_vo2max_metricsMapContainer getHiking() {
        return hiking;
    }

    public JSON_vo2max_metricsMapContainer getOther() {
        return other;
    }

    public void setCycling(JSON_vo2max_metricsMapContainer cycling) {
        this.cycling = cycling;
    }

    public void setHiking(JSON_vo2max_metricsMapContainer hiking) {
        this.hiking = hiking;
    }

    public void setOther(JSON_vo2max_metricsMapContainer other) {
        this.other = other;
    }

}
