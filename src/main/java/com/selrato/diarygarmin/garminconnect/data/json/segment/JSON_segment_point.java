package com.selrato.diarygarmin.garminconnect.data.json.segment;

import com.selrato.diarygarmin.garminconnect.data.json.course.JSON_coursePoint;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;
import com.google.android.gms.maps.model.LatLng;

/**
 * One point of a segment track, the same as a course point; distance and elevation in meters.
 * Display getters convert on each call.
 */
public class JSON_segment_point extends JSON_coursePoint {

    public Double getElevationDisplay() {
        return UnitConverter.convertAltitude(UnitType.meter, getElevation());
    }

    public String getElevationDisplayWithUnit() {
        return UnitConverter.formatConvertElevationValue(getElevation());
    }

    public Double getDistanceDisplay() {
        return UnitConverter.convertDistance(UnitType.meter, getDistance());
    }

    public String getDistanceDisplayWithUnit() {
        return UnitConverter.formatConvertDistanceValue(getDistance());
    }

    /**
     * A missing coordinate counts as 0, so the map code's zero checks skip the point.
     */
    public LatLng getGpsPoint() {
        return new LatLng(getLatitude() == null ? 0 : getLatitude(), getLongitude() == null ? 0 : getLongitude());
    }
}
