/*
 * A fragment state pager adapter for the wellness screen, whose page list is built in
 * setCurrentPages. Overview and calendar comparison are always present. The connection pages
 * appear only when the stored connection summary reports at least one entry. getItem creates a new
 * fragment for the page at a position. getPageKey and getPageTitle derive a key and a localized
 * title from the same ViewType. Calling setCurrentPages again rebuilds the list from the database
 * and notifies the pager.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.data.SummaryWellness;
import com.selrato.diarygarmin.database.helper.connections.wellness.ConnectionWellnessSummaryTableHelper;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.fragments.WellnessCompareCalendarFragment;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.fragments.WellnessCompareFriendsFragment;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.fragments.WellnessFriendsListFragment;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.fragments.WellnessListFragment;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.fragments.WellnessOverviewFragment;

import java.util.ArrayList;
import java.util.List;

public class WellnessPagerAdapter extends RefreshStatePagerAdapter {

    /**
     * Page order comes from the order of the add calls in setCurrentPages, not from the enum
     * declaration.
     */
    private final List<ViewType> availableViews = new ArrayList<>();
    private final ConnectionWellnessSummaryTableHelper connectionWellnessSummaryTableHelper;

    public WellnessPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm, activity);
        connectionWellnessSummaryTableHelper = new ConnectionWellnessSummaryTableHelper(activity);

        // Must run in the constructor so getCount is valid before the pager first queries it.
        setCurrentPages();
    }

    @Override
    public int getCount() {
        return availableViews.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each call returns a new fragment instance chosen only by the ViewType at that position.
        ViewType currentView = availableViews.get(position);
        switch (currentView) {
            case overview:
                return new WellnessOverviewFragment();
            case compare_calendar:
                return new WellnessCompareCalendarFragment();
            case compare_friends:
                return new WellnessCompareFriendsFragment();
            case list:
                return new WellnessListFragment();
            case list_friends:
                return new WellnessFriendsListFragment();
        }

        return null;
    }

    @Override
    public String getPageKey(int pageIndex) {
        // A position past the end yields a fixed key instead of an index error. This can happen
        // after setCurrentPages shrinks the list.
        if (pageIndex >= availableViews.size())
            return "Wellness - empty";

        ViewType currentView = availableViews.get(pageIndex);
        // The key uses the enum name, for example "Wellness - compare_calendar".
        return "Wellness - " + currentView.toString();
    }

    @Override
    public CharSequence getPageTitle(int pageIndex) {
        // No bounds check here, unlike getPageKey.
        ViewType currentView = availableViews.get(pageIndex);
        switch (currentView) {
            case overview:
                return activity.getString(R.string.overview);
            case compare_calendar:
                return activity.getString(R.string.compare) + ": " + activity.getString(R.string.years);
            case compare_friends:
                return activity.getString(R.string.compare) + ": " + activity.getString(R.string.connections);
            case list:
                return activity.getString(R.string.list);
            case list_friends:
                return activity.getString(R.string.connections);
        }
        return "";
    }

    public void setCurrentPages() {
        availableViews.clear();
        availableViews.add(ViewType.overview);
        availableViews.add(ViewType.compare_calendar);

        SummaryWellness connectionSummary = connectionWellnessSummaryTableHelper.getSummary();
        // With a totalCount of 0 or no summary, the pages are overview, compare_calendar and list,
        // three in all. Otherwise compare_friends, list and list_friends follow, making five.
        if (connectionSummary != null && connectionSummary.getSummary() != null && connectionSummary.getSummary().getTotalCount() > 0) {
            availableViews.add(ViewType.compare_friends);
            availableViews.add(ViewType.list);
            availableViews.add(ViewType.list_friends);
        } else {
            availableViews.add(ViewType.list);
        }

        // Tells the pager the page count and order may have changed.
        notifyDataSetChanged();
    }

    enum ViewType {
        overview,
        compare_friends,
        compare_calendar,
        list,
        list_friends,
    }
}
