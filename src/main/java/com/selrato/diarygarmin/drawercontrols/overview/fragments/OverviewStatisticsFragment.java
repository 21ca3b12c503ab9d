/*
 * Gathers the data for the overview list and rebuilds its adapter as the data arrives. refresh
 * reads the per-type activity counts and the current health value synchronously. It then restarts
 * four cursor loaders: recent own activities, recent connection activities, today's wellness
 * summary and the latest steps VO2 max value. Each finished or reset loader stores its cursor, or
 * null, in the matching field and calls reCreateAdapter. createAdapter therefore builds a new
 * OverviewListAdapter from whatever cursors exist at that moment, passing null for any not yet
 * loaded.
 */
package com.selrato.diarygarmin.drawercontrols.overview.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment;
import com.selrato.diarygarmin.data.CountActivityTypes;
import com.selrato.diarygarmin.database.contentprovider.ActivityConversationJoinContentProvider;
import com.selrato.diarygarmin.database.contentprovider.ConnectionActivityJoinContentProvider;
import com.selrato.diarygarmin.database.contentprovider.Vo2MaxContentProvider;
import com.selrato.diarygarmin.database.contentprovider.WellnessContentProvider;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.helper.health.HealthTableHelper;
import com.selrato.diarygarmin.database.tables.activity.ActivityTable;
import com.selrato.diarygarmin.database.tables.wellness.WellnessSummaryTable;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.connection.overview.adapter.ConnectionsActivityCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.health.data.HealthValue;
import com.selrato.diarygarmin.drawercontrols.overview.adapter.OverviewListAdapter;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter.Vo2MaxCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.WellnessCursorAdapter;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.types.ActivityType;

import java.util.Calendar;
import java.util.HashMap;

public class OverviewStatisticsFragment extends BaseRecycleFragment<OverviewListAdapter> implements LoaderManager.LoaderCallbacks<Cursor> {
  /**
   * Loader ids. onCreateLoader, onLoadFinished and onLoaderReset all dispatch on these four
   * values, so each one must stay distinct.
   */
  protected final int LOADER_ACTIVITIES_ID = 1;

  protected final int LOADER_CONNECTION_ACTIVITIES_ID = 2;

  private Cursor wellnessCursor;
  protected final int LOADER_MOVEMENT_ID = 3;

  private Cursor vo2maxCursor;
  protected final int LOADER_VO2MAX_ID = 4;

  private Cursor activityCursor;
  private Cursor connectionActivityCursor;


  private HashMap<ActivityType, CountActivityTypes> groupedItems;

  private HealthValue lastHealthValue;

  @Override
  public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
    String orderBy;
    String[] columns;
    Uri uri;

    if (id == LOADER_MOVEMENT_ID) {
      columns = WellnessCursorAdapter.COLUMNS;
      String selection = "date(" + WellnessSummaryTable.addPrefix("calendarDate") + ") = ?";
      // Today's date is taken when the loader is created and compared with the date part of the
      // calendarDate column.
      String[] selectionArgs = new String[]{DateConverter.getDayString(Calendar.getInstance().getTime())};

      return new CursorLoader(getActivity(), WellnessContentProvider.CONTENT_SUMMARY_URI, columns, selection, selectionArgs, null);
    }

    if (id == LOADER_VO2MAX_ID) {
      columns = Vo2MaxCursorAdapter.COLUMNS;
      // Selects the rows on the latest calendarDate that has a steps entry, limited to steps rows.
      // The key is written into the SQL text, so no selection arguments are passed.
      String selection = "calendarDate = (select max(calendarDate) from vo2max where activityTypeKey = '" + ActivityType.steps.toString() + "') and activityTypeKey = '" + ActivityType.steps.toString() + "'";
      return new CursorLoader(getActivity(), Vo2MaxContentProvider.CONTENT_VO2MAX_VALUES_URI, columns, selection, null, null);
    }


