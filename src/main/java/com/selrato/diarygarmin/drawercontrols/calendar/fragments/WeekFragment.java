/*
 * Shows one week as a list of day rows under a header that holds the week's totals. onCreate reads
 * the WeekItem and creates the adapter, and onCreateView inflates the layout, adds the totals
 * header, passes its measured height to the adapter and calls the inherited refresh(). loadValues
 * finds the week and year enclosing startDate and groups that week's activity overviews and
 * non-activity calendar entries by day of month. refreshGui pads the rows from the Monday before
 * startDate, adds one row per day and fills the totals from the parent fragment's summary.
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
import android.widget.ListView;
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
import com.selrato.diarygarmin.drawercontrols.calendar.adapter.WeekDayAdapter;
import com.selrato.diarygarmin.drawercontrols.calendar.adapter.items.DayItem;
import com.selrato.diarygarmin.drawercontrols.calendar.adapter.items.WeekItem;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.calendar.JSON_CalendarItem;
import com.selrato.diarygarmin.helper.CalendarHelper;
import com.selrato.diarygarmin.helper.UnitConverter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class WeekFragment extends BaseCalendarFragment {

    /**
     * Argument key for the serialized WeekItem that onCreate casts back.
     */
    public static final String WEEK_ITEM = "week_item";
    private WeekItem item;
    private WeekDayAdapter dayAdapter;
    private ListView gridView;
    private TextView textViewDistance;
    private TextView textViewDuration;
    private TextView textViewCount;
    private TextView textViewUpward;
    private TextView textViewDownward;
    private TextView textViewCalories;

    /**
     * Keys are days of month, which stay distinct within one week across a month end, e.g. 30
     * September and 1 October give keys 30 and 1.
     */
    @Override
    protected SparseArray<List<Object>> loadValues(Activity activity) {
        CalendarHelper.CalendarWeek envelopingWeek = CalendarHelper.getInstance().getCalendarWeek(item.startDate);

        int week = envelopingWeek.getWeek();
        int year = envelopingWeek.getYear();
        CalendarTableHelper helperCalendar = new CalendarTableHelper(activity);
        List<JSON_CalendarItem> calendarItemList = helperCalendar.selectByWeek(week, year);
        ActivityTableHelper helper = new ActivityTableHelper(activity);
        long startTime = System.currentTimeMillis();
        List<ActivityOverview> values = helper.getActivityOverviews(week, year, GroupedView.Grouped_by_week);
        long duration = System.currentTimeMillis() - startTime;
        if (tracker != null)
            tracker.logTimer("Database", duration,
                    "Loaded activities for a week in the calendar with " + values.size() + " activity overviews");
        SparseArray<List<Object>> res = new SparseArray<>();
        for (ActivityOverview item : values) {
            // Activities are read in UTC and calendar entries below in the default zone, as in the
            // month view.
            final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTime(item.getStartTimeStampLocal());
            int key = calendar.get(Calendar.DAY_OF_MONTH);
            if (res.get(key, null) == null)
                res.put(key, new ArrayList<>());
            res.get(key).add(item);
        }
        for (JSON_CalendarItem item : calendarItemList) {
            // Entries typed "activity" in any letter case are skipped, so activity rows come only
            // from the overviews above.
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
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // getItemAtPosition on the ListView takes the header row into account, so the
                // position maps to the right DayItem.
                DayItem dayItem = (DayItem) adapterView.getItemAtPosition(position);
                CheckOpenItem(dayItem);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // load data for this view
        item = (WeekItem) getArguments().getSerializable(WEEK_ITEM);

        // create the adapter for the view.
        // with the adapter we can manipulate the data it the gridview
        dayAdapter = new WeekDayAdapter(getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The premium layout is inflated first and replaced by the disabled one when the user is
        // not premium.
        View view = inflater.inflate(R.layout.calendar_week_view, container, false);
        if (!GarminApp.MANAGER.isPremium)
            view = inflater.inflate(R.layout.calendar_week_view_disabled, container, false);

        gridView = view.findViewById(R.id.calendar_gridview);

        // The totals live in this separately inflated header, not in the fragment layout.
        View headerView = inflater.inflate(R.layout.activity_lokal_list_group, null);

        textViewDistance = headerView.findViewById(R.id.distance);
        textViewDuration = headerView.findViewById(R.id.duration);
        textViewCount = headerView.findViewById(R.id.count);
        textViewUpward = headerView.findViewById(R.id.upward_altitude);
        textViewDownward = headerView.findViewById(R.id.downward_altitude);
        textViewCalories = headerView.findViewById(R.id.calories);

        // The header is added before setAdapter, which older platform versions require, and is
        // marked not selectable so clicks on it are not delivered.
        gridView.addHeaderView(headerView, null, false);

        // add the adapter to the gridview
        gridView.setAdapter(dayAdapter);

        // Measured with unspecified bounds, the header's natural height is handed to the adapter.
        headerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        dayAdapter.setHeightHeader(headerView.getMeasuredHeight());

        // The list itself is the refreshable control here.
        refreshableControl = gridView;
        super.progress = view.findViewById(R.id.progress);
        refresh();
        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void refreshGui(Activity activity, SparseArray<List<Object>> values) {
        CalendarDrawerFragment parent = (CalendarDrawerFragment) getParentFragment();
        // Needs a CalendarDrawerFragment parent with a summary, otherwise nothing is updated.
        if (parent == null || parent.getSummary() == null) return;

        SummaryActivities summary = parent.getSummary();
        Calendar calStart = Calendar.getInstance();
        calStart.setTime(item.startDate);
        Calendar calEnd = Calendar.getInstance();
        calEnd.setTime(item.endDate);
        List<DayItem> list = new ArrayList<>();
        Calendar calCurrentWeek = Calendar.getInstance();
        // set the fragment date to the first day of the current week
        calCurrentWeek.setTime(item.startDate);
        // This view always anchors to Monday and ignores the first-weekday setting used by the
        // month view.
        calCurrentWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // check if the Monday lies after the start day
        // set the current calendar to the Monday just before the start day
        if (calCurrentWeek.after(calStart)) {
            calCurrentWeek.add(Calendar.DATE, -7);
        }

        // fill the days before the start day with empty days to match the correct starting week day.
        while (calCurrentWeek.get(Calendar.DAY_OF_YEAR) != calStart.get(Calendar.DAY_OF_YEAR)) {
            DayItem dayItem = new DayItem();
            list.add(dayItem);

            calCurrentWeek.add(Calendar.DATE, 1);
        }

        // fill the current week with the correct items for the days
        while (calStart.getTimeInMillis() <= calEnd.getTimeInMillis()) {
            int day = calStart.get(Calendar.DATE);
            List<Object> activityList = new ArrayList<>();
            if (values.get(day, null) != null)
                activityList = values.get(day);
            DayItem dayItem = new DayItem(calStart.getTime(), activityList);
            list.add(dayItem);
            calStart.add(Calendar.DATE, 1);
        }

        // get the currently displayed week number
        // we need that to get the correct values out of the summary map
        SummaryGroupedActivities value = null;
        CalendarHelper.CalendarWeek envelopingWeek = CalendarHelper.getInstance().getCalendarWeek(item.startDate);
        // Key is week then year, e.g. week 9 of 2024 gives "09-2024".
        String key = String.format(Locale.ENGLISH, "%02d-%02d", envelopingWeek.getWeek(), envelopingWeek.getYear());
        if (summary.getSummaryActivitiesGrouped().containsKey(key))
            value = summary.getSummaryActivitiesGrouped().get(key);

        // check if values are present
        if (value != null) {
            textViewDistance.setText(value.getTotalDistanceWithUnit());
            textViewCount.setText(value.getTotalActivitiesWithUnit());
            textViewDownward.setText(value.getTotalDownwardAltitudeWithUnit());
            textViewUpward.setText(value.getTotalUpdwardAltitudeWithUnit());
            textViewCalories.setText(value.getTotalCaloriesWithUnit());

            // Duration text is set only for the time and moving units.
            switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                case time:
                    textViewDuration.setText(value.getTotalDurationWithUnit());
                    break;
                case moving:
                    textViewDuration.setText(value.getTotalMovingDurationWithUnit());
                    break;
            }
        } else { // set zero values
            // Without summary values every field, calories included, shows zero, and the distance
            // also gets its unit.
            DecimalFormat dc = new DecimalFormat("#,##0.00");
            textViewDistance.setText(dc.format(0) + " " + UnitConverter.getDistanceUnit());
            textViewDuration.setText("00:00:00");
            textViewCount.setText("0");
            textViewDownward.setText("0");
            textViewUpward.setText("0");
            textViewCalories.setText("0");
        }

        // The new days are set before the adapter is notified so the list redraws with them.
        dayAdapter.setDays(list);
        dayAdapter.notifyDataSetChanged();
    }
}
