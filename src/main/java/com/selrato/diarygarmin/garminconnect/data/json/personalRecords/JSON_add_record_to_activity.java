/*
 * Carries an activity id, a record type id and a record value as one JSON object. All three are
 * strings, so Gson writes them quoted, for example "typeId":"3".
 */
package com.selrato.diarygarmin.garminconnect.data.json.personalRecords;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_add_record_to_activity {
    /**
     * A field left unset stays null and, under Gson's default settings, is dropped from the
     * written JSON rather than written as null.
     */
    @SerializedName("activityId")
    @Expose
    private String activityId;
    @SerializedName("typeId")
    @Expose
    private String typeId;
    @SerializedName("value")
    @Expose
    private String value;

    public String getActivityId() {
        return activityId;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getValue() {
        return value;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
