/*
 * Gson model for a privacy rule as a pair of type id and type key, read from the JSON keys typeId
 * and typeKey. Both stay null when their key is absent.
 */
package com.selrato.diarygarmin.garminconnect.data.json.trainingPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_privacyRule {
    @Expose
    @SerializedName("typeId")
    private Long typeId;
    @Expose
    @SerializedName("typeKey")
    private String typeKey;

    public JSON_privacyRule() {
    }

    public Long getTypeId() {
        return typeId;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }
}
