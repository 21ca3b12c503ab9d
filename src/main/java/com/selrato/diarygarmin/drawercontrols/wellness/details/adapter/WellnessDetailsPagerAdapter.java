/*
 * Supplies the tabs of the single-day wellness screen. setCurrentSummary rebuilds the ordered
 * availableViews list from the loaded day and notifies the pager. getCount, getItem, getPageTitle
 * and getPageKey then read that list by position to create a new fragment per tab and to give each
 * tab a title and a key from its type.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.details.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.wellness.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.wellness.details.fragments.WellnessActivitiesFragment;
import com.selrato.diarygarmin.drawercontrols.wellness.details.fragments.WellnessDetailFragment;
import com.selrato.diarygarmin.drawercontrols.wellness.details.fragments.WellnessStepsFragment;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_summary;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_summary_point;

import java.util.ArrayList;
import java.util.List;

public class WellnessDetailsPagerAdapter extends RefreshStatePagerAdapter {

    /**
     * The tab order is general, then steps, then activities, as set by setCurrentSummary; the list
     * is empty until that method is called.
     */
    private final List<ViewType> availableViews = new ArrayList<>();

    public WellnessDetailsPagerAdapter(FragmentManager fm, Activity runningActivity) {
        super(fm, runningActivity);
    }

    @Override
    public int getCount() {
        return availableViews.size();
    }

    @Override
    public Fragment getItem(int position) {
        ViewType currentType = availableViews.get(position);
        switch (currentType) {
            case activities:
                return new WellnessActivitiesFragment();
            case general:
                return new WellnessDetailFragment();
            case steps:
                return new WellnessStepsFragment();
            // setCurrentSummary never adds calories or tablet, so these cases give no fragment.
            case calories:
            case tablet:
                break;
        }

        return null;
    }

    @Override
    public String getPageKey(int position) {

        // A position outside the list gets a fixed key instead of throwing, for example when the
        // list is empty.
        if (position >= availableViews.size()) {
            return "Single wellness - empty";
        }

        // The key ends in the enum name, for example "Single wellness - steps".
        return "Single wellness - " + availableViews.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        ViewType currentType = availableViews.get(position);

        switch (currentType) {
            case activities:
                return activity.getString(R.string.activities);
            case general:
                return activity.getString(R.string.overview);
            case steps:
                return activity.getString(R.string.steps);
            case calories:
                return activity.getString(R.string.calories);
        }

        // tablet has no case above, so it gets an empty title.
        return "";
    }

    /**
     * Rebuilds the tab list for a new day, and a null summary leaves no tabs. For example, 0
     * points and 2 activities give general, activities. toRefreshItems is set true only when no
     * pages have been created yet.
     */
    public void setCurrentSummary(JSON_daily_summary summary, List<JSON_daily_summary_point> summaryPoints, int countActivities, boolean isTablet) {
        availableViews.clear();

        toRefreshItems = currentPages.size() == 0;
        if (summary != null) {
            availableViews.add(ViewType.general);
            if (summaryPoints != null && summaryPoints.size() > 0)
                availableViews.add(ViewType.steps);

            if (countActivities > 0)
                availableViews.add(ViewType.activities);

        }

        notifyDataSetChanged();
    }
}
