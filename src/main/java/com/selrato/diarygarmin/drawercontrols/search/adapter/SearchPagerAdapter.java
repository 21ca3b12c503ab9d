/*
 * Supplies a single search page to the tab pager. Position 0 maps to a new SearchListFragment
 * titled with the overview string and keyed "General search". Any other position yields null or an
 * empty string.
 */
package com.selrato.diarygarmin.drawercontrols.search.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.search.fragments.SearchListFragment;

public class SearchPagerAdapter extends RefreshStatePagerAdapter {

    public SearchPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm, activity);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Fragment getItem(int position) {
        // getCount is 1, so only position 0 is expected, and the default branch returns null.
        switch (position) {
            case 0:
                return new SearchListFragment();
            default:
                return null;
        }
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
    public String getPageKey(int position) {
        switch (position) {
            case 0:
                // Fixed key for the only page, independent of the translated title.
                return "General search";
            default:
                return "";
        }
    }
}
