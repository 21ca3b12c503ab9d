/*
 * Lists the days a week may start on: Monday, Sunday or Saturday.
 */
package com.selrato.diarygarmin.types;

public enum FirstWeekDayType {
    monday,
    sunday,
    saturday
}
