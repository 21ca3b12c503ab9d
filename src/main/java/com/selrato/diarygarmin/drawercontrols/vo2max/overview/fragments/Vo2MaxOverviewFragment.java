/*
 * Builds the VO2 max overview screen from two data paths that refresh() starts together. A
 * background thread reads grouped summaries and turns the last three weeks, months or years into
 * two parallel bar lists, one for steps and one for cycling. It then posts them through a Handler
 * to RefreshRunnable, which hands them to the adapter and swaps the progress indicator back for
 * the content. Meanwhile four cursor loaders query the latest and the highest-value rows per
 * activity type, and the callbacks route each cursor to its adapter slot by loader id. The
 * volatile loadingValues flag links refresh(), the load thread and RefreshRunnable.
 */
package com.selrato.diarygarmin.drawercontrols.vo2max.overview.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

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
import com.selrato.diarygarmin.data.SummaryGroupedVo2Max;
import com.selrato.diarygarmin.data.SummaryVo2Max;
import com.selrato.diarygarmin.database.contentprovider.Vo2MaxContentProvider;
import com.selrato.diarygarmin.database.helper.vo2max.Vo2MaxSummaryTableHelper;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter.Vo2MaxCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter.Vo2MaxOverviewListAdapter;
import com.selrato.diarygarmin.helper.CalendarHelper;
import com.selrato.diarygarmin.helper.VisibilityAnimationUtil;
import com.selrato.diarygarmin.types.ActivityType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The type parameter fixes the adapter that getAdapter() returns; the loader callbacks serve all
 * four cursor queries.
 */
