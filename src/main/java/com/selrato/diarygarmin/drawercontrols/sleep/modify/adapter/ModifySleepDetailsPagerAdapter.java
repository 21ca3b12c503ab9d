/*
 * Supplies the pages of the sleep editor's pager from a list of page kinds filled in the
 * constructor. That list holds only general, so getCount is 1 and position 0 yields a new
 * ModifySleepGeneralFragment titled with the overview string. getPageKey builds each key from the
 * enum name, for example "Modify sleep - general".
 */
package com.selrato.diarygarmin.drawercontrols.sleep.modify.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.sleep.modify.fragments.ModifySleepGeneralFragment;

import java.util.ArrayList;
import java.util.List;

public class ModifySleepDetailsPagerAdapter extends RefreshStatePagerAdapter {
    private enum ViewType { general };

    /**
     * List order is page order, and each position indexes into it.
     */
    private final List<ViewType> availableViews = new ArrayList<>();

    public ModifySleepDetailsPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm, activity);

        availableViews.add(ViewType.general);
    }

    @Override
    public int getCount() {
        return availableViews.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (availableViews.get(position) == ViewType.general)
            return new ModifySleepGeneralFragment();

        // Reached only for a kind with no fragment, which cannot happen while general is the only
        // enum value.
        return null;
    }

    @Override
    public String getPageKey(int position) {
        // Positions past the end get a fixed key instead of throwing, unlike getItem and
        // getPageTitle, which index the list directly.
        if (position >= availableViews.size())
            return "Modify sleep - empty";
        else
            return "Modify sleep - " + availableViews.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (availableViews.get(position) == ViewType.general)
            return activity.getString(R.string.overview);

        return null;
    }
}
