/*
 * Builds a calendar-style sleep comparison. loadValues reads sleep summaries for the current
 * grouping (year, month or week) and fills items, a map from a year key to a SparseArray that maps
 * a period number to a SleepSummaryItem. It covers each period from the year of the first wellness
 * date up to the current year. createAdapter then finds, for each year key, the minimum and
 * maximum of every metric, stores them on each item, and hands items to the list adapter with the
 * chosen metric. Picking a metric in the spinner or refreshing the GUI rebuilds only the adapter
 * from the items already loaded.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.overview.fragments;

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
import com.selrato.diarygarmin.data.SleepSummary;
import com.selrato.diarygarmin.database.helper.wellness.DailySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.SleepSummaryTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ViewSpinnerAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.ViewSpinnerItem;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.SleepDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.SummaryViewType;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter.SleepCompareCalendarListAdapter;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter.item.SleepSummaryItem;
import com.selrato.diarygarmin.helper.CalendarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SleepCompareCalendarFragment extends BaseAsyncRecycleFragment<SleepCompareCalendarListAdapter>{
    /**
     * Metric shown by the adapter. It starts as duration, which equals the first spinner entry, so
     * the spinner's initial selection does not trigger a rebuild.
     */
    private SummaryViewType currentViewType = SummaryViewType.duration;
    /**
     * Keyed by a year string, which is empty for yearly grouping so that all years share one
     * array. Each SparseArray is indexed by year, by month 1-12 or by week number. loadValues
     * fills it and createAdapter reads it.
     */
    private HashMap<String, SparseArray<SleepSummaryItem>> items = new HashMap<>();

    /**
     * Only the adapter is recreated and items are reused, so the new metric appears without
     * querying the database again.
     */
    private void switchViewType(){
        reCreateAdapter();
    }

    @Override
    protected void loadValues(Activity activity) {
        SleepDrawerFragment drawerFragment = null;

        // Loading runs only when the parent is the sleep drawer; otherwise items keep whatever
        // they held before.
        if(getParentFragment() instanceof SleepDrawerFragment) {
            drawerFragment = (SleepDrawerFragment) getParentFragment();
        }

        if(drawerFragment == null){
            return;
        }

        //Select all with data
        GroupedView groupedView= GarminApp.MANAGER.getGroupedView();
        SleepSummaryTableHelper helper = new SleepSummaryTableHelper(activity);
        // The summaries are keyed by the same "%02d-%02d" strings built below; a period with no
        // entry gets an empty SleepSummary.
        HashMap<String, SleepSummary> summary = helper.getSummary(groupedView);

            // Cleared before refilling, so periods from an earlier grouping do not linger.
            items.clear();

            // Defaults to now, so without any wellness data only the current year is built.
            Calendar start = Calendar.getInstance();

            //Get first day
            DailySummaryTableHelper dailyHelper = new DailySummaryTableHelper(activity);
            Date d = dailyHelper.getFirstWellness();
            if (d != null) {
                start.setTime(d);
            }

            int startYear = start.get(Calendar.YEAR);
            int endYear = Calendar.getInstance().get(Calendar.YEAR);

            int count = 0;
            // Each year restarts at January 1 and then walks forward by the grouping's step.
            for(int year = startYear; year <= endYear; year++) {
                start.set(Calendar.YEAR, year);
                start.set(Calendar.DATE, 1);
                start.set(Calendar.MONTH, Calendar.JANUARY);

                switch (groupedView) {
                    case Grouped_by_year:
                        count = 1;
                        break;
                    case Grouped_by_month:
                        count = 12;
                        break;
                    case Grouped_by_week:
                        // Moves start to the Monday of the week that Calendar places January 1 in,
                        // which can fall in the previous December. The 54 steps reach past the
                        // year end so that edge weeks are not missed.
                        start.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                        count = 54;
                        break;
                }

                // For yearly grouping this runs once, and start is not advanced because the outer
                // loop sets the next year.
                for (int i = 1; i <= count; i++) {
                    String dateKey = "";
                    String yearKey = String.valueOf(year);
                    String weekKey = "";
                    int keyForCompareCalendar = 0;

                    switch (groupedView) {
                        case Grouped_by_year:
                            // Yearly keys repeat the year, so 2021 gives "2021-2021". yearKey is
                            // emptied, so every year lands in one array indexed by the year
                            // number.
                            dateKey = String.format(Locale.ENGLISH, "%02d-%02d", start.get(Calendar.YEAR), start.get(Calendar.YEAR));
                            weekKey = String.valueOf(start.get(Calendar.YEAR));
                            yearKey = "";
                            keyForCompareCalendar = start.get(Calendar.YEAR);
                            break;
                        case Grouped_by_month:
                            weekKey = String.valueOf(start.get(Calendar.MONTH) + 1);
                            // For example, March 2021 gives dateKey "03-2021", the title "3" and
                            // array index 3.
                            dateKey = String.format(Locale.ENGLISH, "%02d-%02d", start.get(Calendar.MONTH) + 1, start.get(Calendar.YEAR));
                            yearKey = String.valueOf(start.get(Calendar.YEAR));
                            keyForCompareCalendar = (start.get(Calendar.MONTH)) + 1;
                            break;
                        case Grouped_by_week:
                            // The week number and week year come from CalendarHelper, so a week
                            // starting in late December can belong to the next year and be filed
                            // under that year's key.
                            CalendarHelper.CalendarWeek week = CalendarHelper.getInstance().getCalendarWeek(start.getTime());
                            // Weeks whose week year lies outside the loaded range are skipped.
                            // start must still advance here, because continue bypasses the step at
                            // the end of the loop.
                            if (week.getYear() < startYear || week.getYear() > endYear) {
                                start.add(Calendar.WEEK_OF_YEAR, 1);
                                continue;
                            }
                            dateKey = String.format(Locale.ENGLISH, "%02d-%02d", week.getWeek(), week.getYear());
                            yearKey = String.valueOf(week.getYear());
                            weekKey = String.valueOf(week.getWeek());
                            keyForCompareCalendar = week.getWeek();
                            break;
                    }

                    SleepSummary sleepSummary = new SleepSummary();
                    // The summary taken from the map gets its title set in place; unmatched
                    // periods keep a fresh empty SleepSummary.
                    if (summary.containsKey(dateKey)) {
                        sleepSummary = summary.get(dateKey);
                        sleepSummary.setTitle(weekKey);
                    }

                    // Periods whose start lies after the current moment are shown without a title,
                    // for example October when this runs in June.
                    if (start.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
                        sleepSummary.setTitle("");
                        weekKey = "";
                    }

                    if (!items.containsKey(yearKey)) {
                        items.put(yearKey, new SparseArray<SleepSummaryItem>());
                    }
                    // A later period with the same year key and index replaces the earlier item.
                    items.get(yearKey).put(keyForCompareCalendar, new SleepSummaryItem(weekKey, 0, sleepSummary));

                    // Moves start to the next period; yearly grouping needs no step here.
                    switch (groupedView) {
                        case Grouped_by_year:
                            break;
                        case Grouped_by_month:
                            start.add(Calendar.MONTH, 1);
                            break;
                        case Grouped_by_week:
                            start.add(Calendar.WEEK_OF_YEAR, 1);
                            break;
                    }
                }
            }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        final Spinner viewSpinner = (Spinner) view.findViewById(R.id.viewSpinner);
        view.findViewById(R.id.selectView).setVisibility(View.VISIBLE);

        viewSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds only when the metric actually changes, so reselecting the current one
                // does nothing.
                SummaryViewType selected = (SummaryViewType) parent.getAdapter().getItem(position);
                if(selected != currentViewType){
                    currentViewType = selected;
                    tracker.logUserEvent("View", "Comparison sleep calendar", "Changed to '"+currentViewType+"'");
                    switchViewType();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> view) {}
        });

        // Spinner order sets the menu order; the first entry, duration, equals the initial
        // currentViewType.
        List<ViewSpinnerItem> viewSpinnerItems = new ArrayList<>();

        viewSpinnerItems.add(new ViewSpinnerItem(getString(R.string.duration), SummaryViewType.duration));
        viewSpinnerItems.add(new ViewSpinnerItem(getString(R.string.average)+" "+getString(R.string.duration), SummaryViewType.avgDuration));
        viewSpinnerItems.add(new ViewSpinnerItem(getString(R.string.count)+" "+getString(R.string.wake_up_bad), SummaryViewType.countSleepResultBad));
        viewSpinnerItems.add(new ViewSpinnerItem(getString(R.string.count)+" "+getString(R.string.wake_up_great), SummaryViewType.countSleepResultGreat));
        viewSpinnerItems.add(new ViewSpinnerItem(getString(R.string.count)+" "+getString(R.string.wake_up_ok), SummaryViewType.countSleepResultOk));
        viewSpinnerItems.add(new ViewSpinnerItem(getString(R.string.count)+" "+getString(R.string.sleep_result_unknown), SummaryViewType.countSleepResultUnknown));

        viewSpinnerItems.add(new ViewSpinnerItem(getString(R.string.average)+" "+getString(R.string.sleep_level_deep_sleep), SummaryViewType.avgDurationLevel0));
        viewSpinnerItems.add(new ViewSpinnerItem(getString(R.string.average)+" "+getString(R.string.sleep_level_light_sleep), SummaryViewType.avgDurationLevel1));
        viewSpinnerItems.add(new ViewSpinnerItem(getString(R.string.average)+" "+getString(R.string.sleep_level_awake), SummaryViewType.avgDurationLevel2));

        ViewSpinnerAdapter adapter = new ViewSpinnerAdapter(getActivity(), viewSpinnerItems);

        viewSpinner.setAdapter(adapter);
        return view;
    }

    @Override
    protected void refreshGui(Activity activity) {
        // Redraws from the items already built by loadValues.
        reCreateAdapter();
    }

    /**
     * Synchronized on the fragment, so two rebuilds cannot interleave while both write ranges onto
     * the shared items.
     */
    @Override
    protected synchronized SleepCompareCalendarListAdapter createAdapter(Activity activity, boolean isTablet) {
        // Collects the per-year arrays so the ranges can be computed separately for each year key.
        List<SparseArray<SleepSummaryItem>> sleepSummaryItemList = new ArrayList<>(items.size());
        for(SparseArray<SleepSummaryItem> item : items.values()){
            sleepSummaryItemList.add(item);
        }

        //calculate min max
        for(SparseArray<SleepSummaryItem> array : sleepSummaryItemList){
            // Maxima start at 0 and minima at a large sentinel. Minima skip null and non-positive
            // values, so empty periods do not pull the minimum down to zero. If a year has no
            // positive value, its minimum stays at the sentinel. For example, durations 0, 5 and 8
            // give min 5 and max 8.
            double minDuration = 99999999.9;
            double maxDuration = 0;
            double minAvgDuration = 99999999.9;
            double maxAvgDuration = 0;

            double minCountSleepResultOk = 99999999;
            double maxCountSleepResultOk = 0;
            double minCountSleepResultGreat = 99999999;
            double maxCountSleepResultGreat = 0;
            double minCountSleepResultBad = 99999999;
            double maxCountSleepResultBad = 0;
            double minCountSleepResultUnknown = 99999999;
            double maxCountSleepResultUnknown = 0;

            double minAvgDurationLevel0 = 99999999;
            double maxAvgDurationLevel0 = 0;
            double minAvgDurationLevel1 = 99999999;
            double maxAvgDurationLevel1 = 0;
            double minAvgDurationLevel2 = 99999999;
            double maxAvgDurationLevel2 = 0;

            Double de, ade;
            Integer cb, cg, co, cu;
            Double d0, d1, d2;
            for(int i = 0; i < array.size(); i++) {
                SleepSummaryItem item = array.valueAt(i);
                if (item == null) {
                    //FIXME: Error in statistic
                    tracker.logEvent("Strange", "Null values in In createAdapter of SleepCompareCalendarFragment with "+currentViewType);
                } else {
                    SleepSummary summary = item.getSummary();
                    de = summary.getDuration();
                    ade = summary.getAvgDuration();
                    cb = summary.getCountResultTypeBad();
                    cg = summary.getCountResultTypeGreat();
                    co = summary.getCountResultTypeOk();
                    cu = summary.getCountResultTypeUnknown();
                    d0 = summary.getAvgDurationActivityLevel0();
                    d1 = summary.getAvgDurationActivityLevel1();
                    d2 = summary.getAvgDurationActivityLevel2();

                    maxDuration = (de != null && de > maxDuration) ? de : maxDuration;
                    maxAvgDuration = (ade != null && ade > maxAvgDuration) ? ade : maxAvgDuration;
                    maxCountSleepResultBad = (cb != null && cb > maxCountSleepResultBad) ? cb : maxCountSleepResultBad;
                    maxCountSleepResultGreat = (cg != null && cg > maxCountSleepResultGreat) ? cg : maxCountSleepResultGreat;
                    maxCountSleepResultOk = (co != null && co > maxCountSleepResultOk) ? co : maxCountSleepResultOk;
                    maxCountSleepResultUnknown = (cu != null && cu > maxCountSleepResultUnknown) ? cu : maxCountSleepResultUnknown;
                    maxAvgDurationLevel0 = (d0 != null && d0 > maxAvgDurationLevel0) ? d0 : maxAvgDurationLevel0;
                    maxAvgDurationLevel1 = (d1 != null && d1 > maxAvgDurationLevel1) ? d1 : maxAvgDurationLevel1;
                    maxAvgDurationLevel2 = (d2 != null && d2 > maxAvgDurationLevel2) ? d2 : maxAvgDurationLevel2;

                    minDuration = (de != null && de < minDuration && de > 0) ? de : minDuration;
                    minAvgDuration = (ade != null && ade < minAvgDuration && ade > 0) ? ade : minAvgDuration;
                    minCountSleepResultBad = (cb != null && cb < minCountSleepResultBad && cb > 0) ? cb : minCountSleepResultBad;
                    minCountSleepResultGreat = (cg != null && cg < minCountSleepResultGreat && cg > 0) ? cg : minCountSleepResultGreat;
                    minCountSleepResultOk = (co != null && co < minCountSleepResultOk && co > 0) ? co : minCountSleepResultOk;
                    minCountSleepResultUnknown = (cu != null && cu < minCountSleepResultUnknown && cu > 0) ? cu : minCountSleepResultUnknown;
                    minAvgDurationLevel0 = (d0 != null && d0 < minAvgDurationLevel0 && d0 > 0) ? d0 : minAvgDurationLevel0;
                    minAvgDurationLevel1 = (d1 != null && d1 < minAvgDurationLevel1 && d1 > 0) ? d1 : minAvgDurationLevel1;
                    minAvgDurationLevel2 = (d2 != null && d2 < minAvgDurationLevel2 && d2 > 0) ? d2 : minAvgDurationLevel2;

                }
            }

            // A second pass writes the year's range onto every item of that array, so each item
            // carries the range of its own year key only.
            for(int i = 0; i < array.size(); i++) {
                SleepSummaryItem item = array.valueAt(i);
                if (item == null) {
                    //FIXME: Error in statistic
                    tracker.logEvent("Strange", "Null values in In createAdapter of SleepCompareCalendarFragment with "+currentViewType);
                } else {
                    item.setMinDuration(minDuration);
                    item.setMaxDuration(maxDuration);

                    item.setMinAvgDuration(minAvgDuration);
                    item.setMaxAvgDuration(maxAvgDuration);

                    item.setMinCountSleepResultBad(minCountSleepResultBad);
                    item.setMaxCountSleepResultBad(maxCountSleepResultBad);

                    item.setMinCountSleepResultGreat(minCountSleepResultGreat);
                    item.setMaxCountSleepResultGreat(maxCountSleepResultGreat);

                    item.setMinCountSleepResultOk(minCountSleepResultOk);
                    item.setMaxCountSleepResultOk(maxCountSleepResultOk);

                    item.setMinCountSleepResultUnknown(minCountSleepResultUnknown);
                    item.setMaxCountSleepResultUnknown(maxCountSleepResultUnknown);

                    item.setMinAvgDurationLevel0(minAvgDurationLevel0);
                    item.setMaxAvgDurationLevel0(maxAvgDurationLevel0);

                    item.setMinAvgDurationLevel1(minAvgDurationLevel1);
                    item.setMaxAvgDurationLevel1(maxAvgDurationLevel1);

                    item.setMinAvgDurationLevel2(minAvgDurationLevel2);
                    item.setMaxAvgDurationLevel2(maxAvgDurationLevel2);
                }
            }
        }
        // The adapter receives the map itself, together with the metric chosen at this moment.
        return new SleepCompareCalendarListAdapter(activity, currentViewType, items);
    }

    @Override
    protected int getViewId() {
        // This layout supplies the viewSpinner and selectView views used in onCreateView.
        return R.layout.activity_detail_single_value;
    }
}
