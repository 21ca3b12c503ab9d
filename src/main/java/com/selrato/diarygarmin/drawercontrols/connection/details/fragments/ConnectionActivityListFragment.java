/*
 * Lists the activities of one connection, using a cursor that the adapter builds from the current
 * text filter and the connection id held by the hosting ConnectionDetailActivity. Selecting a row
 * logs a tracking event and opens ActivityDetailActivity for that activity, flagged as belonging
 * to another user.
 */
package com.selrato.diarygarmin.drawercontrols.connection.details.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseSortableCursorListFragment;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.connection.details.ConnectionDetailActivity;

/**
 * The type Connection activity list fragment.
 * A cursor list fragment of the connection activities.
 */
public class ConnectionActivityListFragment extends BaseSortableCursorListFragment<ActivityCursorAdapter> {

    @Override
    public Loader<Cursor> onCreateLoader( int i, Bundle bundle ) {
        // The cast assumes the host is a ConnectionDetailActivity. When the fragment is detached
        // there is no connection id to query, so no loader is returned.
        ConnectionDetailActivity activity = (ConnectionDetailActivity) getActivity();
        if( activity == null ) {
            return null;
        }
        return getAdapter().createCursorWithConnection( currentStringFilter, activity.getConnectionId() );
    }

    @Override
    protected void onItemSelected( long activityId ) {
        FragmentActivity activity = getActivity();
        if( activity == null ) {
            return;
        }
        tracker.logOpenDetailsEvent( ActivityDetailActivity.class, ConnectionActivityListFragment.class );
        Intent showContent = new Intent( activity, ActivityDetailActivity.class );
        Bundle extras = new Bundle();
        // The clicked row id goes under the activity id key, and from_other_user tells the detail
        // screen that the activity is another user's.
        extras.putLong( "ActivityDetailActivity.ActivityId", activityId );
        extras.putBoolean( "from_other_user", true );
        showContent.putExtras( extras );
        startActivity( showContent );
    }

    @Override
    protected ActivityCursorAdapter createAdapter( Activity activity ) {
        ActivityCursorAdapter adapter = new ActivityCursorAdapter( activity, new ConnectionActivityTableHelper( activity ), true );
        // This flag matches the from_other_user extra sent when a row is selected, so the list and
        // the detail screen both treat the data as another user's.
        adapter.setIsFromOtherUser( true );
        return adapter;
    }
}
