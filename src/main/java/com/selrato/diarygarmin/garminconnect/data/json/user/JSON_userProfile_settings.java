package com.selrato.diarygarmin.garminconnect.data.json.user;

import com.google.gson.annotations.Expose;

/**
 * Defaults only cover absent keys; an explicit JSON null still overwrites these with null.
 */
public class JSON_userProfile_settings {
    @Expose
    String displayName = "";

    @Expose
    String preferredLocale = "";

    /**
     * The measurement system is kept as the raw string; its values are not checked.
     */
    @Expose
    String measurementSystem = "";

    @Expose
    String numberFormat = "";

    /**
     * Non-null unless the JSON sends null or setFirstDayOfWeek(null) is called.
     */
    @Expose
    JSON_firstDayOfWeek firstDayOfWeek = new JSON_firstDayOfWeek();

    /**
     * No default and no accessors, so each format stays null when absent and is read only by
     * reflection or from the package.
     */
    @Expose
    JSON_valueFormat timeFormat;

    @Expose
    JSON_valueFormat powerFormat;

    @Expose
    JSON_valueFormat heartRateFormat;

    @Expose
    JSON_valueFormat dateFormat;


    /**
     * returns the displayName
     *
     * @return displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * returns the firstDayOfWeek
     *
     * @return firstDayOfWeek
     */
    public JSON_firstDayOfWeek getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    /**
     * returns the measurementSystem
     *
     * @return measurementSystem
     */
    public String getMeasurementSystem() {
        return measurementSystem;
    }

    /**
     * returns the preferredLocale
     *
     * @return preferredLocale
     */
    public String getPreferredLocale() {
        return preferredLocale;
    }

    /**
     * Sets the displayName.
     *
     * @param displayName displayName to set
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Sets the firstDayOfWeek.
     *
     * @param firstDayOfWeek firstDayOfWeek to set
     */
    public void setFirstDayOfWeek(JSON_firstDayOfWeek firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    /**
     * Sets the measurementSystem.
     *
     * @param measurementSystem measurementSystem to set
     */
    public void setMeasurementSystem(String measurementSystem) {
        this.measurementSystem = measurementSystem;
    }

    /**
     * Sets the preferredLocale.
     *
     * @param preferredLocale preferredLocale to set
     */
    public void setPreferredLocale(String preferredLocale) {
        this.preferredLocale = preferredLocale;
    }

}
