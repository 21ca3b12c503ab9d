/*
 * Provides the overview drawer's tab pages to a fragment pager. One page is reported, and position
 * 0 yields a new OverviewStatisticsFragment, titled with the overview string resource and keyed
 * "Overview - summary". Other positions give a null fragment and an empty title and key.
 */
package com.selrato.diarygarmin.drawercontrols.overview.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.overview.fragments.OverviewStatisticsFragment;

public class OverviewPagerAdapter extends RefreshStatePagerAdapter {
    public OverviewPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm, activity);
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position other than 0, because the switch has no default case.
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new OverviewStatisticsFragment();
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        switch (position) {
            case 0:
                return activity.getString(R.string.overview);
            default:
                return "";
        }
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public String getPageKey(int position) {
        switch (position) {
            case 0:
                return "Overview - summary";
            default:
                return "";

        }
    }
}
