/*
 * Builds the wellness overview screen. A background thread reads the grouped wellness summary and
 * works out how long ago the first entry was. It also makes six bar lists (total and average
 * steps, distance and calories) for the current period and the two before it. The results are
 * posted through mHandler to RefreshRunnable, which hands them to the adapter and swaps the
 * progress view back for the content. Alongside, two cursor loaders fetch today's row and the row
 * with the most steps, and pass their cursors to the adapter. refresh() drives both paths, and the
 * loadingValues flag stops a second worker from starting while one is running.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment;
import com.selrato.diarygarmin.controls.graph.bargraph.Bar;
import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.data.SummaryGroupedWellness;
import com.selrato.diarygarmin.data.SummaryWellness;
import com.selrato.diarygarmin.database.contentprovider.WellnessContentProvider;
import com.selrato.diarygarmin.database.helper.wellness.DailySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.WellnessSummaryTableHelper;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.WellnessCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.WellnessOverviewListAdapter;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.CalendarHelper;
import com.selrato.diarygarmin.helper.VisibilityAnimationUtil;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WellnessOverviewFragment  extends BaseRecycleFragment<WellnessOverviewListAdapter> implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader ids that onCreateLoader, onLoadFinished and onLoaderReset branch on. In
     * onCreateLoader any other id gets no filter at all.
     */
    protected final int LOADER_TODAY_ID = 1;
    protected final int LOADER_MOST_STEPS_ID = 2;
    /**
     * Set in refresh() before the worker starts and cleared in RefreshRunnable on the handler
     * thread. refresh() starts no new worker while it is true.
     */
    private volatile boolean loadingValues = false;

    /**
     * Handles the thread hop from the background worker back to the thread that built the
     * fragment.
     */
    private Handler mHandler;

    public WellnessOverviewFragment() {
        // A Handler made with no arguments binds to the looper of the constructing thread, so
        // every RefreshRunnable posted to it runs on that thread.
        mHandler = new Handler();
    }

    /**
     * Runs on the plain thread started in refresh(). It does all database reads there and touches
     * views only through the runnable it posts at the end.
     */
    private Runnable loadValues = new Runnable() {

        @Override
        public void run() {
            final FragmentActivity activity = getActivity();
            // Clearing the flag on this early exit matters: otherwise refresh() would return early
            // forever and never start another worker.
            if(activity == null || isDetached() || !isAdded()) {
                loadingValues = false;
                return;
            }

            loadingValues = true;

            final DailySummaryTableHelper dailySummaryTableHelper = new DailySummaryTableHelper(activity);
            final long nStart = System.currentTimeMillis();

            final GroupedView groupedView = GarminApp.MANAGER.getGroupedView();
            final SummaryWellness summary =
                    new WellnessSummaryTableHelper(activity).getSummary(groupedView);
            // Times only the summary query. The same value is logged here and sent to the tracker
            // below.
            final long executionTime = (System.currentTimeMillis() - nStart);
            Log.i("loading summaries", executionTime + " ms with view type " + groupedView);
            final Date firstWellnessDate = dailySummaryTableHelper.getFirstWellness();
            final String durationSum;
            final String firstActivityDate;
            // With no wellness entry at all, both the duration text and the first date text stay
            // empty.
            if(firstWellnessDate != null){
                Date firstDate = DateConverter.getDateLocal(firstWellnessDate);

                firstActivityDate = DateFormat.getDateInstance().format(firstDate);

                Calendar firstActiviy = Calendar.getInstance();
                // clear() drops every field before setTime, so the calendar holds exactly the
                // converted local date.
                firstActiviy.clear();
                firstActiviy.setTime(firstDate);

                Calendar today = Calendar.getInstance();

                // Count whole years, then months, then days since the first entry
                Calendar what = (Calendar)firstActiviy.clone();
                // Starts at -1 because the first pass always runs. Example: with the first entry
                // 14 months ago, the first add gives years 0 and lands 2 months ago, the second
                // gives years 1 and lands 10 months ahead, and the loop stops at years 1.
                int years = -1;
                int days;
                while (!what.after(today)) {
                    what.add(Calendar.YEAR, 1);
                    years++;
                }

                // Only when less than a whole year has passed does it fall back to counting
                // months. If under a month has passed, it counts days in the same way.
                if(years == 0){
                    what = (Calendar)firstActiviy.clone();
                    int months = -1;
                    while (!what.after(today)) {
                        what.add(Calendar.MONTH, 1);
                        months++;
                    }

                    if(months == 0){
                        what = (Calendar)firstActiviy.clone();
                        days = -1;
                        while (!what.after(today)) {
                            what.add(Calendar.DATE, 1);
                            days++;
                        }

                        durationSum = activity.getString(R.string.days,days);
                    }
                    else{
                        durationSum = activity.getString(R.string.months,months);
                    }
                }
                else{
                    // Years are joined to the resource text with a space, while months and days
                    // are passed as format arguments to their own resources.
                    durationSum = years + " " + activity.getString(R.string.years);
                }

            }
            else{
                firstActivityDate = "";
                durationSum = "";
            }

            if(tracker != null){
                tracker.logTimer("Database",executionTime,"Loaded " + summary.getSummary().getTotalCount() + " summaries for the wellness with the grouped view " + groupedView);
            }

            // Six parallel lists, each getting one bar per period in the same order. The bar at
            // index 0 of every list belongs to the same period.
            final ArrayList<Bar> pointsBarSteps = new ArrayList<>(4);
            final ArrayList<Bar> pointsBarAvgSteps = new ArrayList<>(4);
            final ArrayList<Bar> pointsBarDistance = new ArrayList<>(4);
            final ArrayList<Bar> pointsBarAvgDistance = new ArrayList<>(4);
            final ArrayList<Bar> pointsBarCalories = new ArrayList<>(4);
            final ArrayList<Bar> pointsBarAvgCalories = new ArrayList<>(4);

            Calendar calendar = Calendar.getInstance();
            String key;
            // Without preferences the user id stays -1, so every key below begins with "-1:".
            MultiprocessPreferences.MultiProcessSharedPreferences preferences = getSharedPreference();
            long usreId = -1;
            if(preferences != null) {
                usreId = preferences.getLong("garmin_connect_user_id", -1);
            }

            // Debug builds replace the stored user id with a fixed one.
            if(ApplicationFinder.getRealApplication(activity).isDebugVersion()){
                usreId = 3707096;
            }

            // Moves the calendar to the start of the oldest of the three periods shown. Month view
            // goes to the first day of the month two months back. Week view goes to the Monday two
            // weeks back. Year view goes to the first of January two years back.
            switch (groupedView){

                case Grouped_by_month:
                    calendar.set(Calendar.DAY_OF_MONTH,1);
                    calendar.add(Calendar.MONTH, -2);
                    break;
                case Grouped_by_week:
                    // Setting Monday as the first day of the week first makes the DAY_OF_WEEK set
                    // land on the Monday of the current week. With a Sunday-first week, a Sunday
                    // would instead move forward to the next Monday.
                    calendar.setFirstDayOfWeek(Calendar.MONDAY);
                    calendar.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
                    calendar.add(Calendar.WEEK_OF_YEAR, -2);
                    break;
                case Grouped_by_year:
                    calendar.set(Calendar.DAY_OF_MONTH,1);
                    calendar.set(Calendar.MONTH,Calendar.JANUARY);
                    calendar.add(Calendar.YEAR, -2);
                    break;
            }

            String title;

            // Three passes: i = 0 is the oldest period and i = 2 is the current one. The calendar
            // moves forward one period at the end of each pass.
            for (int i = 0; i<3; i++){
                switch (groupedView){
                    case Grouped_by_month:
                        SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy");
                        title = sdf.format(calendar.getTime());
                        // The key is the user id, a colon, the two-digit month, a dash and the
                        // year. Calendar.MONTH is zero-based, hence the +1. For user 42 in March
                        // it reads "42:03-" followed by the year. It is looked up in
                        // summary.getSummaryGrouped(), so it must match the keys stored in that
                        // map. Locale.ENGLISH keeps the digits ASCII.
                        key = String.format(Locale.ENGLISH, "%s:%02d-%02d", usreId, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
                        break;
                    case Grouped_by_week:
                        // The week number and year come from CalendarHelper, not from
                        // Calendar.WEEK_OF_YEAR. The year of a week can therefore differ from the
                        // calendar year of its Monday.
                        CalendarHelper.CalendarWeek week = CalendarHelper.getInstance().getCalendarWeek(calendar.getTime());
                        title = activity.getString(R.string.week) + " " + week.getWeek();
                        key = String.format(Locale.ENGLISH, "%s:%02d-%02d", usreId, week.getWeek(), week.getYear());
                        break;
                    case Grouped_by_year:
                        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
                        title = sdfYear.format(calendar.getTime());
                        // In year view the key has only the user id and the year, with no period
                        // number.
                        key = String.format(Locale.ENGLISH, "%s:%02d", usreId, calendar.get(Calendar.YEAR));
                        break;
                    // An unknown grouping gives an empty title and key, and the bars then take the
                    // zero branch below if the map has no empty key.
                    default:
                        title = "";
                        key = "";
                }

                // All six bars of one period share the period title as their name and the same
                // graph colour. They differ only in value.
                final Bar barSteps = new Bar();
                barSteps.setColor(ContextCompat.getColor(activity, R.color.graph_line_color));
                barSteps.setName(title);
                final Bar barAvgSteps = new Bar();
                barAvgSteps.setColor(ContextCompat.getColor(activity, R.color.graph_line_color));
                barAvgSteps.setName(title);
                final Bar barDistance = new Bar();
                barDistance.setColor(ContextCompat.getColor(activity, R.color.graph_line_color));
                barDistance.setName(title);
                final Bar barAvgDistance = new Bar();
                barAvgDistance.setColor(ContextCompat.getColor(activity, R.color.graph_line_color));
                barAvgDistance.setName(title);
                final Bar barCalories = new Bar();
                barCalories.setColor(ContextCompat.getColor(activity, R.color.graph_line_color));
                barCalories.setName(title);
                final Bar barAvgCalories = new Bar();
                barAvgCalories.setColor(ContextCompat.getColor(activity, R.color.graph_line_color));
                barAvgCalories.setName(title);

                final double dTotalSteps;
                final double dTotalDistance;
                final double dTotalCalories;
                final double dAvgSteps;
                final double dAvgDistance;
                final double dAvgCalories;
                final String strTotalSteps;
                final String strTotalDistance;
                final String strTotalCalories;
                final String strAvgSteps;
                final String strAvgDistance;
                final String strAvgCalories;

                // A period found in the map copies both the numeric value and its preformatted
                // text. A period with no entry gets zeros and fixed zero strings with units, so
                // each period still produces a bar.
                if(summary.getSummaryGrouped().containsKey(key)){
                    final SummaryGroupedWellness summaryGroupedSportType = summary.getSummaryGrouped().get(key);
                    dTotalDistance = summaryGroupedSportType.getTotalDistance();
                    strTotalDistance = summaryGroupedSportType.getTotalDistanceWithUnit();
                    dTotalSteps = summaryGroupedSportType.getTotalSteps();
                    strTotalSteps = summaryGroupedSportType.getTotalStepsWithUnit();
                    dTotalCalories = summaryGroupedSportType.getTotalCalories();
                    strTotalCalories = summaryGroupedSportType.getTotalCaloriesWithUnit();
                    dAvgDistance = summaryGroupedSportType.getAvgDistance();
                    strAvgDistance = summaryGroupedSportType.getAvgDistanceWithUnit();
                    dAvgSteps = summaryGroupedSportType.getAvgSteps();
                    strAvgSteps = summaryGroupedSportType.getAvgStepsWithUnit();
                    dAvgCalories = summaryGroupedSportType.getAvgCalories();
                    strAvgCalories = summaryGroupedSportType.getAvgCaloriesWithUnit();
                }
                else{
                    dTotalDistance = 0;
                    dTotalSteps = 0;
                    dTotalCalories = 0;
                    dAvgDistance = 0;
                    dAvgSteps = 0;
                    dAvgCalories = 0;

                    strTotalDistance = "0 m";
                    strTotalSteps = "0";
                    strTotalCalories = "0 cal";

                    strAvgDistance = "0 m";
                    strAvgSteps = "0";
                    strAvgCalories = "0 cal";
                }

                // Each bar carries a numeric value and a separate display text.
                barSteps.setValue(dTotalSteps);
                barSteps.setValueString(strTotalSteps);
                barAvgSteps.setValue(dAvgSteps);
                barAvgSteps.setValueString(strAvgSteps);
                barDistance.setValue(dTotalDistance);
                barDistance.setValueString(strTotalDistance);
                barAvgDistance.setValue(dAvgDistance);
                barAvgDistance.setValueString(strAvgDistance);
                barCalories.setValue(dTotalCalories);
                barCalories.setValueString(strTotalCalories);
                barAvgCalories.setValue(dAvgCalories);
                barAvgCalories.setValueString(strAvgCalories);

                pointsBarDistance.add(barDistance);
                pointsBarAvgDistance.add(barAvgDistance);
                pointsBarSteps.add(barSteps);
                pointsBarAvgSteps.add(barAvgSteps);
                pointsBarCalories.add(barCalories);
                pointsBarAvgCalories.add(barAvgCalories);

                // Advances by the same unit used for the backward shift above, so the three bars
                // cover consecutive periods.
                switch (groupedView){

                    case Grouped_by_month:
                        calendar.add(Calendar.MONTH, 1);
                        break;
                    case Grouped_by_week:
                        calendar.add(Calendar.WEEK_OF_YEAR, 1);
                        break;
                    case Grouped_by_year:
                        calendar.add(Calendar.YEAR,1);
                        break;
                }
            }

            // The lists and strings are handed to the handler thread and not touched again by the
            // worker after this post.
            mHandler.post(new RefreshRunnable(
                    summary,
                    durationSum,
                    firstActivityDate,
                    groupedView,
                    pointsBarSteps,
                    pointsBarAvgSteps,
                    pointsBarDistance,
                    pointsBarAvgDistance,
                    pointsBarCalories,
                    pointsBarAvgCalories
            ));
        }

    };

    @Override
    protected WellnessOverviewListAdapter createAdapter(Activity activity, boolean isTablet) {
        // The tablet flag is not used; every layout gets the same adapter.
        return new WellnessOverviewListAdapter(activity);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Builds one query per loader id against the summary URI. Each query returns at most the
        // newest matching row.
        String where;
        String[] args;
        final String[] columns = WellnessCursorAdapter.COLUMNS;
        where = null;
        args = null;

        if(id == LOADER_TODAY_ID){
            where = "date(calendarDate) = ?";
            args = new String[1];
            // Today's date string from DateConverter is compared with date(calendarDate), so any
            // row stored on today's day matches.
            args[0] = DateConverter.getDayString(Calendar.getInstance().getTime());
        }
        else if(id == LOADER_MOST_STEPS_ID){
            where = "steps = (select max(steps) from wellness)";
        }

        // LIMIT 1 rides on the sort clause, so when several rows tie (for example several days
        // with the same maximum steps) only the newest is requested.
        String orderBy = "calendarDate DESC LIMIT 1";
        return new CursorLoader(
                getActivity(),
                WellnessContentProvider.CONTENT_SUMMARY_URI,
                columns,
                where,
                args,
                orderBy);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // Adapter errors are logged to the tracker and not rethrown into the loader framework.
        try {
            final WellnessOverviewListAdapter adapter = getAdapter();
            if (adapter == null) {
                return;
            }

            // Routes the cursor by loader id. A cursor from any other id is ignored.
            if (loader.getId() == LOADER_TODAY_ID) {
                adapter.setTodayCursor(data);
            } else if (loader.getId() == LOADER_MOST_STEPS_ID) {
                adapter.setMostStepsCursor(data);
            }
        } catch (Exception e) {
            tracker.logException(e);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        try {
            // The loader is about to close its cursor, so the matching adapter slot gets null and
            // drops its reference.
            final WellnessOverviewListAdapter adapter = getAdapter();
            if (adapter == null) {
                return;
            }

            if (loader.getId() == LOADER_TODAY_ID) {
                adapter.setTodayCursor(null);
            } else if (loader.getId() == LOADER_MOST_STEPS_ID) {
                adapter.setMostStepsCursor(null);
            }
        } catch (Exception e) {
            tracker.logException(e);
        }
    }

    @Override
    public void refresh() {
        // super.refresh() runs on every call, even when the early return below skips the rest.
        super.refresh();

        // A worker is already running, so no second thread, view swap or loader restart happens.
        if(loadingValues){
            return;
        }

        final FragmentActivity activity = getActivity();

        if(activity != null && isAdded() && !isDetached()) {
            // The flag is set before the thread starts, so a refresh() arriving before the worker
            // runs also sees it and returns.
            loadingValues = true;
            new Thread(null, loadValues).start();

            // Hides the content and shows the progress view. RefreshRunnable swaps them back when
            // the worker's results arrive.
            VisibilityAnimationUtil.animateHideControl(refreshableControl, activity);
            VisibilityAnimationUtil.animateShowingControl(progress,activity);

            // Each loader is destroyed and then restarted so its query runs again against the
            // current day and data.
            getLoaderManager().destroyLoader(LOADER_TODAY_ID);
            getLoaderManager().restartLoader(LOADER_TODAY_ID, null, this);

            getLoaderManager().destroyLoader(LOADER_MOST_STEPS_ID);
            getLoaderManager().restartLoader(LOADER_MOST_STEPS_ID, null, this);
        }
    }

    /**
     * Carries one finished snapshot from the worker to the handler thread. Every field is final
     * and set only in the constructor.
     */
    private class RefreshRunnable implements Runnable {

        final private SummaryWellness summary;
        final private GroupedView groupedView;
        final private ArrayList<Bar> pointsBarSteps;
        final private ArrayList<Bar> pointsBarAvgSteps;
        final private ArrayList<Bar> pointsBarDistance;
        final private ArrayList<Bar> pointsBarAvgDistance;
        final private ArrayList<Bar> pointsBarCalories;
        final private ArrayList<Bar> pointsBarAvgCalories;
        final private String durationSum;
        final private String firstActivityDate;

        private RefreshRunnable(
                final SummaryWellness summary,
                final String durationSum,
                final String firstActivityDate,
                final GroupedView groupedView,
                final ArrayList<Bar> pointsBarSteps,
                final ArrayList<Bar> pointsBarAvgSteps,
                final ArrayList<Bar> pointsBarDistance,
                final ArrayList<Bar> pointsBarAvgDistance,
                final ArrayList<Bar> pointsBarCalories,
                final ArrayList<Bar> pointsBarAvgCalories){

            this.summary = summary;
            this.groupedView = groupedView;
            this.pointsBarSteps = pointsBarSteps;
            this.pointsBarAvgSteps = pointsBarAvgSteps;
            this.pointsBarDistance = pointsBarDistance;
            this.pointsBarAvgDistance = pointsBarAvgDistance;
            this.pointsBarCalories = pointsBarCalories;
            this.pointsBarAvgCalories = pointsBarAvgCalories;
            this.durationSum = durationSum;
            this.firstActivityDate = firstActivityDate;
        }

        @Override
        public void run() {
            final FragmentActivity activity = getActivity();
            final WellnessOverviewListAdapter adapter = getAdapter();
            // When the fragment or adapter is gone it still restores the views and clears the
            // flag, so a later refresh() can start a new worker.
            if(isDetached() || activity == null || adapter == null) {
                VisibilityAnimationUtil.animateHideControl(progress,activity);
                VisibilityAnimationUtil.animateShowingControl(refreshableControl,activity);
                loadingValues = false;
                return;
            }

            // Passes all results in one call, with the six bar lists in the same order the worker
            // built them.
            adapter.refresh(summary, durationSum, firstActivityDate, groupedView, pointsBarSteps, pointsBarAvgSteps, pointsBarDistance, pointsBarAvgDistance, pointsBarCalories, pointsBarAvgCalories);

            VisibilityAnimationUtil.animateHideControl(progress,activity);
            VisibilityAnimationUtil.animateShowingControl(refreshableControl,activity);
            // The flag is cleared only after the views are swapped back, which ends the refresh
            // cycle that refresh() started.
            loadingValues = false;
        }
    }
}
