/*
 * Compares the user's activity totals with those of each connection for the three most recent
 * weeks or months, and shows them in a list whose metric is picked from a spinner. loadValues
 * reads the type filter from the parent ActivityListDrawerFragment and queries the user's and the
 * connections' summaries grouped by the same period. It fills currentItems with one titled list
 * per period, and createAdapter hands currentItems and currentViewType to the list adapter.
 * Changing the spinner selection updates currentViewType and calls reCreateAdapter. Every row of a
 * period carries that period's shared minimum and maximum per metric.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.fragment.BaseAsyncRecycleFragment;
import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.data.SummaryActivities;
import com.selrato.diarygarmin.data.SummaryGroupedActivities;
import com.selrato.diarygarmin.database.helper.activity.ActivitySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.connections.ConnectionTableHelper;
import com.selrato.diarygarmin.database.helper.connections.SocialProfileTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivitySummaryTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ViewSpinnerAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.ViewSpinnerItem;
import com.selrato.diarygarmin.drawercontrols.activity.overview.ActivityListDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.activity.overview.SummaryViewType;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityTypeCompareFriendsListAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.items.ActivityFriendSummaryItem;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_socialProfile;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_UserConnection;
import com.selrato.diarygarmin.helper.CalendarHelper;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ActivityTypeCompareFriendsFragment extends BaseAsyncRecycleFragment<ActivityTypeCompareFriendsListAdapter> {

    /**
     * Starts as count, the first spinner entry, so selecting that entry changes nothing and
     * triggers no rebuild.
     */
    private SummaryViewType currentViewType=SummaryViewType.count;
    /**
     * One pair per period: the title and its rows, with the user's row first. loadValues clears
     * and refills this same list object, and createAdapter passes this object to each new adapter.
     */
    private List<Pair<String, List<ActivityFriendSummaryItem>>> currentItems=new ArrayList<>();

    /**
     * Loads the summaries of the user and of the connections for the last three
     * periods into {@link #currentItems}.
     *
     * @param activity The current activity.
     */
    @Override
    protected void loadValues(Activity activity) {
        // Without an ActivityListDrawerFragment parent there is no filter to use, so loading stops
        // and currentItems keeps its previous content.
        Fragment parentFragment=this.getParentFragment();
        ActivityListDrawerFragment fragment=null;
        if(parentFragment instanceof ActivityListDrawerFragment){
            fragment=(ActivityListDrawerFragment)parentFragment;
        }
        if(fragment==null){
            return;
        }
        Enum filter=fragment.getFilterViewType();
        boolean groupView=fragment.isGroupViewType();

        // Yearly grouping is replaced by monthly grouping, so the three compared periods are
        // months in that case.
        GroupedView groupedView = GarminApp.MANAGER.getGroupedView();
        if(groupedView==GroupedView.Grouped_by_year){
            groupedView=GroupedView.Grouped_by_month;
        }

        // Both summaries use the same filter and grouping so that their period keys line up: user
        // groups are keyed by the period key, connection groups by "<connectionId>:<periodKey>".
        SummaryActivities summaryActivities=new ActivitySummaryTableHelper(activity).getTypeSummary(filter, groupedView, groupView);
        SummaryActivities connectionSummary=new ConnectionActivitySummaryTableHelper(activity).getTypeSummary(filter, groupedView, groupView);




        // -1 marks a missing user id; then no profile is looked up and loading stops before
        // currentItems is cleared.
        long userId= SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(activity).getLong("garmin_connect_user_id", -1);

        SocialProfileTableHelper socialProfileTableHelper=new SocialProfileTableHelper(activity);
        ConnectionTableHelper connectionTableHelper=new ConnectionTableHelper(activity);

        JSON_socialProfile socialProfile=null;
        if(userId!=-1){
            socialProfile=socialProfileTableHelper.select(userId);
        }
        if(socialProfile==null){
            return;
        }


        // Cleared only after every early return, so a load that stops early leaves the previous
        // comparison in place.
        currentItems.clear();

        //iterate the last three periods of the selected grouping
        Calendar cal=Calendar.getInstance();
        switch (groupedView){
            case Grouped_by_week:
                // Moves back to Monday of the current week: DAY_OF_WEEK runs from Sunday=1 to
                // Saturday=7, so (d+5)%7 is the number of days since Monday. Wednesday=4 gives
                // 9%7=2 days back, Monday=2 gives 0, and Sunday=1 gives 6.
                cal.add(Calendar.DAY_OF_MONTH, -((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                break;
            case Grouped_by_month:
                // Anchoring on the first of the month keeps the month steps at the end of the loop
                // from being clamped on short months. Title and key only read the month and year
                // anyway.
                cal.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case Grouped_by_year:
            default:
                break;
        }

        // Pass 0 is the current period, pass 1 the one before it, pass 2 the one before that.
        for(int i=0;i<3;i++){
            String title="";
            String periodKey="";

            switch (groupedView){
                case Grouped_by_week:
                    CalendarHelper.CalendarWeek calWeek=CalendarHelper.getInstance().getCalendarWeek(cal.getTime());
                    title=activity.getString(R.string.week) + " " + calWeek.getWeek();
                    // Key is two-digit week, dash, year; week 5 gives "05-" followed by the year.
                    // Only groups whose key equals this string are picked up below.
                    periodKey=String.format(
                            Locale.ENGLISH, "%02d-%02d",
                            calWeek.getWeek(),
                            calWeek.getYear());
                    break;
                case Grouped_by_month:
                    // Full month name and year in the device's default locale.
                    title=(new SimpleDateFormat("MMMM yyyy")).format(cal.getTime());
                    // Calendar.MONTH is zero-based, hence +1; March gives "03-" followed by the
                    // year.
                    periodKey=String.format(Locale.ENGLISH, "%02d-%02d",
                            cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
                    break;
                case Grouped_by_year:
                default:
                    break;
            }


            List<ActivityFriendSummaryItem> itemList=new ArrayList<>();

            // If the user has no group for this period, an empty summary is shown and every
            // minimum and maximum starts at zero. Otherwise they start from the user's totals, so
            // the range always contains the user's values.
            SummaryGroupedActivities summary=new SummaryGroupedActivities();
            int minCount=0;
            double minDistance=0;
            double minDuration=0;
            double minMovingDuration=0;
            double minCalories=0;
            double minUpward=0;
            double minDownward=0;
            if(summaryActivities.getSummaryActivitiesGrouped().containsKey(periodKey)){
                summary=summaryActivities.getSummaryActivitiesGrouped().get(periodKey);
                minCount=summary.getTotalActivities();
                minDistance=summary.getTotalDistance();
                minDuration=summary.getTotalDuration();
                minMovingDuration=summary.getTotalMovingDuration();
                minCalories=summary.getTotalCalories();
                minUpward=summary.getTotalUpdwardAltitude();
                minDownward=summary.getTotalDownwardAltitude();
            }

            int maxCount=minCount;
            double maxDistance=minDistance;
            double maxDuration=minDuration;
            double maxMovingDuration=minMovingDuration;
            double maxCalories=minCalories;
            double maxUpward=minUpward;
            double maxDownward=minDownward;

            // The user's row uses the medium profile image, while connection rows below use the
            // small one.
            ActivityFriendSummaryItem summaryItem=new ActivityFriendSummaryItem(socialProfile.getName(), socialProfile.getProfileImageUrlMedium(), summary);
            itemList.add(summaryItem);


            // Connection keys must have the form "<connectionId>:<periodKey>". Only keys for the
            // current period are used, and a key without ':' would throw.
            for(String key:connectionSummary.getSummaryActivitiesGrouped().keySet()){
                String[] parts=key.split(":");
                if(!parts[1].equalsIgnoreCase(periodKey)){
                    continue;
                }
                long connectionId=Long.valueOf(key.split(":")[0]);

                summary=connectionSummary.getSummaryActivitiesGrouped().get(key);
                String displayName="";
                String profileImage="";
                // The social profile is preferred for name and image; the connection table is the
                // fallback when no profile is stored.
                JSON_socialProfile connectionProfile=socialProfileTableHelper.select(connectionId);
                if(connectionProfile!=null) {
                    displayName=connectionProfile.getName();
                    profileImage=connectionProfile.getProfileImageUrlSmall();
                }else{
                    JSON_UserConnection connection = connectionTableHelper.select(connectionId);
                    if(connection!=null){
                        displayName=connection.getName();
                        profileImage=connection.getProfileImageUrlSmall();
                    }
                }

                // A connection whose name is missing from both tables is dropped and does not
                // widen the period's range.
                if(displayName==null || displayName.isEmpty()){
                    continue;
                }
                summaryItem=new ActivityFriendSummaryItem(displayName, profileImage, summary);

                int count=summary.getTotalActivities();
                double distance=summary.getTotalDistance();
                double duration=summary.getTotalDuration();
                double movingDuration=summary.getTotalMovingDuration();
                double calories=summary.getTotalCalories();
                double upward=summary.getTotalUpdwardAltitude();
                double downward=summary.getTotalDownwardAltitude();

                // Each metric's range is widened independently, so the minimum and maximum of
                // different metrics can come from different people.
                if(calories>maxCalories){
                    maxCalories=calories;
                }
                if(count>maxCount){
                    maxCount=count;
                }
                if(distance>maxDistance){
                    maxDistance=distance;
                }
                if(duration>maxDuration){
                    maxDuration=duration;
                }
                if(movingDuration>maxMovingDuration){
                    maxMovingDuration=movingDuration;
                }
                if(upward>maxUpward){
                    maxUpward=upward;
                }
                if(downward>maxDownward){
                    maxDownward=downward;
                }
                if(calories<minCalories){
                    minCalories=calories;
                }
                if(count<minCount){
                    minCount=count;
                }
                if(distance<minDistance){
                    minDistance=distance;
                }
                if(duration<minDuration){
                    minDuration=duration;
                }
                if(movingDuration<minMovingDuration){
                    minMovingDuration=movingDuration;
                }
                if(upward<minUpward){
                    minUpward=upward;
                }
                if(downward<minDownward){
                    minDownward=downward;
                }


                itemList.add(summaryItem);
            }

            // Applied only after all rows of the period are known, so every row gets the same
            // range. Example: distances 10 (user), 4 and 25 give minimum 4 and maximum 25 on all
            // three rows.
            for(ActivityFriendSummaryItem item: itemList) {
                item.setMinCalories(minCalories);
                item.setMaxCalories(maxCalories);

                item.setMinCount(minCount);
                item.setMaxCount(maxCount);

                item.setMinDistance(minDistance);
                item.setMaxDistance(maxDistance);

                item.setMinDuration(minDuration);
                item.setMaxDuration(maxDuration);

                item.setMinMovingDuration(minMovingDuration);
                item.setMaxMovingDuration(maxMovingDuration);

                item.setMinUpward(minUpward);
                item.setMaxUpward(maxUpward);

                item.setMinDownward(minDownward);
                item.setMaxDownward(maxDownward);
            }

            // The title stays empty for any grouping other than week or month.
            currentItems.add(new Pair<>(title, itemList));

            // Steps back one period from the anchor set before the loop, so the three passes cover
            // consecutive weeks or months.
            switch (groupedView){
                case Grouped_by_week:
                    cal.add(Calendar.WEEK_OF_YEAR, -1);
                    break;
                case Grouped_by_month:
                    cal.add(Calendar.MONTH, -1);
                    break;
                case Grouped_by_year:
                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        // Makes the view selector visible and fills the spinner with six metrics, count first to
        // match the initial currentViewType.
        View v= super.onCreateView(inflater, parent, bundle);

        Spinner viewSpinner = v.findViewById(R.id.viewSpinner);
        v.findViewById(R.id.selectView).setVisibility(View.VISIBLE);
        viewSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int i, long l) {
                // The cast requires the spinner adapter's getItem to return the SummaryViewType of
                // the chosen entry.
                SummaryViewType viewType=(SummaryViewType) adapterView.getAdapter().getItem(i);

                if(viewType!=currentViewType) {
                    currentViewType=viewType;
                    // Logged and rebuilt only on a real change, so reselecting the current metric
                    // does nothing.
                    tracker.logUserEvent("View","Comparison connection", "Changed to '" + currentViewType + "'");
                    switchViewType();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        List<ViewSpinnerItem> items=new ArrayList<>();
        items.add(new ViewSpinnerItem(getString(R.string.count), SummaryViewType.count));
        items.add(new ViewSpinnerItem(getString(R.string.distance), SummaryViewType.distance));
        items.add(new ViewSpinnerItem(getString(R.string.duration), SummaryViewType.duration));
        items.add(new ViewSpinnerItem(getString(R.string.calories), SummaryViewType.calories));
        items.add(new ViewSpinnerItem(getString(R.string.upward), SummaryViewType.upward_altitude));
        items.add(new ViewSpinnerItem(getString(R.string.downward), SummaryViewType.downward_altitude));

        ViewSpinnerAdapter adapter=new ViewSpinnerAdapter(getActivity(), items);
        viewSpinner.setAdapter(adapter);

        return v;
    }

    /**
     * createAdapter reads currentViewType, so the recreated adapter uses the newly selected metric
     * on the already loaded currentItems.
     */
    private void switchViewType(){
        reCreateAdapter();
    }

    @Override
    protected ActivityTypeCompareFriendsListAdapter createAdapter(Activity activity, boolean sort) {
        // The sort flag is not used; row order is the order built in loadValues.
        return new ActivityTypeCompareFriendsListAdapter(activity, currentViewType, currentItems);
    }


    @Override
    protected void refreshGui(Activity activity){
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_detail_single_value;
    }
}
