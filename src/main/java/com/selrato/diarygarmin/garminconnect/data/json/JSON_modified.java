/*
 * Holds a value with unit and display texts read from JSON; the constructor starts every string
 * empty and the value at zero.
 */
package com.selrato.diarygarmin.garminconnect.data.json;

import com.google.gson.annotations.Expose;

public class JSON_modified {

    @Expose
    String display;
    @Expose
    String uom;
    @Expose
    String unitAbbr;
    @Expose
    String withUnit;
    @Expose
    String withUnitAbbr;
    @Expose
    double value;


    public JSON_modified() {
        value = 0;
        uom = "";
        withUnitAbbr = "";
        display = "";
        unitAbbr = "";
        withUnit = "";
    }



}
