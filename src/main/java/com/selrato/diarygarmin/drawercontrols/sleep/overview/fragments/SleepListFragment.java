/*
 * Lists sleep summaries from the wellness content provider, newest calendarDate first, through a
 * CursorLoader whose columns come from SleepCursorAdapter. Tapping a row opens SleepDetailActivity
 * for that row's id.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.overview.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.WellnessContentProvider;
import com.selrato.diarygarmin.drawercontrols.sleep.details.SleepDetailActivity;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter.SleepCursorAdapter;

public class SleepListFragment extends BaseCursorListFragment<SleepCursorAdapter> {
    public SleepListFragment() {
        super(false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // The projection is taken from the adapter, so the query and the row binding use the same
        // column list.
        final String[] SLEEP_SUMMARY_PROJECTION = SleepCursorAdapter.COLUMNS;

        return new CursorLoader(getActivity(),
                WellnessContentProvider.CONTENT_SLEEP_URI,
                SLEEP_SUMMARY_PROJECTION , null, null, "calendarDate DESC");
    }

    @Override
    protected void onItemSelected(long id) {
        tracker.logOpenDetailsEvent(SleepDetailActivity.class, SleepListFragment.class);
        Intent myIntent = new Intent(getActivity(), SleepDetailActivity.class);
        final Bundle b = new Bundle();
        // The row id is passed under the key "SleepDetailActivity.SleepId", and the detail
        // activity has to read it under that same name.
        b.putLong("SleepDetailActivity.SleepId", id);
        myIntent.putExtras(b);

        startActivity(myIntent);
    }

    @Override
    protected SleepCursorAdapter createAdapter(Activity activity) {
        return new SleepCursorAdapter(activity);
    }
}
