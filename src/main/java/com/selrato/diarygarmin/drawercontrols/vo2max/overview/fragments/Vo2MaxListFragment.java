/*
 * Lists the stored VO2 max values through a CursorLoader on the VO2 max content provider, with the
 * rows bound by Vo2MaxCursorAdapter.
 */
package com.selrato.diarygarmin.drawercontrols.vo2max.overview.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.Vo2MaxContentProvider;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter.Vo2MaxCursorAdapter;

public class Vo2MaxListFragment extends BaseCursorListFragment<Vo2MaxCursorAdapter> {
    // Constructor
    public Vo2MaxListFragment() {
        super(false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        String[] projection = Vo2MaxCursorAdapter.COLUMNS;
        // The projection comes from the adapter's COLUMNS and the order from its current sorting
        // column. No selection is passed, so the query is not filtered.
        String sortOrder = getAdapter().getSortingColumn();

        return new CursorLoader(getActivity(),
                Vo2MaxContentProvider.CONTENT_VO2MAX_VALUES_URI, projection, null, null, sortOrder);
    }

    @Override
    protected Vo2MaxCursorAdapter createAdapter(Activity activity) {
        return new Vo2MaxCursorAdapter(activity);
    }

    /**
     * Selecting a row has no effect.
     */
    @Override
    protected void onItemSelected(long id) {

    }
}
