/*
 * Lists favorite activities through a cursor loader over the activity/conversation join content
 * provider, and opens the detail screen for a selected row. The query keeps rows whose favorite
 * column equals 1 and excludes activities that have a multisport parent. When a text filter is
 * set, it adds a name LIKE match and replaces the adapter's sort column with name ascending.
 */
package com.selrato.diarygarmin.drawercontrols.favorites.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseSortableCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.ActivityConversationJoinContentProvider;
import com.selrato.diarygarmin.database.tables.activity.ActivityTable;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityCursorAdapter;

public class FavoritesListFragment extends BaseSortableCursorListFragment<ActivityCursorAdapter> {

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        FragmentActivity activity = getActivity();

        if (activity == null) {
            // Without an attached activity there is no context for the loader, so null is returned
            // and no loader is created.
            return null;
        }
        String[] projection = ActivityCursorAdapter.COLUMNS;
        String selection = ActivityTable.addPrefix("favorite") + " = 1";
        // Rows with a multisport parent are dropped, so only top-level activities appear in the
        // list.
        selection += " and " + ActivityTable.addPrefix("multiSportParentId is null");
        String[] selectionArgs = null;
        String sortList = getAdapter().getSortingColumn();

        if (currentStringFilter != null) {
            selection +=
                    " and " + ActivityTable.addPrefix("name") + " LIKE ?";

            // The filter is bound as a parameter rather than concatenated into the SQL; a filter
            // of "run" becomes "%run%", matching any name that contains run.
            selectionArgs = new String[]{"%" + currentStringFilter + "%"};

            // While filtering, the user's chosen sort is overridden so matches appear
            // alphabetically by name.
            sortList = ActivityTable.addPrefix("name") + " ASC";
        }

        // Now create and return a CursorLoader that will take care of
        // creating a Cursor for the data being displayed.
        return new CursorLoader(activity, ActivityConversationJoinContentProvider.CONTENT_ACTIVITY_URI,
                projection, selection,
                selectionArgs, sortList);
    }

    @Override
    protected void onItemSelected(long activityId) {
        FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }
        // The open-details event is logged before the detail screen starts; the activity id
        // travels in the extras bundle.
        tracker.logOpenDetailsEvent(ActivityDetailActivity.class, FavoritesListFragment.class);
        Intent intent = new Intent(activity, ActivityDetailActivity.class);
        Bundle intent_arguments = new Bundle();
        intent_arguments.putLong("ActivityDetailActivity.ActivityId", activityId);
        intent.putExtras(intent_arguments);
        startActivity(intent);
    }

    @Override
    protected ActivityCursorAdapter createAdapter(Activity activity) {
        return new ActivityCursorAdapter(activity, true);
    }
}
