/*
 * Builds a wellness comparison between the signed-in user and their connections for the three most
 * recent periods, and lets the user pick which metric is shown. loadValues reads the user's and
 * the connections' grouped summaries and matches them by the date half of each "<id>:<date>" key.
 * It fills the shared currentItems list with one labelled group per period, and each item carries
 * that period's minimum and maximum for every metric. The adapter is built from currentItems and
 * currentViewType, and a spinner change stores the new type and re-creates the adapter.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.fragment.BaseAsyncRecycleFragment;
import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.data.SummaryGroupedWellness;
import com.selrato.diarygarmin.data.SummaryWellness;
import com.selrato.diarygarmin.database.helper.connections.ConnectionTableHelper;
import com.selrato.diarygarmin.database.helper.connections.SocialProfileTableHelper;
import com.selrato.diarygarmin.database.helper.connections.wellness.ConnectionWellnessSummaryTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.WellnessSummaryTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ViewSpinnerAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.ViewSpinnerItem;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.SummaryViewType;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.WellnessDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.WellnessCompareFriendsListAdapter;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.item.WellnessFriendSummaryItem;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.item.WellnessSummaryItem;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_socialProfile;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_UserConnection;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.CalendarHelper;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WellnessCompareFriendsFragment extends BaseAsyncRecycleFragment<WellnessCompareFriendsListAdapter> {

    /**
     * Must equal the first spinner entry, so the first selection reported by the spinner leaves it
     * unchanged and does not rebuild the adapter.
     */
    private SummaryViewType currentViewType = SummaryViewType.distance;
    /**
     * Created once and never replaced; loadValues clears and refills this same instance, which
     * createAdapter hands to every adapter it builds.
     */
    private List<Pair<String, List<WellnessFriendSummaryItem>>> currentItems = new ArrayList<>();

    @Override
    protected WellnessCompareFriendsListAdapter createAdapter(Activity activity, boolean isTablet) {
        return new WellnessCompareFriendsListAdapter(activity, currentViewType, currentItems);
    }

    /**
     * Runs only when hosted by a WellnessDrawerFragment and when the signed-in user's social
     * profile is stored. Either early return leaves currentItems as it was, because the clear
     * comes after both checks; otherwise exactly three period groups are added, newest first.
     */
    @Override
    protected void loadValues(final Activity activity) {
        // check if we are calling from a drawerFragment, if not, ignore...
        WellnessDrawerFragment drawerFragment = this.getParentFragment() instanceof WellnessDrawerFragment?
                (WellnessDrawerFragment) this.getParentFragment(): null;

        if( drawerFragment == null)
            return;

        // Year grouping is replaced by month grouping, so with year selected the comparison shows
        // the current month and the two before it.
        final GroupedView groupedBy = (GarminApp.MANAGER.getGroupedView() == GroupedView.Grouped_by_year ?
                GroupedView.Grouped_by_month : GarminApp.MANAGER.getGroupedView());

        WellnessSummaryTableHelper wellnessSummaryTableHelper = new WellnessSummaryTableHelper(activity);
        SummaryWellness summaryWellness = wellnessSummaryTableHelper.getSummary(groupedBy);

        ConnectionWellnessSummaryTableHelper connectionWellnessSummaryTableHelper = new ConnectionWellnessSummaryTableHelper(activity);
        // Both summaries are read with the same grouping so their keys share one date format and
        // can be matched per period.
        SummaryWellness connectionSummaryWellness = connectionWellnessSummaryTableHelper.getSummary(groupedBy);

        MultiprocessPreferences.MultiProcessSharedPreferences prefs = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(activity);
        // -1 means no known user, both when preferences are unavailable and when the id was never
        // stored; it leaves myData null and ends loading.
        long userId = prefs != null? prefs.getLong("garmin_connect_user_id", -1) : -1;

        SocialProfileTableHelper socialProfileTableHelper = new SocialProfileTableHelper(activity);
        ConnectionTableHelper connectionTableHelper = new ConnectionTableHelper(activity);

        JSON_socialProfile myData = userId != -1? socialProfileTableHelper.select(userId): null;

        if( myData == null) {
            return;
        }

        // Cleared only here, after both checks, and refilled below with one entry per pass.
        currentItems.clear();

        Calendar now = Calendar.getInstance();

        // Aligns now with the start of the current period so the steps back at the end of each
        // pass land on whole periods. All grouping keeps the current time, which never feeds a key
        // because its date stays empty.
        switch (groupedBy) {
            case Grouped_by_month:
                {
                    // Day 1 exists in every month, so each later step of -1 month keeps the same
                    // day.
                    now.set(Calendar.DAY_OF_MONTH, 1);
                }
                break;
            case Grouped_by_week:
                {
                    // The first day of the week is set before the day of week, so MONDAY resolves
                    // to the Monday of a Monday-to-Sunday week rather than of a week starting on
                    // the locale's default first day.
                    now.setFirstDayOfWeek(Calendar.MONDAY);
                    now.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                }
                break;
            case Grouped_by_all:
                break;
            case Grouped_by_year:
                break;
        }

        // only display last 3 to compare
        for( int i = 0; i < 3; i++) {
            // date of the value:
            String shown;
            String calendarDate;
            // calendarDate must match the date half of the "<id>:<date>" summary keys. All and
            // year grouping leave it empty.
            switch (groupedBy) {
                case Grouped_by_week:
                    {
                        CalendarHelper.CalendarWeek calendarWeek = CalendarHelper.getInstance().getCalendarWeek(now.getTime());

                        shown = activity.getString(R.string.week) + " " + calendarWeek.getWeek();
                        // Week, then year, each zero-padded to at least two digits: week 5 gives
                        // "05-" followed by the four-digit year.
                        calendarDate = String.format(Locale.ENGLISH, "%02d-%02d", calendarWeek.getWeek(), calendarWeek.getYear());
                    }
                    break;
                case Grouped_by_month:
                    {
                        // The label uses the default locale and the full month name; only
                        // calendarDate, built with Locale.ENGLISH, has to match the stored keys.
                        shown = new SimpleDateFormat("MMMM yyyy").format(now.getTime());
                        // Calendar.MONTH is zero-based, so a MONTH value of 2 becomes "03",
                        // followed by the year.
                        calendarDate = String.format(Locale.ENGLISH, "%02d-%02d", now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
                    }
                    break;
                default:
                    // All grouping has one period, so every pass gets an empty label and an empty
                    // date, which matches only keys whose date half is empty.
                    shown = "";
                    calendarDate = "";
                    break;
            }

            // The user's own item is always first, followed by friends in the key set's iteration
            // order. In debug builds the user's own summary is looked up under a fixed id instead
            // of userId, and a missing key yields an empty summary.
            List<WellnessFriendSummaryItem> items = new ArrayList<>();

            // get summaries
            SummaryGroupedWellness myWellness = summaryWellness.getSummaryGrouped().containsKey( (ApplicationFinder.getRealApplication(activity).isDebugVersion()? 1042396L : userId) + ":" + calendarDate) ?
                    summaryWellness.getSummaryGrouped().get((ApplicationFinder.getRealApplication(activity).isDebugVersion()? 1042396L : userId) + ":" + calendarDate) : new SummaryGroupedWellness();

            // start min and max values with my values
            long minSteps = myWellness.getTotalSteps();
            long minCalories = myWellness.getTotalCalories();
            long minDistance = myWellness.getTotalDistance();
            long minAvgSteps = myWellness.getAvgSteps();
            long minAvgCalories = myWellness.getAvgCalories();
            long minAvgDistance = myWellness.getAvgDistance();

            long maxSteps = myWellness.getTotalSteps();
            long maxCalories = myWellness.getTotalCalories();
            long maxDistance = myWellness.getTotalDistance();
            long maxAvgSteps = myWellness.getAvgSteps();
            long maxAvgCalories = myWellness.getAvgCalories();
            long maxAvgDistance = myWellness.getAvgDistance();

            // add my data
            items.add(new WellnessFriendSummaryItem(myData.getName(), myData.getProfileImageUrlMedium(), myWellness));

            // Every connection key is scanned on each pass, and only keys whose date half equals
            // this period's date (ignoring case) are kept.
            for (String key: connectionSummaryWellness.getSummaryGrouped().keySet() ) {
                // The limit -1 keeps a trailing empty part, so a key such as "42:" still has an
                // empty date half at index 1 rather than no second element.
                String calendarDateConn = key.split(":", -1)[1];
                if (calendarDateConn.equalsIgnoreCase(calendarDate)) {
                    // The id half is parsed as a long; a non-numeric id would throw
                    // NumberFormatException.
                    long friendId = Long.valueOf(key.split(":")[0]);
                    SummaryGroupedWellness summary = connectionSummaryWellness.getSummaryGrouped().get(key);

                    // A stored social profile is preferred, and otherwise the connection record
                    // supplies the name and small image. Friends get the small image, while the
                    // user's own item uses the medium one.
                    JSON_socialProfile socialProfile = socialProfileTableHelper.select(friendId);
                    String name = "";
                    String profileImage = "";

                    if (socialProfile != null) {
                        name = socialProfile.getName();
                        profileImage = socialProfile.getProfileImageUrlSmall();
                    } else {
                        JSON_UserConnection jsonUserConnection = connectionTableHelper.select(friendId);

                        if (jsonUserConnection != null) {
                            name = jsonUserConnection.getName();
                            profileImage = jsonUserConnection.getProfileImageUrlSmall();
                        }
                    }

                    // A friend with no name from either source is skipped before the min/max
                    // updates, so it neither appears nor widens the range.
                    if (name == null || name.isEmpty())
                        continue;

                    long currentSteps = summary.getTotalSteps();
                    long currentCalories = summary.getTotalCalories();
                    long currentDistance = summary.getTotalDistance();
                    long currentAvgSteps = summary.getAvgSteps();
                    long currentAvgCalories = summary.getAvgCalories();
                    long currentAvgDistance = summary.getAvgDistance();

                    items.add(new WellnessFriendSummaryItem(name, profileImage, summary));

                    // Each of the six metrics updates its running maximum and minimum on its own;
                    // because both started from the user's values, a period with no friends ends
                    // with min equal to max.
                    if (currentSteps > maxSteps) {
                        maxSteps = currentSteps;
                    }
                    if (currentCalories > maxCalories) {
                        maxCalories = currentCalories;
                    }
                    if (currentDistance > maxDistance) {
                        maxDistance = currentDistance;
                    }
                    if (currentAvgSteps > maxAvgSteps) {
                        maxAvgSteps = currentAvgSteps;
                    }
                    if (currentAvgCalories > maxAvgCalories) {
                        maxAvgCalories = currentAvgCalories;
                    }
                    if (currentAvgDistance > maxAvgDistance) {
                        maxAvgDistance = currentAvgDistance;
                    }

                    if (currentSteps < minSteps) {
                        minSteps = currentSteps;
                    }
                    if (currentCalories < minCalories) {
                        minCalories = currentCalories;
                    }
                    if (currentDistance < minDistance) {
                        minDistance = currentDistance;
                    }
                    if (currentAvgSteps < minAvgSteps) {
                        minAvgSteps = currentAvgSteps;
                    }
                    if (currentAvgCalories < minAvgCalories) {
                        minAvgCalories = currentAvgCalories;
                    }
                    if (currentAvgDistance < minAvgDistance) {
                        minAvgDistance = currentAvgDistance;
                    }
                }
            }
            // pass smallest and largest values to calculate afterwards the %
            for (WellnessSummaryItem item: items) {
                // Every item of the period, the user's own included, gets the same twelve bounds,
                // so bounds are shared within a period but differ between periods.
                item.setMinSteps(minSteps);
                item.setMaxSteps(maxSteps);
                item.setMinCalories(minCalories);
                item.setMaxCalories(maxCalories);
                item.setMinDistance(minDistance);
                item.setMaxDistance(maxDistance);
                item.setMinAvgSteps(minAvgSteps);
                item.setMaxAvgSteps(maxAvgSteps);
                item.setMinAvgCalories(minAvgCalories);
                item.setMaxAvgCalories(maxAvgCalories);
                item.setMinAvgDistance(minAvgDistance);
                item.setMaxAvgDistance(maxAvgDistance);
            }

            // shown becomes the group's header text, and the current period ends up at index 0.
            currentItems.add(new Pair<>(shown, items));
            // Stepping back after the add makes pass 0 the current period, pass 1 the one before
            // and pass 2 the one before that.
            switch (groupedBy) {
                case Grouped_by_all:
                    break;
                case Grouped_by_week:
                    // All and year grouping never move the date, so all three passes use the same
                    // period.
                    now.add(Calendar.WEEK_OF_YEAR, -1);
                    break;
                case Grouped_by_month:
                    now.add(Calendar.MONTH, -1);
                    break;
                case Grouped_by_year:
                    break;
            }
        }
    }

    @Override
    protected void refreshGui(Activity activity) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Spinner viewSpinner = (Spinner) view.findViewById(R.id.viewSpinner);
        view.findViewById(R.id.selectView).setVisibility(View.VISIBLE);

        viewSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SummaryViewType newViewType = (SummaryViewType) parent.getAdapter().getItem(position);

                // Only a real change is logged and rebuilds the list, so reselecting the current
                // entry does nothing.
                if (newViewType != currentViewType) {
                    currentViewType = newViewType;
                    tracker.logUserEvent("View", "Comparison wellness connection", "Changed to '" + currentViewType + "'");

                    switchViewType();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Totals come first, then averages; the first entry must stay distance to match the
        // starting currentViewType.
        List<ViewSpinnerItem> viewSpinnerItems = new ArrayList<>();
        viewSpinnerItems.add(new ViewSpinnerItem(getString(R.string.distance), SummaryViewType.distance));
        viewSpinnerItems.add(new ViewSpinnerItem(getString(R.string.calories), SummaryViewType.calories));
        viewSpinnerItems.add(new ViewSpinnerItem(getString(R.string.steps), SummaryViewType.steps));
        viewSpinnerItems.add(new ViewSpinnerItem(getString(R.string.average) + " " + getString(R.string.distance), SummaryViewType.avgDistance));
        viewSpinnerItems.add(new ViewSpinnerItem(getString(R.string.average) + " " + getString(R.string.calories), SummaryViewType.avgCalories));
        viewSpinnerItems.add(new ViewSpinnerItem(getString(R.string.average) + " " + getString(R.string.steps), SummaryViewType.avgSteps));
        ViewSpinnerAdapter viewSpinnerAdapter = new ViewSpinnerAdapter(getActivity(), viewSpinnerItems);

        viewSpinner.setAdapter(viewSpinnerAdapter);

        return view;
    }

    /**
     * The view type is read only in createAdapter, so a change takes effect by re-creating the
     * adapter from the current fields.
     */
    private void switchViewType() {
        reCreateAdapter();
    }

    @Override
    protected int getViewId() {
        // The layout must contain viewSpinner and selectView, which onCreateView looks up without
        // null checks.
        return R.layout.activity_detail_single_value;
    }
}
