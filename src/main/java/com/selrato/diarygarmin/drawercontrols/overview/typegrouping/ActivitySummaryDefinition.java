/*
 * Immutable summary entry pairing an activity type with its activity count and a color int, plus a
 * comparator that puts the largest count first.
 */
package com.selrato.diarygarmin.drawercontrols.overview.typegrouping;

import com.selrato.diarygarmin.types.ActivityType;

import java.util.Comparator;

public class ActivitySummaryDefinition {
    public static final Comparator<ActivitySummaryDefinition> DESCENDING_COUNT = new Comparator<ActivitySummaryDefinition>() {
        @Override
        public int compare(ActivitySummaryDefinition entry1, ActivitySummaryDefinition entry2) {
            // Subtracting the first count from the second sorts descending: with counts 5 and 9
            // this gives 4, so the 9 entry comes first.
            return entry2.TotalActivities - entry1.TotalActivities;
        }
    };
    public final ActivityType Type;
    public final int TotalActivities, Color;

    public ActivitySummaryDefinition(ActivityType type, int totalActivities, int color) {
        TotalActivities = totalActivities;
        Color = color;
        Type = type;
    }
}
