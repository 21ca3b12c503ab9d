/*
 * Shows one segment's details in tabs and assembles the same content for PDF export. loadValues
 * reads the segment key from the intent extras, then loads the segment, its leader board summary
 * and the row counts of the personal, connections and all leader boards. refreshGui passes these
 * to the pager adapter, or closes the screen when no segment was found. Pull-to-refresh and
 * onResume tie the spinner to segment sync, and the shared TO_REFRESH_SINGLE_SEGMENT flag is
 * cleared whenever it triggers a reload.
 */
package com.selrato.diarygarmin.drawercontrols.segment.details;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.core.util.Pair;
import androidx.loader.content.CursorLoader;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.activity.BaseAsyncTabDetailActivity;
import com.selrato.diarygarmin.data.mapping.ActivityTypeMapping;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.database.contentprovider.SegmentContentProvider;
import com.selrato.diarygarmin.database.helper.segment.ConnectionsSegmentLeaderBoardTableHelper;
import com.selrato.diarygarmin.database.helper.segment.MySegmentLeaderBoardTableHelper;
import com.selrato.diarygarmin.database.helper.segment.SegmentLeaderBoardSummaryTableHelper;
import com.selrato.diarygarmin.database.helper.segment.SegmentLeaderBoardTableHelper;
import com.selrato.diarygarmin.database.helper.segment.SegmentTableHelper;
import com.selrato.diarygarmin.drawercontrols.export.ExportCurrentViewsInPdf;
import com.selrato.diarygarmin.drawercontrols.segment.details.adapter.SegmentConnectionsCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.segment.details.adapter.SegmentDetailsPagerAdapter;
import com.selrato.diarygarmin.drawercontrols.segment.details.adapter.SegmentOverviewListAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_segment;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_segment_leader_board_summary;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_segment_point;
import com.selrato.diarygarmin.helper.BlockingOnUIRunnable;
import com.selrato.diarygarmin.helper.BlockingOnUIRunnableListener;
import com.selrato.diarygarmin.service.ServiceHandler;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SegmentDetailActivity extends BaseAsyncTabDetailActivity<SegmentDetailsPagerAdapter> {
    /**
     * Intent extra holding the segment primary key as a long. A missing key reads as 0 through
     * Bundle.getLong.
     */
    public static final String SEGMENT_ID_ARG = "SegmentDetailActivity.SegmentId";

    private JSON_segment segment;
    private JSON_segment_leader_board_summary segment_leader_board_summary;
    /**
     * Row counts of the all, connections and personal leader boards. Each is 0 when no segment is
     * loaded, and a zero count leaves that page out of the export.
     */
    private int countAll;
    private int countConnections;
    private int countMy;

    public JSON_segment_leader_board_summary getLeaderBoardSummary() { return segment_leader_board_summary; }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    protected SegmentDetailsPagerAdapter createAdapter(Activity activity) {
        return new SegmentDetailsPagerAdapter(getSupportFragmentManager(), this);
    }

    @Override
    public void hideRefreshing() {
        super.hideRefreshing();
        if (ServiceHandler.isSegmentSyncDeactivated(this))
            disableRefreshing();
        else
            enableRefreshing();
    }

    @Override
    protected void loadValues() {
        Bundle args = getIntent().getExtras();

        // Without extras nothing is loaded, and the fields keep their previous values.
        if (args == null)
            return;

        long segmentPk = args.getLong(SEGMENT_ID_ARG);

        long startTime = System.currentTimeMillis();

        segment = (new SegmentTableHelper(this)).select(segmentPk);
        SegmentLeaderBoardTableHelper segmentLeaderBoardTableHelper = new SegmentLeaderBoardTableHelper(this);
        SegmentLeaderBoardTableHelper segmentLeaderBoardTableHelperConnections = new ConnectionsSegmentLeaderBoardTableHelper(this);
        SegmentLeaderBoardTableHelper segmentLeaderBoardTableHelperMy = new MySegmentLeaderBoardTableHelper(this);
        SegmentLeaderBoardSummaryTableHelper segmentLeaderBoardSummaryTableHelper = new SegmentLeaderBoardSummaryTableHelper(this);

        if (segment != null) {
            // The summary is looked up by the key from the intent, while the counts use the
            // primary key stored on the loaded segment.
            segment_leader_board_summary = segmentLeaderBoardSummaryTableHelper.select(segmentPk);
            countMy = segmentLeaderBoardTableHelperMy.selectCount(segment.getSegmentPk());
            countConnections = segmentLeaderBoardTableHelperConnections.selectCount(segment.getSegmentPk());
            countAll = segmentLeaderBoardTableHelper.selectCount(segment.getSegmentPk());
        } else {
            // Values from an earlier load are reset so that no stale counts remain, and refreshGui
            // then finishes the activity.
            segment_leader_board_summary = null;
            countMy = 0;
            countConnections = 0;
            countAll = 0;
        }

        long duration = System.currentTimeMillis() - startTime;

        if (tracker != null) {
            // The point count is only used in the timer message, and a missing geo point list
            // counts as 0.
            int pointCount = segment != null && segment.getGeoPoints() != null ? segment.getGeoPoints().size() : 0;
            tracker.logTimer(
                    "Database",
                    duration,
                    "Loaded single segment with " + pointCount + " points"
            );
        }
    }

    @Override
    public void onRefresh() {
        // Refresh needs extras and a loaded segment, because the service is told which segment to
        // sync by its uuid under the single_segment key.
        if (getIntent().getExtras() == null || segment == null || ServiceHandler.isSegmentSyncDeactivated(this)) {
            hideRefreshing();
            return;
        }

        Bundle args = new Bundle();
        args.putString("single_segment", segment.getUuid());

        // If the segment services do not start, the spinner is neither shown nor hidden here.
        if (ServiceHandler.startSegmentServices(this, args))
            showRefreshing();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The shared flag is cleared before reloading, so each request triggers one reload.
        if (GarminApp.MANAGER.TO_REFRESH_SINGLE_SEGMENT) {
            GarminApp.MANAGER.TO_REFRESH_SINGLE_SEGMENT = false;
            refresh();
        }

        if (ServiceHandler.isSegmentSyncActive(this))
            showRefreshing();
        else
            hideRefreshing();
    }

    @Override
    protected void onSegmentRefresh() {
        // Clears the shared flag, reloads and then hides the spinner, so a later onResume does not
        // reload again.
        GarminApp.MANAGER.TO_REFRESH_SINGLE_SEGMENT = false;
        refresh();
        hideRefreshing();
    }

    @Override
    protected void refreshGui() {
        // A segment that could not be loaded closes the screen instead of showing empty tabs.
        if (segment == null)
        {
            finish();
            return;
        }

        getPagerAdapter().setCurrentValues(segment, countMy, countConnections, countAll, isTablet());

        setTitle(segment.getName());

        // Set up the action bar.
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The icon comes from mapping the segment's activity type key to a type, then that type to
        // an icon resource.
        this.setIcon(ActivityTypeResources.getIconFromType(ActivityTypeMapping.getTypeFromId(segment.getActivityTypePk(), this)));
    }


    @Override
    protected List<Pair<String, ArrayList<Object>>> getPagesForExport() {
        // Each pair is a page title with the objects to render on it. Pages are added in this
        // order: overview, map pages, your rank, connections, all.
        List<Pair<String, ArrayList<Object>>> list = new ArrayList<>();

        Pair<String, ArrayList<Object>> desc = new Pair<>(this.getString(R.string.overview), new ArrayList<>());
        desc.second.add(new SegmentOverviewListAdapter(this, segment, segment_leader_board_summary));
        list.add(desc);

        // The segment must be loaded, since it is dereferenced here without a check. Map pages are
        // only built when geo points exist, and the first and last points are passed as the
        // track's start and end.
        if (segment.getGeoPoints() != null && segment.getGeoPoints().size() > 0) {
            List<LatLng> geoPoints = new ArrayList<>();

            for (JSON_segment_point p : segment.getGeoPoints()) {
                geoPoints.add(p.getGpsPoint());
            }

            list.addAll(
                    ExportCurrentViewsInPdf.createMap(
                            this,
                            tracker,
                            geoPoints,
                            segment.getGeoPoints().get(0).getGpsPoint(),
                            segment.getGeoPoints().get(segment.getGeoPoints().size() - 1).getGpsPoint()
                    )
            );
        }

        if (countMy > 0) {
            // The adapter and its cursor are built inside a BlockingOnUIRunnable. startOnUiAndWait
            // is called before the next section, so each page is appended to list in turn.
            BlockingOnUIRunnable runnable = new BlockingOnUIRunnable(this, new BlockingOnUIRunnableListener() {
                @Override
                public void onRunOnUIThread() {
                    Pair<String, ArrayList<Object>> my = new Pair<>(getString(R.string.your_rank), new ArrayList<>());

                    SegmentConnectionsCursorAdapter adapterMy = new SegmentConnectionsCursorAdapter(SegmentDetailActivity.this, segment.getSegmentPk());
                    CursorLoader cursorLoaderMy = adapterMy.createCursor(segment, SegmentContentProvider.CONTENT_LEADER_BOARD_ONLY_ME_URI);

                    if (cursorLoaderMy != null) {
                        // loadInBackground is called directly, so the query runs right here rather
                        // than through a LoaderManager. A null loader leaves the adapter without a
                        // cursor.
                        Cursor cursor = cursorLoaderMy.loadInBackground();
                        adapterMy.swapCursor(cursor);
                    } else {
                        adapterMy.swapCursor(null);
                    }

                    my.second.add(adapterMy);

                    list.add(my);
                }
            });

            runnable.startOnUiAndWait();
        }

        if (countConnections > 0) {
            // Same construction as the personal page, using the connections leader board URI.
            BlockingOnUIRunnable runnable = new BlockingOnUIRunnable(this, new BlockingOnUIRunnableListener() {
                @Override
                public void onRunOnUIThread() {
                    Pair<String, ArrayList<Object>> connections = new Pair<>(getString(R.string.connections), new ArrayList<>());

                    SegmentConnectionsCursorAdapter adapterCon = new SegmentConnectionsCursorAdapter(SegmentDetailActivity.this, segment.getSegmentPk());
                    CursorLoader cursorLoaderCon = adapterCon.createCursor(segment, SegmentContentProvider.CONTENT_LEADER_BOARD_CONNECTIONS_URI);

                    if (cursorLoaderCon != null) {
                        Cursor cursor = cursorLoaderCon.loadInBackground();
                        adapterCon.swapCursor(cursor);
                    } else {
                        adapterCon.swapCursor(null);
                    }

                    connections.second.add(adapterCon);

                    list.add(connections);
                }
            });

            runnable.startOnUiAndWait();
        }

        if (countAll > 0) {
            // Same construction again, using the full leader board URI.
            BlockingOnUIRunnable runnable = new BlockingOnUIRunnable(this, new BlockingOnUIRunnableListener() {
                @Override
                public void onRunOnUIThread() {
                    Pair<String, ArrayList<Object>> all = new Pair<>(getString(R.string.all), new ArrayList<>());

                    SegmentConnectionsCursorAdapter adapterAll = new SegmentConnectionsCursorAdapter(SegmentDetailActivity.this, segment.getSegmentPk());
                    CursorLoader cursorLoaderAll = adapterAll.createCursor(segment, SegmentContentProvider.CONTENT_LEADER_BOARD_URI);

                    if (cursorLoaderAll != null) {
                        Cursor cursor = cursorLoaderAll.loadInBackground();
                        adapterAll.swapCursor(cursor);
                    } else {
                        adapterAll.swapCursor(null);
                    }

                    all.second.add(adapterAll);

                    list.add(all);
                }
            });

            runnable.startOnUiAndWait();
        }

        return list;
    }


    public JSON_segment getSegment() {
        return this.segment;
    }

}
