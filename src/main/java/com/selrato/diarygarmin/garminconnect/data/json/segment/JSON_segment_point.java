package com.selrato.diarygarmin.garminconnect.data.json.segment;

import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;

/**
 * One point of a segment track; distance and elevation in meters. Display getters convert on each
 * call.
 */
public class JSON_segment_point {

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

    public Double getElevationDisplay() {
        return UnitConverter.convertAltitude(UnitType.meter, elevation);
    }

    public String getElevationDisplayWithUnit() {
        return UnitConverter.formatConvertElevationValue(elevation);
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Double getDistanceDisplay() {
        return UnitConverter.convertDistance(UnitType.meter, distance);
    }

    public String getDistanceDisplayWithUnit() {
        return UnitConverter.formatConvertDistanceValue(distance);
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * A missing coordinate counts as 0, so the map code's zero checks skip the point.
     */
    public LatLng getGpsPoint() {
        return new LatLng(latitude == null ? 0 : latitude, longitude == null ? 0 : longitude);
    }
}
