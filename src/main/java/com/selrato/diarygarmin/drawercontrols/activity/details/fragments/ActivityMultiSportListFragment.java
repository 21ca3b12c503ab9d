/*
 * Lists the child activities of the multi-sport activity shown in ActivityDetailActivity, sorted
 * by the column the adapter currently selects, and opens a new detail screen when a child is
 * tapped. The loader builds an OR selection over the child ids in the activity's metadata. It
 * reads from the connection join provider or the user's own join provider, depending on whether
 * the activity belongs to another user.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseSortableCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.ActivityConversationJoinContentProvider;
import com.selrato.diarygarmin.database.contentprovider.ConnectionActivityConversationJoinContentProvider;
import com.selrato.diarygarmin.database.tables.activity.ActivityTable;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityCursorAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Activity2;

public class ActivityMultiSportListFragment extends BaseSortableCursorListFragment<ActivityCursorAdapter> {

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        ActivityDetailActivity activity = (ActivityDetailActivity) getActivity();

        if (activity == null) {
            return null;
        }

        JSON_Activity2 currentActivity = activity.getCurrentActivity();

        if (currentActivity == null) {
            return null;
        }

        String[] columns = ActivityCursorAdapter.COLUMNS;
        // The sort column comes from the adapter, so getAdapter() must already return an adapter
        // when the loader is created.
        String sorting = getAdapter().getSortingColumn();

        // Stays null when the metadata has no child ids, so the query then carries no selection
        // filter.
        String select = null;

        // Select the child activities of this multi sport activity
        if (currentActivity.getMetadataDTO() != null && currentActivity.getMetadataDTO().getChildIds() != null && currentActivity.getMetadataDTO().getChildIds().size() > 0) {

            // Each pass appends one equality term, so for child ids 7 and 9 the result reads
            // "<prefixed _id> = 7 or <prefixed _id> = 9". On the first pass the empty string
            // replaces the still-null select, so no "null" text is prepended.
            for (int i = 0; i < currentActivity.getMetadataDTO().getChildIds().size(); i++) {
                select = (i == 0 ? "" : select + " or ") + ActivityTable.addPrefix("_id") + " = " + currentActivity.getMetadataDTO().getChildIds().get(i);
            }
        }

        if (activity.isFromOtherUser()) {
            return new CursorLoader(activity, ConnectionActivityConversationJoinContentProvider.CONTENT_ACTIVITY_URI, columns, select, null, sorting);
        } else {
            return new CursorLoader(activity, ActivityConversationJoinContentProvider.CONTENT_ACTIVITY_URI, columns, select, null, sorting);
        }
    }

    @Override
    protected void onItemSelected(long id) {

        ActivityDetailActivity activity = (ActivityDetailActivity) getActivity();
        if (activity == null) {
            return;
        }

        tracker.logOpenDetailsEvent(ActivityDetailActivity.class, ActivityMultiSportListFragment.class);

        // The child opens in its own ActivityDetailActivity, keyed by the tapped row id and
        // carrying the same from_other_user flag, so it reads from the same provider side.
        Intent i = new Intent(activity, ActivityDetailActivity.class);
        Bundle b = new Bundle();

        b.putLong("ActivityDetailActivity.ActivityId", id);
        b.putBoolean("from_other_user", activity.isFromOtherUser());

        i.putExtras(b);
        startActivity(i);
    }

    @Override
    protected ActivityCursorAdapter createAdapter(Activity activity) {
        return new ActivityCursorAdapter(activity, true);
    }
}
