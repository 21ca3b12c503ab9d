/*
 * Top-level shape of a friend-activities reply. The filter, pagination and requestor relationship
 * are kept as parsed. Only the activity list has accessors, so callers reach the entries through
 * getActivityList.
 */
package com.selrato.diarygarmin.garminconnect.data.json.friendactivities;

import com.selrato.diarygarmin.garminconnect.data.json.JSON_pagination;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JSON_friendActivities {
    @Expose
    private JSON_fiendActivitiesFilter filter;
    @Expose
    private JSON_pagination pagination;
    @Expose
    private String requestorRelationship;
    /**
     * Starts empty, so a reply without this key still yields a list rather than null.
     */
    @Expose
    private List<JSON_friendActivity> activityList = new ArrayList<JSON_friendActivity>();

    public JSON_friendActivities() {
    }

    public List<JSON_friendActivity> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<JSON_friendActivity> activityList) {
        this.activityList = activityList;
    }
}
