/*
 * Holds a week page's start and end dates as final fields, serializable so the pair can travel in
 * a Bundle.
 */
package com.selrato.diarygarmin.drawercontrols.calendar.adapter.items;

import java.io.Serializable;
import java.util.Date;

public class WeekItem implements Serializable {
    public final Date startDate;
    public final Date endDate;

    public WeekItem(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
