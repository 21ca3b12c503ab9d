/*
 * Lists the activities of the user's connections through a CursorLoader on the connection/activity
 * join provider, filtered by the parent drawer fragment's activity type filter and an optional
 * search text. onCreate copies the filter state from the parent once. onCreateLoader builds the
 * selection from that state and the search text, and onItemSelected opens the chosen activity's
 * details.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseSortableCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.ConnectionActivityJoinContentProvider;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.tables.activity.ActivityTable;
import com.selrato.diarygarmin.database.tables.connections.ConnectionTable;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.overview.ActivityListDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.connection.overview.adapter.ConnectionsActivityCursorAdapter;

public class ActivityTypeFriendsActivityListFragment extends BaseSortableCursorListFragment<ConnectionsActivityCursorAdapter> {

    /**
     * Null means no type filter. It stays null when the parent is not an
     * ActivityListDrawerFragment, and it is read only in onCreate, so later changes in the parent
     * are not seen here.
     */
    private Enum filterViewType=null;
    private boolean groupView=false;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        Fragment parentFragment=this.getParentFragment();
        ActivityListDrawerFragment fragment=null;
        if(parentFragment instanceof ActivityListDrawerFragment){
            fragment=(ActivityListDrawerFragment)parentFragment;
        }
        if(fragment==null){
            return;
        }
        filterViewType=fragment.getFilterViewType();
        groupView=fragment.isGroupViewType();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }

        String[] columns= ConnectionsActivityCursorAdapter.COLUMNS;

        String sort= getAdapter().getSortingColumn();

        // The type filter is an SQL fragment from ActivityTableHelper, or no selection at all when
        // no filter is set.
        String where= filterViewType !=null ? ActivityTableHelper.getEnumFilter( filterViewType, groupView, activity) : null;
        String[] whereArgs=null;
        if(currentStringFilter!=null) {
            // The search text is matched as a substring against the activity name and the
            // connection's display name and full name, with one bound argument per LIKE. It is
            // joined to any type filter with "and".
            String whereClause= "(" + ActivityTable.addPrefix("name") + " LIKE ?" + " OR " + ConnectionTable.addPrefix("displayName") +" LIKE ?" + " OR " + ConnectionTable.addPrefix("fullName")+" LIKE ?)";
            where=where==null? whereClause : where +" and " + whereClause;
            whereArgs=new String[]{"%"+currentStringFilter+"%", "%"+currentStringFilter+"%", "%"+currentStringFilter+"%"};
        }
        return new CursorLoader(activity, ConnectionActivityJoinContentProvider.CONTENT_ACTIVITY_URI, columns, where, whereArgs ,sort);
    }

    /**
     * Opens the details of the selected activity of a connection.
     *
     * @param id The id of the selected activity.
     */
    @Override
    protected void onItemSelected(long id) {
        FragmentActivity activity = this.getActivity();

        if (activity == null) {
            return;
        }

        tracker.logOpenDetailsEvent(ActivityDetailActivity.class,  ActivityTypeFriendsActivityListFragment.class);

        Intent intent = new Intent(activity, ActivityDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putLong("ActivityDetailActivity.ActivityId", id);
        // Unlike the list of the user's own activities, this also sets from_other_user to true for
        // the detail screen.
        extras.putBoolean("from_other_user", true);

        intent.putExtras(extras);

        startActivity(intent);
    }

    @Override
    protected ConnectionsActivityCursorAdapter createAdapter(Activity activity) {
        // The adapter receives the same filter state that the loader selection uses.
        return new ConnectionsActivityCursorAdapter(activity, filterViewType, groupView);
    }
}
