/*
 * Holds a measured value with its unit and display texts, read from JSON or built from a number or
 * text. toString picks the text to show: display for values in seconds, withUnitAbbr otherwise.
 * Every convenience constructor copies display into withUnitAbbr, so both paths print the same
 * text.
 */
package com.selrato.diarygarmin.garminconnect.data.json;

import com.google.gson.annotations.Expose;

import java.text.DecimalFormat;
import java.util.Date;

public class JSON_unitValue {

    @Expose
    String display;
    Date date;
    @Expose
    String displayValue;
    @Expose
    String displayUnit;
    @Expose
    String unitAbbr;
    @Expose
    String unitDisplayAbbr;
    @Expose
    String uom;
    @Expose
    String withUnitAbbr;
    @Expose
    String withUnit;
    @Expose
    double value;
    /**
     * Has no accessor and stays null unless the JSON supplies it.
     */
    @Expose
    JSON_modified lastModifiedDate;

    /**
     * Empty strings keep toString and the getters from returning null for keys the JSON omits.
     */
    public JSON_unitValue() {
        value = 0;
        uom = "";
        withUnitAbbr = "";
        display = "";
        displayValue = "";
        displayUnit = "";
        unitAbbr = "";
        unitDisplayAbbr = "";
        withUnit = "";
    }

    public Date getDate() {
        return date;
    }

    public String getDisplay() {
        return display;
    }

    public String getDisplayUnit() {
        return displayUnit;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public String getUnitAbbr() {
        return unitAbbr;
    }

    public String getUnitDisplayAbbr() {
        return unitDisplayAbbr;
    }

    public String getUom() {
        return uom;
    }

    public double getValue() {
        return value;
    }

    public String getWithUnitAbbr() {
        return withUnitAbbr;
    }

    public void setDate(Date aDate) {
        date = aDate;
    }

    public void setDisplay(String aDisplay) {
        display = aDisplay;
    }

    public void setDisplayUnit(String aDisplayUnit) {
        displayUnit = aDisplayUnit;
    }

    public void setDisplayValue(String aDisplayValue) {
        displayValue = aDisplayValue;
    }

    public void setUnitAbbr(String aUnitAbbr) {
        unitAbbr = aUnitAbbr;
    }

    public void setUnitDisplayAbbr(String aUnitDisplayAbbr) {
        unitDisplayAbbr = aUnitDisplayAbbr;
    }

    public void setUom(String aUom) {
        uom = aUom;
    }

    public void setValue(double aValue) {
        value = aValue;
    }

    public void setWithUnitAbbr(String aWithUnitAbbr) {
        withUnitAbbr = aWithUnitAbbr;
    }

    @Override
    public String toString() {

        // values measured in seconds use the plain display text instead of the unit text
        if (uom != null && uom.equalsIgnoreCase("second")) {
            return this.display;
        } else {
            return this.withUnitAbbr;
        }


    }

    /**
     * DecimalFormat follows the default locale. With comma grouping and a dot decimal, 1234.56
     * gives "1,234.6" and 0.04 gives "0.0", and both display and withUnitAbbr get that text.
     */
    public JSON_unitValue(double aValue) {
        this();

        DecimalFormat df = new DecimalFormat("#,##0.0");
        value = aValue;
        display = df.format(value);
        withUnitAbbr = display;

    }

    /**
     * value stays 0 from the no-argument constructor; only the texts are set.
     */
    public JSON_unitValue(String aDisplay) {
        this();

        display = aDisplay;
        withUnitAbbr = display;

    }

    /**
     * display is taken as given and not derived from aValue, so the two can disagree.
     */
    public JSON_unitValue(String aDisplay, double aValue) {
        this();

        display = aDisplay;
        withUnitAbbr = display;
        value = aValue;
    }

}
