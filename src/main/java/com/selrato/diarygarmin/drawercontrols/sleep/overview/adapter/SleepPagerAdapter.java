/*
 * Takes its pages from the ViewType enum in declaration order: overview, compare, list. getCount
 * and each position-to-page mapping follow that order, so reordering the constants reorders the
 * tabs.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.fragments.SleepCompareCalendarFragment;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.fragments.SleepListFragment;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.fragments.SleepOverviewFragment;

/**
 * Three tabs in fixed order: overview, compare, list.
 */
public class SleepPagerAdapter extends RefreshStatePagerAdapter {

    /**
     * Read once per adapter; the array index is the tab position.
     */
    private final ViewType[] availableViews = ViewType.values();

    public SleepPagerAdapter(FragmentManager fragmentManager, Activity runningActivity) {
        super(fragmentManager, runningActivity);
    }

    @Override
    public int getCount() {
        return availableViews.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Every constant not named above, currently only list, falls to the list page.
        switch (availableViews[position]) {
            case overview:
                return new SleepOverviewFragment();
            case compare:
                return new SleepCompareCalendarFragment();
            default:
                return new SleepListFragment();
        }
    }

    @Override
    public String getPageKey(int position) {
        // Only the key lookup checks the range; getItem and getPageTitle index the array directly.
        if (position >= availableViews.length)
            return "Sleep - empty";

        // Uses the constant's name, e.g. position 1 gives "Sleep - compare", so renaming a
        // constant changes its key.
        return "Sleep - " + availableViews[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (availableViews[position]) {
            case overview:
                return activity.getString(R.string.overview);
            case compare:
                // Joins the two localized strings with ": ".
                return activity.getString(R.string.compare) + ": " + activity.getString(R.string.years);
            default:
                return activity.getString(R.string.list);
        }
    }

    public enum ViewType {
        overview,
        compare,
        list,
    }
}
