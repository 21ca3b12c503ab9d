/*
 * Collects one overall activity summary plus three indexes of summaries: by activity type, by a
 * string group key, and by an integer year. The getters return the live maps, so callers fill and
 * read them in place. Only the overall summary can be replaced, through its setter.
 */
package com.selrato.diarygarmin.data;

import android.util.SparseArray;

import com.selrato.diarygarmin.types.ActivityType;

import java.util.HashMap;

public class SummaryActivities {

    private SummaryGroupedActivities summary = new SummaryGroupedActivities();
    private final HashMap<ActivityType, SummaryGroupedActivities> summaryActivitiesByType = new HashMap<>();
    private final HashMap<String, SummaryGroupedActivities> summaryActivitiesGrouped = new HashMap<>();
    /**
     * Keyed directly by the year number, which SparseArray stores as a primitive int without
     * boxing.
     */
    private final SparseArray<SummaryGroupedActivities> summaryActivitiesGroupedYear = new SparseArray<>();

    public SummaryActivities() {}

    public SummaryGroupedActivities getSummary() {
        return summary;
    }

    public HashMap<ActivityType, SummaryGroupedActivities> getSummaryActivitiesByType() {
        return summaryActivitiesByType;
    }

    public HashMap<String, SummaryGroupedActivities> getSummaryActivitiesGrouped() {
        return summaryActivitiesGrouped;
    }

    public SparseArray<SummaryGroupedActivities> getSummaryActivitiesGroupedYear() {
        return summaryActivitiesGroupedYear;
    }

    public void setSummary(SummaryGroupedActivities summary) {
        this.summary = summary;
    }
}
