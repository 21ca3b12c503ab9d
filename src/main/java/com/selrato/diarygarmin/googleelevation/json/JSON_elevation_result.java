/*
 * Holds one entry of the elevation response as parsed by Gson: an elevation, a location and a
 * resolution. Each defaults to zero, or to an empty location, when the field is missing from the
 * response.
 */
package com.selrato.diarygarmin.googleelevation.json;

import com.google.gson.annotations.Expose;

public class JSON_elevation_result {
    @Expose
    private double elevation = 0.0;
    @Expose
    private JSON_elevation_location location = new JSON_elevation_location();
    @Expose
    private double resolution = 0.0;

    public double getElevation() {
        return elevation;
    }

    public JSON_elevation_location getLocation() {
        return location;
    }

    /**
     * Returns the primitive field boxed as a Double.
     */
    public Double getResolution() {
        return resolution;
    }

    public void setElevation(double elevation) {
        this.elevation = elevation;
    }

    public void setLocation(JSON_elevation_location location) {
        this.location = location;
    }

    public void setResolution(double resolution) {
        this.resolution = resolution;
    }
}