    Context context = getActivity();
    SharedPreferences defaultPrefs = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);

    // Number of recent activities to show, 3 when the preference is unset. It is appended to the
    // sort order as a LIMIT, so 3 gives "... DESC LIMIT 3".
    int count = defaultPrefs.getInt("count_last_activities", 3);

    // Excludes rows that have a multi-sport parent id, so only top-level activities are listed.
    String selection = ActivityTable.addPrefix("multiSportParentId is null");

    if (id == LOADER_ACTIVITIES_ID) {
      columns = ActivityCursorAdapter.COLUMNS;
      orderBy = ActivityTable.addPrefix("startTimeLocal") + " DESC LIMIT " + count;

      uri = ActivityConversationJoinContentProvider.CONTENT_ACTIVITY_URI;
      return new CursorLoader(getActivity(), uri, columns, selection, null, orderBy);
    } else if (id == LOADER_CONNECTION_ACTIVITIES_ID) {
      columns = ConnectionsActivityCursorAdapter.COLUMNS;
      orderBy = ActivityTable.addPrefix("startTimeLocal") + " DESC LIMIT " + count;

      uri = ConnectionActivityJoinContentProvider.CONTENT_ACTIVITY_URI;
      return new CursorLoader(getActivity(), uri, columns, selection, null, orderBy);
    }

    return null;
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    // The field is cleared before the adapter is rebuilt, so the new adapter does not receive the
    // cursor being released. Exceptions are logged rather than thrown.
    try {
      if (loader.getId() == LOADER_ACTIVITIES_ID) {
        activityCursor = null;
      } else if (loader.getId() == LOADER_CONNECTION_ACTIVITIES_ID) {
        connectionActivityCursor = null;
      } else if (loader.getId() == LOADER_MOVEMENT_ID) {
        wellnessCursor = null;
      } else if (loader.getId() == LOADER_VO2MAX_ID) {
        vo2maxCursor = null;
      }
      reCreateAdapter();

    } catch (Exception ex) {
      tracker.logException(ex);
    }
  }

  @Override
  public void refresh() {
    FragmentActivity context = getActivity();
    // With no attached activity there is no context for the database helpers, so nothing is
    // refreshed.
    if (context == null) return;

    // A new map is built on each refresh. Counts are keyed by type, so if a type appears twice
    // only its last count is kept.
    groupedItems = new HashMap<>();

    ActivityTableHelper helper = new ActivityTableHelper(context);
    for (CountActivityTypes item : helper.getCountActivities()) {
      groupedItems.put(item.Type, item);
    }

    HealthTableHelper healthHelper = new HealthTableHelper(context);
    lastHealthValue = healthHelper.getCurrentHealthValues(GarminApp.MANAGER.getUsedHealthFilter());

    // The counts and health value are stored before super.refresh and the loader restarts, so any
    // adapter built from then on receives them.
    super.refresh();

    // Destroying each loader before restarting it makes every refresh run all four queries again.
    // Destroying a loader that has delivered data calls onLoaderReset, which sets its field to
    // null.
    getLoaderManager().destroyLoader(LOADER_ACTIVITIES_ID);
    getLoaderManager().restartLoader(LOADER_ACTIVITIES_ID, null, this);
    getLoaderManager().destroyLoader(LOADER_CONNECTION_ACTIVITIES_ID);
    getLoaderManager().restartLoader(LOADER_CONNECTION_ACTIVITIES_ID, null, this);
    getLoaderManager().destroyLoader(LOADER_MOVEMENT_ID);
    getLoaderManager().restartLoader(LOADER_MOVEMENT_ID, null, this);
    getLoaderManager().destroyLoader(LOADER_VO2MAX_ID);
    getLoaderManager().restartLoader(LOADER_VO2MAX_ID, null, this);
  }

  @Override
  protected OverviewListAdapter createAdapter(Activity context, boolean isTablet) {
    // Passes the fields as they are right now. Cursors whose loader has not finished are null, and
    // groupedItems and lastHealthValue stay null until the first refresh.
    return new OverviewListAdapter(context, lastHealthValue, activityCursor, connectionActivityCursor, wellnessCursor, vo2maxCursor, groupedItems);
  }

  @Override
  public void onLoadFinished(Loader<Cursor> objectLoader, Cursor cursor) {
    try {
      if (objectLoader.getId() == LOADER_ACTIVITIES_ID) {
        this.activityCursor = cursor;
      } else if (objectLoader.getId() == LOADER_CONNECTION_ACTIVITIES_ID) {
        connectionActivityCursor = cursor;
      } else if (objectLoader.getId() == LOADER_MOVEMENT_ID) {
        wellnessCursor = cursor;
      } else if (objectLoader.getId() == LOADER_VO2MAX_ID) {
        vo2maxCursor = cursor;
      }
      reCreateAdapter();
    } catch (Exception ex) {
      tracker.logException(ex);
    }
  }
}
