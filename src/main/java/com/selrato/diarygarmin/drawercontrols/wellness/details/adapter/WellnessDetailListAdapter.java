/*
 * Builds the card list for the overview tab of one wellness day. The constructor decides once
 * which cards exist and in what order, and stores them in availableViews. getItemViewType returns
 * the position itself, so onCreateViewHolder uses the view type as an index into that list to
 * create the matching holder. onBindViewHolder then fills each holder from the summary or the
 * heart-rate summary, based on the type the holder reports.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.details.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.viewholders.WellnessBreakdownViewHolder;
import com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.viewholders.WellnessFloorsViewHolder;
import com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.viewholders.WellnessGeneralViewHolder;
import com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.viewholders.WellnessGoalViewHolder;
import com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.viewholders.WellnessHeartRateGraphViewHolder;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_hearRate_summary;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_summary;

import java.util.ArrayList;
import java.util.List;

public class WellnessDetailListAdapter extends RecyclerView.Adapter<BaseViewHolder<WellnessDetailListAdapter.ViewType>> {

    private final JSON_daily_summary summary;
    private final JSON_daily_hearRate_summary hearRate_summary;
    /**
     * The card order is fixed in the constructor as general, floors, daily_goal, breakdown,
     * heartRate, and optional cards are skipped. For example, with both floor counts null, every
     * seconds total 0 and a heart-rate summary present, the list is general, daily_goal, heartRate
     * at positions 0 to 2.
     */
    private final List<ViewType> availableViews = new ArrayList<>();
    private final Activity runningActivity;

    public WellnessDetailListAdapter(Activity runningActivity, JSON_daily_summary currentSummary, JSON_daily_hearRate_summary heartRate_summary) {
        summary = currentSummary;
        hearRate_summary = heartRate_summary;
        // With a null summary only the heart-rate card can appear, so the list may also be empty.
        if (summary != null) {
            availableViews.add(ViewType.general);
            // The floors card shows when either count is present, even if the other one is null.
            if (summary.getFloorsAscended() != null || summary.getFloorsDescended() != null)
                availableViews.add(ViewType.floors);

            availableViews.add(ViewType.daily_goal);
            // The breakdown card is left out when all four time totals are zero, since the chart
            // would have nothing to split.
            if (summary.getHighlyActiveSeconds() > 0
                || summary.getActiveSeconds() > 0
                || summary.getSedentarySeconds() > 0
                || summary.getSleepingSeconds() > 0)
                availableViews.add(ViewType.breakdown);
        }

        if (hearRate_summary != null)
            availableViews.add(ViewType.heartRate);

        this.runningActivity = runningActivity;
    }

    @Override
    public int getItemCount() {
        return availableViews.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<ViewType> holder,
        int position) {
        // Each holder reports its own type, so binding does not need to look at availableViews.
        switch (holder.getViewType()) {
            case breakdown:
                ((WellnessBreakdownViewHolder) holder).SetValues(summary, runningActivity);
                break;
            case daily_goal:
                ((WellnessGoalViewHolder) holder).SetValues(summary, runningActivity);
                break;
            case general:
                ((WellnessGeneralViewHolder) holder).SetValues(summary, runningActivity);
                break;
            case heartRate:
                ((WellnessHeartRateGraphViewHolder) holder).SetValues(hearRate_summary, runningActivity);
                break;
            case floors:
                ((WellnessFloorsViewHolder) holder).SetValues(summary, runningActivity);
                break;
        }
    }

    @NonNull
    @Override
    public BaseViewHolder<ViewType> onCreateViewHolder(@NonNull ViewGroup parent,
        int viewType) {
        // viewType equals the position (see getItemViewType), so each row has its own view type
        // and no holder is reused for a different card.
        ViewType currentViewType = availableViews.get(viewType);
        switch (currentViewType) {
            case breakdown:
                return new WellnessBreakdownViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.general_pie_chart_control, parent, false));
            case daily_goal:
                return new WellnessGoalViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wellness_daily_goal, parent, false));
            case general:
                return new WellnessGeneralViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wellness_general, parent, false));
            case heartRate:
                return new WellnessHeartRateGraphViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wellness_daily_heart_rate_graph, parent, false));
            case floors:
                return new WellnessFloorsViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wellness_floors, parent, false));
            default:
                return null;
        }
    }

    /**
     * The position doubles as the view type. The index in onCreateViewHolder stays valid because
     * availableViews is final and is only filled in the constructor.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public enum ViewType {
        general,
        daily_goal,
        breakdown,
        heartRate,
        floors
    }
}
