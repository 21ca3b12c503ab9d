/*
 * Shows, as a sortable list, the activities that belong to the daily summary held by the hosting
 * WellnessDetailActivity. The loader asks the adapter for a cursor built from the current text
 * filter and that summary. Selecting a row opens ActivityDetailActivity for that activity id.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.details.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseSortableCursorListFragment;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.wellness.details.WellnessDetailActivity;

public class WellnessActivitiesFragment extends BaseSortableCursorListFragment<ActivityCursorAdapter> {
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The cast assumes the fragment is hosted only by WellnessDetailActivity. A detached
        // fragment has no activity, so no loader is built.
        WellnessDetailActivity act = (WellnessDetailActivity) getActivity();
        if (act == null)
            return null;

        // currentStringFilter comes from the sortable base class, so the activity query follows
        // the list's text filter.
        return getAdapter().createCursorWitDailySummary(currentStringFilter, act.getSummary());

    }

    @Override
    protected void onItemSelected(long id) {
        // The open event is logged before the detail screen is started.
        tracker.logOpenDetailsEvent(ActivityDetailActivity.class, WellnessActivitiesFragment.class);

        Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
        Bundle bundleString = new Bundle();
        // The receiving screen must read the id under this exact key.
        bundleString.putLong("ActivityDetailActivity.ActivityId", id);
        intent.putExtras(bundleString);
        startActivity(intent);

    }

    @Override
    protected ActivityCursorAdapter createAdapter(Activity activity) {
        return new ActivityCursorAdapter(activity, true);
    }

}
