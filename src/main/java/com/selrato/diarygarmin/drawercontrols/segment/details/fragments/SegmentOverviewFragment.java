/*
 * Builds the overview list adapter from the segment and the leaderboard summary held by the
 * hosting SegmentDetailActivity.
 */
package com.selrato.diarygarmin.drawercontrols.segment.details.fragments;

import android.app.Activity;

import com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment;
import com.selrato.diarygarmin.drawercontrols.segment.details.SegmentDetailActivity;
import com.selrato.diarygarmin.drawercontrols.segment.details.adapter.SegmentOverviewListAdapter;

/**
 * Overview list for the segment currently shown in SegmentDetailActivity.
 */
public class SegmentOverviewFragment extends BaseRecycleFragment<SegmentOverviewListAdapter> {

    @Override
    protected SegmentOverviewListAdapter createAdapter(Activity activity, boolean isTablet) {
        // Reads the host through getActivity(). A detached fragment gets null here and no adapter
        // is created. The cast requires the host to be a SegmentDetailActivity.
        SegmentDetailActivity segmentDetailActivity = (SegmentDetailActivity) getActivity();
        if (segmentDetailActivity == null) {
            return null;
        }

        return new SegmentOverviewListAdapter(activity,
                segmentDetailActivity.getSegment(),
                segmentDetailActivity.getLeaderBoardSummary());
    }
}
