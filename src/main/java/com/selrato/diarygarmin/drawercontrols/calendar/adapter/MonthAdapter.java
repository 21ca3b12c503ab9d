/*
 * Splits a date range into calendar-month pages for a pager, newest month first, and builds one
 * MonthFragment per page. setNewRange rebuilds the month list and notifies the pager. getPosition
 * then maps a date to the page whose bounds contain it, and getPageTitle labels each page with its
 * month and year.
 */
package com.selrato.diarygarmin.drawercontrols.calendar.adapter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.drawercontrols.calendar.adapter.items.MonthItem;
import com.selrato.diarygarmin.drawercontrols.calendar.fragments.MonthFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MonthAdapter extends RefreshCalendarFragmentStatePagerAdapter {

    private final List<MonthItem> items;
    private final SimpleDateFormat dateFormat;

    public MonthAdapter(FragmentManager fragmentManager, Activity activity) {
        super(fragmentManager, activity);

        items = new ArrayList<>();
        // Full month name and year, in the device's default locale.
        dateFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each call makes a fresh fragment and passes the month as a serializable argument under
        // the key month_item.
        Fragment fragment = new MonthFragment();
        Bundle args = new Bundle();
        args.putSerializable("month_item", items.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        MonthItem item = items.get(position);
        return dateFormat.format(item.startDate);
    }

    @Override
    public int getPosition(Date date) {
        // Linear scan with inclusive bounds. Returns -1 when no month contains the date, including
        // when the list is empty.
        for (int i = 0; i < items.size(); i++) {
            MonthItem item = items.get(i);
            if (item.startDate.getTime() <= date.getTime() && date.getTime() <= item.endDate.getTime()) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void setNewRange(Date minDate, Date maxDate) {
        // Start is floored to midnight and max is raised to the last millisecond of its day. Both
        // end days are then fully covered, and a range inside one day still yields one month.
        Calendar start = Calendar.getInstance();
        start.setTime(minDate);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);

        items.clear();

        Calendar max = Calendar.getInstance();
        max.setTime(maxDate);
        max.set(Calendar.HOUR_OF_DAY, 23);
        max.set(Calendar.MINUTE, 59);
        max.set(Calendar.SECOND, 59);
        max.set(Calendar.MILLISECOND, 999);

        while (start.getTimeInMillis() < max.getTimeInMillis()) {
            Calendar end = Calendar.getInstance();
            end.setTime(start.getTime());
            end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
            end.set(Calendar.HOUR_OF_DAY, 23);
            end.set(Calendar.MINUTE, 59);
            end.set(Calendar.SECOND, 59);
            end.set(Calendar.MILLISECOND, 999);

            // The final month is clipped to max, so only the first item can start mid-month and
            // only the last can end early.
            if (end.getTimeInMillis() >= max.getTimeInMillis()) {
                end.setTime(max.getTime());
                items.add(0, new MonthItem(start.getTime(), end.getTime())); // add month to beginning, i.e. sort desc
                break;
            } else {
                items.add(0, new MonthItem(start.getTime(), end.getTime())); // add month to beginning, i.e. sort desc

                // Rewinds to the 1st before adding a month, so later items start on day one.
                // Example: minDate the 15th of a 31-day month and maxDate the 10th two months
                // later give 15th–31st, then the whole next month, then 1st–10th, stored newest
                // first.
                if (start.get(Calendar.DAY_OF_MONTH) != 1) {
                    start.set(Calendar.DAY_OF_MONTH, 1);
                }

                start.add(Calendar.MONTH, 1);
            }
        }

        notifyDataSetChanged();
    }
}
