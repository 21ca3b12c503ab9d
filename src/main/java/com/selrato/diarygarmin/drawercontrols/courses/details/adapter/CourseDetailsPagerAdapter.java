package com.selrato.diarygarmin.drawercontrols.courses.details.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.RefreshStatePagerAdapter;
import com.selrato.diarygarmin.drawercontrols.courses.details.fragments.CourseActivitiesFragment;
import com.selrato.diarygarmin.drawercontrols.courses.details.fragments.CourseMapFragment;
import com.selrato.diarygarmin.drawercontrols.courses.details.fragments.CourseOverviewFragment;
import com.selrato.diarygarmin.drawercontrols.courses.overview.CourseViewType;
import com.selrato.diarygarmin.garminconnect.data.json.course.JSON_course;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailsPagerAdapter extends RefreshStatePagerAdapter {

    private final List<CourseViewType> availableViews = new ArrayList<>();

    /**
     * Basic constructor.
     * @param fm The fragment manager.
     * @param activity The activity showing the pages.
     */
    public CourseDetailsPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm,activity);
    }

    /**
     * Return the number of pages available.
     * @return The number of pages.
     */
    @Override
    public int getCount() {
        return availableViews.size();
    }

    /**
     * Gets the item to show for this position. This will return the above fragments.
     * @param i The current position.
     * @return One of the above fragments (Overview, map or activities).
     */
    @Override
    public Fragment getItem(int i) {
        CourseViewType type = availableViews.get(i);
        switch(type){
            case overview: return new CourseOverviewFragment();
            case map: return new CourseMapFragment();
            case activities: return new CourseActivitiesFragment();
        }
        // Reached only for a view type without a case above.
        return null;
    }

    /**
     * Return the cache key for this item, prefixed with "Single course - ".
     * @param position The position
     * @return Cache key.
     */
    @Override
    public String getPageKey(int position){
        // A position past the list yields a fixed "empty" key instead of throwing.
        if(position >= availableViews.size()){
            return "Single course - empty";
        }

        CourseViewType type = availableViews.get(position);
        // The key uses the enum name, such as "Single course - map".
        return "Single course - " + type;
    }

    /**
     * Returns the page title for the top indicator
     */
    @Override
    public CharSequence getPageTitle(int position) {
        CourseViewType type = availableViews.get(position);

        switch(type){
            case overview: return activity.getString(R.string.overview);
            case map: return activity.getString(R.string.map);
            case activities: return activity.getString(R.string.activities);
        }

        return null;
    }

    /**
     * Sets the current course to work with...
     * @param course The course to show.
     * @param hasActivities Whether the activities page is shown.
     * @param showTemp Unused.
     */
    public void setCurrentCourse(JSON_course course, boolean hasActivities, boolean showTemp){
        // Pages are cleared and the pager refreshed before the new list is built.
        availableViews.clear();
        refresh();

        // Items are marked for refresh only when no pages are cached at this point.
        toRefreshItems = currentPages.size() == 0;

        // A null course leaves zero pages. Otherwise the add order below sets the tab order.
        if(course != null) {
            availableViews.add(CourseViewType.overview);

            if(course.getGeoPoints() != null && course.getGeoPoints().size() > 0) {
                availableViews.add(CourseViewType.map);
            }

            if(hasActivities) {
                availableViews.add(CourseViewType.activities);
            }
        }

        this.notifyDataSetChanged();
    }
}
