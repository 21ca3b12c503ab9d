/*
 * Chooses which series the summary chart rows in Vo2MaxCompareCalendarListAdapter draw.
 */
package com.selrato.diarygarmin.drawercontrols.vo2max.overview;

public enum SummaryViewType {
    value,
    value_cycling
}
