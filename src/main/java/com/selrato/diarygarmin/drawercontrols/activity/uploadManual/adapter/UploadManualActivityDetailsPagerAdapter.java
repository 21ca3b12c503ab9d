/*
 * Builds the tab list for the manual-activity screen once, in the constructor, from the local
 * database. General and details pages are always present, a personal-records page is added only
 * when at least one record type exists, and a gear page only when gear is stored. getCount,
 * getItem, getPageKey and getPageTitle all index that list, so a position maps to a page by list
 * order, not by the enum's declared order.
 */
package com.selrato.diarygarmin.drawercontrols.activity.uploadManual.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.database.helper.gear.GearTableHelper;
import com.selrato.diarygarmin.database.helper.records.PersonalRecordTypeTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.upload.fragments.UploadActivityGearListFragment;
import com.selrato.diarygarmin.drawercontrols.activity.uploadManual.fragments.UploadManualActivityDetailsFragment;
import com.selrato.diarygarmin.drawercontrols.activity.uploadManual.fragments.UploadManualActivityGeneralFragment;
import com.selrato.diarygarmin.drawercontrols.activity.uploadManual.fragments.UploadManualActivityRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class UploadManualActivityDetailsPagerAdapter extends RefreshStatePagerAdapter {

    /**
     * Holds two to four entries and is not changed after construction, so records or gear added
     * while the screen is open do not add pages.
     */
    private final List<ViewType> availableViews = new ArrayList<>();

    public UploadManualActivityDetailsPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm, activity);

        availableViews.add(ViewType.general);
        availableViews.add(ViewType.details);
        // Example: with no record types but one gear item the list is general, details, gear, so
        // position 2 yields the gear fragment and the gear title.
        if (new PersonalRecordTypeTableHelper(activity).select().size() > 0)
            availableViews.add(ViewType.personal_records);

        if (new GearTableHelper(activity).getCount() > 0)
            availableViews.add(ViewType.gear);

    }

    private enum ViewType { general, details,  gear, personal_records }

    @Override
    public int getCount() {
        return availableViews.size();
    }

    @Override
    public Fragment getItem(int position) {
        ViewType type = availableViews.get(position);
        switch (type) {
            case general:
                return new UploadManualActivityGeneralFragment();
            case details:
                return new UploadManualActivityDetailsFragment();
            case gear:
                return new UploadActivityGearListFragment();
            case personal_records:
                return new UploadManualActivityRecordFragment();
            default:
                return null;
        }
    }

    @Override
    public String getPageKey(int position) {
        // Unlike getItem and getPageTitle, positions past the end get a fixed key instead of an
        // exception. Inside the range the key ends with the enum name, for example "Create manual
        // activity - personal_records".
        if (position >= availableViews.size()) return "Create manual activity - empty";
        return "Create manual activity - " + (availableViews.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ViewType type = availableViews.get(position);
        switch (type) {

            case general:
                return activity.getString(R.string.overview);
            case details:
                return activity.getString(R.string.details);
            case gear:
                return activity.getString(R.string.gear);
            case personal_records:
                return activity.getString(R.string.personal_records);
        }
        return null;
    }

    @Override
    public int destroyItems() {
        // Fixed value that does not depend on how many pages the list holds.
        return 3;
    }
}
