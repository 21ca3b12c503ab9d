/*
 * Holds the activity type key read from JSON; JSON_friendActivity compares it with each
 * ActivityType constant's toString().
 */
package com.selrato.diarygarmin.garminconnect.data.json.friendactivities;

import com.google.gson.annotations.Expose;

public class JSON_activityType {

    @Expose
    private String typeKey;

    public JSON_activityType() {
    }

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }
}
