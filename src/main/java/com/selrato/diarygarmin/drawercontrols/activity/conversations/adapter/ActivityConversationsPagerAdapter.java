/*
 * Pager adapter whose pages come from a list of view types that setCurrentActivity resets to the
 * single comments page. getCount, getItem and getPageTitle all read that list, so it must be
 * filled before the pager asks for pages.
 */
package com.selrato.diarygarmin.drawercontrols.activity.conversations.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.conversations.fragments.ActivityCommentsFragment;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;

import java.util.ArrayList;
import java.util.List;

public class ActivityConversationsPagerAdapter extends RefreshStatePagerAdapter {

    private final List<ViewType> availableViews = new ArrayList<>();

    public ActivityConversationsPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm, activity);
    }

    @Override
    public int getCount() {
        return availableViews.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Only the comments view type has a fragment; any other entry yields null.
        switch (availableViews.get(position)) {
            case comments:
                return new ActivityCommentsFragment();
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (availableViews.get(position)) {
            case comments:
                return activity.getString(R.string.comments);
        }
        return null;
    }

    @Override
    public String getPageKey(int position) {
        // Positions past the end of the list still get the comments key, so a key exists even
        // before setCurrentActivity has run.
        if (position >= availableViews.size()) {
            return "Single activity conversation - " + ViewType.comments.toString();
        }

        return "Single activity conversation - " + availableViews.get(position).toString();
    }

    public void setCurrentActivity() {
        availableViews.clear();

        // Items are flagged for refresh only when no pages have been created yet.
        toRefreshItems = currentPages.size() == 0;

        availableViews.add(ViewType.comments);

        notifyDataSetChanged();
    }
}
