/*
 * Names the pages that the single-day wellness pager can list, in its ordered tab list.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.details;

public enum ViewType {
    general,
    steps,
    activities,
    calories,
    tablet
}
