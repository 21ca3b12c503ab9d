/*
 * Builds one tab per goal state that currently has rows, in the fixed order active, future, past,
 * using counts from GoalTableHelper. The list of present states is filled in the constructor and
 * rebuilt by refresh, and getItem, getCount, getPageTitle and getPageKey all index into it, so
 * with no goals there are zero pages.
 */
package com.selrato.diarygarmin.drawercontrols.goals.overview.adapter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.database.helper.goal.GoalTableHelper;
import com.selrato.diarygarmin.drawercontrols.goals.overview.fragments.GoalsListFragment;

import java.util.ArrayList;
import java.util.List;

public class GoalsPageAdapter
        extends RefreshStatePagerAdapter {
    /**
     * Page kinds in tab order; only those whose state has at least one goal appear.
     */
    public enum ViewType {
        active,
        future,
        past,
    }

    private final List<ViewType> availableViews = new ArrayList<>();

    public GoalsPageAdapter(final FragmentManager fm, final Activity activity) {
        super(fm, activity);

        setPages();
    }

    /**
     * Clearing first means repeated calls never add a state twice; e.g. with only past goals the
     * list is just [past] and page 0 is the past tab.
     */
    private void setPages() {
        availableViews.clear();

        GoalTableHelper goalTableHelper=new GoalTableHelper(activity);
        if (goalTableHelper.getCountByState("active") > 0) {
            availableViews.add(ViewType.active);
        }

        if (goalTableHelper.getCountByState("future") > 0) {
            availableViews.add(ViewType.future);
        }

        if (goalTableHelper.getCountByState("past") > 0) {
            availableViews.add(ViewType.past);
        }
    }


    /**
     * Return the Fragment associated with a specified position.
     *
     * @param position Entry
     */
    @Override
    public Fragment getItem(final int position) {
        final Fragment fragment = new GoalsListFragment();

        // Expects a position below getCount; the chosen state goes to the new list fragment under
        // the "View_Type" key as a serializable enum.
        final ViewType viewType = availableViews.get(position);

        final Bundle args = new Bundle();
        args.putSerializable("View_Type", viewType);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * @return Returns the count of available pages.
     */
    @Override
    public int getCount() {
        return availableViews.size();
    }

    /**
     * Returns a title string to describe the specified page.
     *
     * @param position The position of the title requested
     * @return A title for the requested page
     */
    @Override
    public CharSequence getPageTitle(final int position) {
        // Positions past the list give an empty title instead of failing.
        if (position >= availableViews.size()) {
            return "";
        }

        final ViewType viewType = availableViews.get(position);

        switch (viewType) {
            case active:
                return activity.getString(R.string.active_goals);

            case future:
                return activity.getString(R.string.future_goals);

            case past:
                return activity.getString(R.string.past_goals);

            default:
                return "";
        }
    }

    @Override
    public String getPageKey(final int position) {
        // Keys use the enum name, e.g. "Goals - future"; an out-of-range position gets a fixed
        // empty key instead of failing.
        if (position >= availableViews.size()) {
            return "Goals - empty";
        }

        return "Goals - " + availableViews.get(position);
    }

    @Override
    public void refresh() {
        super.refresh();

        // Pages are rebuilt after the base refresh, and notifyDataSetChanged is needed because the
        // number or order of tabs may have changed.
        setPages();

        notifyDataSetChanged();
    }

}
