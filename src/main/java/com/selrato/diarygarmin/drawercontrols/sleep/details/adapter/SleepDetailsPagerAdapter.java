/*
 * Supplies the sleep detail pager with its pages. availableViews holds only ViewType.sleep, so the
 * pager shows one SleepOverviewFragment titled with the sleep string, and its page key is built
 * from the view type name.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.details.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.sleep.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.sleep.details.fragments.SleepOverviewFragment;

import java.util.ArrayList;
import java.util.List;

public class SleepDetailsPagerAdapter extends RefreshStatePagerAdapter {

    private final List<ViewType> availableViews = new ArrayList<>();

    public SleepDetailsPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm, activity);

        availableViews.add(ViewType.sleep);
    }

    @Override
    public int getCount() {
        return availableViews.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The position is ignored and each call builds a new SleepOverviewFragment, which fits
        // because the count is 1.
        return new SleepOverviewFragment();
    }

    @Override
    public String getPageKey(int position) {
        // An out-of-range position gets a fixed key instead of throwing; position 0 gives "Single
        // sleep - sleep" because the enum prints its name.
        if (position >= availableViews.size())
            return "Single sleep - empty";
        else
            return "Single sleep - " + availableViews.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Unlike getPageKey, this has no bounds check, so position must be below getCount.
        if(availableViews.get(position) == ViewType.sleep)
            return activity.getString(R.string.sleep);

        return "";
    }
}
