/*
 * Maps the sport-type object nested in a scheduled workout to three Gson-bound fields, with plain
 * getters and setters and no checks.
 */
package com.selrato.diarygarmin.garminconnect.data.json.trainingPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_trainingSportType {
    /**
     * displayOrder and sportTypeId are boxed, so either is null when its key is missing.
     * sportTypeKey keeps the raw string the payload sends.
     */
    @SerializedName("displayOrder")
    @Expose
    private Long displayOrder;
    @SerializedName("sportTypeId")
    @Expose
    private Long sportTypeId;
    @SerializedName("sportTypeKey")
    @Expose
    private String sportTypeKey;

    public Long getDisplayOrder() {
        return displayOrder;
    }

    public Long getSportTypeId() {
        return sportTypeId;
    }

    public String getSportTypeKey() {
        return sportTypeKey;
    }

    public void setDisplayOrder(final Long displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setSportTypeId(final Long sportTypeId) {
        this.sportTypeId = sportTypeId;
    }

    public void setSportTypeKey(final String sportTypeKey) {
        this.sportTypeKey = sportTypeKey;
    }

}
