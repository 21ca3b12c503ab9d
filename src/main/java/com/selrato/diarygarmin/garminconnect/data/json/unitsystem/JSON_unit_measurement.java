/*
 * Holds one unit-system record as four strings: a full display name, an abbreviation, a singular
 * display form and a key. Each is read and written through a plain getter and setter with no
 * checks or conversion. Any field missing from the parsed JSON stays null.
 */
package com.selrato.diarygarmin.garminconnect.data.json.unitsystem;

import com.google.gson.annotations.Expose;

@SuppressWarnings("UnusedDeclaration")
public class JSON_unit_measurement {
    @Expose
    private String display;
    @Expose
    private String displayAbbr;
    @Expose
    private String displaySingular;
    @Expose
    private String key;

    public String getDisplay() {
        return display;
    }

    public String getDisplayAbbr() {
        return displayAbbr;
    }

    public String getDisplaySingular() {
        return displaySingular;
    }

    public String getKey() {
        return key;
    }

    public void setDisplay(final String display) {
        this.display = display;
    }

    public void setDisplayAbbr(final String displayAbbr) {
        this.displayAbbr = displayAbbr;
    }

    public void setDisplaySingular(final String displaySingular) {
        this.displaySingular = displaySingular;
    }

    public void setKey(final String key) {
        this.key = key;
    }

}
