/*
 * Supplies exactly one page to the favorites pager. Position 0 yields a new favorites list
 * fragment, titled from the list string resource and keyed "Favorites". Any other position yields
 * null, or an empty title and key, and getCount returns 1, so only position 0 is expected.
 */
package com.selrato.diarygarmin.drawercontrols.favorites.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.favorites.fragments.FavoritesListFragment;

public class FavoritesPagerAdapter extends RefreshStatePagerAdapter {

    public FavoritesPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm, activity);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: {
                // A new fragment instance is created on every call; nothing is cached in this
                // adapter.
                return new FavoritesListFragment();
            }
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {

        switch (position) {
            case 0: {
                return activity.getString(R.string.list);
            }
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
        // The page key for position 0 is a fixed string, unlike the title, which comes from a
        // localized resource.
        switch (position) {
            case 0: {
                return "Favorites";
            }
            default:
                return "";
        }
    }
}
