/*
 * Shows one day of wellness data as tabbed pages, either the user's own day or a connection's day.
 * loadValues reads the day summary, heart-rate summary, summary points and activity count into
 * fields, using the own-data tables or the connection tables. refreshGui then hands these fields
 * to the pager adapter, which decides the tabs, and getPagesForExport rebuilds the same tabs as
 * adapters for export. onRefresh asks the wellness or connection sync service to reload just this
 * day, and the refresh callbacks reload the screen afterwards. The fromOtherUser flag picks the
 * tables, menu, service and refresh checks, so onCreate sets it first.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.details;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.core.util.Pair;
import androidx.loader.content.CursorLoader;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.activity.BaseAsyncTabDetailActivity;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityTableHelper;
import com.selrato.diarygarmin.database.helper.connections.wellness.ConnectionDailyHeartRateSummaryTableHelper;
import com.selrato.diarygarmin.database.helper.connections.wellness.ConnectionDailySummaryPointsTableHelper;
import com.selrato.diarygarmin.database.helper.connections.wellness.ConnectionDailySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.DailyHeartRateSummaryTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.DailySummaryPointsTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.DailySummaryTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.WellnessDetailListAdapter;
import com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.WellnessDetailsPagerAdapter;
import com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.WellnessStepsListAdapter;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_hearRate_summary;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_summary;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_summary_point;
import com.selrato.diarygarmin.helper.BlockingOnUIRunnable;
import com.selrato.diarygarmin.helper.BlockingOnUIRunnableListener;
import com.selrato.diarygarmin.service.ServiceHandler;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WellnessDetailActivity extends BaseAsyncTabDetailActivity<WellnessDetailsPagerAdapter> {


    /**
     * Number of activities on the summary's date for its user; zero hides both the activities tab
     * and the activities export page.
     */
    private int countActivities = 0;
    private JSON_daily_summary summary;
    private JSON_daily_hearRate_summary hearRate_summary;
    private List<JSON_daily_summary_point> summaryPoints;
    /**
     * True when the day belongs to a connection rather than to the user; read from the intent in
     * onCreate.
     */
    private boolean fromOtherUser = false;

    public static final String WELLNESS_ID_ARG = "WellnessDetailActivity.WellnessId";
    public static final String FROM_OTHER_USER = "from_other_user";

    public JSON_daily_hearRate_summary getHearRate_summary() {
        return hearRate_summary;
    }

    /**
     * Another user's day gets menu id 0 instead of the wellness actions menu.
     */
    @Override
    protected int getMenuId() {
        return !fromOtherUser ? R.menu.detail_wellness_actions : 0;
    }

    /**
     * Builds the export pages in the same order as the pager tabs: overview always, then steps
     * when there are summary points, then activities when the count is above zero.
     */
    @Override
    protected List<Pair<String, ArrayList<Object>>> getPagesForExport() {
        List<Pair<String, ArrayList<Object>>> pages = new ArrayList<>();

        Pair<String, ArrayList<Object>> page = new Pair<>(getString(R.string.overview), new ArrayList<>());

        // The overview adapter is built even when summary is null; it then lists at most the
        // heart-rate card.
        WellnessDetailListAdapter adapter = new WellnessDetailListAdapter(this, summary, hearRate_summary);
        page.second.add(adapter);

        pages.add(page);

        // Run Blocking to wait for the result
        BlockingOnUIRunnable blockingOnUIRunnable = new BlockingOnUIRunnable(this, new BlockingOnUIRunnableListener() {
            @Override
            public void onRunOnUIThread() {
                if (summaryPoints != null && summaryPoints.size() > 0) {
                    String pageTitle = getString(R.string.steps);
                    ArrayList<Object> pageAdapters = new ArrayList<>();
                    Pair<String, ArrayList<Object>> stepPage = new Pair<>(pageTitle, pageAdapters);
                    stepPage.second.add(new WellnessStepsListAdapter(WellnessDetailActivity.this, summaryPoints));
                    pages.add(stepPage);
                }

                if (countActivities > 0) {
                    String pageTitle = getString(R.string.activities);
                    ArrayList<Object> pageAdapters = new ArrayList<>();
                    Pair<String, ArrayList<Object>> activityPage = new Pair<>(pageTitle, pageAdapters);
                    // The activities list uses a cursor filtered to the summary's day. It is
                    // loaded synchronously with loadInBackground because the page list must be
                    // complete before this method returns.
                    ActivityCursorAdapter activityAdapter = new ActivityCursorAdapter(WellnessDetailActivity.this, true);

                    CursorLoader cursorLoader = activityAdapter.createCursorWitDailySummary(null, summary);
                    if (cursorLoader != null) {
                        Cursor cursor = cursorLoader.loadInBackground();
                        activityAdapter.swapCursor(cursor);
                    } else {
                        // A null loader leaves the adapter without a cursor, so the activities
                        // page is added with nothing in it.
                        activityAdapter.swapCursor(null);
                    }

                    activityPage.second.add(activityAdapter);
                    pages.add(activityPage);
                }
            }
        });
        // pages is filled partly by the runnable, so it must not be returned until the wait ends;
        // returning earlier could leave out the steps and activities pages.
        blockingOnUIRunnable.startOnUiAndWait();

        return pages;
    }

    @Override
    protected WellnessDetailsPagerAdapter createAdapter(Activity owner) {
        return new WellnessDetailsPagerAdapter(getSupportFragmentManager(), this);
    }

    public JSON_daily_summary getSummary() {
        return summary;
    }

    public List<JSON_daily_summary_point> getSummaryPoints() {
        return summaryPoints;
    }

    /**
     * After the spinner is hidden, swipe-to-refresh stays enabled only while the sync that serves
     * this day is not deactivated. Own data uses the wellness sync, and a connection's day uses
     * the connection sync.
     */
    @Override
    public void hideRefreshing() {
        super.hideRefreshing();

        if (ServiceHandler.isWellnessSyncDeactivated(this) && !fromOtherUser) {
            disableRefreshing();
        } else if (ServiceHandler.isConnectionSyncDeactivated(this) && fromOtherUser) {
            disableRefreshing();
        } else {
            enableRefreshing();
        }
    }

    /**
     * Fills the fields for the id in WELLNESS_ID_ARG. Without extras or a matching summary it
     * returns early and summary stays null on a first load, so refreshGui then closes the screen.
     */
    @Override
    protected void loadValues() {
        Bundle extras = getIntent().getExtras();
        if (extras == null)
            return;
        String wellnessId = extras.getString(WELLNESS_ID_ARG);
        long beforeLoading = System.currentTimeMillis();

        DailySummaryTableHelper summaryTableHelper;
        DailyHeartRateSummaryTableHelper heartRateSummaryTableHelper;
        DailySummaryPointsTableHelper summaryPointsTableHelper;
        ActivityTableHelper activityTableHelper;
        // The connection helpers are held in the own-data helper types, so the selects below are
        // written once for both cases.
        if (fromOtherUser) {
            summaryTableHelper = new ConnectionDailySummaryTableHelper(this);
            heartRateSummaryTableHelper = new ConnectionDailyHeartRateSummaryTableHelper(this);
            summaryPointsTableHelper = new ConnectionDailySummaryPointsTableHelper(this);
            activityTableHelper = new ConnectionActivityTableHelper(this);
        } else {
            summaryTableHelper = new DailySummaryTableHelper(this);
            heartRateSummaryTableHelper = new DailyHeartRateSummaryTableHelper(this);
            summaryPointsTableHelper = new DailySummaryPointsTableHelper(this);
            activityTableHelper = new ActivityTableHelper(this);
        }

        summary = summaryTableHelper.select(wellnessId);
        if (summary == null)
            return;

        // Heart rate, points and activity count are looked up by the summary's calendar date plus
        // its user profile id, not by the wellness id.
        Date date = DateConverter.getDateDate(summary.getCalendarDate());

        hearRate_summary = heartRateSummaryTableHelper.select(date, summary.getUserProfileId());
        summaryPoints = summaryPointsTableHelper.select(date, summary.getUserProfileId());

        countActivities = activityTableHelper.getCountActivities(date, summary.getUserProfileId().longValue());
        long afterLoading = System.currentTimeMillis();
        long diffLoading = afterLoading - beforeLoading;
        // Logs the load time in milliseconds, measured from just after the id was read.
        if (tracker != null) {
            tracker.logTimer("Database", diffLoading, "Loaded single daily summary with " + summaryPoints.size() + " points");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // fromOtherUser is read before super.onCreate, so it is already set if the base setup
        // calls getMenuId, loadValues or the refresh checks.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            fromOtherUser = extras.getBoolean(FROM_OTHER_USER, false);

        super.onCreate(savedInstanceState);
    }

    /**
     * Requests a sync of just this day. Every early exit hides the spinner, and the spinner shows
     * only when the service start returns true.
     */
    @Override
    public void onRefresh() {

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            hideRefreshing();
            return;
        }

        // Follows the same rule as hideRefreshing: nothing is requested when the sync serving this
        // day is deactivated.
        if ((ServiceHandler.isWellnessSyncDeactivated(this) && !fromOtherUser) || (ServiceHandler.isConnectionSyncDeactivated(this) && fromOtherUser)) {
            hideRefreshing();
            return;
        }

        // The day goes to the service as epoch milliseconds under "single_wellness"; a
        // connection's day also carries the profile id under "connection_id".
        Date date = DateConverter.getDateDate(summary.getCalendarDate());

        Bundle bundle = new Bundle();

        if (fromOtherUser) {
            bundle.putLong("single_wellness", date.getTime());
            bundle.putLong("connection_id", summary.getUserProfileId());
            if (ServiceHandler.startConnectionServices(this, bundle))
                showRefreshing();
        } else {
            bundle.putLong("single_wellness", date.getTime());
            if (ServiceHandler.startWellnessServices(this, bundle))
                showRefreshing();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The global flag is cleared before refresh, so a pending single-day refresh runs once and
        // not on every resume.
        if (GarminApp.MANAGER.TO_REFRESH_SINGLE_WELLNESS) {
            GarminApp.MANAGER.TO_REFRESH_SINGLE_WELLNESS = false;
            refresh();
        }


        // The spinner state then follows whether the sync serving this day is running right now.
        if (ServiceHandler.isWellnessSyncActive(this) && !fromOtherUser) {
            showRefreshing();
        } else if (ServiceHandler.isConnectionSyncActive(this) && fromOtherUser) {
            showRefreshing();
        } else {
            hideRefreshing();
        }
    }

    @Override
    protected void onWellnessRefresh() {
        // Clears the same global flag that onResume checks, because the reload happens here;
        // without this, the next resume would reload again.
        GarminApp.MANAGER.TO_REFRESH_SINGLE_WELLNESS = false;
        refresh();
        hideRefreshing();
    }

    @Override
    protected void onConnectionsRefresh() {
        // A connection's day is refreshed through the connection sync.
        if (fromOtherUser)
            onWellnessRefresh();
    }

    /**
     * Pushes the loaded data into the pager and sets the title, up navigation and icon. A null
     * summary means nothing could be loaded, so the screen closes instead.
     */
    @Override
    protected void refreshGui() {
        if (summary == null) {
            finish();
            return;
        }

        getPagerAdapter().setCurrentSummary(summary, summaryPoints, countActivities, isTablet());

        Date date = DateConverter.getDateDate(summary.getCalendarDate());

        // The title is the day in the default locale's default date style.
        DateFormat df = DateFormat.getDateInstance();
        setTitle(df.format(date));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        setIcon(R.drawable.ic_walking);
    }
}
