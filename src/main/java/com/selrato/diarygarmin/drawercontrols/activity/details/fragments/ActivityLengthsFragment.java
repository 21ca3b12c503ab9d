/*
 * Lists the individual lengths recorded for the activity shown by the hosting
 * ActivityDetailActivity, with one row per length. The loader filters the lengths by activity id
 * and reads from the connection provider when the activity belongs to another user, or from the
 * user's own activity provider otherwise. The adapter is built separately and gets min and max
 * bounds for pace, time and SWOLF from the matching lengths table, so both paths must pick the
 * same data source.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.ActivityContentProvider;
import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.activity.ActivityLengthsTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityLengthsTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityLengthsCursorAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Activity2;

public class ActivityLengthsFragment extends BaseCursorListFragment<ActivityLengthsCursorAdapter> {

    public ActivityLengthsFragment() {
        super(false);
    }

    /**
     * Returns null when there is no host, the host has no current activity, or the fragment is not
     * added. Otherwise the selection is built by concatenating the numeric id, for example
     * "activity = 42", with no selection arguments.
     */
    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        String[] columns = ActivityLengthsCursorAdapter.COLUMNS;

        ActivityDetailActivity activity = (ActivityDetailActivity) getActivity();

        if (activity == null) {
            return null;
        }

        JSON_Activity2 currentActivity = activity.getCurrentActivity();

        if (currentActivity == null || !isAdded()) {
            return null;
        }

        // Another user's activities are read through the connection provider, and the query is
        // otherwise identical.
        if (activity.isFromOtherUser()) {
            return new CursorLoader(activity, ConnectionContentProvider.CONTENT_ACTIVITY_LENGTHS_URI, columns, "activity = " + currentActivity.getActivityId(), null, null);
        } else {
            return new CursorLoader(activity, ActivityContentProvider.CONTENT_ACTIVITY_LENGTHS_URI, columns, "activity = " + currentActivity.getActivityId(), null, null);
        }
    }

    /**
     * Returns null under the same conditions as onCreateLoader.
     */
    @Override
    protected ActivityLengthsCursorAdapter createAdapter(Activity activity) {

        ActivityDetailActivity detailActivity = (ActivityDetailActivity) activity;
        if (detailActivity == null) {
            return null;
        }

        JSON_Activity2 currentActivity = detailActivity.getCurrentActivity();

        if (currentActivity == null || !isAdded()) {
            return null;
        }

        ActivityLengthsCursorAdapter adapter = new ActivityLengthsCursorAdapter(activity);

        // The plain helper is created first and replaced by the connection helper for another
        // user's activity, which mirrors the provider choice in onCreateLoader.
        ActivityLengthsTableHelper activityLengthsTableHelper = new ActivityLengthsTableHelper(detailActivity);
        if (detailActivity.isFromOtherUser()) {
            activityLengthsTableHelper = new ConnectionActivityLengthsTableHelper(detailActivity);
        }

        // Pace falls as speed rises, so the pace bounds are swapped: the lowest averageSpeed
        // becomes the max pace and the highest becomes the min pace, while time and SWOLF use max
        // and min directly.
        adapter.setMaxPace(activityLengthsTableHelper.selectMin("averageSpeed", currentActivity.getActivityId()));
        adapter.setMinPace(activityLengthsTableHelper.selectMax("averageSpeed", currentActivity.getActivityId()));
        adapter.setMaxTime(activityLengthsTableHelper.selectMax("duration", currentActivity.getActivityId()));
        adapter.setMinTime(activityLengthsTableHelper.selectMin("duration", currentActivity.getActivityId()));
        adapter.setMaxSwolf(activityLengthsTableHelper.selectMax("averageSWOLF", currentActivity.getActivityId()));
        adapter.setMinSwolf(activityLengthsTableHelper.selectMin("averageSWOLF", currentActivity.getActivityId()));

        return adapter;
    }

    /**
     * Selecting a length does nothing.
     */
    @Override
    protected void onItemSelected(long id) {

    }
}
