/*
 * Gson binding for one rate zone: its number, display text, float floor and float ceiling. When
 * keys are absent, fields keep their initial values of -1 or the empty string.
 */
package com.selrato.diarygarmin.garminconnect.data.json.user;

import com.google.gson.annotations.Expose;

public class JSON_user_rateZone {
    @Expose
    int number = -1;

    @Expose
    String display = "";

    /**
     * Floor and ceiling are float, so values lose precision beyond about seven significant digits.
     */
    @Expose
    float floor = -1;

    @Expose
    float ceiling = -1;

    public float getCeiling() {
        return ceiling;
    }

    public String getDisplay() {
        return display;
    }

    public float getFloor() {
        return floor;
    }

    public int getNumber() {
        return number;
    }

    public void setCeiling(float ceiling) {
        this.ceiling = ceiling;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setFloor(float floor) {
        this.floor = floor;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
