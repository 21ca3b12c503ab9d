/*
 * Builds the activity-type overview screen. loadValues fills the shared fields: the summary for
 * the selected type and grouping, the date of the first activity, how long ago it was, and four
 * bar series covering the current period and the two before it. createAdapter passes those fields
 * to the list adapter, so it reflects the latest load. refreshGui restarts three cursor loaders
 * that each find the activity with the highest duration, distance or calories; onLoadFinished and
 * onLoaderReset route their cursors to the adapter by loader id. onCreate reads the type filter
 * and group flag from the parent drawer fragment.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.fragment.BaseAsyncRecycleFragment;
import com.selrato.diarygarmin.controls.graph.bargraph.Bar;
import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.data.SummaryActivities;
import com.selrato.diarygarmin.data.SummaryGroupedActivities;
import com.selrato.diarygarmin.database.contentprovider.ActivityConversationJoinContentProvider;
import com.selrato.diarygarmin.database.helper.activity.ActivitySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.tables.activity.ActivityTable;
import com.selrato.diarygarmin.drawercontrols.activity.overview.ActivityListDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityTypeOverviewListAdapter;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.helper.CalendarHelper;
import com.selrato.diarygarmin.helper.UnitConverter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ActivityTypeOverviewFragment extends BaseAsyncRecycleFragment<ActivityTypeOverviewListAdapter> implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Loader ids for the three record queries; onCreateLoader, onLoadFinished and onLoaderReset
     * all choose their branch by these same values.
     */
    protected final int LOADER_MOST_DURATION_ID = 1;
    protected final int LOADER_MOST_DISTANCE_ID = 2;
    protected final int LOADER_MOST_CALORIES_ID = 3;
    /**
     * Set only in onCreate from the parent drawer fragment, and it stays null when there is no
     * such parent.
     */
    private Enum filterView;
    private SummaryActivities activitySummary;
    private boolean groupView = false;
    private GroupedView groupedView;
    /**
     * Both strings stay empty when there is no first activity for the current filter.
     */
    private String durationSum = "";
    private String firstActivityDate = "";
    /**
     * One bar per period, oldest first, in the same order in all four lists.
     */
    ArrayList<Bar> pointsBarCount = new ArrayList<>();
    ArrayList<Bar> pointsBarDistance = new ArrayList<>();
    ArrayList<Bar> pointsBarDuration = new ArrayList<>();
    ArrayList<Bar> pointsBarCalories = new ArrayList<>();

    @Override
    protected void loadValues(Activity activity) {
        long start = System.currentTimeMillis();
        ActivityTableHelper activityTableHelper = new ActivityTableHelper(activity);
        // Read on every load, so a grouping chosen from the menu applies at the next refresh.
        groupedView = GarminApp.MANAGER.getGroupedView();
        activitySummary = new ActivitySummaryTableHelper(activity).getTypeSummary(filterView, groupedView, groupView);

        long loadingTime = System.currentTimeMillis() - start;
        Log.i("loading summaries", loadingTime + " ms with view type " + groupedView);

        // The earliest activity under the same filter and group flag, used both for the shown
        // start date and for the elapsed-time text.
        Date firstActivity = activityTableHelper.getFirstActivity(filterView, groupView);
        // calculate the length of the time for the total data
        durationSum = "";
        firstActivityDate = "";
        // When the result is null, durationSum and firstActivityDate keep the empty values set
        // just above.
        if (firstActivity != null) {
            Date date = DateConverter.getDateLocal(firstActivity);
            DateFormat mediumDateFormat = DateFormat.getDateInstance();
            firstActivityDate = mediumDateFormat.format(date);

            Calendar calStart = Calendar.getInstance();
            calStart.clear();
            //noinspection MagicConstant
            calStart.setTime(date);

            Calendar now = Calendar.getInstance();

            // calculate the years
            Calendar calXStart = (Calendar) calStart.clone();
            // Starts at -1 because the first pass always runs when the start is not after now. For
            // a start 2.5 years ago, the steps land 1.5 years ago, 0.5 years ago and 0.5 years
            // ahead, which leaves 2 full years.
            int years = -1;
            while (!calXStart.after(now)) {
                calXStart.add(Calendar.YEAR, 1);
                years += 1;
            }

            // A span under one full year is counted in months the same way, and a span under one
            // month is counted in days.
            if (years == 0) {
                // Get the months
                Calendar calXStart2 = (Calendar) calStart.clone();
                int months = -1;
                while (!calXStart2.after(now)) {
                    calXStart2.add(Calendar.MONTH, 1);
                    months += 1;
                }
                if (months == 0) {
                    // Get the days
                    Calendar calXStart3 = (Calendar) calStart.clone();
                    int days = -1;
                    while (!calXStart3.after(now)) {
                        calXStart3.add(Calendar.DAY_OF_MONTH, 1);
                        days += 1;
                    }
                    durationSum = activity.getString(R.string.days, days);
                } else {
                    durationSum = activity.getString(R.string.months, months);
                }
            } else {
                // The years text is built by concatenation, while the month and day texts pass the
                // count as a format argument to the string resource.
                durationSum = years + " " + activity.getString(R.string.years);
            }
        }

        // tracker can be null here, so the timing log is optional.
        if (tracker != null) {
            tracker.logTimer("Database", loadingTime, "Loaded " + activitySummary.getSummary().getTotalActivities() + " summaries for the activity type overview with the grouped view " + groupedView + " and the type " + filterView);
        }

        // New lists are created instead of clearing the old ones, so any lists already given to an
        // earlier adapter are not changed by this load.
        pointsBarCount = new ArrayList<>();
        pointsBarDistance = new ArrayList<>();
        pointsBarDuration = new ArrayList<>();
        pointsBarCalories = new ArrayList<>();

        // Moves the calendar to the start of the period two steps before the current one, so the
        // loop below covers the last three periods. An unlisted grouping leaves the calendar at
        // now and the descriptions and keys empty.
        Calendar calendar = Calendar.getInstance();
        switch (groupedView) {
            case Grouped_by_month: {
                // The day is set to 1 before the months are subtracted. This keeps a late day such
                // as the 31st from being clamped in shorter months as the loop steps forward one
                // month at a time.
                calendar.set(Calendar.DATE, 1);
                calendar.add(Calendar.MONTH, -2);
                break;
            }
            case Grouped_by_week: {
                // Weeks start on Monday here whatever the locale, so this is the Monday of the
                // current week before going two weeks back.
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                calendar.add(Calendar.WEEK_OF_YEAR, -2);
                break;
            }
            // Year grouping starts on January 1 two years back, so the bars show the year before
            // last, last year and the current year.
            case Grouped_by_year: {
                calendar.set(Calendar.DATE, 1);
                calendar.set(Calendar.MONTH, Calendar.JANUARY);
                calendar.add(Calendar.YEAR, -2);
                break;
            }
        }

        // Three iterations, oldest period first, with the current period always last.
        for (int i = 0; i < 3; i++) {
            Date time = calendar.getTime();

            String description = "";
            String summaryKey = "";
            switch (groupedView) {
                case Grouped_by_month: {
                    // Without a locale argument SimpleDateFormat uses the device's default locale,
                    // so the month name follows the device language.
                    description = new SimpleDateFormat("MMMM yyyy").format(calendar.getTime());
                    // The key must match the keys in getSummaryActivitiesGrouped. The month is
                    // 1-based and zero-padded, so the third month of year Y gives "03-Y".
                    summaryKey = String.format(Locale.ENGLISH, "%02d-%02d", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
                    break;
                }
                case Grouped_by_year: {
                    description = new SimpleDateFormat("yyyy").format(calendar.getTime());
                    // Year keys repeat the year on both sides of the dash, which gives "Y-Y".
                    summaryKey = String.format(Locale.ENGLISH, "%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR));
                    break;
                }
                case Grouped_by_week: {
                    CalendarHelper.CalendarWeek calWeek = CalendarHelper.getInstance().getCalendarWeek(time);
                    description = activity.getString(R.string.week) + " " + calWeek.getWeek();
                    // Week keys use the week number and year from CalendarHelper's calendar week,
                    // which are not taken from the calendar fields.
                    summaryKey = String.format(Locale.ENGLISH, "%02d-%02d", calWeek.getWeek(), calWeek.getYear());
                    break;
                }
            }

            Bar pointDataCount = new Bar();
            pointDataCount.setColor(ContextCompat.getColor(activity, R.color.graph_line_color));
            pointDataCount.setName(description);

            Bar pointDataDistance = new Bar();
            pointDataDistance.setColor(ContextCompat.getColor(activity, R.color.graph_line_color));
            pointDataDistance.setName(description);

            Bar pointDataDuration = new Bar();
            pointDataDuration.setColor(ContextCompat.getColor(activity, R.color.graph_line_color));
            pointDataDuration.setName(description);

            Bar pointDataCalories = new Bar();
            pointDataCalories.setColor(ContextCompat.getColor(activity, R.color.graph_line_color));
            pointDataCalories.setName(description);

            // Defaults for a period with no grouped summary, so it still gets a bar with value
            // zero and a zero label with its unit.
            double count = 0;
            String countString = "0";
            double distance = 0;
            String distanceString = "0 " + UnitConverter.getDistanceUnit();
            double active = 0;
            String durationString = "00:00:00";
            double calories = 0;
            String caloriesString = "0 " + UnitConverter.getCaloriesUnit();

            if (activitySummary.getSummaryActivitiesGrouped().containsKey(summaryKey)) {
                SummaryGroupedActivities bySummary = activitySummary.getSummaryActivitiesGrouped().get(summaryKey);

                count = bySummary.getTotalActivities();
                countString = bySummary.getTotalActivitiesWithUnit();

                distance = bySummary.getTotalDistance();
                distanceString = bySummary.getTotalDistanceWithUnit();

                // The duration bar follows the app's time-unit setting: total duration for time,
                // moving duration for moving. Any other value keeps the zero defaults.
                switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                    case time: {
                        active = bySummary.getTotalDuration();
                        durationString = bySummary.getTotalDurationWithUnit();
                        break;
                    }
                    case moving: {
                        active = bySummary.getTotalMovingDuration();
                        durationString = bySummary.getTotalMovingDurationWithUnit();
                        break;
                    }
                }

                calories = bySummary.getTotalCalories();
                caloriesString = bySummary.getTotalCaloriesWithUnit();
            }

            pointDataCount.setValue(count);
            pointDataCount.setValueString(countString);

            pointDataDistance.setValue(distance);
            pointDataDistance.setValueString(distanceString);

            pointDataDuration.setValue(active);
            pointDataDuration.setValueString(durationString);

            pointDataCalories.setValue(calories);
            pointDataCalories.setValueString(caloriesString);

            // Each list gets exactly one bar per iteration, so index i refers to the same period
            // in all four series.
            pointsBarDistance.add(pointDataDistance);
            pointsBarCount.add(pointDataCount);
            pointsBarDuration.add(pointDataDuration);
            pointsBarCalories.add(pointDataCalories);

            // Advances by one period. With month grouping the day stays on the 1st that was set
            // above.
            switch (groupedView) {
                case Grouped_by_month: {
                    calendar.add(Calendar.MONTH, 1);
                    break;
                }
                case Grouped_by_week: {
                    calendar.add(Calendar.WEEK_OF_YEAR, 1);
                    break;
                }
                case Grouped_by_year: {
                    calendar.add(Calendar.YEAR, 1);
                    break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Outside an ActivityListDrawerFragment this returns before filterView, groupView or the
        // options menu are set.
        ActivityListDrawerFragment parent = null;
        // instanceof is false for a null parent, so a fragment with no parent also ends up in the
        // early return.
        if (getParentFragment() instanceof ActivityListDrawerFragment) {
            parent = (ActivityListDrawerFragment) getParentFragment();
        }

        if (parent == null) {
            return;
        }

        filterView = parent.getFilterViewType();
        groupView = parent.isGroupViewType();

        // The share menu is enabled only when the fragment sits inside the drawer fragment.
        setHasOptionsMenu(true);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }

        String[] projection = ActivityCursorAdapter.COLUMNS;
        // LIMIT 1 is added to the sort clause, so when several activities tie for the maximum,
        // only the one with the lowest _id is returned.
        String sortOrder = ActivityTable.addPrefix("_id") + " ASC LIMIT 1";
        String selection = null;

        if (id == LOADER_MOST_CALORIES_ID) {
            selection = ActivityTable.addPrefix("calories_value");
        } else if (id == LOADER_MOST_DISTANCE_ID) {
            selection = ActivityTable.addPrefix("distance");
        } else if (id == LOADER_MOST_DURATION_ID) {
            // The duration record uses the same column choice as the duration bars. A time unit
            // outside the two handled cases creates no loader.
            switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                case time:
                    selection = ActivityTable.addPrefix("duration");
                    break;
                case moving:
                    selection = ActivityTable.addPrefix("movingDuration");
                    break;
                default:
                    return null;
            }
        } else {
            return null;
        }

        // A null filter means no type restriction, and both prefixes below stay empty.
        String filter = ActivityTableHelper.getEnumFilter(filterView, groupView, activity);

        String where = "";
        String filterWhere = "";
        if (filter != null) {
            where = " where " + filter;
            filterWhere = filter + " AND ";
        }
        // Wraps the column into a max subquery under the same filter, limited to activities without
        // a multisport parent. With a filter F and the distance column this reads "F AND <distance>
        // = (select max(<distance>) from activity_new where F and <no parent>)". Without a filter the
        // prefix is dropped and the subquery keeps only the parent condition.
        selection = filterWhere + selection + " = (select max(" + selection + ") from activity_new" + (where.isEmpty() ? " where " : where + " and ") + ActivityTable.addPrefix("multiSportParentId is null") + ")";

        // The outer condition also drops multisport child activities, so a child whose value
        // equals the parent-free maximum is not returned.
        selection = selection + " and " + ActivityTable.addPrefix("multiSportParentId is null");

        // All values are written into the selection text, so no selection arguments are passed.
        return new CursorLoader(activity, ActivityConversationJoinContentProvider.CONTENT_ACTIVITY_URI, projection, selection, null, sortOrder);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The share action menu is only inflated on API level 19 and above, so on older versions
        // no share item appears.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            inflater.inflate(R.menu.share_actions, menu);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        try {
            ActivityTypeOverviewListAdapter adapter = getAdapter();
            if (adapter == null) {
                return;
            }

            if (loader.getId() == LOADER_MOST_CALORIES_ID) {
                adapter.setActivityMostCaloriesCursor(null);
            } else if (loader.getId() == LOADER_MOST_DISTANCE_ID) {
                adapter.setActivityMostDistanceCursor(null);
            } else if (loader.getId() == LOADER_MOST_DURATION_ID) {
                adapter.setActivityMostDurationCursor(null);
            }
        } catch (Exception e) {
            // Exceptions are logged through tracker and are not rethrown.
            tracker.logException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share item triggers shareContent and consumes the event. Other items go to the base
        // class.
        if (item.getItemId() == R.id.action_share) {
            this.shareContent();

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void refreshGui(Activity activity) {
        // Init the Most view
        // Destroy the loader for recreate it
        getLoaderManager().destroyLoader(LOADER_MOST_DURATION_ID);
        getLoaderManager().restartLoader(LOADER_MOST_DURATION_ID, null, this);

        getLoaderManager().destroyLoader(LOADER_MOST_DISTANCE_ID);
        getLoaderManager().restartLoader(LOADER_MOST_DISTANCE_ID, null, this);

        getLoaderManager().destroyLoader(LOADER_MOST_CALORIES_ID);
        getLoaderManager().restartLoader(LOADER_MOST_CALORIES_ID, null, this);
    }

    @Override
    protected ActivityTypeOverviewListAdapter createAdapter(Activity activity, boolean showEmptyResults) {
        // Every argument comes from fields filled by onCreate and loadValues, so the adapter shows
        // the values of the most recent load.
        return new ActivityTypeOverviewListAdapter(activity, filterView, groupView, activitySummary, durationSum, firstActivityDate, groupedView, pointsBarCount, pointsBarDistance, pointsBarDuration, pointsBarCalories);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        try {
            ActivityTypeOverviewListAdapter adapter = getAdapter();
            if (adapter == null) {
                return;
            }

            // Take the loaded data from the result and give it to the adapter
            if (loader.getId() == LOADER_MOST_CALORIES_ID) {
                adapter.setActivityMostCaloriesCursor(data);
            } else if (loader.getId() == LOADER_MOST_DISTANCE_ID) {
                adapter.setActivityMostDistanceCursor(data);
            } else if (loader.getId() == LOADER_MOST_DURATION_ID) {
                adapter.setActivityMostDurationCursor(data);
            }
        } catch (Exception e) {
            tracker.logException(e);
        }
    }

}
