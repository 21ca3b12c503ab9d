package com.selrato.diarygarmin.garminconnect.data;

import com.selrato.diarygarmin.garminconnect.ActivityMeasurement;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the raw GPS samples, the subset that has a position, and the first and last positions.
 * points and validPoints must only change through setPoints or validatePoints, or they drift
 * apart.
 */
public class ActivityGPS {

    // raw points
    private List<GPSPoint> points = new ArrayList<>();
    // valid GPS points (ignore null)
    private List<GPSPoint> validPoints = new ArrayList<>();
    // Start + End
    private transient LatLng startPoint;
    /**
     * Marked transient, so start and end are not serialized. After restoring, they stay null until
     * validatePoints runs.
     */
    private transient LatLng endPoint;
    // measurement definitions per metric key
    private HashMap<ActivityPointMetricKey, ActivityMeasurement> measurementsDefinition = new HashMap<>();


    public LatLng getEndPoint() {
        return endPoint;
    }

    public HashMap<ActivityPointMetricKey, ActivityMeasurement> getMeasurements() {
        return measurementsDefinition;
    }

    public List<GPSPoint> getPoints() {
        return points;
    }

    public LatLng getStartPoint() {
        return startPoint;
    }

    public List<GPSPoint> getValidGpsPoints() {
        return validPoints;
    }


    public void setMeasurements( HashMap<ActivityPointMetricKey, ActivityMeasurement> measurementsDefinition ) {
        this.measurementsDefinition = measurementsDefinition;
    }

    public void setPoints( List<GPSPoint> points ) {
        // Rebuild the derived list right away, so validPoints and the start and end points match
        // the new samples.
        this.points = points;
        validatePoints();
    }

    /**
     * Samples whose getGpsPoint() is null are skipped. The first kept sample gives the start and
     * the last gives the end. An empty list leaves validPoints empty and start and end null.
     * Start and end are cleared on each call, so they always match the current samples.
     */
    public void validatePoints() {
        validPoints = new ArrayList<>();
        startPoint = null;
        endPoint = null;

        for (GPSPoint point : points) {
            if (point.getGpsPoint() != null) {
                if (startPoint == null) startPoint = point.getGpsPoint();
                validPoints.add(point);
                endPoint = point.getGpsPoint();
            }
        }
    }
}
