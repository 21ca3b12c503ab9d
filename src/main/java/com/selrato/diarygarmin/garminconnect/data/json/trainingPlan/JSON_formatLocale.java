/*
 * Gson model for a locale entry: a numeric id, a key string and a supported flag, each bound
 * through @SerializedName to the JSON key of the same name.
 */
package com.selrato.diarygarmin.garminconnect.data.json.trainingPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_formatLocale {
    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("isSupported")
    private Boolean isSupported;
    @Expose
    @SerializedName("key")
    private String key;

    public JSON_formatLocale() {
    }

    public Long getId() {
        return id;
    }

    /**
     * The flag is a Boolean, not a boolean, so a missing or null isSupported reads as null rather
     * than false, and unboxing it directly would throw.
     */
    public Boolean getIsSupported() {
        return isSupported;
    }

    public String getKey() {
        return key;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsSupported(Boolean isSupported) {
        this.isSupported = isSupported;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
