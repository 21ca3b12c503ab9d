/*
 * Holds one GPS sample read from JSON: position, a timestamp, speed, a validity flag and timer
 * start and stop markers. altitude and the two distance fields are typed Object, so Gson stores
 * whatever JSON shape arrives: under its default handling a number becomes a Double, a string a
 * String, and a nested object a map. Callers must check the runtime type before using those three
 * values. The remaining fields are primitives that stay 0 or false when the JSON omits them.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activitypointsNew;

import com.google.gson.annotations.Expose;

public class JSON_GpsPoint {
    @Expose
    private double lon;
    /**
     * Stored as the raw long from JSON; no time conversion is applied here.
     */
    @Expose
    private long time;
    @Expose
    private double lat;
    /**
     * Typed Object so that a number, a null or a missing altitude all deserialize without error; a
     * present number arrives as a Double.
     */
    @Expose
    private Object altitude;
    @Expose
    private double speed;
    /**
     * Stored as read; nothing in this class checks the coordinates against it.
     */
    @Expose
    private boolean valid;
    @Expose
    private Object distanceFromPreviousPoint;
    @Expose
    private Object distanceInMeters;
    @Expose
    private boolean timerStart;
    @Expose
    private boolean timerStop;

    public JSON_GpsPoint() {
    }

    public Object getAltitude() {
        return altitude;
    }

    public Object getDistanceFromPreviousPoint() {
        return distanceFromPreviousPoint;
    }

    public Object getDistanceInMeters() {
        return distanceInMeters;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public double getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }

    public boolean isTimerStart() {
        return timerStart;
    }

    public boolean isTimerStop() {
        return timerStop;
    }

    public boolean isValid() {
        return valid;
    }

    public void setAltitude(Object altitude) {
        this.altitude = altitude;
    }

    public void setDistanceFromPreviousPoint(Object distanceFromPreviousPoint) {
        this.distanceFromPreviousPoint = distanceFromPreviousPoint;
    }

    public void setDistanceInMeters(Object distanceInMeters) {
        this.distanceInMeters = distanceInMeters;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimerStart(boolean timerStart) {
        this.timerStart = timerStart;
    }

    public void setTimerStop(boolean timerStop) {
        this.timerStop = timerStop;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
