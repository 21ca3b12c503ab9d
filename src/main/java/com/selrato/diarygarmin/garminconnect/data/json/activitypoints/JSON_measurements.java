/*
 * Holds one measurement description read from JSON: a key, a display label, unit names and the
 * position of its value within a row of metric values. Gson fills the exposed fields through the
 * no-argument constructor, and the two getFullDescription methods build a label with the unit
 * abbreviation in parentheses.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activitypoints;

import com.google.gson.annotations.Expose;

public class JSON_measurements {
    @Expose
    private String key = "";

    @Expose
    private String display = "";

    @Expose
    private String unit = "";

    @Expose
    private String unitAbbr = "";

    @Expose
    private String unitDisplay = "";

    /**
     * Primitive, so it is 0 when the JSON lacks it, which is the same as a real first position.
     */
    @Expose
    private int metricsIndex;

    public JSON_measurements() {
    }

    public String getDisplay() {
        return display;
    }

    /**
     * Example: display "Speed" and unitAbbr "km/h" give "Speed (km/h)".
     */
    public String getFullDescription() {
        return display + " (" + unitAbbr + ")";
    }

    public String getKey() {
        return key;
    }

    public int getMetricsIndex() {
        return metricsIndex;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnitAbbr() {
        return unitAbbr;
    }

    public String getUnitDisplay() {
        return unitDisplay;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMetricsIndex(int metricsIndex) {
        this.metricsIndex = metricsIndex;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitAbbr(String unitAbbr) {
        this.unitAbbr = unitAbbr;
    }

    public void setUnitDisplay(String unitDisplay) {
        this.unitDisplay = unitDisplay;
    }

    /**
     * Same format with the caller's text in place of display; a null override is written out as
     * "null" by string concatenation.
     */
    public String getFullDescription(String override) {
        return override + " (" + unitAbbr + ")";
    }
}
