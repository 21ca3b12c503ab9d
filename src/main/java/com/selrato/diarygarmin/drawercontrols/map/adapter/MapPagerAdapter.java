/*
 * Provides the map drawer's tab pages to a fragment pager. getCount reports one page, and position
 * 0 is the only one with content: a new ActivityTypeMapFragment, the overview string resource as
 * its title and "map" as its page key. Any other position yields a null fragment and an empty
 * title and key.
 */
package com.selrato.diarygarmin.drawercontrols.map.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.overview.fragments.ActivityTypeMapFragment;

public class MapPagerAdapter extends RefreshStatePagerAdapter {
    public MapPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm, activity);
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position other than 0, because the switch has no default case.
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new ActivityTypeMapFragment();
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

    /**
     * Page key for the single page; other positions fall back to an empty string, the same as
     * getPageTitle.
     */
    @Override
    public String getPageKey(int position) {
        switch (position) {
            case 0:
                return "map";
            default:
                return "";

        }
    }
}
