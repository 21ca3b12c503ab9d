/*
 * Builds the RecyclerView rows for a gear's overview. The constructor fixes the row list once:
 * description and summary when the gear is non-null, plus state when a positive maximum distance
 * is set. getItemViewType returns the position, so onCreateViewHolder maps that number back to a
 * ViewType and inflates the matching holder. onBindViewHolder dispatches on the holder's stored
 * type and passes it the gear.
 */
package com.selrato.diarygarmin.drawercontrols.gear.details.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.gear.details.adapter.viewholders.GearDescriptionViewHolder;
import com.selrato.diarygarmin.drawercontrols.gear.details.adapter.viewholders.GearStateViewHolder;
import com.selrato.diarygarmin.drawercontrols.gear.details.adapter.viewholders.GearSummaryViewHolder;
import com.selrato.diarygarmin.garminconnect.data.json.gear.JSON_gear;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the gear overview list.
 */
public class GearOverviewListAdapter extends RecyclerView.Adapter<BaseViewHolder<GearOverviewListAdapter.ViewType>>{
    /**
     * Rows in display order; never changed after construction, so item count and types stay fixed
     * for the adapter's life.
     */
    private final List<ViewType> availableViews = new ArrayList<>();
    private final Activity runningActivity;
    private JSON_gear gearSummary;

    public GearOverviewListAdapter(Activity runningActivity, JSON_gear gearSummary) {
        this.gearSummary = gearSummary;

        if (this.gearSummary != null) {
            availableViews.add(ViewType.description);
            availableViews.add(ViewType.summary);

            // The state row appears only with a maximum distance, e.g. a maximum of 0 gives two
            // rows, description and summary.
            if (this.gearSummary.getMaximumMeters() > 0d)
                availableViews.add(ViewType.state);
        }

        this.runningActivity = runningActivity;
    }

    @Override
    public int getItemCount() {
        return availableViews.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<ViewType> viewHolder, int i) {
        // Switches on the type the holder was built with, not on i, so each cast matches the class
        // created in onCreateViewHolder.
        switch (viewHolder.getViewType()) {
            case description:
                ((GearDescriptionViewHolder)viewHolder).SetValues(gearSummary);
                break;
            case summary:
                ((GearSummaryViewHolder)viewHolder).SetValues(gearSummary);
                break;
            case state:
                ((GearStateViewHolder)viewHolder).SetValues(gearSummary, runningActivity);
                break;

        }
    }

    @Override
    public BaseViewHolder<ViewType> onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Here i is the view type, which equals the position (see getItemViewType), so indexing
        // the list works; e.g. type 2 selects state.
        ViewType viewType = availableViews.get(i);

        switch (viewType) {
            case description:
                return new GearDescriptionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gear_description, viewGroup, false));
            case summary:
                return new GearSummaryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gear_summary, viewGroup, false));
            case state:
                return new GearStateViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gear_state, viewGroup, false));
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses a holder from one
        // kind of row for another.
        return position;
    }

    public enum ViewType {
        description,
        summary,
        state
    }
}
