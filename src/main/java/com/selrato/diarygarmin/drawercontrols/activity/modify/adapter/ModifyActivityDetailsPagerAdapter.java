/*
 * Builds the pages of the modify-activity pager from an ordered list of page types that
 * setCurrentActivity fills for the chosen activity. Page count, fragment creation, page keys and
 * titles all index into that list. They stay in step as long as the list only changes in
 * setCurrentActivity, which ends with notifyDataSetChanged. A null activity leaves no pages; any
 * other gets overview, details and gear, plus personal records for the running and cycling groups.
 */
package com.selrato.diarygarmin.drawercontrols.activity.modify.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.data.ActivityTypeGrouping;
import com.selrato.diarygarmin.drawercontrols.activity.modify.fragments.ModifyActivityDetailsFragment;
import com.selrato.diarygarmin.drawercontrols.activity.modify.fragments.ModifyActivityGearListFragment;
import com.selrato.diarygarmin.drawercontrols.activity.modify.fragments.ModifyActivityGeneralFragment;
import com.selrato.diarygarmin.drawercontrols.activity.modify.fragments.ModifyActivityRecordFragment;
import com.selrato.diarygarmin.types.ActivityTypeGroupType;

import java.util.ArrayList;
import java.util.List;

public class ModifyActivityDetailsPagerAdapter extends RefreshStatePagerAdapter {

    /**
     * Page order is the insertion order in setCurrentActivity, not the enum order.
     */
    private final List<ViewType> availableViews;

    public ModifyActivityDetailsPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm, activity);
        this.availableViews = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return availableViews.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns a fresh fragment for the page's type; position must be below getCount or get
        // throws.
        ViewType vt = availableViews.get(position);
        switch (vt) {
            case general:
                return new ModifyActivityGeneralFragment();
            case details:
                return new ModifyActivityDetailsFragment();
            case gear:
                return new ModifyActivityGearListFragment();
            case personal_records:
                return new ModifyActivityRecordFragment();
        }
        return null;
    }

    @Override
    public String getPageKey(int position) {
        // Unlike getItem and getPageTitle, this accepts positions past the end of the list and
        // returns a fixed key for them.
        if (position >= availableViews.size()) {
            return "Modify activity - empty";
        }
        return "Modify activity - " + availableViews.get(position);
    }

    @Override
    public int destroyItems() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ViewType vt = availableViews.get(position);
        switch (vt) {
            case general:
                return this.activity.getString(R.string.overview);
            case details:
                return this.activity.getString(R.string.details);
            case gear:
                return this.activity.getString(R.string.gear);
            case personal_records:
                return this.activity.getString(R.string.personal_records);
        }
        return null;
    }

    public void setCurrentActivity(com.selrato.diarygarmin.garminconnect.data.Activity currentActivity) {
        this.availableViews.clear();

        this.refresh();
        // toRefreshItems is true only when currentPages is empty after refresh() has run.
        this.toRefreshItems = this.currentPages.size() == 0;

        if (currentActivity != null) {
            availableViews.add(ViewType.general);
            availableViews.add(ViewType.details);
            availableViews.add(ViewType.gear);

            // Only the running and cycling groups get a personal records page; every other group
            // falls through the switch.
            ActivityTypeGroupType groupType = ActivityTypeGrouping.getActivityTypeGroup(currentActivity.getActivityTypeDTO().getActivityType());
            switch (groupType) {
                case running:
                case cycling:
                    availableViews.add(ViewType.personal_records);
                    break;
            }
        }

        // Called after the list is rebuilt, so the pager re-reads the count and titles from the
        // new list.
        this.notifyDataSetChanged();

    }

    private enum ViewType {
        general, details, gear, personal_records
    }
}
