/*
 * Carries one track point's position, elevation, distance and timestamp between Gson and the code
 * that reads it. Each field has a plain getter and setter, and since all are wrapper types, a
 * caller must check for null before unboxing, because unboxing a null throws NullPointerException.
 */
package com.selrato.diarygarmin.garminconnect.data.json.course;

import com.google.gson.annotations.Expose;

/**
 * One point of a course track. Boxed, so absent values stay null.
 */
public class JSON_coursePoint {

    @Expose
    private Double latitude;
    @Expose
    private Double longitude;
    @Expose
    private Double elevation;
    @Expose
    private Double distance;
    @Expose
    private Long timestamp;

    /**
     * May return null; JSON_segment_point.getGpsPoint turns that into 0 before building a LatLng.
     */
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getElevation() {
        return elevation;
    }

    public void setElevation(Double elevation) {
        this.elevation = elevation;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
