/*
 * Maps the plan's version object, an id and a name string, to two Gson-bound fields with plain
 * accessors.
 */
package com.selrato.diarygarmin.garminconnect.data.json.trainingPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_trainingVersion {
    /**
     * versionName is stored as received, and nothing checks it against versionId. Either is null
     * when its key is absent.
     */
    @SerializedName("versionId")
    @Expose
    private Long versionId;
    @SerializedName("versionName")
    @Expose
    private String versionName;

    public Long getVersionId() {
        return versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionId(final Long versionId) {
        this.versionId = versionId;
    }

    public void setVersionName(final String versionName) {
        this.versionName = versionName;
    }

}
