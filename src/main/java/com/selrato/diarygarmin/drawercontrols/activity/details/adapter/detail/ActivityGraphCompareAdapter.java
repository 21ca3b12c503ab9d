/*
 * Feeds a RecyclerView with a single row that compares two detail view types of one Activity in a
 * multiple-graph holder. The constructor puts the one graph entry into availableViews, so
 * getItemCount returns 1. onCreateViewHolder builds an ActivityMultipleGraphViewHolder from the
 * general_graph layout with the detail activity and both view types, whatever view type it is
 * given. onBindViewHolder then passes the activity and the detail activity to SetValues.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.detail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityMultipleGraphViewHolder;
import com.selrato.diarygarmin.garminconnect.data.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityGraphCompareAdapter extends RecyclerView.Adapter<ActivityBaseViewHolder> {

    /**
     * This nested enum only counts the rows of this list; it is a different type from the details
     * ViewType held in the two fields below.
     */
    public enum ViewType
    {
        graph
    }

    // Data fields
    private Activity assignedActivity;
    private List<ActivityGraphCompareAdapter.ViewType> availableViews = new ArrayList<>();
    private ActivityDetailActivity runningActivity;

    // Values
    private com.selrato.diarygarmin.drawercontrols.activity.details.ViewType activityViewTypeFirst;
    private com.selrato.diarygarmin.drawercontrols.activity.details.ViewType activityViewTypeSecond;

    /**
     * Constructor
     * @param activity the Activity that will be shown in the view
     * @param activityViewTypeFirst first view type
     * @param activityViewTypeSecond second view type
     * @param runningActivity the running detail activity
     */
    public ActivityGraphCompareAdapter(Activity activity, com.selrato.diarygarmin.drawercontrols.activity.details.ViewType activityViewTypeFirst, com.selrato.diarygarmin.drawercontrols.activity.details.ViewType activityViewTypeSecond, ActivityDetailActivity runningActivity)
    {
        assignedActivity = activity;
        this.runningActivity = runningActivity;
        this.activityViewTypeFirst = activityViewTypeFirst;
        this.activityViewTypeSecond = activityViewTypeSecond;

        availableViews.clear();
        availableViews.add(ViewType.graph);
    }

    @Override
    public int getItemCount() {
        return availableViews.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityBaseViewHolder holder, int position) {
        holder.SetValues(assignedActivity, runningActivity);
    }

    @Override
    public @NonNull
    ActivityBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The viewType argument is not used: every row gets the same compare holder, built with
        // both view types chosen at construction.
        return new ActivityMultipleGraphViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.general_graph, parent, false), runningActivity, activityViewTypeFirst, activityViewTypeSecond);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type; with one row this is always 0.
        return position;
    }
}
