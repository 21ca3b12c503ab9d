/*
 * Holds a unit definition read from JSON, with a numeric id, a key string and a conversion factor,
 * and no conversion logic of its own.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activitypointsNew;

import com.google.gson.annotations.Expose;

public class JSON_Unit {
    @Expose
    private long id;
    @Expose
    private String key;
    /**
     * Defaults to 0.0 when absent, while key stays null when absent.
     */
    @Expose
    private double factor;

    public JSON_Unit() {
    }

    public double getFactor() {
        return factor;
    }

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public void setFactor(double factor) {
        this.factor = factor;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
