/*
 * Represents one course line as Gson maps it from JSON: a bearing, a distance, a route key, a
 * point count, the points themselves and a sort position. Every field except points is a
 * primitive, so missing numeric keys read as 0.
 */
package com.selrato.diarygarmin.garminconnect.data.json.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_courseLine  {

    @SerializedName("bearing")
    @Expose
    private double bearing;
    @SerializedName("distanceInMeters")
    @Expose
    private double distanceInMeters;
    @SerializedName("geoRoutePk")
    @Expose
    private long geoRoutePk;
    @SerializedName("numberOfPoints")
    @Expose
    private long numberOfPoints;
    /**
     * As an Object, Gson supplies a map, list or null here; numberOfPoints is a separate field,
     * and nothing in this class checks it against these contents.
     */
    @SerializedName("points")
    @Expose
    private Object points;
    /**
     * Only stored here; any ordering of lines by this value is left to callers.
     */
    @SerializedName("sortOrder")
    @Expose
    private long sortOrder;

    public double getBearing() {
        return bearing;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
    }

    public double getDistanceInMeters() {
        return distanceInMeters;
    }

    public void setDistanceInMeters(double distanceInMeters) {
        this.distanceInMeters = distanceInMeters;
    }

    public long getGeoRoutePk() {
        return geoRoutePk;
    }

    public void setGeoRoutePk(long geoRoutePk) {
        this.geoRoutePk = geoRoutePk;
    }

    public long getNumberOfPoints() {
        return numberOfPoints;
    }

    public void setNumberOfPoints(long numberOfPoints) {
        this.numberOfPoints = numberOfPoints;
    }

    public Object getPoints() {
        return points;
    }

    public void setPoints(Object points) {
        this.points = points;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }
}
