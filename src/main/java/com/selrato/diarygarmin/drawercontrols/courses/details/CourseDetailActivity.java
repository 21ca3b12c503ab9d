/*
 * Shows one course's details as tabs and builds the same pages for PDF export. loadValues reads
 * the course whose id is in the intent extras and counts the activities linked to it. refreshGui
 * then passes both to the pager adapter, sets the title and icon, and closes the screen when no
 * course was found. onRefresh asks the course services to sync just this course. The shared flag
 * GarminApp.MANAGER.TO_REFRESH_SINGLE_COURSE makes onResume or onCourseRefresh reload the data.
 * The modify and delete dialogs are dismissed in onPause and shown again in onResume, unless a
 * reload happened in between.
 */
package com.selrato.diarygarmin.drawercontrols.courses.details;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.core.util.Pair;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.activity.BaseAsyncTabDetailActivity;
import com.selrato.diarygarmin.data.mapping.ActivityTypeMapping;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.helper.course.CourseTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.courses.details.adapter.CourseDetailsPagerAdapter;
import com.selrato.diarygarmin.drawercontrols.courses.details.adapter.CourseOverviewAdapter;
import com.selrato.diarygarmin.drawercontrols.export.ExportCurrentViewsInPdf;
import com.selrato.diarygarmin.garminconnect.data.json.course.JSON_course;
import com.selrato.diarygarmin.garminconnect.data.json.course.JSON_coursePoint;
import com.selrato.diarygarmin.helper.BlockingOnUIRunnable;
import com.selrato.diarygarmin.helper.BlockingOnUIRunnableListener;
import com.selrato.diarygarmin.service.ServiceHandler;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailActivity extends BaseAsyncTabDetailActivity<CourseDetailsPagerAdapter> {
    /**
     * Key of the long course id in the intent extras; both loadValues and onRefresh read it.
     */
    public static final String COURSE_ID_ARG = "CourseDetailActivity.CourseId";

    private JSON_course currentCourse;
    private AlertDialog modifyDialog;
    private AlertDialog deleteDialog;

    /**
     * Set in loadValues from the activity count for this course; it decides whether the activities
     * tab and the activities export page exist.
     */
    private boolean hasActivities;

    /**
     * Returns this current course.
     * @return Returns this current course.
     */
    public JSON_course getCurrentCourse() {
        return currentCourse;
    }

    /**
     * Collects the tabs, which are exported as pdf.
     * @return The list of exportable tabs.
     */
    @Override
    protected List<Pair<String,ArrayList<Object>>> getPagesForExport(){
        // Pages are added in a fixed order: the overview, then any map pages, then the activities
        // page.
        List<Pair<String,ArrayList<Object>>> pages = new ArrayList<>();

        new BlockingOnUIRunnable(this, new BlockingOnUIRunnableListener() {
            @Override
            public void onRunOnUIThread() {
                Pair<String,ArrayList<Object>> overviewPage = new Pair<>(getString(R.string.overview),new ArrayList<>());

                CourseOverviewAdapter overviewAdapter = new CourseOverviewAdapter(currentCourse,CourseDetailActivity.this);

                // Calling loadInBackground directly runs the query on the current thread, so the
                // cursor is filled before the adapter gets it.
                Cursor cursor = overviewAdapter.createCursorParentActivity().loadInBackground();
                overviewAdapter.setAdapterParents(cursor);

                overviewPage.second.add(overviewAdapter);

                pages.add(overviewPage);
            }
        }).startOnUiAndWait();

        // Map pages are made only when the course has at least one geo point, the same rule the
        // pager adapter uses for its map tab.
        if(currentCourse.getGeoPoints() != null && currentCourse.getGeoPoints().size() > 0) {
            List<LatLng> latLngList = new ArrayList<>();
            for(JSON_coursePoint geoPoint : currentCourse.getGeoPoints()){
                latLngList.add(new LatLng(geoPoint.getLatitude(),geoPoint.getLongitude()));
            }
            // The start point is passed separately from the track points; createMap can return
            // several pages, hence addAll.
            pages.addAll(ExportCurrentViewsInPdf.createMap(this,tracker,latLngList, new LatLng(currentCourse.getStartPoint().getLatitude(),currentCourse.getStartPoint().getLongitude()),null));
        }

        // The runnable is always built but only run when hasActivities is true, so a course with
        // no linked activities gets no activities page.
        BlockingOnUIRunnable activitiesRunnable = new BlockingOnUIRunnable(this, new BlockingOnUIRunnableListener() {
            @Override
            public void onRunOnUIThread() {
                Pair<String,ArrayList<Object>> activityPage = new Pair<>(getString(R.string.activities),new ArrayList<>());

                ActivityCursorAdapter activityCursorAdapter = new ActivityCursorAdapter(CourseDetailActivity.this,true);
                Cursor cursor = activityCursorAdapter.createCursorWithCourse(null,currentCourse).loadInBackground();
                activityCursorAdapter.swapCursor(cursor);

                activityPage.second.add(activityCursorAdapter);

                pages.add(activityPage);
            }
        });
        if(hasActivities) {
            activitiesRunnable.startOnUiAndWait();
        }

        return pages;
    }

    @Override
    public void hideRefreshing(){
        super.hideRefreshing();

        // Refreshing is only available while the course sync is not deactivated
        if(ServiceHandler.isCourseSyncDeactivated(this)){
            disableRefreshing();
        }else{
            enableRefreshing();
        }
    }

    @Override
    protected void loadValues(){
        CourseTableHelper dbc = new CourseTableHelper(this);

        // Without extras currentCourse stays null, and refreshGui then finishes the activity.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        // Bundle.getLong returns 0 when the key is missing.
        long showCourseId = extras.getLong(COURSE_ID_ARG);

        // The timer covers both the course select and the activity count; it is logged only when a
        // tracker exists.
        long startTimer = System.currentTimeMillis();
        currentCourse = dbc.select(showCourseId);

        ActivityTableHelper activityTableHelper = new ActivityTableHelper(this);
        hasActivities = activityTableHelper.getCountWithCourse(extras.getLong(COURSE_ID_ARG)) > 0;

        long timeToLoad = System.currentTimeMillis() - startTimer;

        if(tracker != null){
            tracker.logTimer("Database", timeToLoad, "Loaded single course");
        }

    }

    @Override
    protected void onCourseRefresh(){
        // The flag is cleared first so the next onResume does not reload the course a second time.
        GarminApp.MANAGER.TO_REFRESH_SINGLE_COURSE = false;
        refresh();

        hideRefreshing();
    }

    @Override
    protected void onPause(){
        super.onPause();

        // A dialog that is showing is dismissed but its reference is kept, so onResume shows it
        // again; a dialog that is not showing is dropped.
        if (modifyDialog != null && modifyDialog.isShowing()) {
            modifyDialog.dismiss();
        } else {
            modifyDialog = null;
        }

        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        } else {
            deleteDialog = null;
        }
    }

    @Override
    public void onRefresh(){
        Bundle extras = getIntent().getExtras();

        // With no course id, or with course sync turned off, there is nothing to start, so the
        // spinner is only stopped.
        if (extras == null || ServiceHandler.isCourseSyncDeactivated(this)) {
            hideRefreshing();
            return;
        }

        long courseId = extras.getLong(COURSE_ID_ARG);

        Bundle bundle = new Bundle();
        // This key tells the course services to sync just this course id.
        bundle.putLong("single_course_to_sync", courseId);

        // The spinner is shown only if the services really started; otherwise it is hidden at
        // once.
        if(ServiceHandler.startCourseServices(this,bundle)){
            showRefreshing();
        }else{
            hideRefreshing();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // After a reload, pending dialogs are dropped instead of being shown again.
        if (GarminApp.MANAGER.TO_REFRESH_SINGLE_COURSE) {
            GarminApp.MANAGER.TO_REFRESH_SINGLE_COURSE = false;
            refresh();

            modifyDialog = null;
            deleteDialog = null;

        } else {
            if (modifyDialog != null) {
                modifyDialog.show();
            }
            if (deleteDialog != null) {
                deleteDialog.show();
            }
        }

        // The spinner reflects whether a course sync is running right now, whatever happened
        // above.
        if(ServiceHandler.isCourseSyncActive(this)){
            showRefreshing();
        }else{
            hideRefreshing();
        }
    }

    /**
     * Refresh the current courses.
     */
    @Override
    protected void refreshGui(){
        if(currentCourse == null){
            finish();
            return;
        }

        // The adapter rebuilds its tab list: overview always, map when there are geo points, and
        // activities when hasActivities is true; the last argument is not used.
        getPagerAdapter().setCurrentCourse(currentCourse,hasActivities,false);

        this.setTitle(currentCourse.getCourseName());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The icon comes from the activity type mapped from the course's activityTypePk.
        setIcon(ActivityTypeResources.getIconFromType(ActivityTypeMapping.getTypeFromId(currentCourse.getActivityTypePk(), this)));
    }

    /**
     * Create the pager adapter for this activity.
     * @param activity Most outer activity...
     * @return Returns an instance of the pager adapter for this activity and its fragments.
     */
    @Override
    protected CourseDetailsPagerAdapter createAdapter(Activity activity){
        return new CourseDetailsPagerAdapter(getSupportFragmentManager(),activity);
    }

    /**
     * Gets the menu id to inflate in the menu.
     *
     * @return The menu id required.
     */
    @Override
    protected int getMenuId(){
        return R.menu.detail_course_actions;
    }
}
