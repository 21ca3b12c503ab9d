/*
 * Feeds a RecyclerView that shows the general details of one training plan. The constructor
 * decides the rows: one general row when the plan is non-null, none otherwise. getItemViewType
 * returns the position, and onCreateViewHolder uses that number as an index into availableViews,
 * so each row's view type is its index in that list.
 */
package com.selrato.diarygarmin.drawercontrols.trainingplan.details.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.trainingplan.details.adapter.viewholders.TrainingPlanGeneralViewHolder;
import com.selrato.diarygarmin.garminconnect.data.json.trainingPlan.JSON_trainingPlan;

import java.util.ArrayList;
import java.util.List;

public class TrainingPlanOverviewListAdapter extends RecyclerView.Adapter<BaseViewHolder<TrainingPlanOverviewListAdapter.ViewType>> {
    private final List<ViewType> availableViews = new ArrayList<>();
    private final JSON_trainingPlan item;
    private final Activity runningActivity;

    public TrainingPlanOverviewListAdapter(Activity activity, JSON_trainingPlan item) {
        this.item = item;

        // A null plan leaves the list empty, so no holder is created or bound.
        if (item != null)
            this.availableViews.add(ViewType.general);

        this.runningActivity = activity;
    }

    @Override
    public int getItemCount() {
        return this.availableViews.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<ViewType> holder, int position) {
        // The cast holds because only the general entry creates a TrainingPlanGeneralViewHolder.
        if (holder.getViewType() == ViewType.general) {
            ((TrainingPlanGeneralViewHolder) holder).SetValues(item, runningActivity);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder<ViewType> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder<ViewType> v;

        // viewType is a position from getItemViewType, e.g. 0 maps to availableViews[0], the
        // general row.
        if (this.availableViews.get(viewType) == ViewType.general) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.training_plan_details_general, parent, false);
            v = new TrainingPlanGeneralViewHolder(view);
        } else {
            v = null;
        }

        return v;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public enum ViewType {
        general;
    }
}
