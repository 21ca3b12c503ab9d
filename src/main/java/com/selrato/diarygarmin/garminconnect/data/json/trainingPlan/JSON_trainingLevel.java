/*
 * Gson model pairing a numeric level id with a level key string, read from the JSON keys levelId
 * and levelKey. A missing key leaves its field null, because both fields are object types.
 */
package com.selrato.diarygarmin.garminconnect.data.json.trainingPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_trainingLevel {
    @Expose
    @SerializedName("levelId")
    private Long levelId;
    @Expose
    @SerializedName("levelKey")
    private String levelKey;

    public JSON_trainingLevel() {
    }

    public Long getLevelId() {
        return levelId;
    }

    public String getLevelKey() {
        return levelKey;
    }

    public void setLevelId(Long levelId) {
        this.levelId = levelId;
    }

    public void setLevelKey(String levelKey) {
        this.levelKey = levelKey;
    }
}
