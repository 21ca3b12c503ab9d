/*
 * Gathers everything read from one activity-details JSON object: identifiers and counts, a
 * polyline object, a list of metric descriptors and a list of value rows. Each descriptor carries
 * a key, a unit and a metricsIndex, and each row is a JSON_ActivityDetailMetric read by index, so
 * a reader can pass a descriptor's metricsIndex to getValueAt or getDateAt on each row. The lists
 * and the polyline start non-null, so an object whose JSON omits them can still be iterated.
 * Getters and setters hand the same instances in and out without copying them.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activitypointsNew;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity details json object
 */
public class JSON_ActivityPoints {
    @Expose
    private long activityId;
    /**
     * Counts are stored as reported; nothing here checks them against the sizes of the two lists.
     */
    @Expose
    private long measurementCount;
    @Expose
    private long metricsCount;
    /**
     * Primitive, so it reads false when the JSON omits it.
     */
    @Expose
    private boolean detailsAvailable;
    @Expose
    private JSON_GeoPolylineDTO geoPolylineDTO = new JSON_GeoPolylineDTO();
    /**
     * Each entry names a metric and the metricsIndex of its column in every activityDetailMetrics
     * row.
     */
    @Expose
    private List<JSON_MetricDescriptor> metricDescriptors = new ArrayList<>();
    /**
     * Returned by reference, so callers that add to or clear this list change this object's data.
     */
    @Expose
    private List<JSON_ActivityDetailMetric> activityDetailMetrics = new ArrayList<>();

    public JSON_ActivityPoints() {
    }

    public List<JSON_ActivityDetailMetric> getActivityDetailMetrics() {
        return activityDetailMetrics;
    }

    public long getActivityId() {
        return activityId;
    }

    public JSON_GeoPolylineDTO getGeoPolylineDTO() {
        return geoPolylineDTO;
    }

    public long getMeasurementCount() {
        return measurementCount;
    }

    public List<JSON_MetricDescriptor> getMetricDescriptors() {
        return metricDescriptors;
    }

    public long getMetricsCount() {
        return metricsCount;
    }

    public boolean isDetailsAvailable() {
        return detailsAvailable;
    }

    public void setActivityDetailMetrics(List<JSON_ActivityDetailMetric> activityDetailMetrics) {
        this.activityDetailMetrics = activityDetailMetrics;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setDetailsAvailable(boolean detailsAvailable) {
        this.detailsAvailable = detailsAvailable;
    }

    public void setGeoPolylineDTO(JSON_GeoPolylineDTO geoPolylineDTO) {
        this.geoPolylineDTO = geoPolylineDTO;
    }

    public void setMeasurementCount(long measurementCount) {
        this.measurementCount = measurementCount;
    }

    public void setMetricDescriptors(List<JSON_MetricDescriptor> metricDescriptors) {
        this.metricDescriptors = metricDescriptors;
    }

    public void setMetricsCount(long metricsCount) {
        this.metricsCount = metricsCount;
    }
}
