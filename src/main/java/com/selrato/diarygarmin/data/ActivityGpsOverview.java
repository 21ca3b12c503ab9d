/*
 * Holds one activity's summary fields plus one map coordinate, so that the activity can be placed
 * as an item in a map marker cluster. The cluster reads position, title and snippet through the
 * ClusterItem methods, and both title and snippet return the activity name. Two comparators sort
 * lists either by name or by newest start time first.
 */
package com.selrato.diarygarmin.data;

import com.selrato.diarygarmin.types.ActivityType;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Comparator;
import java.util.Date;

public class ActivityGpsOverview implements ClusterItem {
    private ActivityType activityType;

    // Date time local
    private Date startTimeStamp = new Date();
    private String activityName;

    /**
     * Marked transient, so Java serialization, and Gson with its default settings, skip it. After
     * such a round trip the point has to be set again with setGpsPoint.
     */
    private transient LatLng gpsPoint;

    private int avgHeartRateZone;

    private long activityId;

    private String avgPace;

    /**
     * Returns null until setGpsPoint has been called, so the item has no map position before that.
     */
    @Override
    public LatLng getPosition() {
        return gpsPoint;
    }

    @Override
    public String getTitle() {
        return activityName;
    }

    @Override
    public String getSnippet() {
        return activityName;
    }

    public Date getStartTimeStampLocal() {
        return startTimeStamp;
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getAvgHeartRateZone() {
        return avgHeartRateZone;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityType(ActivityType activityType) {
        this.activityType = activityType;
    }

    public void setStartTimeStamp(Date startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setGpsPoint(LatLng gpsPoint) {
        this.gpsPoint = gpsPoint;
    }

    public void setAvgHeartRateZone(int avgHeartRateZone) {
        this.avgHeartRateZone = avgHeartRateZone;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getAvgPace() {
        return avgPace;
    }

    public void setAvgPace(String avgPace) {
        this.avgPace = avgPace;
    }


    /**
     * Uses String.compareTo on the names, so the order is case-sensitive: "Zwift" sorts before
     * "afternoon run" because uppercase letters come first.
     */
    public static final Comparator<ActivityGpsOverview> ASCENDING_NAME = new Comparator<ActivityGpsOverview>() {
        @Override
        public int compare(ActivityGpsOverview a1, ActivityGpsOverview a2) {
            return a1.getActivityName().compareTo(a2.getActivityName());
        }
    };

    /**
     * Compares the second item's time with the first's to get newest first. If a1 starts at 10:00
     * and a2 at 12:00, the result is positive, so a2 is placed ahead. An item that is null or has
     * no start time gets -1 when it is the first argument and 1 when it is the second.
     */
    public static final Comparator<ActivityGpsOverview> DESCENDING_DATE = new Comparator<ActivityGpsOverview>() {
        @Override
        public int compare(ActivityGpsOverview a1, ActivityGpsOverview a2) {
            if (a1 == null || a1.getStartTimeStampLocal() == null) return -1;
            if (a2 == null || a2.getStartTimeStampLocal() == null) return 1;
            return (a2.getStartTimeStampLocal().compareTo(a1.getStartTimeStampLocal()));
        }
    };
}
