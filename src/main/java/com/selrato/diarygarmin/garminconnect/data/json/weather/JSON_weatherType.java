/*
 * Holds a weather kind's numeric key, description and image name as Gson fills them; the getters
 * and setters pass the values through unchanged.
 */
package com.selrato.diarygarmin.garminconnect.data.json.weather;

import com.google.gson.annotations.Expose;

/**
 * The kind of weather (e.g. "Sunny") of an activity.
 */
public class JSON_weatherType {
    /**
     * A primitive, so an answer without this key leaves it at 0.
     */
    @Expose
    private long weatherTypePk;
    @Expose
    private String desc;
    @Expose
    private String image;

    public long getWeatherTypePk() {
        return weatherTypePk;
    }

    public void setWeatherTypePk(long weatherTypePk) {
        this.weatherTypePk = weatherTypePk;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
