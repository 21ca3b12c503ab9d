/*
 * Builds the ordered list of tabs for one activity filter and maps each tab position to a
 * fragment, a title and a key. The constructor creates the two database helpers and then calls
 * setCurrentPages. That method fills availableViews in a fixed order: overview always, map only
 * when some activity in the filter has a start GPS position, and the year comparison always. The
 * connection pages follow only when connection activities exist, and list is always present.
 * getCount, getItem, getPageTitle and getPageKey all read that same list, so rebuilding it through
 * setCurrentPages changes all of them together.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview.adapter;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.overview.fragments.ActivityTypeCompareCalendarFragment;
import com.selrato.diarygarmin.drawercontrols.activity.overview.fragments.ActivityTypeCompareFriendsFragment;
import com.selrato.diarygarmin.drawercontrols.activity.overview.fragments.ActivityTypeFriendsActivityListFragment;
import com.selrato.diarygarmin.drawercontrols.activity.overview.fragments.ActivityTypeListFragment;
import com.selrato.diarygarmin.drawercontrols.activity.overview.fragments.ActivityTypeMapFragment;
import com.selrato.diarygarmin.drawercontrols.activity.overview.fragments.ActivityTypeOverviewFragment;
import com.selrato.diarygarmin.helper.TrackerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapters for different activity types pages
 * <p>
 * Used for Activity type overview, activity type map, activity type compare &amp; activity type result list
 */
public class ActivityTypePagerAdapter extends RefreshStatePagerAdapter {
    /**
     * Tab order of the pager: page i shows availableViews.get(i). setCurrentPages clears and
     * rebuilds it.
     */
    private final List<ViewType> availableViews = new ArrayList<>();
    /**
     * May be null, in which case getPageKey uses the name "all". It is passed unchanged to both
     * count queries.
     */
    private final Enum filterViewType;
    private final boolean groupViewType;
    private final ConnectionActivityTableHelper connectionActivityTableHelper;
    private final ActivityTableHelper activityTableHelper;

    /**
     * The helpers must be assigned before setCurrentPages runs because it queries both of them;
     * calling it earlier would hit null fields.
     */
    public ActivityTypePagerAdapter(FragmentManager fm, Activity context, Enum filterViewType, boolean groupViewType) {
        super(fm, context);
        this.filterViewType = filterViewType;
        this.groupViewType = groupViewType;

        connectionActivityTableHelper = new ConnectionActivityTableHelper(context);
        activityTableHelper = new ActivityTableHelper(context);

        setCurrentPages();
    }

    @Override
    public int getCount() {
        return availableViews.size();
    }

    @Override
    public Fragment getItem(int position) {

        // The switch has a case for each of the six ViewType constants, so the null default is
        // reached only by a constant that has no case here.
        switch (availableViews.get(position)) {
            case overview:
                return new ActivityTypeOverviewFragment();
            case map:
                return new ActivityTypeMapFragment();
            case compare_calendar:
                return new ActivityTypeCompareCalendarFragment();
            case compare_friends:
                return new ActivityTypeCompareFriendsFragment();
            case list:
                return new ActivityTypeListFragment();
            case list_friends:
                return new ActivityTypeFriendsActivityListFragment();
            default:
                return null;
        }
    }

    @Override
    public String getPageKey(int position) {
        // With no filter and the map tab at position 1, the key is "all - map".
        String filterName = "all";
        if (filterViewType != null) {
            filterName = filterViewType.toString();
        }

        // Positions past the list end give "<filter> - empty" instead of throwing, unlike getItem
        // and getPageTitle, which index the list directly.
        if (position >= availableViews.size()) {
            return filterName + " - empty";
        } else {
            return filterName + " - " + availableViews.get(position).toString();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The two compare tabs share the compare prefix and differ only in the resource after the
        // colon.
        switch (availableViews.get(position)) {
            case overview:
                return activity.getString(R.string.overview);
            case map:
                return activity.getString(R.string.map);
            case compare_calendar:
                return activity.getString(R.string.compare) + ": " + activity.getString(R.string.years);
            case compare_friends:
                return activity.getString(R.string.compare) + ": " + activity.getString(R.string.connections);
            case list:
                return activity.getString(R.string.list);
            case list_friends:
                return activity.getString(R.string.connections);
            default:
                break;
        }
        return "";
    }

    /**
     * Set current pages
     */
    public void setCurrentPages() {
        // Clearing first lets this method be called again to refresh the tabs without adding
        // duplicates.
        availableViews.clear();
        availableViews.add(ViewType.overview);

        // Only the GPS count query is timed. The elapsed milliseconds go to the tracker when one
        // is set, and to the log in every case.
        long start = System.currentTimeMillis();
        final long countActivities = activityTableHelper.getCountActivityOverviewsWithStartGpsPosition(filterViewType, groupViewType);
        if (countActivities > 0) {
            availableViews.add(ViewType.map);
        }
        long stop = System.currentTimeMillis();

        long timeElapsed = (stop - start);
        // Reading the field once into a local makes the null check and the call use the same
        // reference.
        TrackerHelper tracker = this.tracker;
        if (tracker != null) {
            StringBuilder b = new StringBuilder();
            b.append("Loaded count of activities for type ");
            b.append(filterViewType);
            b.append(" and grouping = ");
            b.append(groupViewType);
            tracker.logTimer("Database", timeElapsed, b.toString());
        }
        Log.i("getCountActivityGps", timeElapsed + " ms");
        availableViews.add(ViewType.compare_calendar);

        // With connection data the tail is compare_friends, list, list_friends; without it, only
        // list. That gives 6 or 4 tabs when map is present and 5 or 3 without it.
        if (connectionActivityTableHelper.getCount(filterViewType, groupViewType) > 0) {
            availableViews.add(ViewType.compare_friends);
            availableViews.add(ViewType.list);
            availableViews.add(ViewType.list_friends);
        } else {
            availableViews.add(ViewType.list);
        }
        // Tells the pager that the list changed so it asks again for the count and the pages.
        notifyDataSetChanged();
    }

    /**
     * Declaration order does not set tab order; setCurrentPages does. Constant names appear in
     * page keys through toString, so renaming one changes its keys.
     */
    enum ViewType {
        overview, map, compare_friends, compare_calendar, list, list_friends
    }
}
