/*
 * Comparison tab of the segment detail screen backed by the segment content provider's only-me
 * leader board URI. Each override reads the segment from the hosting SegmentDetailActivity.
 * createAdapter makes a SegmentConnectionsCursorAdapter bound to the segment's primary key, and
 * onCreateLoader has that adapter build a cursor loader for the segment and URI. Selecting a row
 * has no effect.
 */
package com.selrato.diarygarmin.drawercontrols.segment.details.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseSortableCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.SegmentContentProvider;
import com.selrato.diarygarmin.drawercontrols.segment.details.SegmentDetailActivity;
import com.selrato.diarygarmin.drawercontrols.segment.details.adapter.SegmentConnectionsCursorAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_segment;

public class SegmentCompareOnlyMeFragment extends BaseSortableCursorListFragment<SegmentConnectionsCursorAdapter> {
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Needs the host SegmentDetailActivity for the segment; when the activity is gone or the
        // fragment is not added, null comes back in place of a loader.
        SegmentDetailActivity activity = (SegmentDetailActivity) getActivity();

        if (activity == null || !isAdded()) {
            return null;
        }

        return getAdapter().createCursor(activity.getSegment(), SegmentContentProvider.CONTENT_LEADER_BOARD_ONLY_ME_URI);
    }

    @Override
    protected SegmentConnectionsCursorAdapter createAdapter(Activity activity) {
        SegmentDetailActivity a = (SegmentDetailActivity) getActivity();

        if (a == null || !isAdded()) {
            return null;
        }

        JSON_segment seg = a.getSegment();

        // A null segment, or one with no geo points such as an empty list, gets no adapter; the
        // primary key is only taken from a segment that has points.
        if (seg == null || seg.getGeoPoints() == null || seg.getGeoPoints().size() == 0) {
            return null;
        }

        long id = seg.getSegmentPk();

        return new SegmentConnectionsCursorAdapter(activity, id);
    }

    @Override
    protected void onItemSelected(long id) {
        //Nothing to do on click
    }
}
