/*
 * Builds the gear overview tabs from what the gear table currently holds. setPages checks in fixed
 * order for active gear, shoes, bikes and other gear and adds a page for each that has at least
 * one entry. getItem creates a GearListFragment per page with its ViewType as argument. refresh
 * rebuilds the page list and notifies the pager so tabs appear or vanish as data changes.
 */
package com.selrato.diarygarmin.drawercontrols.gear.overview.adapter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.database.helper.gear.GearTableHelper;
import com.selrato.diarygarmin.drawercontrols.gear.overview.fragments.GearListFragment;

import java.util.ArrayList;
import java.util.List;

public class GearPageAdapter extends RefreshStatePagerAdapter {

    //region Static

    public enum ViewType {
        current,
        shoes,
        bike,
        other
    }

    //endregion

    //region Fields

    private final List<ViewType> availableViews = new ArrayList<>();

    //endregion

    //region Methods

    private void setPages() {
        // Cleared first so a refresh does not duplicate pages; insertion order sets tab order, for
        // example active shoes and nothing else gives current then shoes, a count of two.
        availableViews.clear();
        GearTableHelper gearTableHelper = new GearTableHelper(activity);

        if (gearTableHelper.getCountByState("active") > 0)
            availableViews.add(ViewType.current);

        if (gearTableHelper.getCountByType("Shoes") > 0)
            availableViews.add(ViewType.shoes);

        if (gearTableHelper.getCountByType("Bike") > 0)
            availableViews.add(ViewType.bike);

        if (gearTableHelper.getCountByType("Other") > 0)
            availableViews.add(ViewType.other);
    }

    @Override
    public int getCount() {
        return availableViews.size();
    }

    //endregion

    //region Constructor

    public GearPageAdapter(FragmentManager fragmentManager, Activity activity) {
        super(fragmentManager, activity);
        // Called after super so the activity field used in setPages is already set.
        setPages();
    }

    //endregion

    //region FragmentPagerAdapter implementation

    @Override
    public Fragment getItem(int position) {
        GearListFragment fragmentCursor = new GearListFragment();

        ViewType listType = availableViews.get(position);
        Bundle args = new Bundle();
        // GearListFragment reads the page type back from the View_Type key.
        args.putSerializable("View_Type", listType);
        fragmentCursor.setArguments(args);

        return fragmentCursor;
    }

    @Override
    public String getPageKey(int position) {
        // A position past the current list yields a fixed empty key instead of an index error;
        // otherwise the key is like Gears - bike.
        if (position >= availableViews.size())
            return "Gears - empty";

        return "Gears - " + availableViews.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        ViewType type = availableViews.get(position);

        switch (type) {
            case current:
                return activity.getString(R.string.current);
            case shoes:
                return activity.getString(R.string.shoes);
            case bike:
                return activity.getString(R.string.bike);
            case other:
                return activity.getString(R.string.other);
        }

        return "";
    }

    //endregion

    //region RefreshStatePagerAdapter implementation

    @Override
    public void refresh() {
        super.refresh();

        // Pages are rebuilt after the base refresh, and notifyDataSetChanged makes the pager pick
        // up the new count.
        setPages();
        notifyDataSetChanged();
    }

    //endregion

}
