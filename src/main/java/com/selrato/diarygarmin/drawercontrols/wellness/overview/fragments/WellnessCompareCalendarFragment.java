/*
 * Builds the wellness comparison calendar. For each year from the first recorded wellness day to
 * the current year, loadValues creates one WellnessSummaryItem per week, month or year, following
 * the app-wide grouped view, and stores them in items. createAdapter then works out the minimum
 * and maximum of six metrics within each group, writes those bounds into every item, and passes
 * items plus the selected metric to WellnessCompareCalendarListAdapter. The spinner from
 * onCreateView chooses that metric and rebuilds the adapter when it changes; refreshGui also
 * rebuilds it.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.fragment.BaseAsyncRecycleFragment;
import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.data.SummaryGroupedWellness;
import com.selrato.diarygarmin.data.SummaryWellness;
import com.selrato.diarygarmin.database.helper.wellness.DailySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.WellnessSummaryTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ViewSpinnerAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.ViewSpinnerItem;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.SummaryViewType;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.WellnessDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.WellnessCompareCalendarListAdapter;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.item.WellnessSummaryItem;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.CalendarHelper;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class WellnessCompareCalendarFragment extends BaseAsyncRecycleFragment<WellnessCompareCalendarListAdapter>
{
    /**
     * Starts as distance, which is also the first spinner entry, so selecting that entry does not
     * count as a change.
     */
    private SummaryViewType currentViewType = SummaryViewType.distance;
    /**
     * Outer key is the year as text, meaning the week's own year for weekly grouping and the empty
     * string for yearly grouping. Inner key is the week number, the month 1-12, or the year
     * itself. loadValues replaces the contents, and createAdapter reads them and hands this same
     * map to the adapter.
     */
    private HashMap<String, SparseArray<WellnessSummaryItem>> items = new HashMap<String, SparseArray<WellnessSummaryItem>>();

    /**
     * Only rebuilds the adapter so the new currentViewType reaches it; items is not reloaded.
     */
    private void switchViewType()
    {
        reCreateAdapter();
    }

    @Override
    protected int getViewId()
    {
        return R.layout.activity_detail_single_value;
    }

    @Override
    protected void loadValues(Activity activity)
    {
        // Returns before items.clear() when not hosted in WellnessDrawerFragment, so the items
        // from a previous load stay.
        WellnessDrawerFragment parentFragment = getParentFragment() instanceof WellnessDrawerFragment ? (WellnessDrawerFragment) getParentFragment() : null;

        if (parentFragment == null)
            return;

        // groupedView sets both the number of periods and the id format. A value outside the three
        // cases below leaves size at 0, so no items are built.
        GroupedView groupedView = GarminApp.MANAGER.getGroupedView();

        WellnessSummaryTableHelper tableHelper = new WellnessSummaryTableHelper(activity);
        // The ids built below are looked up in summary.getSummaryGrouped(); summary is used
        // without a null check.
        SummaryWellness summary = tableHelper.getSummary(groupedView);

        items.clear();

        Calendar calendar = Calendar.getInstance();

        Date date = new DailySummaryTableHelper(activity).getFirstWellness();
        // Without a first wellness date the calendar stays at now, so only the current year is
        // built.
        if (date != null)
            calendar.setTime(date);

        int yearEarliest = calendar.get(Calendar.YEAR);

        int yearNow = Calendar.getInstance().get(Calendar.YEAR);

        MultiprocessPreferences.MultiProcessSharedPreferences multiprocessPreferences = getSharedPreference();

        long userId = -1;

        // With no preferences or no stored id, userId stays -1 and every id starts with "-1:".
        if (multiprocessPreferences != null)
            userId = multiprocessPreferences.getLong("garmin_connect_user_id", -1);

        // In debug builds a fixed user id replaces the stored one.
        if (ApplicationFinder.getRealApplication(activity).isDebugVersion())
        {
            userId = 3707096;
        }

        for (int year = yearEarliest; year <= yearNow; year++)
        {
            int size = 0;

            // Resets to January 1 of this year but keeps the time of day from the first wellness
            // date, or from now.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.DATE, 1);
            calendar.set(Calendar.MONTH, Calendar.JANUARY);

            switch (groupedView)
            {
                // 54 slots leave room for every week that can touch the year. Setting Monday moves
                // within the week that holds January 1, which may be in the previous December.
                case Grouped_by_week:
                    size = 54;
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    break;
                case Grouped_by_month:
                    size = 12;
                    break;
                case Grouped_by_year:
                    size = 1;
                    break;
            }

            for (int i = 1; i <= size; i++)
            {
                String title = "";
                String id = "";
                int timePeriod = 0;

                String key = String.valueOf(year);
                switch (groupedView)
                {
                    case Grouped_by_week:

                        // Weeks whose week-year lies outside yearEarliest..yearNow are skipped.
                        // The calendar is advanced here because continue jumps past the advance at
                        // the end of the loop.
                        CalendarHelper.CalendarWeek week = CalendarHelper.getInstance().getCalendarWeek(calendar.getTime());

                        if (week.getYear() < yearEarliest || week.getYear() > yearNow)
                        {
                            calendar.add(Calendar.WEEK_OF_YEAR, 1);
                            continue;
                        }

                        // Keyed by the week's own year, so a week that counts as week 1 of the
                        // next year goes into that year's array. If the next year's pass builds
                        // the same week number, put replaces it.
                        key = String.valueOf(week.getYear());

                        timePeriod = week.getWeek();

                        title = String.valueOf(week.getWeek());
                        // For user 7, week 5 of 2015 gives "7:05-2015".
                        id = String.format(Locale.ENGLISH,"%s:%02d-%02d", userId, week.getWeek(), week.getYear());
                        break;
                    case Grouped_by_month:
                        key = String.valueOf(year);

                        timePeriod = calendar.get(Calendar.MONTH) + 1;

                        title = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                        // March 2015 gives "7:03-2015"; the month comes from the zero-based
                        // Calendar.MONTH plus one.
                        id = String.format(Locale.ENGLISH,"%s:%02d-%02d", userId, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
                        break;
                    case Grouped_by_year:
                        // Every year shares the empty key, so yearly grouping gives one array
                        // indexed by year number, with ids such as "7:2015".
                        key = "";

                        timePeriod = calendar.get(Calendar.YEAR);

                        title = String.valueOf(calendar.get(Calendar.YEAR));
                        id = String.format(Locale.ENGLISH,"%s:%02d", userId, calendar.get(Calendar.YEAR));
                        break;
                }

                // A period with no stored data gets an empty summary titled with the period; a
                // stored summary is reused and retitled.
                SummaryGroupedWellness groupedWellness = new SummaryGroupedWellness(title);

                if (summary.getSummaryGrouped().containsKey(id))
                {
                    groupedWellness = summary.getSummaryGrouped().get(id);
                    groupedWellness.setTitle(title);
                }

                // A period that starts after now gets an empty title on both the item and its
                // summary.
                if (calendar.getTimeInMillis() > Calendar.getInstance().getTimeInMillis())
                {
                    title = "";
                    groupedWellness.setTitle(title);
                }

                if (!items.containsKey(key))
                    items.put(key, new SparseArray<WellnessSummaryItem>());

                // put replaces any item already stored for this period under the same key.
                items.get(key).put(timePeriod, new WellnessSummaryItem(title, 0, groupedWellness));

                // Yearly grouping needs no advance here, because the outer loop resets the
                // calendar to each new year.
                switch (groupedView)
                {
                    case Grouped_by_week:
                        calendar.add(Calendar.WEEK_OF_YEAR, 1);
                        break;
                    case Grouped_by_month:
                        calendar.add(Calendar.MONTH, 1);
                        break;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        Spinner spinViewType = (Spinner) v.findViewById(R.id.viewSpinner);
        View selectView = v.findViewById(R.id.selectView);
        selectView.setVisibility(View.VISIBLE);

        spinViewType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The spinner adapter's getItem must return a SummaryViewType, or this cast
                // throws.
                SummaryViewType newViewType = (SummaryViewType) parent.getAdapter().getItem(position);

                // Choosing the type already shown does nothing, not even a rebuild.
                if (newViewType != currentViewType)
                {
                    currentViewType = newViewType;

                    // only send it, when it has actually been changed
                    tracker.logUserEvent("View", "Comparison wellness calendar", "Changed to '" + currentViewType + "'");

                    switchViewType();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        // One entry per metric, in the order distance, calories, steps, then their averages.
        // Average labels join the average string and the metric with a space.
        List<ViewSpinnerItem> viewSpinnerList = new ArrayList<ViewSpinnerItem>();

        viewSpinnerList.add(new ViewSpinnerItem(getString(R.string.distance), SummaryViewType.distance));
        viewSpinnerList.add(new ViewSpinnerItem(getString(R.string.calories), SummaryViewType.calories));
        viewSpinnerList.add(new ViewSpinnerItem(getString(R.string.steps), SummaryViewType.steps));
        viewSpinnerList.add(new ViewSpinnerItem(getString(R.string.average) + " " + getString(R.string.distance), SummaryViewType.avgDistance));
        viewSpinnerList.add(new ViewSpinnerItem(getString(R.string.average) + " " + getString(R.string.calories), SummaryViewType.avgCalories));
        viewSpinnerList.add(new ViewSpinnerItem(getString(R.string.average) + " " + getString(R.string.steps), SummaryViewType.avgSteps));

        spinViewType.setAdapter(new ViewSpinnerAdapter(getActivity(), viewSpinnerList));

        return v;
    }

    @Override
    protected void refreshGui(Activity activity)
    {
        // Rebuilds from items as currently loaded, with the current metric.
        reCreateAdapter();
    }

    @Override
    protected synchronized WellnessCompareCalendarListAdapter createAdapter(Activity activity, boolean isTablet)
    {
        // temp holds the same SparseArray objects as items, so the bounds written below are seen
        // through the map passed to the adapter.
        List<SparseArray<WellnessSummaryItem>> temp = new ArrayList<SparseArray<WellnessSummaryItem>>(items.size());

        for (SparseArray<WellnessSummaryItem> array : items.values())
            temp.add(array);

        // set minimum and maximum values per group, so the adapter can scale each item
        for (SparseArray<WellnessSummaryItem> itemsList : temp)
        {
            // Maximums start at 0 and minimums at 99999999. Only positive values lower a minimum,
            // so empty periods do not pull it to 0; for example, steps of 0, 4000 and 9000 give
            // min 4000 and max 9000. A group with no positive value keeps 99999999 as its minimum.
            long maxSteps = 0;
            long maxDistance = 0;
            long maxCalories = 0;
            long maxAvgSteps = 0;
            long maxAvgDistance = 0;
            long maxAvgCalories = 0;
            long minSteps = 99999999;
            long minDistance = 99999999;
            long minCalories = 99999999;
            long minAvgSteps = 99999999;
            long minAvgDistance = 99999999;
            long minAvgCalories = 99999999;

            for (int i = 0; i < itemsList.size(); i++)
            {
                WellnessSummaryItem item = itemsList.valueAt(i);

                // Null entries are logged and skipped, here and in the pass below.
                if (item == null)
                {
                    tracker.logEvent("Strange", "Null values in createAdapter of WellnessCompareCalendarFragment with " + currentViewType);
                    continue;
                }

                SummaryGroupedWellness summary = item.getSummary();

                long steps = summary.getTotalSteps();
                long distance = summary.getTotalDistance();
                long calories = summary.getTotalCalories();
                long avgSteps = summary.getAvgSteps();
                long avgDistance = summary.getAvgDistance();
                long avgCalories = summary.getAvgCalories();

                if (calories > maxCalories)
                    maxCalories = calories;

                if (distance > maxDistance)
                    maxDistance = distance;

                if (steps > maxSteps)
                    maxSteps = steps;

                if (avgCalories > maxAvgCalories)
                    maxAvgCalories = avgCalories;

                if (avgDistance > maxAvgDistance)
                    maxAvgDistance = avgDistance;

                if (avgSteps > maxAvgSteps)
                    maxAvgSteps = avgSteps;

                if ((calories < minCalories) && (calories > 0))
                    minCalories = calories;

                if ((distance < minDistance) && (distance > 0))
                    minDistance = distance;

                if ((steps < minSteps) && (steps > 0))
                    minSteps = steps;

                if ((avgCalories < minAvgCalories) && (avgCalories > 0))
                    minAvgCalories = avgCalories;

                if ((avgDistance < minAvgDistance) && (avgDistance > 0))
                    minAvgDistance = avgDistance;

                if ((avgSteps < minAvgSteps) && (avgSteps > 0))
                    minAvgSteps = avgSteps;
            }

            for (int i = 0; i < itemsList.size(); i++)
            {
                WellnessSummaryItem item = itemsList.valueAt(i);
                if (item == null)
                {
                    tracker.logEvent("Strange", "Null values in createAdapter of WellnessCompareCalendarFragment with " + currentViewType);
                    continue;
                }

                // Every non-null item in the group, including future periods with empty summaries,
                // gets the same twelve bounds.
                item.setMinCalories(minCalories);
                item.setMaxCalories(maxCalories);
                item.setMinDistance(minDistance);
                item.setMaxDistance(maxDistance);
                item.setMinSteps(minSteps);
                item.setMaxSteps(maxSteps);

                item.setMinAvgCalories(minAvgCalories);
                item.setMaxAvgCalories(maxAvgCalories);
                item.setMinAvgDistance(minAvgDistance);
                item.setMaxAvgDistance(maxAvgDistance);
                item.setMinAvgSteps(minAvgSteps);
                item.setMaxAvgSteps(maxAvgSteps);
            }
        }

        // The adapter gets the whole items map, not temp.
        return new WellnessCompareCalendarListAdapter(activity, currentViewType, items);
    }
}
