/*
 * Shows the calendar as a pager of month or week pages, with a weekday header, a date-picker jump
 * and pull-to-refresh that starts the sync services. refresh() reads the grouping from
 * GarminApp.MANAGER and maps year grouping to month. When the grouping changes it builds a new
 * adapter. It then sets the weekday titles and computes the date range from the database before
 * calling the base refresh. minDate and maxDate, set in loadRanges, bound both the pager range and
 * the date picker. onCreateView binds the views before its first refresh(), which reads them.
 */
package com.selrato.diarygarmin.drawercontrols.calendar.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.ViewManager;
import com.selrato.diarygarmin.bases.fragment.BaseTabDrawerFragment;
import com.selrato.diarygarmin.controls.slidingtabs.SlidingTabLayout;
import com.selrato.diarygarmin.controls.swiperefreshlayout.MultiSwipeRefreshLayout;
import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.data.SummaryActivities;
import com.selrato.diarygarmin.database.helper.activity.ActivitySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.helper.calendar.CalendarTableHelper;
import com.selrato.diarygarmin.drawercontrols.calendar.adapter.MonthAdapter;
import com.selrato.diarygarmin.drawercontrols.calendar.adapter.RefreshCalendarFragmentStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.calendar.adapter.WeekAdapter;
import com.selrato.diarygarmin.drawercontrols.calendar.adapter.WeekdayArrayAdapter;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.helper.DatePickerCreator;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.service.ServiceHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarDrawerFragment extends BaseTabDrawerFragment<RefreshCalendarFragmentStatePagerAdapter> {

    /**
     * Starts as Grouped_by_year in onCreate. refresh() never stores that value, because year is
     * mapped to month, so the first refresh always sees a change and builds the adapter.
     */
    private GroupedView currentGroupedView;
    private ActivitySummaryTableHelper summaryTableHelper;
    private SummaryActivities summary;
    private ViewPager dateViewPager;
    private SlidingTabLayout tabs;
    private GridView weekdayGridView;
    /**
     * Earliest and latest dates of the pager range, written by loadRanges and read by the date
     * picker.
     */
    private Date minDate;
    private Date maxDate;

    /**
     * Returns an array of all days
     *
     * @return All days of week depending on system settings
     */
    private ArrayList<String> getDaysOfWeek() {
        ArrayList<String> arrayList = new ArrayList<>();

        // "EEE" gives the locale's short weekday name, which is upper-cased below.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEE", Locale.getDefault()); // the day of the week for the current system locale abbreviated

        Calendar calendar = Calendar.getInstance();

        // Only saturday and sunday change the first weekday; every other setting gives Monday.
        switch (GarminApp.MANAGER.getFirstWeekDayType()) {
            case saturday:
                calendar.setFirstDayOfWeek(Calendar.SATURDAY);
                break;
            case sunday:
                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                break;
            default:
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
        }

        // set to the beginning of the week
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

        // Seven labels starting at the configured first day. For example, a Monday start in an
        // English locale gives MON, TUE, WED, THU, FRI, SAT, SUN.
        for (int i = 0; i < 7; i++) {
            arrayList.add(simpleDateformat.format(calendar.getTime()).toUpperCase()); // get date for local specific

            calendar.add(Calendar.DATE, 1); // go to next day

        }
        return (arrayList);

    }

    /**
     * Sets the pager range from the first stored activity to the later of today and the newest
     * calendarDate row, then moves the pager to today's page if today is in the range. It returns
     * early when the fragment is detached, because the database helpers need the activity.
     */
    private void loadRanges() {
        FragmentActivity activity = getActivity();
        if (activity == null || isDetached() || !isAdded()) {
            return;
        }

        ActivityTableHelper activityTableHelper = new ActivityTableHelper(activity);

        long start = System.currentTimeMillis();

        //Search min date in the database
        minDate = activityTableHelper.getFirstActivity(null, false);

        if (minDate == null) {
            // min date is null when no activities are downloaded yet
            minDate = Calendar.getInstance().getTime(); // set it to now
        }

        // Max date is at least today
        maxDate = Calendar.getInstance().getTime();

        CalendarTableHelper calendarTableHelper = new CalendarTableHelper(activity);

        String maxDateString = calendarTableHelper.selectMaxString("calendarDate");

        if (maxDateString != null && !maxDateString.isEmpty()) {
            // A value that does not parse leaves maxDate at today.
            Date maxCalendarDate = DateConverter.getDateDate(maxDateString);

            if (maxCalendarDate != null && maxCalendarDate.getTime() > maxDate.getTime()) {
                maxDate = maxCalendarDate;
            }
        }

        // Set dates if minDate is now greater than maxDate
        if (minDate.getTime() > maxDate.getTime()) {
            // This case only happens when the first activity lies in the future. For example, if
            // the first activity is ten days ahead and nothing in the calendar is later, the range
            // becomes today to ten days ahead.
            maxDate = minDate;
            minDate = Calendar.getInstance().getTime();
        }

        long duration = System.currentTimeMillis() - start;

        if (tracker != null) {
            tracker.logTimer("Database", duration, "Searched min date for the calendar");
        }

        pagerAdapter.setNewRange(minDate, maxDate);

        // getPosition returns -1 when the date falls outside the adapter's pages, and then the
        // current page is kept.
        int currentDateIndex = (pagerAdapter.getPosition(Calendar.getInstance().getTime()));

        if (currentDateIndex != -1) {
            dateViewPager.setCurrentItem(currentDateIndex);
        }
    }

    /**
     * Sets the weekday titles in a grid on top of the calendar
     */
    private void setWeekTitles() {
        // Week pages need no day header, so the grid is hidden. For month pages the adapter is
        // rebuilt on every call, so a changed first-weekday setting shows after the next refresh.
        FragmentActivity a = getActivity();
        if (a == null) {
            return;
        }

        if (currentGroupedView == GroupedView.Grouped_by_week) {
            // Weekly view doesn't need day indicator.
            weekdayGridView.setVisibility(View.GONE);
            return;
        } else {
            WeekdayArrayAdapter adapter = new WeekdayArrayAdapter(a, android.R.layout.simple_list_item_1, getDaysOfWeek());

            weekdayGridView.setAdapter(adapter);
            weekdayGridView.setVisibility(View.VISIBLE);
        }
    }

    public SummaryActivities getSummary() {
        return summary;
    }

    @Override
    public boolean goBack() {
        // Back jumps to today's page, or to page 0 if today is outside the range, and reports the
        // press as handled. For example, on page 5 with today at 12 it moves to 12 and returns
        // true. On page 0 or on today's page it returns false and leaves the press to the caller.
        int currentIndex = dateViewPager.getCurrentItem();
        int currentDateIndex = (pagerAdapter.getPosition(Calendar.getInstance().getTime()));

        if (currentIndex > 0 && currentIndex != currentDateIndex) {
            if (currentDateIndex != -1) {
                dateViewPager.setCurrentItem(currentDateIndex);
            } else {
                dateViewPager.setCurrentItem(0);
            }
            return true;
        }

        return false;
    }

    @Override
    public void hideRefreshing() {
        // Pull-to-refresh stays usable only while at least one of activity sync and calendar sync
        // is enabled.
        super.hideRefreshing();

        // disable refreshing if sync for training and calendar is deactivated
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (ServiceHandler.isActivitySyncDeactivated(activity) && ServiceHandler.isCalendarSyncDeactivated(activity)) {
            disableRefreshing();
        } else {
            enableRefreshing();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This placeholder never survives the first refresh, as noted on the field.
        currentGroupedView = GroupedView.Grouped_by_year;
        summaryTableHelper = new ActivitySummaryTableHelper(getActivity());

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.calendar_actions, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.calendar_view,
                container,
                false);

        dateViewPager = (ViewPager) v.findViewById(R.id.pager);
        // This binds whatever adapter exists at this point; refresh() replaces it when the
        // grouping differs.
        dateViewPager.setAdapter(pagerAdapter);

        // SwipeRefreshLayout
        mPullToRefreshLayout = (MultiSwipeRefreshLayout) v.findViewById(R.id.ptr_layout);
        // Now setup the PullToRefreshLayout
        mPullToRefreshLayout.setOnRefreshListener(this);
        mPullToRefreshLayout.setCanChildScrollUpCallback(this);

        // Pull-to-refresh is off while the pager is touched and back on at ACTION_UP or
        // ACTION_CANCEL unless a refresh is running, so horizontal swipes don't start a refresh. Returning false leaves the touch to the pager.
        dateViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPullToRefreshLayout.setEnabled(false);

                int action = event.getAction();
                if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                        && !mPullToRefreshLayout.isRefreshing()) {
                    mPullToRefreshLayout.setEnabled(true);
                }

                return false;
            }
        });
        tabs = (SlidingTabLayout) v.findViewById(R.id.tabs);
        tabs.setViewPager(dateViewPager);
        weekdayGridView = (GridView) v.findViewById(R.id.weekday_gridview);

        // Must come after the pager, tabs and weekday grid are assigned, because refresh() and
        // loadRanges use all three.
        refresh();

        return v;
    }

    /**
     * Handles the select-date action and passes every other item to the base class. The picker
     * opens on today and is bounded by minDate, or by today if minDate is null, up to maxDate.
     * Confirming moves the pager to the page holding the chosen date; a date outside the pages
     * leaves the pager where it was.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }

        if (item.getItemId() == R.id.action_select_date) {
            try {
                Calendar today = Calendar.getInstance(TimeZone.getDefault());

                final DatePickerDialog datePickerDialog = DatePickerCreator.create(activity, null, today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                        today.get(Calendar.DATE));

                if (minDate != null) {
                    datePickerDialog.getDatePicker().setMinDate(minDate.getTime());
                } else {
                    datePickerDialog.getDatePicker().setMinDate(today.getTime().getTime());
                }
                datePickerDialog.getDatePicker().setMaxDate(maxDate.getTime());

                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.dismiss();
                        }
                    }
                });

                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            try {
                                final DatePicker datePicker = datePickerDialog.getDatePicker();

                                // Only year, month and day are set, so the current time of day
                                // carries over. Calendar recomputes only after all three fields
                                // are set, so a move from, for example, the 31st into a shorter
                                // month still lands on the picked day.
                                final Calendar calendarSelected = Calendar.getInstance(TimeZone.getDefault());
                                final int day = datePicker.getDayOfMonth();
                                final int month = datePicker.getMonth();
                                final int year = datePicker.getYear();

                                calendarSelected.set(Calendar.YEAR, year);
                                calendarSelected.set(Calendar.MONTH, month);
                                calendarSelected.set(Calendar.DATE, day);

                                int currentDateIndex = (pagerAdapter.getPosition(calendarSelected.getTime()));

                                if (currentDateIndex != -1) {
                                    dateViewPager.setCurrentItem(currentDateIndex);
                                }
                            } catch (Exception e) {
                                tracker.logException(e);
                            }
                            dialog.dismiss();
                        }
                    }
                });
                datePickerDialog.setCancelable(true);
                datePickerDialog.setTitle(R.string.select_date);
                datePickerDialog.show();
            } catch (Exception e) {
                tracker.logException(e);
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRefresh() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (ServiceHandler.isActivitySyncDeactivated(activity) && ServiceHandler.isCalendarSyncDeactivated(activity)) {
            hideRefreshing();
        } else {
            if (!ServiceHandler.isActivitySyncDeactivated(activity)) {
                if (ServiceHandler.startActivityServices(activity, null)) {
                    showRefreshing();
                }
            }

            if (!ServiceHandler.isCalendarSyncDeactivated(activity)) {
                if (ServiceHandler.startCalendarServices(activity, null)) {
                    showRefreshing();
                }
            }
        }
    }

    @Override
    public void refresh() {
        FragmentActivity activity = getActivity();
        // summaryTableHelper is null until onCreate has run, so an early call does nothing.
        if (summaryTableHelper == null || activity == null) {
            return;
        }

        boolean resetAdapter = false;

        GroupedView groupedView = GarminApp.MANAGER.getGroupedView();

        // Calendar doesn't use the Grouped_by_year grouping
        if (groupedView == GroupedView.Grouped_by_year) {
            groupedView = GroupedView.Grouped_by_month;
        }

        // new calendar view type selected
        if (currentGroupedView != groupedView) {
            resetAdapter = true;
            currentGroupedView = groupedView;

            // The summary is reloaded only when the grouping changes, because it is computed per
            // grouping.
            summary = summaryTableHelper.getActivityTypeSummary(null, currentGroupedView);

            // Create new adapter
            pagerAdapter = createAdapter(activity);

            dateViewPager.setAdapter(pagerAdapter);
        }

        setWeekTitles();

        // Runs after any adapter swap, because it sets the range on the current pagerAdapter and
        // moves its page.
        loadRanges();

        if (resetAdapter) {
            // Tabs are rebound after loadRanges, so they are built from the new adapter with its
            // range already set.
            tabs.setViewPager(dateViewPager);
        }

        super.refresh();
    }

    @Override
    public void showRefreshingOfCurrentView(Context c) {
        if (ServiceHandler.isActivitySyncActive(c) || ServiceHandler.isCalendarSyncActive(c)) {
            showRefreshing();
        } else {
            if (GarminApp.MANAGER.TO_REFRESH_ACTIVITIES || GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY
                    || GarminApp.MANAGER.TO_REFRESH_CALENDAR) {
                refresh();
            }
            hideRefreshing();
        }
    }

    @Override
    protected RefreshCalendarFragmentStatePagerAdapter createAdapter(Activity activity) {
        if (currentGroupedView == GroupedView.Grouped_by_week) {
            return new WeekAdapter(getChildFragmentManager(), activity);
        }

        return new MonthAdapter(getChildFragmentManager(), activity);
    }
}
