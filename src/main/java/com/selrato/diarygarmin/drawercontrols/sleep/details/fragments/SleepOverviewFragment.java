/*
 * Builds the sleep overview adapter from the night and its movement and level points held by the
 * host.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.details.fragments;

import android.app.Activity;

import com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment;
import com.selrato.diarygarmin.drawercontrols.sleep.details.SleepDetailActivity;
import com.selrato.diarygarmin.drawercontrols.sleep.details.adapter.SleepOverviewListAdapter;

/**
 * Shows the night and its movement and level points taken from the host SleepDetailActivity.
 */
public class SleepOverviewFragment extends BaseRecycleFragment<SleepOverviewListAdapter> {

    @Override
    protected SleepOverviewListAdapter createAdapter(Activity activity, boolean isTablet) {
        // The cast requires the passed activity to be a SleepDetailActivity. The three getters'
        // results go to the adapter as returned.
        SleepDetailActivity host = (SleepDetailActivity) activity;
        return new SleepOverviewListAdapter(activity, host.getDaily_sleep(),
                host.getDaily_sleepPointsMovement(), host.getDaily_sleepPointsLevel());
    }
}
