/*
 * Feeds a ViewPager from the availableViews list of tab kinds, which is rebuilt by
 * setCurrentValues each time the activity hands in a workout. Only a steps tab is defined, and it
 * is added only for a non-null workout, so a null workout leaves zero pages. Page count,
 * fragments, titles and tracking keys are all derived from that one list.
 */
package com.selrato.diarygarmin.drawercontrols.workout.details.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.workout.details.fragments.WorkoutStepsFragment;
import com.selrato.diarygarmin.garminconnect.data.json.workout.JSON_workout;

import java.util.ArrayList;
import java.util.List;

public class WorkoutDetailsPagerAdapter extends RefreshStatePagerAdapter {
    private final List<ViewType> availableViews;

    public WorkoutDetailsPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm, activity);

        availableViews = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return availableViews.size();
    }

    @Override
    public Fragment getItem(final int position) {
        // Only the steps kind has a fragment; any other value returns null.
        if (availableViews.get(position) == ViewType.steps) {
            return new WorkoutStepsFragment();
        }
        return null;
    }

    @Override
    public String getPageKey(int position) {
        // Guards the key lookup for positions past the list, for example right after the list was
        // cleared.
        if (position >= availableViews.size()) {
            return "Single workout - empty";
        }
        return "Single workout - " + availableViews.get(position).toString();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (availableViews.get(position) == ViewType.steps) {
            return activity.getString(R.string.steps);
        }
        return "";
    }

    public void setCurrentValues(JSON_workout workout) {
        availableViews.clear();
        // Asks the base adapter to refresh items only when it holds no pages yet.
        this.toRefreshItems = currentPages.size() == 0;

        if(workout != null) {
            availableViews.add(ViewType.steps);
        }

        // Makes the pager re-read getCount and its pages after the list was rebuilt.
        notifyDataSetChanged();
    }

    public enum ViewType {
        steps
    }
}
