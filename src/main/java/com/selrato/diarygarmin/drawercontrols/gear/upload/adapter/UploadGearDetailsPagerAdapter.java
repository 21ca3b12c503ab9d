/*
 * Supplies the pages for the gear upload screen from a list of view types. The constructor fills
 * that list with only the general page, so there is a single tab backed by
 * UploadGearGeneralFragment.
 */
package com.selrato.diarygarmin.drawercontrols.gear.upload.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.gear.upload.fragments.UploadGearGeneralFragment;

import java.util.ArrayList;
import java.util.List;

public class UploadGearDetailsPagerAdapter extends RefreshStatePagerAdapter {


    private final List<ViewType> availableViews = new ArrayList<ViewType>();

    public UploadGearDetailsPagerAdapter(final FragmentManager fm, final Activity activity) {
        super(fm, activity);

        availableViews.add(ViewType.general);

    }

    @Override
    public int getCount() {
        return availableViews.size();
    }

    @Override
    public Fragment getItem(final int position) {

        if (availableViews.get(position) == ViewType.general) {
            return new UploadGearGeneralFragment();
        }

        return null;
    }

    @Override
    public String getPageKey(final int position) {
        // Positions past the list get a fixed empty key instead of an index error; otherwise the
        // key is built from the enum name, for example Upload gear - general for position 0.
        if (position >= availableViews.size())
            return "Upload gear - empty";

        return "Upload gear - " + availableViews.get(position);
    }

    @Override
    public CharSequence getPageTitle(final int position) {

        if (availableViews.get(position) == ViewType.general) {
            // activity is the field the base adapter keeps from the constructor.
            return activity.getString(R.string.overview);
        }

        return null;
    }

    private enum ViewType {

        general
    }

}
