/*
 * Maps the plan's type object, an id and a string key, to two Gson-bound fields with plain
 * accessors.
 */
package com.selrato.diarygarmin.garminconnect.data.json.trainingPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_trainingType {
    /**
     * Both fields stay null when their keys are missing from the JSON.
     */
    @SerializedName("typeId")
    @Expose
    private Long typeId;
    @SerializedName("typeKey")
    @Expose
    private String typeKey;

    public Long getTypeId() {
        return typeId;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeId(final Long typeId) {
        this.typeId = typeId;
    }

    public void setTypeKey(final String typeKey) {
        this.typeKey = typeKey;
    }

}
