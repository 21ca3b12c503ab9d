/*
 * Maps pager positions to two pages: 0 is the connections list and 1 is the friends' activities.
 * getItem, getPageKey and getPageTitle each switch on the same positions, so adding a page means
 * changing all three along with getCount.
 */
package com.selrato.diarygarmin.drawercontrols.connection.overview.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.connection.overview.fragments.ConnectionsListFragment;
import com.selrato.diarygarmin.drawercontrols.connection.overview.fragments.FriendsActivityListFragment;

/**
 * Two tabs in fixed order: the connections and their activities.
 */
public class ConnectionsPageAdapter extends RefreshStatePagerAdapter {

    public ConnectionsPageAdapter(FragmentManager fragmentManager, Activity runningActivity) {
        super(fragmentManager, runningActivity);
    }

    @Override
    public int getCount() {
        // Must match the number of cases handled in the switches below.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ConnectionsListFragment();
            case 1:
                return new FriendsActivityListFragment();
            default:
                // Positions past 1 get no fragment; getCount keeps the pager from asking for them.
                return null;
        }
    }

    @Override
    public String getPageKey(int position) {
        switch (position) {
            case 0:
                // A fixed text key for each page, separate from the localized title. Any other
                // position shares the single fallback key.
                return "Connections - list";
            case 1:
                return "Connections - activities";
            default:
                return "Connections - empty";
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return activity.getString(R.string.connections);
            case 1:
                return activity.getString(R.string.activities);
            default:
                return "";
        }
    }
}
