/*
 * For one detail view type, decides which sections to show and in what order: overview, graph,
 * zones and splits. The choice depends on the type, on whether the activity has GPS points and on
 * how many laps it has. The constructor fills availableViews once, and onCreateViewHolder maps
 * each section to its own holder and layout. onBindViewHolder passes the activity and the detail
 * activity only to holders that are ActivityBaseViewHolder or ActivityGraphViewHolder.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.detail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ViewHolderCreator;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityGraphViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityMultiSplitViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityPieGraphControlViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivitySplitViewHolder;
import com.selrato.diarygarmin.garminconnect.data.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivitySingleValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Section kinds of the list; this is a different type from the details ViewType in
     * activityViewType.
     */
    public enum ViewType
    {
        overview,graph,zones,splits
    }

    // Data fields
    private Activity assignedActivity;
    private List<ViewType> availableViews = new ArrayList<>();
    private ActivityDetailActivity runningActivity;
    private com.selrato.diarygarmin.drawercontrols.activity.details.ViewType activityViewType;

    /**
     * Constructor
     * @param activity the Activity that will be shown in the view
     * @param activityViewType the Type of the Activity (e.g. elevation, pace)
     * @param running the running detail activity
     */
    public ActivitySingleValueAdapter(Activity activity, com.selrato.diarygarmin.drawercontrols.activity.details.ViewType activityViewType, ActivityDetailActivity running) {
        assignedActivity = activity;
        runningActivity = running;
        this.activityViewType = activityViewType;

        // Build available values
        availableViews.clear();

        // For example, heart_rate with GPS points and three laps gives overview, graph, splits;
        // heart_rate_zone with no points and one lap gives an empty list, so getItemCount returns
        // 0.
        switch (this.activityViewType)
        {
            case power_zone:
            case heart_rate_zone:
                // Pie Chart is only available if point data exists
                if (activity.getGpsValues().getPoints().size()>0) {
                    availableViews.add(ViewType.zones);
                }
                break;
            case power:
            case heart_rate:
                availableViews.add(ViewType.overview);

                // Point data exists
                if (activity.getGpsValues().getPoints().size()>0) {
                    availableViews.add(ViewType.graph);
                }
                break;
            case swim_efficiency:
            case swim_swolf:
            // These types get only a graph, and no overview.
            case heart_rate_percent:
                // Point data exists
                if (activity.getGpsValues().getPoints().size()>0) {
                    availableViews.add(ViewType.graph);
                }
                break;
            case swim_time:
            case swim_distance:
                // Swim time and distance get an overview regardless of point data.
                availableViews.add(ViewType.overview);
                break;
            case time:
                availableViews.add(ViewType.overview);

                // Point data exists
                if (activity.getGpsValues().getPoints().size()>0) {
                    // Distance is defined and not 0.
                    if ((assignedActivity.getSummaryDTO().getDistance() !=null) && (assignedActivity.getSummaryDTO().getDistance()>0.0)) {
                        availableViews.add(ViewType.graph);
                    }
                }
                break;
            case steps:
                // Steps get only an overview, even when points exist.
                availableViews.add(ViewType.overview);
                break;
            default:
                // Every type not listed above gets an overview, plus a graph when point data
                // exists.
                availableViews.add(ViewType.overview);

                // Point data exists
                if (activity.getGpsValues().getPoints().size()>0) {
                    availableViews.add(ViewType.graph);
                }
                break;
        }

        // Splits only shown if more than one lap
        if (assignedActivity.getLaps().size()>1) {
            availableViews.add(ViewType.splits);
        }
    }

    @Override
    public int getItemCount() {
        return availableViews.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // ActivityBaseViewHolder is tested first; other holder types are returned unbound here.
        if (holder instanceof ActivityBaseViewHolder) {
            ((ActivityBaseViewHolder)holder).SetValues(assignedActivity, runningActivity);
        } else if (holder instanceof ActivityGraphViewHolder) {
            ((ActivityGraphViewHolder)holder).SetValues(assignedActivity, runningActivity);
        }
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType equals the position because getItemViewType returns it, so it indexes
        // availableViews directly.
        ViewType type = availableViews.get(viewType);

        switch (type)
        {
            case overview:
                // The overview holder is chosen by ViewHolderCreator from the detail view type,
                // not from the section.
                return ViewHolderCreator.createViewHolder(activityViewType, parent, runningActivity);
            case zones:
                return new ActivityPieGraphControlViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.general_pie_chart_control, parent, false), runningActivity, activityViewType);
            case graph:
                return new ActivityGraphViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.general_graph, parent, false), activityViewType);
            case splits:
                // Elevation and temperature use the multi-split holder; every other type uses the
                // single split holder, with the same general_splits layout.
                switch (activityViewType)
                {
                    case elevation:
                    case temperature:
                        return new ActivityMultiSplitViewHolder(LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.general_splits, parent, false), activityViewType);
                    default:
                        return new ActivitySplitViewHolder(LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.general_splits, parent, false), activityViewType);

                }
            default:
                // All four section constants have a case above, so this branch is reached only for
                // a value outside them.
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means each section keeps its own holder and is
        // never recycled into another section.
        return position;
    }
}