public class Vo2MaxOverviewFragment extends BaseRecycleFragment<Vo2MaxOverviewListAdapter> implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader ids. onCreateLoader picks the query by id, and onLoadFinished and onLoaderReset pick
     * the adapter setter by the same id, so all three must stay in step.
     */
    protected final int LOADER_LAST_ID = 1;
    protected final int LOADER_HIGHEST_VALUE_ID = 2;
    protected final int LOADER_LAST_CYCLING_ID = 3;
    protected final int LOADER_HIGHEST_VALUE_CYCLING_ID = 4;

    /**
     * Set by refresh() before the load thread starts and cleared by RefreshRunnable, which keeps
     * refresh() from starting a second load while one is pending.
     */
    private volatile boolean loadingValues = false;
    /**
     * Bound to the looper of the thread that creates the fragment; loadValues posts
     * RefreshRunnable through it so adapter and view updates leave the background thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Carries the bar lists computed on the load thread over to the handler's thread and ends a
     * load cycle there.
     */
    private class RefreshRunnable implements Runnable {

        private final GroupedView groupedView;

        private final ArrayList<Bar> pointsBarAvgValues, pointsBarAvgCyclingValues;

        private RefreshRunnable(GroupedView groupedView, ArrayList<Bar> pointsBarAvgValues, ArrayList<Bar> pointsBarAvgCyclingValues) {
            this.groupedView = groupedView;
            this.pointsBarAvgValues = pointsBarAvgValues;
            this.pointsBarAvgCyclingValues = pointsBarAvgCyclingValues;
        }

        public void run() {
            FragmentActivity activity = getActivity();

            Vo2MaxOverviewListAdapter adapter = getAdapter();

            // Even when there is nothing to update, the controls are restored and the flag
            // cleared; otherwise the progress indicator would stay up and every later refresh()
            // would return early.
            if (isDetached() || activity == null || adapter == null) {
                VisibilityAnimationUtil.animateHideControl(progress, activity);
                VisibilityAnimationUtil.animateShowingControl(refreshableControl, activity);
                loadingValues = false;
                return;
            }

            adapter.refresh(groupedView, pointsBarAvgValues, pointsBarAvgCyclingValues);

            VisibilityAnimationUtil.animateHideControl(progress, activity);
            VisibilityAnimationUtil.animateShowingControl(refreshableControl, activity);

            loadingValues = false;
        }
    }

    /**
     * Runs on the thread started by refresh(), so the database read and the date arithmetic don't
     * block the caller.
     */
    private Runnable loadValues = new Runnable() {
        @Override
        public void run() {
            Activity activity = getActivity();
            // Clears the flag before bailing out so the next refresh() can start a new load.
            if (activity == null || isDetached() || !isAdded()) {
                loadingValues = false;
                return;
            }

            Vo2MaxSummaryTableHelper summaryTableHelper = new Vo2MaxSummaryTableHelper(activity);

            // Times only the summary query; the duration goes to the log and, when a tracker
            // exists, to the tracker.
            long startTime = System.currentTimeMillis();
            GroupedView groupedView = GarminApp.MANAGER.getGroupedView();
            SummaryVo2Max summaries = summaryTableHelper.getSummary(groupedView);
            long stopTime = System.currentTimeMillis();
            Log.i("loading summaries", (stopTime - startTime) + " ms with view type " + groupedView);

            if (tracker != null) {
                tracker.logTimer("Database", (stopTime - startTime), "Loaded summaries for the vo2max with the grouped view " + groupedView);
            }

            ArrayList<Bar> pointsBarAvgValue = new ArrayList<>();
            ArrayList<Bar> pointsBarAvgCyclingValue = new ArrayList<>();

            Calendar cal = Calendar.getInstance();

            // Start two periods back so the last three periods up to the current one are shown
            switch (groupedView) {
                case Grouped_by_week:
                    // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so (day + 5) % 7 is the
                    // number of days back to Monday: Wednesday 4 gives 2, Sunday 1 gives 6, Monday
                    // 2 gives 0. The calendar sits on this week's Monday before going back two
                    // weeks.
                    cal.add(Calendar.DAY_OF_MONTH, -((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                    cal.add(Calendar.WEEK_OF_YEAR, -2);
                    break;
                case Grouped_by_month:
                    // Day 1 first, then two months back: on any day in May the loop below visits
                    // March, April and May.
                    cal.set(Calendar.DAY_OF_MONTH, 1);
                    cal.add(Calendar.MONTH, -2);
                    break;
                case Grouped_by_year:
                    // January 1 two years back, so in year Y the bars are Y-2, Y-1 and Y.
                    cal.set(Calendar.DAY_OF_MONTH, 1);
                    cal.set(Calendar.MONTH, Calendar.JANUARY);
                    cal.add(Calendar.YEAR, -2);
                    break;
            }

            // Exactly three periods, oldest first; both lists get one bar per pass, so index i in
            // each refers to the same period.
            for (int i = 0; i < 3; i++) {
                String xAxis = "";
                String ref = "";

                switch (groupedView) {
                    case Grouped_by_week:
                        CalendarHelper cwHelper = CalendarHelper.getInstance();
                        CalendarHelper.CalendarWeek calendarWeek = cwHelper.getCalendarWeek(cal.getTime());

                        String week = activity.getString(R.string.week);

                        xAxis = week + " " + calendarWeek.getWeek();

                        // The lookup key is week then year, zero-padded to two digits: week 5 of
                        // year Y becomes "05-Y".
                        ref = String.format(Locale.ENGLISH, "%02d-%02d", calendarWeek.getWeek(),
                                calendarWeek.getYear());
                        break;
                    case Grouped_by_year:
                        SimpleDateFormat yearFormatter = new SimpleDateFormat("yyyy");
                        String year = yearFormatter.format(cal.getTime());

                        xAxis = year;

                        // The year fills both sides of the key; four-digit years exceed the %02d
                        // width, so year Y becomes "Y-Y" with no padding.
                        ref = String.format(Locale.ENGLISH, "%02d-%02d", cal.get(Calendar.YEAR),
                                cal.get(Calendar.YEAR));
                        break;
                    case Grouped_by_month:

                        SimpleDateFormat monthFormatter = new SimpleDateFormat("MMMM yyyy");
                        String month = monthFormatter.format(cal.getTime());
                        xAxis = month;

                        // Calendar.MONTH is zero-based, hence the + 1: March is 2 and becomes
                        // "03-Y".
                        ref = String.format(Locale.ENGLISH, "%02d-%02d", (cal.get(Calendar.MONTH) + 1),
                                cal.get(Calendar.YEAR));
                        break;
                }

                // A period with no summary entry still gets a bar, drawn with value 0 and label
                // "0".
                double avgValue = 0;
                String avgValueWithUnit = "0";
                double avgCyclingValue = 0;
                String avgCyclingValueWithUnit = "0";

                Bar pointBarValue = new Bar();
                pointBarValue.setColor(ContextCompat.getColor(activity, R.color.graph_line_color));
                pointBarValue.setName(xAxis);

                Bar pointBarCyclingValue = new Bar();
                pointBarCyclingValue.setColor(ContextCompat.getColor(activity, R.color.graph_line_color));
                pointBarCyclingValue.setName(xAxis);

                // Steps and cycling are looked up in separate maps with the same key, so one type
                // can have data for a period while the other shows zero.
                if (summaries.getSummaryGrouped().containsKey(ref)) {
                    SummaryGroupedVo2Max summaryGrouped = summaries.getSummaryGrouped().get(ref);

                    avgValue = summaryGrouped.getAvgValue();
                    avgValueWithUnit = summaryGrouped.getAvgValueWithUnit();
                }

                if (summaries.getSummaryGroupedCycling().containsKey(ref)) {
                    SummaryGroupedVo2Max summaryGrouped = summaries.getSummaryGroupedCycling().get(ref);

                    avgCyclingValue = summaryGrouped.getAvgValue();
                    avgCyclingValueWithUnit = summaryGrouped.getAvgValueWithUnit();
                }

                pointBarValue.setValue(avgValue);
                pointBarValue.setValueString(avgValueWithUnit);

                pointBarCyclingValue.setValue(avgCyclingValue);
                pointBarCyclingValue.setValueString(avgCyclingValueWithUnit);

                pointsBarAvgValue.add(pointBarValue);
                pointsBarAvgCyclingValue.add(pointBarCyclingValue);

                // Advances by one unit of the grouping so the next pass lands on the start of the
                // following period.
                switch (groupedView) {
                    case Grouped_by_week:
                        cal.add(Calendar.WEEK_OF_YEAR, 1);
                        break;
                    case Grouped_by_month:
                        cal.add(Calendar.MONTH, 1);
                        break;
                    case Grouped_by_year:
                        cal.add(Calendar.YEAR, 1);
                        break;
                }
            }

            // Hands off the results; loadingValues stays set until RefreshRunnable runs.
            mHandler.post(new RefreshRunnable(groupedView, pointsBarAvgValue, pointsBarAvgCyclingValue));
        }
    };

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // All four loaders share the projection and sort order and differ only in selection.
        String[] projection = Vo2MaxCursorAdapter.COLUMNS;

        // The sort string also carries LIMIT 1; when the provider places it in the query's ORDER
        // BY, only the newest matching row comes back.
        String sortOrderLast = "calendarDate DESC LIMIT 1";

        // Rows of the steps type on the latest calendarDate that type has; the subquery and the
        // outer filter both name the type, so a later date of another type can't match.
        String where = "calendarDate = (select max(calendarDate) from vo2max where activityTypeKey = '" + ActivityType.steps.toString() + "') and activityTypeKey = '" + ActivityType.steps.toString() + "'";
        // Rows of the steps type holding that type's highest value; with the sort order above,
        // ties go to the latest date.
        String selectionHighestValue = "value = (select max(value) from vo2max where activityTypeKey = '" + ActivityType.steps.toString() + "') and activityTypeKey = '" + ActivityType.steps.toString() + "'";

        String whereCycling = "calendarDate = (select max(calendarDate) from vo2max where activityTypeKey = '" + ActivityType.cycling.toString() + "') and activityTypeKey = '" + ActivityType.cycling.toString() + "'";
        String selectionHighestValueCycling = "value = (select max(value) from vo2max where activityTypeKey = '" + ActivityType.cycling.toString() + "') and activityTypeKey = '" + ActivityType.cycling.toString() + "'";

        String selection = null;

        // An id outside the four constants leaves selection null, which puts no filter on the
        // query.
        if (id == LOADER_LAST_ID) {
            selection = where;
        } else if (id == LOADER_HIGHEST_VALUE_ID) {
            selection = selectionHighestValue;
        } else if (id == LOADER_LAST_CYCLING_ID) {
            selection = whereCycling;
        } else if (id == LOADER_HIGHEST_VALUE_CYCLING_ID) {
            selection = selectionHighestValueCycling;
        }

        String[] selectionArgs = null;
        String sortOrder = sortOrderLast;

        return new CursorLoader(getActivity(), Vo2MaxContentProvider.CONTENT_VO2MAX_VALUES_URI, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
        try {
            Vo2MaxOverviewListAdapter adapter = getAdapter();

            // Without an adapter there is nowhere to store the cursor, so it is dropped.
            if (adapter == null) {
                return;
            }

            if (loader.getId() == LOADER_LAST_ID) {
                adapter.setLastCursor(c);
            } else if (loader.getId() == LOADER_HIGHEST_VALUE_ID) {
                adapter.setHighestValueCursor(c);
            } else if (loader.getId() == LOADER_LAST_CYCLING_ID) {
                adapter.setLastCyclingCursor(c);
            } else if (loader.getId() == LOADER_HIGHEST_VALUE_CYCLING_ID) {
                adapter.setHighestValueCyclingCursor(c);
            }
        } catch (Exception ex) {
            tracker.logException(ex);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        try {
            Vo2MaxOverviewListAdapter adapter = getAdapter();

            if (adapter == null) {
                return;
            }

            if (loader.getId() == LOADER_LAST_ID) {
                // On reset the loader's data becomes unavailable, so each slot gets null and the
                // adapter drops its reference.
                adapter.setLastCursor(null);
            } else if (loader.getId() == LOADER_HIGHEST_VALUE_ID) {
                adapter.setHighestValueCursor(null);
            } else if (loader.getId() == LOADER_LAST_CYCLING_ID) {
                adapter.setLastCyclingCursor(null);
            } else if (loader.getId() == LOADER_HIGHEST_VALUE_CYCLING_ID) {
                adapter.setHighestValueCyclingCursor(null);
            }
        } catch (Exception ex) {
            tracker.logException(ex);
        }
    }

    @Override
    public void refresh() {
        super.refresh();

        // A pending load blocks a second background thread; super.refresh() above still runs every
        // time.
        if (loadingValues) {
            return;
        }

        FragmentActivity activity = getActivity();

        if (activity == null || !isAdded() || isDetached()) {
            return;
        }

        // The flag is set before the thread starts so a refresh() arriving meanwhile sees it.
        loadingValues = true;
        new Thread(null, loadValues).start();

        // Content hides and progress shows until RefreshRunnable reverses this; the loaders below
        // don't touch these controls.
        VisibilityAnimationUtil.animateHideControl(refreshableControl, activity);
        VisibilityAnimationUtil.animateShowingControl(progress, activity);

        // Destroying before restarting discards each existing loader, so a fresh one runs its
        // query and reports to this fragment's callbacks.
        getLoaderManager().destroyLoader(LOADER_LAST_ID);
        getLoaderManager().restartLoader(LOADER_LAST_ID, null, this);

        getLoaderManager().destroyLoader(LOADER_HIGHEST_VALUE_ID);
        getLoaderManager().restartLoader(LOADER_HIGHEST_VALUE_ID, null, this);

        getLoaderManager().destroyLoader(LOADER_LAST_CYCLING_ID);
        getLoaderManager().restartLoader(LOADER_LAST_CYCLING_ID, null, this);

        getLoaderManager().destroyLoader(LOADER_HIGHEST_VALUE_CYCLING_ID);
        getLoaderManager().restartLoader(LOADER_HIGHEST_VALUE_CYCLING_ID, null, this);
    }

    /**
     * isTablet is not used; one adapter type serves all devices.
     */
    protected Vo2MaxOverviewListAdapter createAdapter(Activity activity, boolean isTablet) {
        return new Vo2MaxOverviewListAdapter(activity);
    }
}
