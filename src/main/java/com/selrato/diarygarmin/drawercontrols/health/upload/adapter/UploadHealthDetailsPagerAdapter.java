/*
 * Supplies the tabs of the upload health screen from the availableViews list. The constructor
 * fills that list with one general entry, so getCount is 1 and position 0 yields a new
 * UploadHealthGeneralFragment titled with the overview string. getPageKey builds a text key from
 * the enum name for each position.
 */
package com.selrato.diarygarmin.drawercontrols.health.upload.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.health.upload.fragments.UploadHealthGeneralFragment;

import java.util.ArrayList;
import java.util.List;

public class UploadHealthDetailsPagerAdapter extends RefreshStatePagerAdapter {

    /**
     * Ordered tabs, where an index equals the pager position; every override reads it.
     */
    private final List<ViewType> availableViews = new ArrayList<>();

    public UploadHealthDetailsPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm, activity);
        availableViews.add(ViewType.general);
    }

    @Override
    public String getPageKey(int position) {
        // For example, position 0 gives "Upload health - general", since the enum's toString is
        // its name. Position 1 gives the empty key instead of throwing.
        if (position < availableViews.size())
            return "Upload health - " + availableViews.get(position);
        else
            return "Upload health - empty";
    }

    @Override
    public int getCount() {
        return availableViews.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Unlike getPageKey, there is no bounds check here, so a position past the list throws
        // IndexOutOfBoundsException.
        if (availableViews.get(position) == ViewType.general) {
            return new UploadHealthGeneralFragment();
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (availableViews.get(position) == ViewType.general) {
            return activity.getString(R.string.overview);
        }
        return null;
    }

    private enum ViewType {
        general
    }
}
