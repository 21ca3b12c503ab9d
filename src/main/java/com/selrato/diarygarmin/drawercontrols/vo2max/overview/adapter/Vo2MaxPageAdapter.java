/*
 * Supplies the three tabs of the VO2 max screen to a RefreshStatePagerAdapter, in the order
 * overview, compare, list. The page list drives the count, fragment creation, page keys and
 * titles. refresh rebuilds that list before telling the pager that the data changed.
 */
package com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.fragments.Vo2MaxCompareCalendarFragment;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.fragments.Vo2MaxListFragment;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.fragments.Vo2MaxOverviewFragment;

import java.util.ArrayList;
import java.util.List;

public class Vo2MaxPageAdapter extends RefreshStatePagerAdapter {

    /**
     * Tab order; pager positions index this list.
     */
    private final List<ViewType> availableViews = new ArrayList<>();

    public Vo2MaxPageAdapter(FragmentManager fragmentManager, Activity runningActivity) {
        super(fragmentManager, runningActivity);

        setPages();
    }

    private void setPages() {
        // Clearing first keeps repeated calls from refresh from adding the tabs twice.
        availableViews.clear();
        availableViews.add(ViewType.overview);
        availableViews.add(ViewType.compare);
        availableViews.add(ViewType.list);
    }

    @Override
    public int getCount() {
        return availableViews.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment instance is created on each call.
        ViewType viewType = availableViews.get(position);
        switch (viewType) {
            case overview:
                return new Vo2MaxOverviewFragment();
            case list:
                return new Vo2MaxListFragment();
            case compare:
                return new Vo2MaxCompareCalendarFragment();
            default:
                return null;
        }
    }

    @Override
    public String getPageKey(int position) {
        // Positions past the list get a fixed key, such as "Vo2Max - empty" for position 3.
        // Otherwise the enum name is appended, so position 1 gives "Vo2Max - compare".
        if (position >= availableViews.size())
            return "Vo2Max - empty";

        return "Vo2Max - " + availableViews.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position >= availableViews.size())
            return "";

        ViewType viewType = availableViews.get(position);
        switch (viewType) {
            case overview:
                return activity.getString(R.string.overview);
            case list:
                return activity.getString(R.string.list);
            case compare:
                // The compare title joins two string resources with ": " between them.
                return activity.getString(R.string.compare) + ": " + activity.getString(R.string.years);
            default:
                return "";
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Pages are rebuilt before notifyDataSetChanged, so the pager reads the new count and
        // items.
        setPages();
        notifyDataSetChanged();
    }

    public enum ViewType {
        overview,
        compare,
        list,
    }
}
