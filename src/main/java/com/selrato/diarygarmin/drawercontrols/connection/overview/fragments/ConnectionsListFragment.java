/*
 * Loads all connections through a CursorLoader on the connection content provider, asking for the
 * adapter's columns and sorting by name without regard to case. A text filter, when set, matches
 * fullName, displayName or name as a substring. Choosing a row logs a tracking event and opens
 * ConnectionDetailActivity with the row id as the connection id.
 */
package com.selrato.diarygarmin.drawercontrols.connection.overview.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.drawercontrols.connection.details.ConnectionDetailActivity;
import com.selrato.diarygarmin.drawercontrols.connection.overview.adapter.ConnectionsCursorAdapter;

/**
 * The type Connections list fragment.
 * Fragment that holds all connections.
 */
public class ConnectionsListFragment extends BaseCursorListFragment<ConnectionsCursorAdapter> {

    @Override
    public Loader<Cursor> onCreateLoader( int id, Bundle args ) {
        FragmentActivity activity = getActivity();

        if( activity == null ) {
            return null;
        }

        String[] dataColumns = ConnectionsCursorAdapter.COLUMNS;
        String selectionString = null;
        String[] selectionStringArgument = null;

        // The filter is passed as bound arguments, not built into the SQL. All three placeholders
        // get the same pattern; for example, the filter ann becomes %ann%, which matches Joanna in
        // any of the three columns.
        if( currentStringFilter != null ) {
            selectionString = "fullName LIKE ?"
                    + " OR "
                    + "displayName LIKE ?"
                    + " OR "
                    + "name LIKE ?";
            selectionStringArgument = new String[]{
                    "%" + currentStringFilter + "%",
                    "%" + currentStringFilter + "%",
                    "%" + currentStringFilter + "%"
            };
        }

        // Sorting on name keeps the row order in step with the adapter's alphabet indexer, which
        // is built on the same column.
        return new CursorLoader( activity, ConnectionContentProvider.CONTENT_CONNECTION_URI,
                dataColumns, selectionString, selectionStringArgument, "name COLLATE NOCASE" );
    }

    @Override
    protected void onItemSelected( long id ) {
        FragmentActivity activity = getActivity();
        if( activity == null ) {
            return;
        }

        tracker.logOpenDetailsEvent( ConnectionDetailActivity.class, ConnectionsListFragment.class );
        Intent showContent = new Intent( activity, ConnectionDetailActivity.class );
        Bundle extras = new Bundle();
        // The id is the clicked row's _id from the projection, passed as the connection id.
        extras.putLong( "ConnectionDetailActivity.ConnectionId", id );
        showContent.putExtras( extras );
        startActivity( showContent );
    }

    @Override
    protected ConnectionsCursorAdapter createAdapter( Activity activity ) {
        return new ConnectionsCursorAdapter( activity );
    }

}
