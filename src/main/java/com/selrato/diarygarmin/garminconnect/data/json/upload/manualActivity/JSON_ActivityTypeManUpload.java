/*
 * Holds only the activity type key that JSON_ManualActivity sends under activityTypeDTO, with a
 * plain getter and setter.
 */
package com.selrato.diarygarmin.garminconnect.data.json.upload.manualActivity;

import com.google.gson.annotations.Expose;

public class JSON_ActivityTypeManUpload {
    @Expose
    private String typeKey;

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(final String typeKey) {
        this.typeKey = typeKey;
    }

}
