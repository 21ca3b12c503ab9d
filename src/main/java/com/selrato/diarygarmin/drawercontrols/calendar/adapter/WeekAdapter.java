/*
 * Splits a date range into week pages for a pager, newest week first, and builds one WeekFragment
 * per page. setNewRange rebuilds the list and notifies the pager. getPosition maps a date to the
 * page containing it. getPageTitle labels each page with the week number and year that
 * CalendarHelper reports for the week's start.
 */
package com.selrato.diarygarmin.drawercontrols.calendar.adapter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.calendar.adapter.items.WeekItem;
import com.selrato.diarygarmin.drawercontrols.calendar.fragments.WeekFragment;
import com.selrato.diarygarmin.helper.CalendarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeekAdapter extends RefreshCalendarFragmentStatePagerAdapter {

    private final List<WeekItem> items;

    public WeekAdapter(final FragmentManager fragmentManager, final Activity activity) {
        super(fragmentManager, activity);

        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(final int position) {
        final Fragment fragment = new WeekFragment();
        final Bundle args = new Bundle();
        // The week reaches the fragment as a serializable argument under the key week_item.
        args.putSerializable("week_item", items.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        final WeekItem item = items.get(position);
        final CalendarHelper.CalendarWeek calendarWeek = CalendarHelper.getInstance().getCalendarWeek(item.startDate);
        return activity.getString(R.string.week) + " " + calendarWeek.getWeek() + " - " + calendarWeek.getYear();
    }

    @Override
    public int getPosition(final Date date) {
        for (int i = 0; i < items.size(); i++) {
            final WeekItem item = items.get(i);
            // Bounds are inclusive and the first match wins; returns -1 when no week contains the
            // date.
            if (item.startDate.getTime() <= date.getTime() && date.getTime() <= item.endDate.getTime()) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void setNewRange(final Date minDate, final Date maxDate) {
        // Flooring start to midnight and raising max to the day's last millisecond makes both end
        // days fully covered.
        final Calendar start = Calendar.getInstance();
        start.setTime(minDate);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);

        items.clear();

        final Calendar max = Calendar.getInstance();
        max.setTime(maxDate);
        max.set(Calendar.HOUR_OF_DAY, 23);
        max.set(Calendar.MINUTE, 59);
        max.set(Calendar.SECOND, 59);
        max.set(Calendar.MILLISECOND, 999);

        while (start.getTimeInMillis() < max.getTimeInMillis()) {
            final Calendar end = Calendar.getInstance();
            end.setTime(start.getTime());
            // Moves to the Monday of start's week, as the default Calendar's first weekday defines
            // that week, then six days on to Sunday at 23:59:59.999.
            end.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            end.add(Calendar.DAY_OF_MONTH, 6);
            end.set(Calendar.HOUR_OF_DAY, 23);
            end.set(Calendar.MINUTE, 59);
            end.set(Calendar.SECOND, 59);
            end.set(Calendar.MILLISECOND, 999);

            // The last week is clipped to max, so only the first item can start mid-week and only
            // the last can end before its Sunday.
            if (end.getTimeInMillis() >= max.getTimeInMillis()) {
                end.setTime(max.getTime());
                items.add(0, new WeekItem(start.getTime(), end.getTime())); // add week to beginning, i.e. sort desc
                break;
            } else {
                items.add(0, new WeekItem(start.getTime(), end.getTime())); // add week to beginning, i.e. sort desc

                // Aligning to Monday before adding a week makes every later item run Monday to
                // Sunday. A range from a Wednesday to the Tuesday thirteen days later yields
                // Wednesday–Sunday, then a full week, then Monday–Tuesday, stored newest first.
                if (start.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                    start.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                }

                start.add(Calendar.WEEK_OF_YEAR, 1);
            }
        }

        notifyDataSetChanged();
    }
}
