/*
 * Builds the sleep overview screen: a worker thread computes total and average sleep-duration bars
 * for three consecutive periods (weeks, months or years, following the app's current grouping)
 * plus an all-time summary, then posts them to the main thread, where RefreshRunnable hands them
 * to the adapter. In parallel, a cursor loader fetches the sleep row with the largest
 * sleepTimeSeconds and gives that cursor to the adapter through onLoadFinished and onLoaderReset.
 * refresh() starts both. The loadingValues flag is shared by refresh, the worker and the posted
 * runnable, and it blocks a second worker until the first has posted back.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.overview.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.BaseColumns;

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
import com.selrato.diarygarmin.data.SleepSummary;
import com.selrato.diarygarmin.database.contentprovider.WellnessContentProvider;
import com.selrato.diarygarmin.database.helper.wellness.SleepSummaryTableHelper;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter.SleepCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter.SleepOverviewListAdapter;
import com.selrato.diarygarmin.helper.CalendarHelper;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.helper.VisibilityAnimationUtil;
import com.selrato.diarygarmin.types.UnitType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class SleepOverviewFragment extends BaseRecycleFragment<SleepOverviewListAdapter> implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Loader id that onCreateLoader, onLoadFinished and onLoaderReset all use to recognise the
     * longest-sleep query.
     */
    protected final int LOADER_MOST_DURATION_ID = 1;
    /**
     * Bound to the looper of the thread that constructs the fragment; results and flag changes are
     * posted through it so they never run on the worker thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Body of the background computation; refresh starts it on a fresh Thread each time.
     */
    private final Runnable loadValues;
    /**
     * True from the moment refresh starts a worker until RefreshRunnable, or the early-exit post
     * below, clears it.
     */
    private boolean loadingValues = false;

    public SleepOverviewFragment() {
        super();
        loadValues = new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();

                // If the fragment has lost its activity, no data is loaded, and the flag is
                // cleared through a post so it still changes only on the main thread.
                if (activity == null || (isDetached() || !isAdded())) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingValues = false;
                        }
                    });
                    return;
                }

                GroupedView groupedView = GarminApp.MANAGER.getGroupedView();
                SleepSummaryTableHelper sleepSummaryTableHelper = new SleepSummaryTableHelper(activity);
                // The keys of this map are compared with the groupedName strings built in the loop
                // below; a period with no matching key gets zero bars.
                HashMap<String, SleepSummary> groupedItems = sleepSummaryTableHelper.getSummary(groupedView);

                ArrayList<Bar> pointsDuration = new ArrayList<>();
                ArrayList<Bar> pointsAvargeDuration = new ArrayList<>();
                Calendar calendar = Calendar.getInstance();
                // All-time summary, passed unchanged to the adapter with the bars.
                SleepSummary sleepSummary = sleepSummaryTableHelper.getAllSummary();

                // Moves the calendar to the start of the period two before the current one, so the
                // loop yields the two previous periods and the current one, oldest first; for
                // example, in week 10 the bars are weeks 8, 9 and 10.
                switch (groupedView) {
                    case Grouped_by_week:
                        calendar.setFirstDayOfWeek(Calendar.MONDAY);
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                        calendar.add(Calendar.WEEK_OF_YEAR, -2);
                        break;
                    case Grouped_by_month:
                        // Pinning day 1 before stepping keeps every later month step on the first
                        // of a month, so short months never clamp the day.
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        calendar.add(Calendar.MONTH, -2);
                        break;
                    case Grouped_by_year:
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.MONTH, Calendar.JANUARY);
                        calendar.add(Calendar.YEAR, -2);
                        break;
                }

                // Exactly three iterations, so both bar lists always hold three entries in the
                // same order.
                for (int i = 0; i < 3; i++) {
                    String groupedName = "", displayName = "";
                    SleepSummary item;

                    switch (groupedView) {
                        case Grouped_by_month:
                            displayName = new SimpleDateFormat("MMMM yyyy").format(calendar.getTime());
                            // The month key is the zero-padded month number then the year: the
                            // third month gives "03-" followed by the four-digit year.
                            groupedName = String.format(Locale.ENGLISH, "%02d-%02d", (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.YEAR));
                            break;
                        case Grouped_by_week:
                            // The week key uses the week number and year as reported by
                            // CalendarHelper; week 5 gives "05-" followed by that year.
                            CalendarHelper.CalendarWeek calendarWeek = CalendarHelper.getInstance().getCalendarWeek(calendar.getTime());
                            displayName = activity.getString(R.string.week) + " " + calendarWeek.getWeek();
                            groupedName = String.format(Locale.ENGLISH, "%02d-%02d", calendarWeek.getWeek(), calendarWeek.getYear());
                            break;
                        case Grouped_by_year:
                            displayName = new SimpleDateFormat("MMMM yyyy").format(calendar.getTime());
                            // The year key repeats the year in both slots; the display name still
                            // shows month and year, and the month is always January because of the
                            // calendar setup above.
                            groupedName = String.format(Locale.ENGLISH, "%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR));
                            break;
                    }

                    double value, valueAverage;
                    String string = "", stringAverage = "";
                    Bar point = new Bar();
                    point.setColor(ContextCompat.getColor(activity, R.color.graph_line_color));
                    point.setName(displayName);

                    Bar pointAverage = new Bar();
                    pointAverage.setColor(ContextCompat.getColor(activity, R.color.graph_line_color));
                    pointAverage.setName(displayName);

                    // Periods missing from the summary map still produce a bar, with value 0 and
                    // the label "00:00:00".
                    if (groupedItems.containsKey(groupedName)) {
                        item = groupedItems.get(groupedName);

                        value = item.getDuration();
                        // Durations are in seconds and are formatted through UnitConverter with
                        // UnitType.second.
                        string = UnitConverter.formatConvertValue(UnitType.second, item.getDuration());
                        valueAverage = item.getAvgDuration();
                        stringAverage = UnitConverter.formatConvertValue(UnitType.second, item.getAvgDuration());
                    } else {
                        value = 0;
                        valueAverage = 0;
                        string = "00:00:00";
                        stringAverage = "00:00:00";
                    }

                    point.setValue(value);
                    point.setValueString(string);
                    pointsDuration.add(point);

                    pointAverage.setValue(valueAverage);
                    pointAverage.setValueString(stringAverage);
                    pointsAvargeDuration.add(pointAverage);

                    // Advances one period so the next iteration reads the following week, month or
                    // year.
                    switch (groupedView) {
                        case Grouped_by_week:
                            calendar.add(Calendar.WEEK_OF_YEAR, 1);
                            break;
                        case Grouped_by_month:
                            calendar.add(Calendar.MONTH, 1);
                            break;
                        case Grouped_by_year:
                            calendar.add(Calendar.YEAR, 1);
                            break;
                    }
                }

                // Call on main thread
                mHandler.post(new RefreshRunnable(groupedView, pointsDuration, pointsAvargeDuration, sleepSummary));
            }
        };
    }

    /**
     * Only LOADER_MOST_DURATION_ID builds a loader; any other id returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> cursorLoader;

        final String[] COLUMNS = SleepCursorAdapter.COLUMNS;

        if (id == LOADER_MOST_DURATION_ID) {
            // Matches every row whose sleepTimeSeconds equals the table maximum, so several rows
            // can qualify when they tie.
            final String WHERE_MAX_VALUE = "sleepTimeSeconds" + " = (select max(" + "sleepTimeSeconds" + ")" +
                    " from " + "sleep" + ")";
            // LIMIT 1 is appended to the sort order because the content provider query has no
            // separate limit argument; among tied rows, the one with the lowest _ID is returned.
            final String ORDER = BaseColumns._ID + " ASC LIMIT 1";

            cursorLoader = new CursorLoader(getActivity(), WellnessContentProvider.CONTENT_SLEEP_URI, COLUMNS,
                    WHERE_MAX_VALUE, null, ORDER);
        } else {
            cursorLoader = null;
        }

        return cursorLoader;
    }

    /**
     * When the loader is reset, the adapter drops its cursor reference so it stops reading a
     * cursor the loader is releasing; any exception is logged through tracker and not rethrown.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        try {
            SleepOverviewListAdapter adapter = getAdapter();

            if (adapter == null) {
                return;
            }

            switch (loader.getId()) {
                case LOADER_MOST_DURATION_ID:
                    adapter.setSleepMostDurationCursor(null);
                    break;
            }

        } catch (Exception ex) {
            tracker.logException(ex);
        }
    }

    /**
     * Returns early while a previous computation is still pending, which also skips the loader
     * restart.
     */
    @Override
    public void refresh() {
        super.refresh();

        if (loadingValues) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null || !isAdded() || isDetached()) {
            return;
        }

        // refresh() skips starting another worker while this is true. It is set and cleared only
        // on the main thread.
        loadingValues = true;

        // Run calculating on new thread
        new Thread(null, loadValues).start();

        // Swaps the content for the progress view; RefreshRunnable swaps them back when the
        // results arrive.
        VisibilityAnimationUtil.animateHideControl(refreshableControl, activity);
        VisibilityAnimationUtil.animateShowingControl(progress, activity);

        // Destroying before restarting forces a fresh loader instance for this id, so the
        // longest-sleep query runs again.
        getLoaderManager().destroyLoader(LOADER_MOST_DURATION_ID);
        getLoaderManager().restartLoader(LOADER_MOST_DURATION_ID, null, this);
    }

    @Override
    protected SleepOverviewListAdapter createAdapter(Activity activity, boolean isTablet) {
        return new SleepOverviewListAdapter(activity);
    }

    /**
     * Passes the longest-sleep cursor to the adapter; when there is no adapter the result is
     * ignored, and exceptions are only logged.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        try {
            SleepOverviewListAdapter adapter = getAdapter();
            if (adapter == null) {
                return;
            }

            switch (loader.getId()) {
                case LOADER_MOST_DURATION_ID:
                    adapter.setSleepMostDurationCursor(data);
                    break;
            }
        } catch (Exception ex) {
            tracker.logException(ex);
        }
    }

    /**
     * Carries the worker's results to the main thread, applies them to the adapter and restores
     * the controls.
     */
    private class RefreshRunnable implements Runnable {
        private final GroupedView groupedView;
        private final ArrayList<Bar> pointsBarDuration;
        private final ArrayList<Bar> pointsBarAvgDuration;
        private final SleepSummary groupedItems;

        private RefreshRunnable(GroupedView groupedView, ArrayList<Bar> pointsBarDuration, ArrayList<Bar> pointsBarAvgDuration, SleepSummary groupedItems) {
            this.groupedView = groupedView;
            this.pointsBarDuration = pointsBarDuration;
            this.pointsBarAvgDuration = pointsBarAvgDuration;
            this.groupedItems = groupedItems;
        }

        @Override
        public void run() {
            FragmentActivity activity = getActivity();
            SleepOverviewListAdapter adapter = getAdapter();

            // If the fragment is gone, the results are dropped, but the progress view is still
            // hidden and the flag is still cleared so a later refresh can start.
            if (isDetached() || activity == null || adapter == null) {
                VisibilityAnimationUtil.animateHideControl(progress, activity);
                VisibilityAnimationUtil.animateShowingControl(refreshableControl, activity);
                loadingValues = false;

                return;
            }

            adapter.refresh(groupedView, pointsBarDuration, pointsBarAvgDuration, groupedItems);
            VisibilityAnimationUtil.animateHideControl(progress, activity);
            VisibilityAnimationUtil.animateShowingControl(refreshableControl, activity);

            loadingValues = false;
        }
    }
}
