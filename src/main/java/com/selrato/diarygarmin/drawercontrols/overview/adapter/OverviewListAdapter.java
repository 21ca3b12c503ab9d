/*
 * Builds the overview screen's list of sections from data the caller hands in: cursors of recent
 * activities, connection activities, wellness and VO2max rows, the latest health value and
 * per-activity-type counts. The constructor stores the data and calls activateViews, which turns a
 * section on only when its data is present, its preference allows it and its table has content.
 * activateViews then lists the shown sections in enum order. Because getItemViewType returns the
 * position, onCreateViewHolder looks the section up by index, and onBindViewHolder feeds data by
 * the holder's own type.
 */
package com.selrato.diarygarmin.drawercontrols.overview.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.data.ActivityTypeGrouping;
import com.selrato.diarygarmin.data.CountActivityTypes;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityTableHelper;
import com.selrato.diarygarmin.database.helper.vo2max.Vo2MaxTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.DailySummaryTableHelper;
import com.selrato.diarygarmin.drawercontrols.health.data.HealthValue;
import com.selrato.diarygarmin.drawercontrols.overview.adapter.viewholder.OverviewChartControlViewHolder;
import com.selrato.diarygarmin.drawercontrols.overview.adapter.viewholder.OverviewHealthViewHolder;
import com.selrato.diarygarmin.drawercontrols.overview.adapter.viewholder.OverviewHealthWeightViewHolder;
import com.selrato.diarygarmin.drawercontrols.overview.adapter.viewholder.OverviewListControlViewHolder;
import com.selrato.diarygarmin.drawercontrols.overview.adapter.viewholder.OverviewNoActivitiesViewHolder;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.ActivityTypeGroupType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OverviewListAdapter extends RecyclerView.Adapter<BaseViewHolder<OverviewListAdapter.ViewType>> {
    /**
     * The cursors are kept as passed in and handed to the list holders on bind; activateViews only
     * checks each one for null and for an empty result.
     */
    private Cursor activitiesCursor;
    private Cursor connectionActivitiesCursor;
    private Cursor wellnessCursor;
    private Cursor vo2maxCursor;
    private HealthValue lastHealthValue;
    /**
     * Counts per activity type; the chart sections are switched on by which activity type groups
     * appear among its keys, and every chart holder receives the whole map.
     */
    private HashMap<ActivityType, CountActivityTypes> groupedItems;
    /**
     * Whether each section is shown; no_activities is never a key, since it is only a fallback
     * added directly to availableViews.
     */
    private HashMap<ViewType, Boolean> activatedViews = new HashMap<>();

    /**
     * The shown sections in display order; an index into this list is the adapter position and,
     * through getItemViewType, also the view type.
     */
    private List<ViewType> availableViews = new ArrayList<>();
    private Activity runningActivity;

    public OverviewListAdapter(Activity runningActivity, HealthValue lastHealthValue, Cursor activitiesCursor, Cursor connectionActivitiesCursor, Cursor wellnessCursor, Cursor vo2maxCursor, HashMap<ActivityType, CountActivityTypes> groupedItems) {
        this.lastHealthValue = lastHealthValue;
        this.groupedItems = groupedItems;

        // Seeds every real section as hidden, so the map has a key for each of them before
        // activateViews overwrites the values.
        for (ViewType viewType : ViewType.values()) {
            if (viewType == ViewType.no_activities)
                continue;

            activatedViews.put(viewType, false);
        }

        // runningActivity must be set before activateViews runs, because getSharedPreference reads
        // it; with a null activity none of the preference-gated sections can be shown.
        this.runningActivity = runningActivity;
        this.activitiesCursor = activitiesCursor;
        this.connectionActivitiesCursor = connectionActivitiesCursor;
        this.wellnessCursor = wellnessCursor;
        this.vo2maxCursor = vo2maxCursor;

        activateViews(this.runningActivity);
    }

    private void activateViews(Context context) {
        MultiprocessPreferences.MultiProcessSharedPreferences sharedPreference = getSharedPreference();

        ActivityTableHelper activityTableHelper = new ActivityTableHelper(context);
        // The activities section needs a non-null, non-empty cursor, a preference allowing it (a
        // missing key counts as true) and at least one row counted by the table helper. Failing
        // any of these hides it.
        if (activitiesCursor != null &&
                activitiesCursor.getCount() > 0 &&
                sharedPreference != null &&
                sharedPreference.getBoolean("show_last_activities_overview", true) &&
                activityTableHelper.getCount() > 0)
            activatedViews.put(ViewType.activities, true);
        else activatedViews.put(ViewType.activities, false);

        // Reusing the variable requires ConnectionActivityTableHelper to be an
        // ActivityTableHelper; its count gates the connections section in the same way.
        activityTableHelper = new ConnectionActivityTableHelper(context);
        if (connectionActivitiesCursor != null &&
                connectionActivitiesCursor.getCount() > 0 &&
                sharedPreference != null &&
                sharedPreference.getBoolean("show_last_connections_overview", true) &&
                activityTableHelper.getCount() > 0)
            activatedViews.put(ViewType.connection_activities, true);
        else activatedViews.put(ViewType.connection_activities, false);


        DailySummaryTableHelper wellnessTableHelper = new DailySummaryTableHelper(context);
        // Wellness also needs a daily summary to be found for the current time and the user id
        // stored in preferences, which is read as -1 when absent. A null result hides the section.
        if (wellnessCursor != null &&
                wellnessCursor.getCount() > 0 &&
                sharedPreference != null &&
                sharedPreference.getBoolean("show_movement_overview", true) &&
                wellnessTableHelper.select(Calendar.getInstance().getTime(), sharedPreference.getLong("garmin_connect_user_id", -1L)) != null)
            activatedViews.put(ViewType.wellness, true);
        else activatedViews.put(ViewType.wellness, false);


        Vo2MaxTableHelper vo2MaxTableHelper = new Vo2MaxTableHelper(context);
        if (vo2maxCursor != null &&
                vo2maxCursor.getCount() > 0 &&
                sharedPreference != null &&
                sharedPreference.getBoolean("show_vo2max_overview", true) &&
                vo2MaxTableHelper.getCount() > 0)
            activatedViews.put(ViewType.vo2max, true);
        else activatedViews.put(ViewType.vo2max, false);


        // The two health sections are mutually exclusive. Any positive body fat, water or muscle
        // mass picks the full health card; otherwise a positive weight alone picks the weight
        // card. For example, fat 0, water 0, muscle 0 and weight 72.5 show only health_weight.
        // With nothing positive, no value or no preferences, neither section shows.
        if (lastHealthValue != null && sharedPreference != null && sharedPreference.getBoolean("show_health_overview", true)) {
            if (lastHealthValue.getBodyFat() > 0 ||
                    lastHealthValue.getBodyWater() > 0 ||
                    lastHealthValue.getBodyMuscleMass() > 0) {
                activatedViews.put(ViewType.health_weight, false);
                activatedViews.put(ViewType.health, true);
            } else {
                if (lastHealthValue.getWeight() > 0) {
                    activatedViews.put(ViewType.health_weight, true);
                    activatedViews.put(ViewType.health, false);
                } else {
                    activatedViews.put(ViewType.health_weight, false);
                    activatedViews.put(ViewType.health, false);
                }
            }
        } else {
            activatedViews.put(ViewType.health_weight, false);
            activatedViews.put(ViewType.health, false);
        }

        // Charts start hidden and are switched on below when at least one grouped activity type
        // falls in their group. Several types in one group just set the same flag again, and a
        // group with no matching case sets nothing.
        activatedViews.put(ViewType.running_chart, false);
        activatedViews.put(ViewType.cycling_chart, false);
        activatedViews.put(ViewType.walking_chart, false);
        activatedViews.put(ViewType.fitness_chart, false);
        activatedViews.put(ViewType.water_chart, false);
        activatedViews.put(ViewType.winter_chart, false);
        activatedViews.put(ViewType.transition_chart, false);
        activatedViews.put(ViewType.other_chart, false);

        if (groupedItems != null)
            for (Map.Entry<ActivityType, CountActivityTypes> entry : groupedItems.entrySet()) {
                ActivityTypeGroupType type = ActivityTypeGrouping.getActivityTypeGroup(entry.getKey());
                switch (type) {
                    case running:
                        activatedViews.put(ViewType.running_chart, true);
                        break;
                    case cycling:
                        activatedViews.put(ViewType.cycling_chart, true);
                        break;
                    case fitness:
                        activatedViews.put(ViewType.fitness_chart, true);
                        break;
                    case transition:
                        activatedViews.put(ViewType.transition_chart, true);
                        break;
                    case water:
                        activatedViews.put(ViewType.water_chart, true);
                        break;
                    case winter:
                        activatedViews.put(ViewType.winter_chart, true);
                        break;
                    case other:
                        activatedViews.put(ViewType.other_chart, true);
                        break;
                    case walking:
                        activatedViews.put(ViewType.walking_chart, true);
                        break;
                }
            }

        // Walks the enum in declaration order, so sections appear as activities, connections,
        // wellness, VO2max, health, weight and then the charts. containsKey skips no_activities,
        // whose missing entry would otherwise be unboxed from null.
        availableViews.clear();
        for (ViewType viewType : ViewType.values()) {
            if (activatedViews.containsKey(viewType) && activatedViews.get(viewType)) {
                availableViews.add(viewType);
            }
        }

        // An empty list gets the placeholder, so getItemCount never returns 0.
        if (availableViews.size() == 0)
            availableViews.add(ViewType.no_activities);
    }

    /**
     * Multi-process preferences come from the running activity. Without one, null is returned, and
     * activateViews then treats the cursor and health sections as off; the charts are not gated by
     * preferences.
     */
    private MultiprocessPreferences.MultiProcessSharedPreferences getSharedPreference() {
        if (runningActivity != null)
            return SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(runningActivity);

        return null;
    }

    @Override
    public int getItemCount() {
        return availableViews.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<ViewType> holder, int position) {
        // Dispatches on the holder's own view type rather than the position; each cast holds
        // because onCreateViewHolder built the matching holder class for that type.
        switch (holder.getViewType()) {
            // The four list sections share one holder class and differ only in the cursor passed
            // to it.
            case activities:
                ((OverviewListControlViewHolder) holder).SetValues(runningActivity, activitiesCursor);
                break;
            case connection_activities:
                ((OverviewListControlViewHolder) holder).SetValues(runningActivity, connectionActivitiesCursor);
                break;
            case wellness:
                ((OverviewListControlViewHolder) holder).SetValues(runningActivity, wellnessCursor);
                break;
            case vo2max:
                ((OverviewListControlViewHolder) holder).SetValues(runningActivity, vo2maxCursor);
                break;
            case health:
                ((OverviewHealthViewHolder) holder).SetValues(lastHealthValue);
                break;
            case health_weight:
                ((OverviewHealthWeightViewHolder) holder).SetValues(lastHealthValue);
                break;
            case no_activities:
                // No presenting data available
                break;
            // Every chart type gets the same activity and the full grouped map; each holder
            // already received its own type when onCreateViewHolder created it.
            case running_chart:
            case cycling_chart:
            case fitness_chart:
            case transition_chart:
            case walking_chart:
            case water_chart:
            case winter_chart:
            case other_chart:
                ((OverviewChartControlViewHolder) holder).SetValues(runningActivity, groupedItems);
                break;
        }
    }

    /**
     * Example: with availableViews [activities, health, running_chart], position 2 arrives as
     * viewType 2, maps to running_chart and falls to the default branch with the pie chart layout.
     */
    @Override
    public BaseViewHolder<ViewType> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the position, see getItemViewType
        ViewType type = availableViews.get(viewType);
        View itemView;
        switch (type) {
            case health:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.overview_health, parent, false);
                return new OverviewHealthViewHolder(itemView);
            case health_weight:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.overview_health_weight, parent, false);
                return new OverviewHealthWeightViewHolder(itemView);
            case activities:
            case connection_activities:
            case wellness:
            case vo2max:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.general_list_items, parent, false);
                return new OverviewListControlViewHolder(parent.getContext(), itemView, type);
            case no_activities:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.overview_no_activities, parent, false);
                return new OverviewNoActivitiesViewHolder(itemView);
            // Every chart type lands here, and only this holder is built with the running
            // activity.
            default:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.general_pie_chart_control, parent, false);
                return new OverviewChartControlViewHolder(itemView, type, runningActivity);
        }
    }

    /**
     * Returning the position gives each row a distinct view type, so RecyclerView only hands a
     * recycled holder back to the same section.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Declaration order sets the display order, because availableViews is built by iterating
     * values().
     */
    public enum ViewType {no_activities, activities, connection_activities, wellness, vo2max, health, health_weight, running_chart, cycling_chart,  fitness_chart, transition_chart, water_chart, winter_chart, other_chart, walking_chart}
}
