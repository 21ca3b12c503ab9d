/*
 * Builds a calendar comparison of VO2 max averages. loadValues walks the weeks, months or years
 * from the first recorded day's year to the current year, pairs each period with its overall and
 * cycling summary, and groups the items by year. createAdapter then derives the maximum and
 * minimum average of each group, stores them on every item, and hands the whole map to
 * Vo2MaxCompareCalendarListAdapter. The spinner switches between the overall and cycling series,
 * which only rebuilds the adapter from the items already loaded; refreshGui does the same after
 * loading.
 */
package com.selrato.diarygarmin.drawercontrols.vo2max.overview.fragments;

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
import com.selrato.diarygarmin.data.SummaryGroupedVo2Max;
import com.selrato.diarygarmin.data.SummaryVo2Max;
import com.selrato.diarygarmin.database.helper.vo2max.Vo2MaxSummaryTableHelper;
import com.selrato.diarygarmin.database.helper.vo2max.Vo2MaxTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ViewSpinnerAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.ViewSpinnerItem;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.SummaryViewType;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter.Vo2MaxCompareCalendarListAdapter;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter.item.Vo2MaxSummaryItem;
import com.selrato.diarygarmin.helper.CalendarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Vo2MaxCompareCalendarFragment extends BaseAsyncRecycleFragment<Vo2MaxCompareCalendarListAdapter> {
    /**
     * Series shown by the adapter. It starts as value, matching the first spinner entry, so the
     * initial selection does not trigger a rebuild.
     */
    private SummaryViewType currentViewType = SummaryViewType.value;

    /**
     * The outer key is the year as a string for week and month grouping, or an empty string for
     * year grouping so that all years share one group. The inner key is the week number, the month
     * from 1 to 12, or the year itself.
     */
    private HashMap<String, SparseArray<Vo2MaxSummaryItem>> items = new HashMap<>();

    private void switchViewType() {
        reCreateAdapter();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_detail_single_value;
    }

    @Override
    protected void loadValues(Activity activity) {
        GroupedView groupedView = GarminApp.MANAGER.getGroupedView();

        Vo2MaxSummaryTableHelper vo2MaxSummaryTableHelper = new Vo2MaxSummaryTableHelper(activity);
        SummaryVo2Max summaryVo2Max = vo2MaxSummaryTableHelper.getSummary(groupedView);

        // Cleared before refilling, so a reload after a change of grouping does not mix old
        // periods into the new map.
        items.clear();

        // Get first day
        Vo2MaxTableHelper tableHelper = new Vo2MaxTableHelper(activity);
        Date firsDay = tableHelper.getFirstDay();

        Calendar startDate = Calendar.getInstance();
        startDate.setTime(firsDay);

        int startYear = startDate.get(Calendar.YEAR);
        int endYear = Calendar.getInstance().get(Calendar.YEAR);

        int maxCount = 0;

        // Each pass restarts at 1 January of that year, so the iteration never depends on where
        // the previous year's stepping ended.
        for (int year = startYear; year <= endYear; year++) {
            startDate.set(Calendar.YEAR, year);
            startDate.set(Calendar.DAY_OF_MONTH, 1);
            startDate.set(Calendar.MONTH, Calendar.JANUARY);

            switch (groupedView) {
                case Grouped_by_week:
                    // Week grouping starts on a Monday near 1 January, which may lie in the
                    // previous December. The week's year from CalendarHelper, not the loop year,
                    // decides where the item is stored.
                    startDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    // 54 steps cover more than a year of weeks, and weeks outside the year range
                    // are skipped below. A week reached from two consecutive year passes gets the
                    // same tag and week key, so SparseArray.put overwrites the earlier item.
                    maxCount = 54;
                    break;
                case Grouped_by_month:
                    maxCount = 12;
                    break;
                case Grouped_by_year:
                    maxCount = 1;
            }

            for (int i = 1; i <= maxCount; i++) {
                String tag = String.valueOf(year);
                String title;
                String id;
                int timePeriod;

                switch (groupedView) {
                    case Grouped_by_week: {
                        CalendarHelper.CalendarWeek calendarWeek = CalendarHelper.getInstance().getCalendarWeek(startDate.getTime());
                        if (calendarWeek.getYear() < startYear || calendarWeek.getYear() > endYear) {
                            startDate.add(Calendar.WEEK_OF_YEAR, 1);
                            // This continue bypasses the stepping at the end of the loop, so the
                            // date has to be advanced here first.
                            continue;
                        }
                        tag = String.valueOf(calendarWeek.getYear());
                        timePeriod = calendarWeek.getWeek();
                        title = String.valueOf(calendarWeek.getWeek());
                        // The id must match the keys of the grouped summaries; for example, week 5
                        // of 2023 becomes "05-2023". Months use the same month-year form, and
                        // years repeat the year, as in "2023-2023".
                        id = String.format(Locale.ENGLISH, "%02d-%02d", calendarWeek.getWeek(), calendarWeek.getYear());
                        break;
                    }
                    case Grouped_by_year:
                        title = String.valueOf(startDate.get(Calendar.YEAR));
                        id = String.format(Locale.ENGLISH, "%02d-%02d", startDate.get(Calendar.YEAR), startDate.get(Calendar.YEAR));
                        timePeriod = startDate.get(Calendar.YEAR);
                        tag = "";
                        break;
                    case Grouped_by_month:
                        title = String.valueOf(startDate.get(Calendar.MONTH) + 1);
                        id = String.format(Locale.ENGLISH, "%02d-%02d", startDate.get(Calendar.MONTH) + 1, startDate.get(Calendar.YEAR));
                        timePeriod = startDate.get(Calendar.MONTH) + 1;
                        break;
                    default:
                        title = "";
                        id = "";
                        timePeriod = 0;
                        break;
                }

                // A period without data gets an empty summary carrying the period title, so every
                // period still produces a bar. A summary that is found has its title overwritten
                // with the period title.
                SummaryGroupedVo2Max summary = new SummaryGroupedVo2Max(title);
                SummaryGroupedVo2Max summaryCycling = new SummaryGroupedVo2Max(title);
                if (summaryVo2Max.getSummaryGrouped().containsKey(id)) {
                    summary = summaryVo2Max.getSummaryGrouped().get(id);
                    summary.setTitle(title);
                }
                if (summaryVo2Max.getSummaryGroupedCycling().containsKey(id)) {
                    summaryCycling = summaryVo2Max.getSummaryGroupedCycling().get(id);
                    summaryCycling.setTitle(title);
                }
                // After today
                if (startDate.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
                    summary.setTitle("");
                    summaryCycling.setTitle("");
                    title = "";
                }
                if (!items.containsKey(tag))
                    items.put(tag, new SparseArray<>());
                items.get(tag).put(timePeriod, new Vo2MaxSummaryItem(title, 0, summary, summaryCycling));

                // Year grouping runs one step per outer pass and needs no advance here, because
                // the outer loop sets the next year.
                switch (groupedView) {
                    case Grouped_by_month:
                        startDate.add(Calendar.MONTH, 1);
                        break;
                    case Grouped_by_week:
                        startDate.add(Calendar.WEEK_OF_YEAR, 1);
                        break;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Spinner spinner = view.findViewById(R.id.viewSpinner);

        view.findViewById(R.id.selectView).setVisibility(View.VISIBLE);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                SummaryViewType selected = (SummaryViewType) parent.getAdapter().getItem(position);

                // Only a real change of series rebuilds the adapter and logs the event; selecting
                // the current series again is ignored.
                if (selected != currentViewType) {
                    currentViewType = selected;
                    tracker.logUserEvent("View", "Comparison vo2max calendar", "Changed to'" + currentViewType + "'");
                    switchViewType();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        List<ViewSpinnerItem> spinnerItems = new ArrayList<>();
        spinnerItems.add(new ViewSpinnerItem(getString(R.string.average), SummaryViewType.value));
        spinnerItems.add(new ViewSpinnerItem(getString(R.string.average) + " " + getString(R.string.activity_type_cycling), SummaryViewType.value_cycling));
        spinner.setAdapter(new ViewSpinnerAdapter(getActivity(), spinnerItems));

        return view;
    }

    @Override
    protected void refreshGui(Activity activity) {
        reCreateAdapter();
    }

    /**
     * Synchronized on the fragment, so concurrent calls compute and write the bounds one at a
     * time.
     */
    @Override
    protected synchronized Vo2MaxCompareCalendarListAdapter createAdapter(Activity activity, boolean isTablet) {
        // The values are copied into a list only for iteration; the adapter below receives the map
        // itself.
        List<SparseArray<Vo2MaxSummaryItem>> list = new ArrayList<>(items.size());
        for (SparseArray<Vo2MaxSummaryItem> item : items.values()) {
            list.add(item);
        }

        for (SparseArray<Vo2MaxSummaryItem> sparseArray : list) {
            // The bounds are reset for each year group, so each item is scaled against its own
            // year rather than against all years.
            double maxValue = 0;
            double maxCyclingValue = 0;

            double minValue = 99999999;
            double minCyclingValue = 99999999;

            for (int i = 0; i < sparseArray.size(); i++) {
                Vo2MaxSummaryItem item = sparseArray.valueAt(i);

                if (item == null) {
                    tracker.logEvent("Strange", "Null values in createAdapter of Vo2MaxCompareCalendarListAdapter with " + currentViewType);
                    continue;
                }

                SummaryGroupedVo2Max summary = item.getSummary();
                SummaryGroupedVo2Max summaryCycling = item.getSummaryCycling();

                double value = summary.getAvgValue();
                double cyclingValue = summaryCycling.getAvgValue();

                if (value > maxValue) maxValue = value;
                if (cyclingValue > maxCyclingValue) maxCyclingValue = cyclingValue;

                // Zero averages, which mean periods without data, are kept out of the minimum. For
                // averages of 0, 42 and 45, the group gets a max of 45 and a min of 42, and the
                // empty period is neither max nor min and gets a fill of 0.
                if (value < minValue && value > 0) minValue = value;
                if (cyclingValue < minCyclingValue && cyclingValue > 0) minCyclingValue = cyclingValue;
            }

            for (int i = 0; i < sparseArray.size(); i++) {
                Vo2MaxSummaryItem item = sparseArray.valueAt(i);

                if (item == null) {
                    tracker.logEvent("Strange", "Null values in createAdapter of Vo2MaxCompareCalendarListAdapter with " + currentViewType);
                    continue;
                }

                // The bounds of both series are written whatever currentViewType is.
                item.setMinValue(minValue);
                item.setMaxValue(maxValue);

                item.setMinValueCycling(minCyclingValue);
                item.setMaxValueCycling(maxCyclingValue);
            }
        }

        return new Vo2MaxCompareCalendarListAdapter(activity, currentViewType, items);
    }
}
