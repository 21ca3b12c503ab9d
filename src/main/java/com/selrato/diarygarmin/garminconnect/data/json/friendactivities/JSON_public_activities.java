/*
 * Wraps the list of public activities parsed from JSON. The list starts empty, so a reply lacking
 * the key leaves getActivityList returning an empty list rather than null.
 */
package com.selrato.diarygarmin.garminconnect.data.json.friendactivities;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JSON_public_activities {

    @Expose
    private List<JSON_public_activity> activityList = new ArrayList<JSON_public_activity>();

    public List<JSON_public_activity> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<JSON_public_activity> activityList) {
        this.activityList = activityList;
    }
}
