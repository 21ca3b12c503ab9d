/*
 * Supplies the training-plan tabs to the drawer's pager. availableViews holds the pages in order
 * and is filled with a single list page. getCount, getItem, getPageKey and getPageTitle all index
 * into that list, and refresh rebuilds it and then notifies the pager.
 */
package com.selrato.diarygarmin.drawercontrols.trainingplan.overview.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.trainingplan.overview.fragments.TrainingPlanListFragment;

import java.util.ArrayList;
import java.util.List;

public class TrainingPlanPagerAdapter extends RefreshStatePagerAdapter {

    private final List<ViewType> availableViews = new ArrayList<>();

    public TrainingPlanPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm, activity);
        this.setPages();
    }

    private void setPages() {
        // Cleared first so that repeated calls from refresh do not add duplicate pages.
        this.availableViews.clear();
        this.availableViews.add(ViewType.list);
    }

    @Override
    public int getCount() {
        return this.availableViews.size();
    }

    @Override
    public Fragment getItem(int pos) {
        // The position is used unchecked here, so it must be below getCount.
        ViewType view = this.availableViews.get(pos);
        switch (view) {
            case list:
                return new TrainingPlanListFragment();
            default:
                return null;
        }
    }

    @Override
    public String getPageKey(int position) {
        // Out-of-range positions get a fixed key instead of throwing.
        if (position >= this.availableViews.size()) {
            return "Training plans - empty";
        }

        // The enum name is appended, giving for example "Training plans - list".
        return "Training plans - " + this.availableViews.get(position);
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        if (pos >= this.availableViews.size()) {
            return "";
        }
        ViewType view = this.availableViews.get(pos);
        switch (view) {
            case list:
                return this.activity.getString(R.string.list);
            default:
                return "";
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        this.setPages();
        // Notifying after the rebuild makes the pager read the new page count.
        this.notifyDataSetChanged();
    }

    public enum ViewType {
        list,
    }
}
