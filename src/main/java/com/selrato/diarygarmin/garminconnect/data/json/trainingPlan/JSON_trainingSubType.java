/*
 * Maps the plan's subtype object, an id and a string key, to two Gson-bound fields with plain
 * accessors and no validation.
 */
package com.selrato.diarygarmin.garminconnect.data.json.trainingPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_trainingSubType {
    /**
     * Boxed Long, so a missing id reads as null rather than 0.
     */
    @SerializedName("subTypeId")
    @Expose
    private Long subTypeId;
    @SerializedName("subTypeKey")
    @Expose
    private String subTypeKey;

    public Long getSubTypeId() {
        return subTypeId;
    }

    public String getSubTypeKey() {
        return subTypeKey;
    }

    public void setSubTypeId(final Long subTypeId) {
        this.subTypeId = subTypeId;
    }

    public void setSubTypeKey(final String subTypeKey) {
        this.subTypeKey = subTypeKey;
    }

}
