/*
 * Lists the user's own wellness summaries, with the same date-text filter and adapter-driven
 * sorting as the friends list, and opens the detail screen for a tapped row.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseSortableCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.WellnessContentProvider;
import com.selrato.diarygarmin.drawercontrols.wellness.details.WellnessDetailActivity;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.WellnessCursorAdapter;

public class WellnessListFragment extends BaseSortableCursorListFragment<WellnessCursorAdapter> {

    public WellnessListFragment() {
        super(false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        final String[] from = WellnessCursorAdapter.COLUMNS;
        String order = getAdapter().getSortingColumn();

        String where = null;
        String[] whereAttr = null;

        // Same filter as the friends list, but on the plain calendarDate column; a null or empty
        // filter loads all rows, and % on both sides matches the text anywhere.
        if (currentStringFilter != null && !currentStringFilter.isEmpty()) {
            where = "calendarDate LIKE ?";

            whereAttr = new String[]{"%" + currentStringFilter + "%"};
        }

        return new CursorLoader(getActivity(), WellnessContentProvider.CONTENT_SUMMARY_URI, from, where, whereAttr, order);
    }

    @Override
    protected void onItemSelected(final long id) {
        tracker.logOpenDetailsEvent(WellnessDetailActivity.class, WellnessListFragment.class);

        Intent intent = new Intent(getActivity(), WellnessDetailActivity.class);
        Bundle extras = new Bundle();
        // Only the row's _id, read as a string from the cursor's current position, is passed; no
        // from_other_user flag is set, unlike the friends list.
        extras.putString("WellnessDetailActivity.WellnessId",
                getAdapter().getCursor().getString(getAdapter().getCursor().getColumnIndex("_id")));

        intent.putExtras(extras);

        startActivity(intent);
    }

    @Override
    protected WellnessCursorAdapter createAdapter(Activity activity) {
        return new WellnessCursorAdapter(true, activity);
    }
}
