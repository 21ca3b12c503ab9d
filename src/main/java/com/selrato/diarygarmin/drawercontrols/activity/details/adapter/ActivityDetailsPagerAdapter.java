/*
 * Builds the ordered list of detail pages for one activity and creates the fragment behind each
 * page. setCurrentActivity fills availableViews from the activity's data and the helper's list,
 * then notifies the pager; getCount, getItem, getPageKey and getPageTitle all read that same list
 * by position. Some view types get their own fragment, and every other type goes to one shared
 * single-value fragment that is told its type through its arguments.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.ViewTypeHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.fragments.ActivityCompareGraphFragment;
import com.selrato.diarygarmin.drawercontrols.activity.details.fragments.ActivityDetailFragment;
import com.selrato.diarygarmin.drawercontrols.activity.details.fragments.ActivityGraphsFragment;
import com.selrato.diarygarmin.drawercontrols.activity.details.fragments.ActivityLabsFragment;
import com.selrato.diarygarmin.drawercontrols.activity.details.fragments.ActivityLengthsFragment;
import com.selrato.diarygarmin.drawercontrols.activity.details.fragments.ActivityMapFragment;
import com.selrato.diarygarmin.drawercontrols.activity.details.fragments.ActivityMultiSportListFragment;
import com.selrato.diarygarmin.drawercontrols.activity.details.fragments.ActivitySingleValueDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailsPagerAdapter extends RefreshStatePagerAdapter {
    /**
     * Page order for the current activity; it starts empty, so no pages exist until
     * setCurrentActivity runs.
     */
    private List<ViewType> availableViews = new ArrayList<>();

    public ActivityDetailsPagerAdapter(FragmentManager fm, Activity context) {
        super(fm, context);
    }

    @Override
    public int getCount() {
        return availableViews.size();
    }

    @Override
    public Fragment getItem(int i) {
        ViewType viewType = availableViews.get(i);
        switch (viewType) {
            case general:
                return new ActivityDetailFragment();
            case graphs:
                return new ActivityGraphsFragment();
            case compare_graphs:
                return new ActivityCompareGraphFragment();
            case map:
                return new ActivityMapFragment();
            case laps:
                return new ActivityLabsFragment();
            case lengths:
                return new ActivityLengthsFragment();
            case multi_sport_activities:
                return new ActivityMultiSportListFragment();
            default:
                // Every type not listed above, for example heart_rate or power, gets a fresh
                // single-value fragment; the ViewType travels as a Serializable in its arguments
                // under the fixed key below, so the fragment can only find it under that same key.
                Fragment singleViewFragment = new ActivitySingleValueDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("ActivitySingleValueDetailFragment.ViewType", viewType);
                singleViewFragment.setArguments(bundle);

                return singleViewFragment;
        }
    }

    @Override
    public String getPageKey(int position) {
        // Positions at or past the list size get a fixed empty key instead of an index error;
        // otherwise the key carries the enum name, e.g. "Single activity - map".
        if (position >= availableViews.size()) {
            return "Single activity - empty";
        } else {
            return "Single activity - " + availableViews.get(position).toString();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ViewTypeHelper.getViewTypeDescription(availableViews.get(position), activity);
    }

    public void setCurrentActivity(final com.selrato.diarygarmin.garminconnect.data.Activity currentActivity, boolean graphsMode, boolean fromOtherUser) {
        // The old list is cleared and the base adapter's refresh() runs before new pages are
        // added, so no page of the previous activity stays in the list.
        availableViews.clear();
        refresh();

        // general is always the first page, and the fixed pages below come before the helper's
        // types, which are appended in the order the helper returns them.
        availableViews.add(ViewType.general);

        // The multi-sport page needs a multi-sport parent with a non-empty child id list; a
        // missing metadata object or id list just skips the page.
        if (currentActivity.isMultiSportParent() &&
                currentActivity.getMetadataDTO() != null &&
                currentActivity.getMetadataDTO().getChildIds() != null &&
                currentActivity.getMetadataDTO().getChildIds().size() > 0) {
            availableViews.add(ViewType.multi_sport_activities);
        }

        if (currentActivity.getGpsValues().getValidGpsPoints().size() > 0) {
            availableViews.add(ViewType.map);
        }

        // Lengths win over laps when the first lap has any. The laps page appears only with two or
        // more laps.
        if (currentActivity.getLaps().size() > 0 && currentActivity.getLaps().get(0).getLengthDTOs().size() > 0) {
            availableViews.add(ViewType.lengths);
        } else if (currentActivity.getLaps().size() > 1) {
            availableViews.add(ViewType.laps);
        }

        List<ViewType> possibleViewTypes = ViewTypeHelper.getPossibleViewTypes(currentActivity, activity, graphsMode);
        availableViews.addAll(possibleViewTypes);

        // The inherited flag becomes true only when the base holds no pages, and it is assigned
        // before notifyDataSetChanged so that call already sees the new value.
        toRefreshItems = currentPages.size() == 0;

        notifyDataSetChanged();
    }
}
