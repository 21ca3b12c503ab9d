/*
 * Holds only the time zone unit key that JSON_ManualActivity nests under timeZoneUnitDTO, with a
 * plain getter and setter.
 */
package com.selrato.diarygarmin.garminconnect.data.json.upload.manualActivity;

import com.google.gson.annotations.Expose;

public class JSON_TimeZoneUnitManUpload {
    @Expose
    private String unitKey;

    public String getUnitKey() {
        return unitKey;
    }

    public void setUnitKey(final String unitKey) {
        this.unitKey = unitKey;
    }

}
