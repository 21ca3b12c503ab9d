/*
 * Extends the unit value with four nested unit values: percentMax, zones, bpm and watt. Every
 * constructor sets zones and percentMax to -1 after the parent part is built. The setters for
 * those two also write their unit text.
 */
package com.selrato.diarygarmin.garminconnect.data.json;

import com.google.gson.annotations.Expose;

import java.text.DecimalFormat;

public class JSON_zone_unitValue extends JSON_unitValue {

    /**
     * Field initializers run after super() returns, so zones and percentMax already exist when
     * setValue(-1) is called; only their value changes, and their texts stay empty.
     */
    public JSON_zone_unitValue() {
        super();

        this.zones.setValue(-1);
        this.percentMax.setValue(-1);

    }

    public JSON_zone_unitValue(double aValue) {
        super(aValue);

        this.zones.setValue(-1);
        this.percentMax.setValue(-1);

    }

    public JSON_zone_unitValue(String aDisplay) {
        super(aDisplay);

        this.zones.setValue(-1);
        this.percentMax.setValue(-1);

    }

    public JSON_zone_unitValue(String aDisplay, double aValue) {
        super(aDisplay, aValue);

        this.zones.setValue(-1);
        this.percentMax.setValue(-1);

    }

    /**
     * Gson writes these fields directly, not through setPercentMax or setZones, so deserialized
     * values do not get the % or z unit text.
     */
    @Expose
    JSON_unitValue percentMax = new JSON_unitValue();
    @Expose
    JSON_unitValue zones = new JSON_unitValue();
    @Expose// Beats per minute
    JSON_unitValue bpm = new JSON_unitValue();
    @Expose// Watt
    JSON_unitValue watt = new JSON_unitValue();

    public JSON_unitValue getBpm() {
        return bpm;
    }

    public JSON_unitValue getPercentMax() {
        return percentMax;
    }

    public JSON_unitValue getWatt() {
        return watt;
    }

    public JSON_unitValue getZones() {
        return zones;
    }

    public void setBpm(JSON_unitValue bpm) {
        this.bpm = bpm;
    }

    /**
     * Changes aValue in place, so it must not be null. For example, 85.26 is formatted as "85.3 %"
     * in a locale with a dot decimal.
     */
    public void setPercentMax(JSON_unitValue aValue) {

        DecimalFormat df = new DecimalFormat("#,##0.0");

        this.percentMax = aValue;

        this.percentMax.setUnitAbbr("%");
        this.percentMax.setWithUnitAbbr(df.format(this.percentMax.getValue()) + " %");
    }

    public void setWatt(JSON_unitValue watt) {
        this.watt = watt;
    }

    public void setZones(JSON_unitValue aValue) {

        // No decimals are kept, so a value of 2.6 yields "3 z"; the passed object is changed in
        // place.
        DecimalFormat df = new DecimalFormat("#,##0");

        zones = aValue;

        zones.setUnitAbbr("z");
        zones.setWithUnitAbbr(df.format(zones.getValue()) + " z");
    }
}
