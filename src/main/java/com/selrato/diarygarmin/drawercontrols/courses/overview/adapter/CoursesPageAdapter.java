/*
 * Pager adapter for the course drawer tab with a single page, the course list. Position 0 gives a
 * new CoursesListFragment, the course title and the key "Courses". Any other position gives null,
 * an empty title or an empty key, which getCount's value of 1 keeps out of reach of the pager.
 */
package com.selrato.diarygarmin.drawercontrols.courses.overview.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.courses.overview.fragments.CoursesListFragment;

/**
 * The PagerAdapter for the course tab on the drawer.
 */
public class CoursesPageAdapter extends RefreshStatePagerAdapter {

    public CoursesPageAdapter(@NonNull final FragmentManager fm, @NonNull final Activity activity) {
        super(fm, activity);
    }

    @Override
    public Fragment getItem(final int position) {
        switch (position) {
            case 0:
                return new CoursesListFragment();
        }
        // Only position 0 exists, so other positions produce no fragment.
        return null;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        switch (position) {
            case 0:
                return this.activity.getString(R.string.course);
        }
        return "";
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public String getPageKey(final int position) {
        switch (position) {
            case 0:
                // A fixed key for the only page, which the base refresh-state adapter can use to
                // tell pages apart.
                return "Courses";
        }
        return "";
    }
}
