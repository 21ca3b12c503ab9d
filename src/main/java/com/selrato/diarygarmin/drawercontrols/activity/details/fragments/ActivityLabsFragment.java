/*
 * Lists the labs rows of the current activity. A CursorLoader queries ActivityContentProvider, or
 * ConnectionContentProvider for another user's activity, filtered by the activity id.
 * createAdapter looks up the minimum and maximum of several columns over the same activity's rows
 * through the matching table helper and passes them to ActivityLabsCursorAdapter. Selecting a row
 * does nothing.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.ActivityContentProvider;
import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.activity.ActivityLabsTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityLabsTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityLabsCursorAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Activity2;

public class ActivityLabsFragment extends BaseCursorListFragment<ActivityLabsCursorAdapter> {


    public ActivityLabsFragment(){
        super(false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // The projection is the adapter's own COLUMNS list.
        final String[] columns = ActivityLabsCursorAdapter.COLUMNS;

        ActivityDetailActivity activity = (ActivityDetailActivity) getActivity();

        if (activity == null) {
            return null;
        }

        JSON_Activity2 currentActivity = activity.getCurrentActivity();

        if (currentActivity == null || !isAdded()) {
            return null;
        }

        if (activity.isFromOtherUser()) {
            // The selection is built by concatenating the numeric id, for example "activity = 123"
            // for id 123, with no selection arguments.
            return new CursorLoader(activity, ConnectionContentProvider.CONTENT_ACTIVITY_LABS_URI, columns, "activity = " + currentActivity.getActivityId(), null, null);
        }

        return new CursorLoader(activity, ActivityContentProvider.CONTENT_ACTIVITY_LABS_URI, columns, "activity = " + currentActivity.getActivityId(), null, null);
    }

    @Override
    protected ActivityLabsCursorAdapter createAdapter(Activity activity) {
        ActivityDetailActivity detailActivity = (ActivityDetailActivity) activity;

        if (detailActivity == null) {
            return null;
        }
        com.selrato.diarygarmin.garminconnect.data.Activity currentActivity = detailActivity.getCurrentActivity();

        ActivityLabsCursorAdapter adapter = null;
        ActivityLabsTableHelper db;

        if (currentActivity == null || !isAdded()) {
            return null;
        }

        adapter = new ActivityLabsCursorAdapter(activity);

        // The default helper is replaced for another user's activity. The subclass offers the same
        // selectMin and selectMax queries against the connection data.
        db = new ActivityLabsTableHelper(detailActivity);
        if (detailActivity.isFromOtherUser()) {
            db = new ConnectionActivityLabsTableHelper(detailActivity);
        }


        adapter.setActivity(currentActivity);

        // pace is the inverse of speed, so its bounds are swapped
        adapter.setMaxPace(db.selectMin("averageMovingSpeed", currentActivity.getActivityId()));
        // If averageMovingSpeed ranges from 2.5 to 4.0, maxPace gets 2.5 and minPace gets 4.0.
        adapter.setMinPace(db.selectMax("averageMovingSpeed", currentActivity.getActivityId()));

        // Each setter runs its own query, twelve in all, so the speed bounds repeat the two pace
        // queries above.
        adapter.setMaxSpeed(db.selectMax("averageMovingSpeed", currentActivity.getActivityId()));
        adapter.setMinSpeed(db.selectMin("averageMovingSpeed", currentActivity.getActivityId()));

        adapter.setMaxHeartRate(db.selectMax("averageHR", currentActivity.getActivityId()));
        adapter.setMinHeartRate(db.selectMin("averageHR", currentActivity.getActivityId()));

        adapter.setMaxTime(db.selectMax("movingDuration", currentActivity.getActivityId()));
        adapter.setMinTime(db.selectMin("movingDuration", currentActivity.getActivityId()));

        adapter.setMaxUpward(db.selectMax("elevationGain", currentActivity.getActivityId()));
        adapter.setMinUpward(db.selectMin("elevationGain", currentActivity.getActivityId()));

        adapter.setMaxDownward(db.selectMax("elevationLoss", currentActivity.getActivityId()));
        adapter.setMinDownward(db.selectMin("elevationLoss", currentActivity.getActivityId()));


        return adapter;
    }

    @Override
    protected void onItemSelected(long id) {

    }


}
