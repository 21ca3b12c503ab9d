/*
 * Names the values a sleep summary chart can plot: durations, counts per sleep result and average
 * durations per level.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.overview;

public enum SummaryViewType
{
	duration, avgDuration, countSleepResultOk, countSleepResultGreat, countSleepResultBad, countSleepResultUnknown, avgDurationLevel0, avgDurationLevel1, avgDurationLevel2;
}
