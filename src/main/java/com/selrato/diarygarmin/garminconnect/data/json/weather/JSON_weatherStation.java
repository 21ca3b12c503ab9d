/*
 * Maps the station object of a weather answer with Gson: a numeric key, a text id, a name and a
 * time zone, each with a getter and setter that do no checks.
 */
package com.selrato.diarygarmin.garminconnect.data.json.weather;

import com.google.gson.annotations.Expose;

/**
 * The weather station that measured an activity's weather.
 */
public class JSON_weatherStation {
    /**
     * A primitive long, so a missing key reads as 0 rather than null.
     */
    @Expose
    private long weatherStationPk;
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String timezone;

    public long getWeatherStationPk() {
        return weatherStationPk;
    }

    public void setWeatherStationPk(long weatherStationPk) {
        this.weatherStationPk = weatherStationPk;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
