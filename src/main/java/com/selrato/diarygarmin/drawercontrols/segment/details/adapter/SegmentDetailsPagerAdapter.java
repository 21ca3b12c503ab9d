/*
 * Supplies the tabs of a segment detail pager. A list of tab kinds, rebuilt by setCurrentValues,
 * decides the page count, which fragment is created for each position, its title and its state
 * key. setCurrentValues clears the list and calls the base refresh. It then adds tabs for the data
 * present and notifies the pager.
 */
package com.selrato.diarygarmin.drawercontrols.segment.details.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.segment.details.fragments.SegmentCompareAllFragment;
import com.selrato.diarygarmin.drawercontrols.segment.details.fragments.SegmentCompareConnectionsFragment;
import com.selrato.diarygarmin.drawercontrols.segment.details.fragments.SegmentCompareOnlyMeFragment;
import com.selrato.diarygarmin.drawercontrols.segment.details.fragments.SegmentMapFragment;
import com.selrato.diarygarmin.drawercontrols.segment.details.fragments.SegmentOverviewFragment;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_segment;

import java.util.ArrayList;
import java.util.List;

public class SegmentDetailsPagerAdapter extends RefreshStatePagerAdapter {
  /**
   * Entry order here is the tab order, and every position-based method reads from this list.
   */
  private final List<ViewType> availableViews = new ArrayList<>();

  public SegmentDetailsPagerAdapter(FragmentManager fm, Activity activity) {
    super(fm, activity);
  }

  @Override
  public int getCount() {
    return availableViews.size();
  }

  @Override
  public Fragment getItem(int position) {
    // A new fragment instance is created on each call, and no arguments are set on it here.
    ViewType viewType = availableViews.get(position);
    Fragment fragment = null;

    switch (viewType) {
      case overview:
        fragment = new SegmentOverviewFragment();
        break;
      case map:
        fragment = new SegmentMapFragment();
        break;
      case compareAll:
        fragment = new SegmentCompareAllFragment();
        break;
      case compareConnections:
        fragment = new SegmentCompareConnectionsFragment();
        break;
      case compareMy:
        fragment = new SegmentCompareOnlyMeFragment();
        break;
    }
    return fragment;
  }

  @Override
  public String getPageKey(int position) {
    // Positions past the list get a fixed key instead of throwing. Otherwise the key is the enum
    // name, for example "Single segment - map".
    if (position >= availableViews.size())
      return "Single segment - empty";
    return "Single segment - " + availableViews.get(position);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    final ViewType viewType = availableViews.get(position);

    switch (viewType) {
      case overview:
        return activity.getString(R.string.overview);
      case map:
        return activity.getString(R.string.map);
      case compareAll:
        return activity.getString(R.string.all);
      case compareConnections:
        return activity.getString(R.string.connections);
      case compareMy:
        return activity.getString(R.string.your_rank);
    }
    return null;
  }

  public void setCurrentValues(JSON_segment jsonSegment,
                               int countSegmentsOnlyMe,
                               int countSegmentConnections,
                               int countSegmentAll,
                               boolean isTablet) {
    // The list is cleared before refresh(), and toRefreshItems becomes true only when the base
    // adapter holds no current pages afterwards.
    availableViews.clear();
    refresh();
    toRefreshItems = currentPages.size() == 0;
    // A null segment leaves the list empty, so the pager shows no tabs.
    if (jsonSegment != null) {
      availableViews.add(ViewType.overview);

      // getGeoPoints() may be null for a segment without route data; then no map tab is added.
      if (jsonSegment.getGeoPoints() != null && jsonSegment.getGeoPoints().size() > 0)
        availableViews.add(ViewType.map);

      // Tabs come in a fixed order: overview, map, your rank, connections, all. Each comparison
      // tab appears only when its count is above zero, so counts of 0, 5 and 12 add connections
      // and all.
      if (countSegmentsOnlyMe > 0) {
        availableViews.add(ViewType.compareMy);
      }

      if (countSegmentConnections > 0) {
        availableViews.add(ViewType.compareConnections);
      }

      if (countSegmentAll > 0) {
        availableViews.add(ViewType.compareAll);
      }
    }

    // Called last so the pager reads the rebuilt list.
    notifyDataSetChanged();
  }

  public enum ViewType {
    overview,
    map,
    compareMy,
    compareConnections,
    compareAll
  }
}
