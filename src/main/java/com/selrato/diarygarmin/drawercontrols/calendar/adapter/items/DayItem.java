package com.selrato.diarygarmin.drawercontrols.calendar.adapter.items;

import com.selrato.diarygarmin.data.ActivityOverview;
import com.selrato.diarygarmin.garminconnect.data.json.calendar.JSON_CalendarItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DayItem {
    /**
     * Date of the day
     */
    public Date date;

    /**
     * List of all items including activities, notes, etc.
     */
    public List<Object> items = new ArrayList<>();

    /**
     * List of all items to display in the detail view.
     */
    public List<Object> detailItems = new ArrayList<>();

    public DayItem() {
    }

    public DayItem(Date date) {
        this.date = date;
    }

    /**
     * Keeps the given list itself as items, not a copy. detailItems gets every ActivityOverview
     * and every calendar entry except those of type "activity". Objects of any other type stay
     * only in items.
     */
    public DayItem(Date date, List<Object> objects) {
        this(date);
        items = objects;

        for (Object i : items) {
            if (i instanceof ActivityOverview) {
                detailItems.add(i);
            } else if (i instanceof JSON_CalendarItem) {
                // The type is compared without regard to case. An entry with a null type is kept,
                // because equalsIgnoreCase(null) is false.
                if (!"activity".equalsIgnoreCase(((JSON_CalendarItem) i).getItemType())) {
                    detailItems.add(i);
                }
            }
        }
    }
}
