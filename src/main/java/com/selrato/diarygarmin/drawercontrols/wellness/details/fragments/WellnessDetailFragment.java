/*
 * Shows the daily summary and the daily heart-rate summary of the hosting WellnessDetailActivity
 * as a recycler list. refresh() copies both objects from the activity into fields, and
 * createAdapter hands those fields to the list adapter.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.details.fragments;

import android.app.Activity;

import com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment;
import com.selrato.diarygarmin.drawercontrols.wellness.details.WellnessDetailActivity;
import com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.WellnessDetailListAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_hearRate_summary;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_summary;

public class WellnessDetailFragment extends BaseRecycleFragment<WellnessDetailListAdapter> {
    JSON_daily_summary summary;
    JSON_daily_hearRate_summary hearRate_summary;

    @Override
    public void refresh() {
        WellnessDetailActivity act = (WellnessDetailActivity) getActivity();
        // Without an attached activity nothing is refreshed, and the old values stay in place.
        if (act == null)
            return;
        // Both fields are filled before super.refresh() runs. An adapter built before the first
        // refresh would receive nulls.
        summary = act.getSummary();
        hearRate_summary = act.getHearRate_summary();

        super.refresh();
    }

    @Override
    protected WellnessDetailListAdapter createAdapter(Activity activity, boolean isTablet) {
        return new WellnessDetailListAdapter(activity, summary, hearRate_summary);
    }

}
