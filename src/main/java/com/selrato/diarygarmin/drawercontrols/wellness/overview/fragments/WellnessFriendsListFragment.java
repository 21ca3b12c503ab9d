/*
 * Lists connections' wellness summaries from a joined content provider, filterable by
 * calendar-date text and sorted by the adapter's column. Tapping a row opens the detail screen
 * with that row marked as another user's data.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseSortableCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.ConnectionWellnessJoinContentProvider;
import com.selrato.diarygarmin.database.tables.wellness.WellnessSummaryTable;
import com.selrato.diarygarmin.drawercontrols.wellness.details.WellnessDetailActivity;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.ConnectionsWellnessCursorAdapter;

public class WellnessFriendsListFragment extends BaseSortableCursorListFragment<ConnectionsWellnessCursorAdapter> {

    public WellnessFriendsListFragment() {
        super(false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        final String[] from = ConnectionsWellnessCursorAdapter.COLUMNS;
        String order = getAdapter().getSortingColumn();

        String where = null;
        String[] whereAttr = null;

        if (currentStringFilter != null && !currentStringFilter.isEmpty()) {
            where = WellnessSummaryTable.addPrefix("calendarDate") + " LIKE ?";

            whereAttr = new String[]{"%" + currentStringFilter + "%"};
        }

        return new CursorLoader(getActivity(), ConnectionWellnessJoinContentProvider.CONTENT_SUMMARY_URI, from, where, whereAttr, order);
    }

    @Override
    protected void onItemSelected(final long id) {
        // The detail id is read as a string from the cursor's current row, not from the id
        // argument; from_other_user tells the detail screen the row belongs to a connection.
        tracker.logOpenDetailsEvent(WellnessDetailActivity.class, WellnessFriendsListFragment.class);

        Intent intent = new Intent(getActivity(), WellnessDetailActivity.class);
        Bundle extras = new Bundle();

        extras.putString("WellnessDetailActivity.WellnessId",
                getAdapter().getCursor().getString(getAdapter().getCursor().getColumnIndex("_id")));
        extras.putBoolean("from_other_user", true);

        intent.putExtras(extras);

        startActivity(intent);
    }

    @Override
    protected ConnectionsWellnessCursorAdapter createAdapter(Activity activity) {
        return new ConnectionsWellnessCursorAdapter(activity);
    }
}
