/*
 * Pager adapter for the personal record screen that picks its tabs from what the database holds
 * and builds the fragment for each tab. setPages runs on construction and on every refresh. It
 * adds a badge tab when the badge table has rows, and cycling and running tabs when the record
 * activity table has rows. getItem, getPageTitle and getPageKey all read the same page list by
 * position, so they stay in step.
 */
package com.selrato.diarygarmin.drawercontrols.record.overview.adapter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.database.helper.records.BadgeTableHelper;
import com.selrato.diarygarmin.database.helper.records.PersonalRecordActivityTableHelper;
import com.selrato.diarygarmin.drawercontrols.record.overview.fragments.BadgeFragment;
import com.selrato.diarygarmin.drawercontrols.record.overview.fragments.PersonalRecordsFragment;

import java.util.ArrayList;
import java.util.List;

public class RecordPageAdapter extends RefreshStatePagerAdapter {
    private final List<ViewType> availableViews = new ArrayList<>();

    public RecordPageAdapter(final FragmentManager fm, final Activity activity) {
        super(fm, activity);

        setPages();
    }

    private void setPages() {
        // Cleared first so a refresh rebuilds the list instead of appending the tabs a second
        // time.
        availableViews.clear();

        PersonalRecordActivityTableHelper prHelper = new PersonalRecordActivityTableHelper(activity);
        BadgeTableHelper bHelper = new BadgeTableHelper(activity);

        // Badges
        if (bHelper.getCount() > 0) {
            availableViews.add(ViewType.badge);
        }

        // Records
        if (prHelper.getCount() > 0) {
            // Record tabs are added as a pair. With 4 badges and 10 records the pages are badge,
            // cycling, running; with no badges, cycling comes first.
            availableViews.add(ViewType.cycling);
            availableViews.add(ViewType.running);
        }
    }

    @Override
    public int getCount() {
        return availableViews.size();
    }

    @Override
    public Fragment getItem(int i) {
        ViewType viewTabType = availableViews.get(i);

        switch (viewTabType) {
            case running:
            case cycling:
            case steps:
                // Record tabs share one fragment class and differ only by the sport string stored
                // under the filter key in its arguments.
                Bundle bundle = new Bundle();
                switch (viewTabType) {
                    case running:
                        bundle.putString("PersonalRecordsFragment.FilterViewType", "RUNNING");
                        break;
                    case cycling:
                        bundle.putString("PersonalRecordsFragment.FilterViewType", "CYCLING");
                        break;
                    case steps:
                        bundle.putString("PersonalRecordsFragment.FilterViewType", "STEPS");
                        break;
                }

                Fragment fragment = new PersonalRecordsFragment();
                fragment.setArguments(bundle);

                return fragment;
            case badge:
                return new BadgeFragment();
        }

        return null;
    }

    public String getPageKey(int position) {
        // Positions past the page list get a fixed key instead of throwing.
        if (position >= availableViews.size()) {
            return "Personal records - empty";
        }

        // Uses the enum name, so the first page is keyed "Personal records - badge" when badges
        // exist.
        return "Personal records - " + this.availableViews.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (position >= availableViews.size()) {
            return "";
        }

        ViewType viewType = availableViews.get(position);

        switch (viewType) {
            case running:
                return this.activity.getString(R.string.activity_type_running);
            case cycling:
                return this.activity.getString(R.string.activity_type_cycling);
            case steps:
                return this.activity.getString(R.string.steps);
            case badge:
                return this.activity.getString(R.string.badges);
            default:
                return "";
        }
    }

    @Override
    public void refresh() {
        // Super level refresh
        super.refresh();

        // Pages are rebuilt after the base refresh and before notifyDataSetChanged, so the pager
        // reads the new count and titles.
        setPages();

        notifyDataSetChanged();
    }

    public enum ViewType {
        cycling,
        running,
        steps,
        badge
    }
}
