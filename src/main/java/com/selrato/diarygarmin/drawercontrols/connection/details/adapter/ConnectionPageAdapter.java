/*
 * Pager adapter for the single-connection screen, offering an overview page always and an
 * activities page when activities exist. setCurrentConnection rebuilds the page list, and getItem
 * creates a new fragment for the page type at a position. Until setCurrentConnection is called the
 * list is empty and getCount returns 0.
 */
package com.selrato.diarygarmin.drawercontrols.connection.details.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.connection.details.fragments.ConnectionActivityListFragment;
import com.selrato.diarygarmin.drawercontrols.connection.details.fragments.ConnectionDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class ConnectionPageAdapter extends RefreshStatePagerAdapter {
    /**
     * Empty until setCurrentConnection fills it; getCount, getItem and getPageTitle all read from
     * it.
     */
    private final List<ViewType> availableViews;

    public ConnectionPageAdapter(FragmentManager fragmentManager, Activity activity) {
        super(fragmentManager, activity);

        this.availableViews = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return availableViews.size();
    }

    @Override
    public Fragment getItem(int i) {
        ViewType viewType = availableViews.get(i);
        Fragment fragment = null;

        switch (viewType) {
            case activities:
                fragment = new ConnectionActivityListFragment();
                break;
            case overview:
                fragment = new ConnectionDetailFragment();
                break;
        }

        return fragment;
    }

    @Override
    public String getPageKey(int position) {
        // Out-of-range positions get a fixed key instead of an index error. Valid ones use the
        // enum name: with only overview, position 0 gives "Single connection - overview" and
        // position 1 gives "Single connection - empty".
        if (position >= availableViews.size())
            return "Single connection - empty";
        else
            return "Single connection - " + availableViews.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Unlike getPageKey there is no range check, so position must be within availableViews.
        ViewType viewType = availableViews.get(position);

        switch (viewType) {
            case activities:
                return activity.getString(R.string.activities);
            case overview:
                return activity.getString(R.string.overview);
        }

        return "";
    }

    public void setCurrentConnection(boolean hasActivities, boolean hasShoes) {
        // The base refresh() runs while the list is empty, before the new pages are added;
        // notifyDataSetChanged then reports the new count to the pager.
        availableViews.clear();
        refresh();

        availableViews.add(ViewType.overview);

        if (hasActivities)
            availableViews.add(ViewType.activities);

        this.notifyDataSetChanged();
    }

    public enum ViewType {
        overview,
        activities,
    }
}
