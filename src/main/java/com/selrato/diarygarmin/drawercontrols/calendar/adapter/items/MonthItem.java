/*
 * Holds a month page's start and end dates as final fields, serializable so the pair can travel in
 * a Bundle.
 */
package com.selrato.diarygarmin.drawercontrols.calendar.adapter.items;

import java.io.Serializable;
import java.util.Date;

public class MonthItem implements Serializable {
    public final Date startDate;
    public final Date endDate;

    public MonthItem(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
