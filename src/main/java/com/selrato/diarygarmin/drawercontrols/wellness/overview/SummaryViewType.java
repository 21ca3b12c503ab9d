/*
 * Names six summary figures: three totals and their three averages.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview;

public enum SummaryViewType {
    distance(),
    calories(),
    steps(),
    avgDistance(),
    avgCalories(),
    avgSteps()
}
