/*
 * Decides which tabs the upload screen shows and creates a fresh fragment for each. The
 * constructor fixes the tab list once by querying the database: the overview tab always comes
 * first, then personal records if any record type rows exist, then gear if any gear exists. Every
 * position-based method maps through that list, so position 1 can be either records or gear. For
 * example, with no record types and three gear items the list is [general, gear] and getCount
 * returns 2.
 */
package com.selrato.diarygarmin.drawercontrols.activity.upload.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.database.helper.gear.GearTableHelper;
import com.selrato.diarygarmin.database.helper.records.PersonalRecordTypeTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.upload.fragments.UploadActivityGearListFragment;
import com.selrato.diarygarmin.drawercontrols.activity.upload.fragments.UploadActivityGeneralFragment;
import com.selrato.diarygarmin.drawercontrols.activity.upload.fragments.UploadActivityRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class UploadActivityDetailsPagerAdapter
        extends
        RefreshStatePagerAdapter {

    private enum ViewType {
        general, gear, personal_records
    }

    /**
     * Order in this list is tab order; it does not change after the constructor finishes.
     */
    private final List<ViewType> availableViews = new ArrayList<>();

    public UploadActivityDetailsPagerAdapter(
            FragmentManager supportFragmentManager, Activity activity) {
        super(supportFragmentManager, activity);

        availableViews.add(ViewType.general);

        PersonalRecordTypeTableHelper prtth = new PersonalRecordTypeTableHelper(activity);
        // Loads every record type row only to test whether there is at least one.
        if (prtth.select().size() > 0) {
            availableViews.add(ViewType.personal_records);
        }
        GearTableHelper gth = new GearTableHelper(activity);
        if (gth.getCount() > 0) {
            availableViews.add(ViewType.gear);
        }
    }

    @Override
    public int getCount() {
        return availableViews.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The position must be below getCount(), or the list lookup throws; every call builds a
        // new fragment instance.
        ViewType vt = availableViews.get(position);
        switch (vt) {
            case general:
                return new UploadActivityGeneralFragment();
            case gear:
                return new UploadActivityGearListFragment();
            case personal_records:
                return new UploadActivityRecordFragment();
        }

        // Reached only if a ViewType without a case here is added.
        return null;
    }

    @Override
    public String getPageKey(int position) {
        // Unlike getItem and getPageTitle, an out-of-range position returns a fixed key instead of
        // throwing.
        if (position >= availableViews.size()) {
            return "Upload activity - empty";
        } else {
            // The enum constant's name forms the key, e.g. position 1 in [general, gear] gives
            // "Upload activity - gear".
            return "Upload activity - " + availableViews.get(position);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ViewType vt = availableViews.get(position);
        switch (vt) {
            case general:
                return activity.getString(R.string.overview);
            case gear:
                return activity.getString(R.string.gear);
            case personal_records:
                return activity.getString(R.string.personal_records);
        }

        return null;
    }

    @Override
    public int destroyItems() {
        return 2;
    }

}
