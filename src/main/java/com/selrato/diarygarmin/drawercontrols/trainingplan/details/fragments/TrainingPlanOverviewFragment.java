/*
 * Builds the overview list adapter from the training plan held by the hosting
 * TrainingPlanDetailActivity.
 */
package com.selrato.diarygarmin.drawercontrols.trainingplan.details.fragments;

import android.app.Activity;

import com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment;
import com.selrato.diarygarmin.drawercontrols.trainingplan.details.TrainingPlanDetailActivity;
import com.selrato.diarygarmin.drawercontrols.trainingplan.details.adapter.TrainingPlanOverviewListAdapter;

/**
 * Overview list for the training plan currently shown in TrainingPlanDetailActivity.
 */
public class TrainingPlanOverviewFragment extends BaseRecycleFragment<TrainingPlanOverviewListAdapter> {

    @Override
    protected TrainingPlanOverviewListAdapter createAdapter(Activity activity, boolean isTablet) {
        // Reads the host through getActivity(). A detached fragment gets null here and no adapter
        // is created. The cast requires the host to be a TrainingPlanDetailActivity.
        TrainingPlanDetailActivity trainingPlanDetailActivity = (TrainingPlanDetailActivity) getActivity();
        if (trainingPlanDetailActivity == null) {
            return null;
        }

        return new TrainingPlanOverviewListAdapter(activity, trainingPlanDetailActivity.getTrainingPlan());
    }
}
