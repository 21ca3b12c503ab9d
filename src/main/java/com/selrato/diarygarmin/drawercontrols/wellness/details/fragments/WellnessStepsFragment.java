/*
 * Lists the step summary points of the hosting WellnessDetailActivity. refresh() copies the points
 * from the activity, and createAdapter passes them to the list adapter.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.details.fragments;

import android.app.Activity;

import com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment;
import com.selrato.diarygarmin.drawercontrols.wellness.details.WellnessDetailActivity;
import com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.WellnessStepsListAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_summary_point;

import java.util.List;

public class WellnessStepsFragment extends BaseRecycleFragment<WellnessStepsListAdapter> {

    List<JSON_daily_summary_point> summaryPoints;

    @Override
    public void refresh() {
        WellnessDetailActivity act = (WellnessDetailActivity) getActivity();
        if (act == null)
            return;
        // The list is taken before super.refresh(). An adapter created earlier would get null
        // instead of the points.
        summaryPoints = act.getSummaryPoints();

        super.refresh();
    }

    @Override
    protected WellnessStepsListAdapter createAdapter(Activity activity, boolean isTablet) {
        return new WellnessStepsListAdapter(activity, summaryPoints);
    }
}
