/*
 * Pager for the workout drawer, holding a single list page. availableViews fixes the page order,
 * and getCount, getItem, getPageKey and getPageTitle all index into it. refresh rebuilds that list
 * and then notifies the pager.
 */
package com.selrato.diarygarmin.drawercontrols.workout.overview.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.workout.overview.fragments.WorkoutListFragment;

import java.util.ArrayList;
import java.util.List;

public class WorkoutPagerAdapter extends RefreshStatePagerAdapter {
    public enum ViewType {list }

    private final List<ViewType> availableViews = new ArrayList<>();

    public WorkoutPagerAdapter(FragmentManager manager, Activity activity) {
        super(manager, activity);
        setPages();
    }

    @Override
    public int getCount() {
        return availableViews.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new WorkoutListFragment is created on every call.
        ViewType current = availableViews.get(position);

        // return the correct fragment
        if (current == ViewType.list)
            return new WorkoutListFragment();

        // Any ViewType without a fragment mapping yields null.
        return null;
    }

    @Override
    public String getPageKey(int position) {
        // Out-of-range positions get a fixed key. Position 0 gives "Workouts - list" through the
        // enum's name.
        if (position >= availableViews.size())
            return "Workouts - empty";

        return "Workouts - " + availableViews.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // no title for positions outside the available pages
        if (position >= availableViews.size()) {
            return "";
        }

        // get the correct title
        if (availableViews.get(position) == ViewType.list) {
            return activity.getString(R.string.list);
        }

        return "";
    }

    /**
     * Method to rebuild the pages.
     */
    private void setPages() {
        // prepare list
        availableViews.clear();

        // add pages to list
        availableViews.add(ViewType.list);
    }

    /**
     * Rebuild view.
     */
    @Override
    public void refresh() {
        super.refresh();
        // The list is rebuilt before notifyDataSetChanged so the pager reads the new count.
        setPages();
        notifyDataSetChanged();
    }
}
