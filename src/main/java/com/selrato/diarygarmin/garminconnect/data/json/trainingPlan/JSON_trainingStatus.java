/*
 * Maps the plan's status object, an id paired with a string key, to two Gson-bound fields with
 * plain accessors.
 */
package com.selrato.diarygarmin.garminconnect.data.json.trainingPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_trainingStatus {
    /**
     * Both fields are null when absent, and nothing here checks that the id and key agree.
     */
    @SerializedName("statusId")
    @Expose
    private Long statusId;
    @SerializedName("statusKey")
    @Expose
    private String statusKey;

    public Long getStatusId() {
        return statusId;
    }

    public String getStatusKey() {
        return statusKey;
    }

    public void setStatusId(final Long statusId) {
        this.statusId = statusId;
    }

    public void setStatusKey(final String statusKey) {
        this.statusKey = statusKey;
    }

}
