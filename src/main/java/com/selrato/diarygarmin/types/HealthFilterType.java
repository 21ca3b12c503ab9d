/*
 * Time windows for health data: all, last 6 or 12 months, current year or month.
 */
package com.selrato.diarygarmin.types;

public enum HealthFilterType {
    all,
    last_6_months,
    last_12_months,
    current_year,
    current_month
}
