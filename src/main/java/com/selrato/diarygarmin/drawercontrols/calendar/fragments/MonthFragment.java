/*
 * Shows one month as a grid of day cells with the month's totals above it. onCreate reads the
 * MonthItem from the arguments and creates the adapter, and onCreateView inflates the layout,
 * binds the text views and calls the inherited refresh(). loadValues groups the month's activity
 * overviews and non-activity calendar entries by day of month. refreshGui turns that map into
 * DayItems, with empty cells before the first day, and fills the totals from the parent fragment's
 * summary. item and dayAdapter must be set in onCreate before the view is built, and gridView must
 * exist before onActivityCreated adds the click listener.
 */
package com.selrato.diarygarmin.drawercontrols.calendar.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.data.ActivityOverview;
import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.data.SummaryActivities;
import com.selrato.diarygarmin.data.SummaryGroupedActivities;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.helper.calendar.CalendarTableHelper;
import com.selrato.diarygarmin.drawercontrols.calendar.adapter.DayAdapter;
import com.selrato.diarygarmin.drawercontrols.calendar.adapter.items.DayItem;
import com.selrato.diarygarmin.drawercontrols.calendar.adapter.items.MonthItem;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.calendar.JSON_CalendarItem;
import com.selrato.diarygarmin.helper.GridViewAutoHeightHelper;
import com.selrato.diarygarmin.helper.UnitConverter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MonthFragment extends BaseCalendarFragment {

    /**
     * Argument key for the serialized MonthItem that onCreate casts back, so callers must store a
     * MonthItem under it.
     */
    public static final String MONTH_ITEM = "month_item";

    /**
     * Displayed period; startDate gives month and year to loadValues and, with endDate, bounds the
     * inclusive day loop in refreshGui.
     */
    private MonthItem item;
    private DayAdapter dayAdapter;
    private GridView gridView;
    private TextView textViewDistance;
    private TextView textViewDuration;
    private TextView textViewCount;
    private TextView textViewUpward;
    private TextView textViewDownward;

    /**
     * Builds a map from day of month to that day's entries, activity overviews first and then
     * calendar items; days with nothing get no entry.
     */
    @Override
    protected SparseArray<List<Object>> loadValues(Activity activity) {
        Calendar calendarTmp = Calendar.getInstance();
        calendarTmp.setTime(item.startDate);
        // Calendar.MONTH counts from zero, so March reads 2 and becomes 3 for the queries.
        int month = calendarTmp.get(Calendar.MONTH) + 1;
        int year = calendarTmp.get(Calendar.YEAR);
        CalendarTableHelper helperCalendar = new CalendarTableHelper(activity);
        List<JSON_CalendarItem> calendarItemList = helperCalendar.selectByMonth(month, year);
        ActivityTableHelper helper = new ActivityTableHelper(activity);
        // Only the activity query is timed, and the result is logged only when a tracker is set.
        long startTime = System.currentTimeMillis();
        List<ActivityOverview> values = helper.getActivityOverviews(month, year, GroupedView.Grouped_by_month);
        long duration = System.currentTimeMillis() - startTime;
        if (tracker != null)
            tracker.logTimer("Database", duration,
                    "Loaded activities for a month in the calendar with " + values.size() + " activity overviews");
        SparseArray<List<Object>> res = new SparseArray<>();
        for (ActivityOverview item : values) {
            // The activity start time is read in a UTC calendar, while calendar entries below use
            // the device's default zone.
            final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTime(item.getStartTimeStampLocal());
            int key = calendar.get(Calendar.DAY_OF_MONTH);
            // The list for a day is created on first use and further entries for the same day are
            // appended to it.
            if (res.get(key, null) == null)
                res.put(key, new ArrayList<>());
            res.get(key).add(item);
        }
        for (JSON_CalendarItem item : calendarItemList) {
            // Entries whose type equals "activity" in any letter case are skipped, so activity
            // cells come only from the overviews above.
            if ("activity".equalsIgnoreCase(item.getItemType()))
                continue;
            Date date = DateConverter.getDateDate(item.getDate());
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int key = calendar.get(Calendar.DAY_OF_MONTH);
            if (res.get(key, null) == null)
                res.put(key, new ArrayList<>());
            res.get(key).add(item);
        }
        return res;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter item is cast to DayItem and passed to the inherited CheckOpenItem.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                DayItem dayItem = (DayItem) adapterView.getItemAtPosition(position);
                CheckOpenItem(dayItem);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // load data for this view
        item = (MonthItem) getArguments().getSerializable(MONTH_ITEM);

        // create the adapter for the view.
        // with the adapter we can manipulate the data it the gridview
        dayAdapter = new DayAdapter(getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view;
        // Both layouts are searched for the same ids below, so each must contain them.
        if (!GarminApp.MANAGER.isPremium)
            view = inflater.inflate(R.layout.calendar_month_view_disabled, container, false);
        else
            view = inflater.inflate(R.layout.calendar_month_view, container, false);
        gridView = view.findViewById(R.id.calendar_gridview);

        textViewDistance = view.findViewById(R.id.distance);
        textViewDuration = view.findViewById(R.id.duration);
        textViewCount = view.findViewById(R.id.count);
        textViewUpward = view.findViewById(R.id.upward_altitude);
        textViewDownward = view.findViewById(R.id.downward_altitude);

        // add the adapter to the gridview
        gridView.setAdapter(dayAdapter);

        // The base-class fields refreshableControl and progress are set before refresh() so it can
        // use them.
        refreshableControl = view.findViewById(R.id.scroller);
        super.progress = view.findViewById(R.id.progress);
        refresh();

        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void refreshGui(Activity activity, SparseArray<List<Object>> values) {
        // The cast needs a CalendarDrawerFragment parent; without a parent or a summary the views
        // are left untouched.
        CalendarDrawerFragment parent = (CalendarDrawerFragment) getParentFragment();
        if (parent == null || parent.getSummary() == null) return;

        SummaryActivities summary = parent.getSummary();
        Calendar calCurrentDay = Calendar.getInstance();
        calCurrentDay.setTime(item.startDate);
        Calendar calEndDay = Calendar.getInstance();
        calEndDay.setTime(item.endDate);
        List<DayItem> list = new ArrayList<>();

        // get the first day of the week
        Calendar calCurrentWeek = Calendar.getInstance();
        // The first weekday comes from the app settings, and any type other than saturday or
        // sunday gives Monday.
        switch (GarminApp.MANAGER.getFirstWeekDayType()) {
            case saturday:
                calCurrentWeek.setFirstDayOfWeek(Calendar.SATURDAY);
                break;
            case sunday:
                calCurrentWeek.setFirstDayOfWeek(Calendar.SUNDAY);
                break;
            default:
                calCurrentWeek.setFirstDayOfWeek(Calendar.MONDAY);
                break;
        }

        // set the fragment date to the first day of the current week
        calCurrentWeek.setTime(item.startDate);
        // Moves to that first weekday within the week holding startDate; e.g. Friday 1 March 2024
        // under Monday-first gives 26 February.
        calCurrentWeek.set(Calendar.DAY_OF_WEEK, calCurrentWeek.getFirstDayOfWeek());
        // check if the start day is in the next month
        // set the current calendar to the just before the start day
        if (calCurrentWeek.get(Calendar.MONTH) == calEndDay.get(Calendar.MONTH)) {
            calCurrentWeek.set(Calendar.DAY_OF_MONTH, 1);
            calCurrentWeek.set(Calendar.DAY_OF_WEEK, calCurrentWeek.getFirstDayOfWeek());
        }

        // fill the days from last month with empty days to match the correct starting week day.
        while (calCurrentWeek.get(Calendar.DAY_OF_YEAR) != calCurrentDay.get(Calendar.DAY_OF_YEAR)) {
            DayItem dayItem = new DayItem();
            list.add(dayItem);

            calCurrentWeek.add(Calendar.DATE, 1);
        }

        // fill the current month with the correct items for the days
        while (calCurrentDay.getTimeInMillis() <= calEndDay.getTimeInMillis()) {
            int day = calCurrentDay.get(Calendar.DATE);
            List<Object> activityList = new ArrayList<>();
            if (values.get(day, null) != null)
                activityList = values.get(day);
            DayItem dayItem = new DayItem(calCurrentDay.getTime(), activityList);
            list.add(dayItem);
            calCurrentDay.add(Calendar.DATE, 1);
        }

        SummaryGroupedActivities value = null;

        // Key is month then year from endDate, e.g. March 2024 gives "03-2024".
        String key = String.format(Locale.ENGLISH, "%02d-%02d", calEndDay.get(Calendar.MONTH) + 1, calEndDay.get(Calendar.YEAR));
        if (summary.getSummaryActivitiesGrouped().containsKey(key))
            value = summary.getSummaryActivitiesGrouped().get(key);

        // check if values for the time period are available
        if (value != null) {
            textViewDistance.setText(value.getTotalDistanceWithUnit());
            textViewCount.setText(value.getTotalActivitiesWithUnit());
            textViewDownward.setText(value.getTotalDownwardAltitudeWithUnit());
            textViewUpward.setText(value.getTotalUpdwardAltitudeWithUnit());

            // Any time unit other than time or moving leaves the duration text unchanged.
            switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                case time:
                    textViewDuration.setText(value.getTotalDurationWithUnit());
                    break;
                case moving:
                    textViewDuration.setText(value.getTotalMovingDurationWithUnit());
                    break;
            }
        } else { // set zero values
            // Without summary values the distance shows zero with two decimals and the distance
            // unit, and the other fields show zeros.
            DecimalFormat dc = new DecimalFormat("#,##0.00");
            textViewDistance.setText(dc.format(0) + " " + UnitConverter.getDistanceUnit());
            textViewDuration.setText("00:00:00");
            textViewCount.setText("0");
            textViewDownward.setText("0");
            textViewUpward.setText("0");
        }

        // set the new days into the list
        dayAdapter.setDays(list);
        // update the gridview.
        dayAdapter.notifyDataSetChanged();

        // set the grids height to there maximum height.
        GridViewAutoHeightHelper.autoSizeListView(gridView, 7);
    }
}
