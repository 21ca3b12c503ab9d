/*
 * Builds the pages of a training plan's detail pager: page 0 is the plan overview and each later
 * page lists the tasks of one week. setCurrentValues must run before pages beyond 0 are requested;
 * it stores the plan, rebuilds weekIds from the plan's task list and calls notifyDataSetChanged.
 * getItem, getPageKey and getPageTitle then map each page position onto that list, with page n
 * showing weekIds[n - 1].
 */
package com.selrato.diarygarmin.drawercontrols.trainingplan.details.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.trainingplan.details.fragments.TrainingPlanOverviewFragment;
import com.selrato.diarygarmin.drawercontrols.trainingplan.details.fragments.TrainingPlanTaskFragment;
import com.selrato.diarygarmin.garminconnect.data.json.trainingPlan.JSON_trainingPlan;
import com.selrato.diarygarmin.garminconnect.data.json.trainingPlan.JSON_trainingTask;

import java.util.ArrayList;
import java.util.List;

public class TrainingPlanDetailsPagerAdapter extends RefreshStatePagerAdapter {
    /**
     * Distinct week ids in the order they first appear in the task list; they are not sorted.
     */
    private final List<Integer> weekIds = new ArrayList<>();
    JSON_trainingPlan trainingPlan;

    public TrainingPlanDetailsPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm, activity);
    }

    @Override
    public int getCount() {
        // one for overview and one for each week
        return weekIds.size() + 1;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new TrainingPlanOverviewFragment();
        } else {
            TrainingPlanTaskFragment detailsFragment = new TrainingPlanTaskFragment();

            Bundle bundle = new Bundle();
            // Position is shifted by one because page 0 is the overview, e.g. weekIds [3, 5] puts
            // week 3 on page 1. trainingPlan is non-null whenever weekIds has entries, because
            // setCurrentValues only fills the list from a non-null plan.
            bundle.putInt("week_id", weekIds.get(position - 1));
            bundle.putLong("trainingPlan_id", trainingPlan.getTrainingPlanId());
            detailsFragment.setArguments(bundle);
            return detailsFragment;
        }
    }

    @Override
    public String getPageKey(int position) {
        // Keys use the page position, not the week id, e.g. page 2 gives "Single training plan -
        // week 2" and page 0 gives "Single training plan - 0".
        if(position > weekIds.size() + 1)
            return "Single training plan - empty";
        else if (position > 0)
            return "Single training plan - week " + (position);
        else
            return "Single training plan - " + position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0)
            return activity.getString(R.string.overview);
        else {
            // The title counts pages, so with weekIds [3, 5] page 1 reads "Week 1" while it shows
            // week id 3.
            return activity.getString(R.string.week) + " " + (position);
        }
    }

    public void setCurrentValues(JSON_trainingPlan trainingPlan) {
        this.trainingPlan = trainingPlan;
        this.weekIds.clear();
        // Set to true only while no pages have been created yet.
        this.toRefreshItems = this.currentPages.size() == 0;

        if (trainingPlan != null) {
            SparseArray array = new SparseArray();
            array.clear();

            if (trainingPlan.getTaskList() != null) {
                for (JSON_trainingTask element : trainingPlan.getTaskList()) {
                    Integer weekId = element.getWeekId();
                    // A null week id is stored as 0, so those tasks are grouped on the page for
                    // week id 0 like any other id.
                    if (weekId == null)
                        weekId = 0; // If there is no week id, then this element is under the overview

                    if (!weekIds.contains(weekId))
                        weekIds.add(weekId);
                }
            }
        }

        // Runs even for a null plan, which leaves only the overview page.
        this.notifyDataSetChanged();
    }


    public enum ViewType {
        overview,
        tasks
    }
}
