/*
 * Lists stored health measurements in a sortable cursor list. onCreateLoader builds a CursorLoader
 * over the health content provider, using the adapter's column set and its current sort column.
 * createAdapter supplies the HealthCursorAdapter that displays the rows. The parent check only
 * decides whether a loader is made at all; no data is read from the parent.
 */
package com.selrato.diarygarmin.drawercontrols.health.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.bases.fragment.BaseSortableCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.HealthContentProvider;
import com.selrato.diarygarmin.database.helper.health.HealthTableHelper;
import com.selrato.diarygarmin.drawercontrols.health.HealthDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.health.adapter.HealthCursorAdapter;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;

import java.util.Date;

public class HealthListFragment extends BaseSortableCursorListFragment<HealthCursorAdapter> {

    public HealthListFragment() {
        super(false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        HealthDrawerFragment healthDrawerFragment = null;
        if (getParentFragment() instanceof HealthDrawerFragment) {
            healthDrawerFragment = (HealthDrawerFragment) getParentFragment();
        }
        // Outside a HealthDrawerFragment no loader is created and null is returned.
        if (healthDrawerFragment == null) {
            return null;
        }

        String[] projection = HealthCursorAdapter.COLUMNS;
        String sortOrder = getAdapter().getSortingColumn();

        String selection = null;
        String[] selectionArgs = null;

        // With no filter date, selection and its argument stay null and every row is queried.
        // Otherwise only rows whose local date is on or after the filter day are kept, compared as
        // day strings through SQLite's date().
        Date dateFilter = HealthTableHelper.getDateFilter(GarminApp.MANAGER.getUsedHealthFilter());
        if (dateFilter != null) {
            selectionArgs = new String[]{DateConverter.getDayString(dateFilter)};
            selection = "date(directLocalDateTime) >= ?";
        }
        // Now create and return a CursorLoader that will take care of
        // creating a Cursor for the data being displayed.

        return new CursorLoader(getActivity(), HealthContentProvider.CONTENT_HEALTH_VALUES_URI,
                projection, selection, selectionArgs, sortOrder);
    }

    @Override
    protected HealthCursorAdapter createAdapter(Activity activity) {
        return new HealthCursorAdapter(activity);
    }

    /**
     * Selecting a row has no effect.
     */
    @Override
    protected void onItemSelected(long id) {
    }


}
