/*
 * Lists the ways summaries can be grouped: by week, by month, by year, or all together.
 */
package com.selrato.diarygarmin.data;

public enum GroupedView {
    Grouped_by_month,
    Grouped_by_week,
    Grouped_by_year,
    Grouped_by_all
}
