/*
 * Pager adapter for the segment tabs that keeps an ordered list of ViewType pages; setPages fills
 * it with only the list page, and getItem creates a new SegmentListFragment for that page on every
 * call. Page keys and titles return placeholder values for positions past the end. refresh
 * rebuilds the page list and notifies the pager.
 */
package com.selrato.diarygarmin.drawercontrols.segment.overview.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.segment.overview.fragments.SegmentListFragment;

import java.util.ArrayList;
import java.util.List;

public class SegmentPageAdapter extends RefreshStatePagerAdapter {

	public enum ViewType {
		overview, list,
	}

	private final List<ViewType> availableViews = new ArrayList<ViewType>();

	public SegmentPageAdapter(FragmentManager fm, Activity activity) {
		super(fm, activity);

		setPages();

	}

	private void setPages() {
		// Clearing first keeps a refresh from appending a second list page, which would make
		// getCount return 2.
		availableViews.clear();

		availableViews.add(ViewType.list);
	}

	@Override
	public int getCount() {
		return availableViews.size();
	}

	@Override
	public Fragment getItem(int position) {
		ViewType type = availableViews.get(position);

		switch (type) {
		case list:
			return new SegmentListFragment();

		default:
			return null;
		}
	}

	@Override
	public String getPageKey(int position) {
		if (position >= availableViews.size()) {
			return "Segments - empty";
		} else {
			return "Segments - " + availableViews.get(position);
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (position >= availableViews.size()) {
			return "";
		} else {
			ViewType type = availableViews.get(position);

			switch (type) {
			case overview:
				return activity.getString(R.string.overview);
			case list:
				return activity.getString(R.string.list);
			default:
				return "";
			}
		}
	}

	@Override
	public void refresh() {
		super.refresh();

		setPages();
		notifyDataSetChanged();
	}
}
