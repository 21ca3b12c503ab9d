/*
 * Supplies the tabs for one gear's detail screen. setCurrentGear rebuilds the list of visible
 * views: the overview whenever a gear is given, and activities only when hasActivities is true.
 * getCount, getItem, getPageTitle and getPageKey then all read that list by pager position. The
 * inherited refresh state is reset before each rebuild, and notifyDataSetChanged is called after
 * it.
 */
package com.selrato.diarygarmin.drawercontrols.gear.details.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.gear.details.fragments.GearActivitiesFragment;
import com.selrato.diarygarmin.drawercontrols.gear.details.fragments.GearOverviewFragment;
import com.selrato.diarygarmin.garminconnect.data.json.gear.JSON_gear;

import java.util.ArrayList;
import java.util.List;

public class GearDetailsPagerAdapter extends RefreshStatePagerAdapter {
    /**
     * Ordered views currently shown; the pager position is the index into this list, so item,
     * title and key stay in step.
     */
    private final List<ViewType> availableViews = new ArrayList<>();

    public GearDetailsPagerAdapter(FragmentManager fragmentManager, Activity activity) {
        super(fragmentManager, activity);
    }

    @Override
    public int getCount() {
        return availableViews.size();
    }

    @Override
    public Fragment getItem(int position) {
        ViewType gearView = availableViews.get(position);
        switch (gearView) {
            case overview:
                return  new GearOverviewFragment();
            case activities:
                return new GearActivitiesFragment();
            default:
                return null;
        }
    }

    @Override
    public String getPageKey(int position) {
        // Unlike getItem and getPageTitle, a position past the end gives a fixed key instead of
        // throwing.
        if (position >= availableViews.size())
            return "Single gear - empty";
        // The enum name is appended, e.g. position 1 with activities shown gives "Single gear -
        // activities".
        return "Single gear - " + availableViews.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ViewType drawerView= availableViews.get(position);
        switch (drawerView) {
            case overview:
                return activity.getString(R.string.overview);
            case activities:
                return activity.getString(R.string.activities);
            default:
                return null;
        }
    }

    public void setCurrentGear(JSON_gear currentGear, boolean hasActivities, boolean hasGraph)
    {
        availableViews.clear();
        // The list is emptied before refresh(), and toRefreshItems is read from currentPages only
        // after that call, so the flag is true only when no pages remain after the refresh.
        refresh();
        toRefreshItems = (currentPages.size() == 0) ? true : false;

        // With a null gear nothing is added, so getCount returns 0 and the pager shows no pages.
        if (currentGear != null) {
            availableViews.add(ViewType.overview);

            if (hasActivities) {
                availableViews.add(ViewType.activities);
            }
        }
        // Called after the list is rebuilt so the pager queries the new count and items.
        notifyDataSetChanged();
    }

    public enum ViewType {
        overview, activities
    }
}
