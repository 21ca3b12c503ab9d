/*
 * Base for the month and week pagers: subclasses rebuild their pages from a date range with
 * setNewRange and find a date's page with getPosition, and no page has a key.
 */
package com.selrato.diarygarmin.drawercontrols.calendar.adapter;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;

import java.util.Date;

public abstract class RefreshCalendarFragmentStatePagerAdapter extends RefreshStatePagerAdapter {

    public RefreshCalendarFragmentStatePagerAdapter(final FragmentManager fragmentManager, final Activity activity) {
        super(fragmentManager, activity);
    }

    public abstract void setNewRange(Date minDate, Date maxDate);

    @Override
    public String getPageKey(final int position) {
        return null;
    }

    public abstract int getPosition(Date date);
}
