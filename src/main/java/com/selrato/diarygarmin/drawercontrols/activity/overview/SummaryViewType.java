/*
 * The measures a summary can be shown, ranked or compared by.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview;

public enum SummaryViewType {
    count,
    distance,
    duration,
    calories,
    upward_altitude,
    downward_altitude,
}
