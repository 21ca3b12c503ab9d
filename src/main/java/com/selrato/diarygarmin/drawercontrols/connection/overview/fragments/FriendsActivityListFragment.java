/*
 * Lists the activities of all connections by querying the join content provider, which combines
 * activity and connection data. The sort order comes from the sortable adapter's current sorting
 * column. A text filter matches the activity name, the connection display name or the connection
 * full name. Selecting a row logs a tracking event and opens ActivityDetailActivity with the row
 * id, flagged as another user's activity, using the same extras as the single-connection activity
 * list.
 */
package com.selrato.diarygarmin.drawercontrols.connection.overview.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseSortableCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.ConnectionActivityJoinContentProvider;
import com.selrato.diarygarmin.database.tables.activity.ActivityTable;
import com.selrato.diarygarmin.database.tables.connections.ConnectionTable;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.connection.overview.adapter.ConnectionsActivityCursorAdapter;

/**
 * The type Friends activity list fragment.
 * List of all activities of the friends.
 */
public class FriendsActivityListFragment extends BaseSortableCursorListFragment<ConnectionsActivityCursorAdapter> {

    @Override
    public Loader<Cursor> onCreateLoader( int i, Bundle bundle ) {
        FragmentActivity activity = getActivity();
        if( activity == null ) {
            return null;
        }
        String[] dataColumns = ConnectionsActivityCursorAdapter.COLUMNS;
        // The sorting column is read from the adapter each time a loader is created, so a new sort
        // order applies from the next loader created.
        String activitySorting = getAdapter().getSortingColumn();
        String selectionString = null;
        String[] selectionStringArgument = null;

        if( currentStringFilter != null ) {
            // Both tables have a name column, since the connections list filters on name as well,
            // so the table prefixes keep each column unambiguous in the join.
            selectionString = ActivityTable.addPrefix( "name" ) + " LIKE ?"
                    + " OR "
                    + ConnectionTable.addPrefix( "displayName" ) + " LIKE ?"
                    + " OR "
                    + ConnectionTable.addPrefix( "fullName" ) + " LIKE ?";
            // One substring pattern fills all three placeholders, so a row matches when any of the
            // three columns contains the filter; an activity named Morning Run matches the filter
            // run.
            selectionStringArgument = new String[]{
                    "%" + currentStringFilter + "%",
                    "%" + currentStringFilter + "%",
                    "%" + currentStringFilter + "%"
            };
        }

        return new CursorLoader( activity, ConnectionActivityJoinContentProvider.CONTENT_ACTIVITY_URI,
                dataColumns, selectionString, selectionStringArgument, activitySorting );
    }

    @Override
    protected void onItemSelected( long id ) {
        FragmentActivity activity = getActivity();
        if( activity == null ) {
            return;
        }
        tracker.logOpenDetailsEvent( ActivityDetailActivity.class, FriendsActivityListFragment.class );
        Intent showContent = new Intent( activity, ActivityDetailActivity.class );
        Bundle extras = new Bundle();
        // The id is the joined cursor's row id, sent under the same key and flag that the
        // single-connection activity list uses.
        extras.putLong( "ActivityDetailActivity.ActivityId", id );
        extras.putBoolean( "from_other_user", true );
        showContent.putExtras( extras );
        startActivity( showContent );
    }

    @Override
    protected ConnectionsActivityCursorAdapter createAdapter( Activity activity ) {
        return new ConnectionsActivityCursorAdapter( activity, true );
    }
}
