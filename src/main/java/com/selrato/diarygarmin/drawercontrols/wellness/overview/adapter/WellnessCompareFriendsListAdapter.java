/*
 * Feeds a RecyclerView with one row per pair, where each pair holds a title string and the list of
 * friend summary items shown under it. The list is copied at construction and the adapter never
 * changes it afterwards. Every row is bound with the same SummaryViewType given to the
 * constructor. The row layout is picked from the premium flag, which is read each time a holder is
 * created.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter;

import android.app.Activity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.SummaryViewType;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.item.WellnessFriendSummaryItem;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.viewholders.WellnessFriendSummaryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WellnessCompareFriendsListAdapter extends RecyclerView.Adapter<WellnessFriendSummaryViewHolder> {

    private final Activity runningActivity;
    private final SummaryViewType viewType;

    private final List<Pair<String, List<WellnessFriendSummaryItem>>> availableViews;

    public WellnessCompareFriendsListAdapter(Activity runningActivity, SummaryViewType viewType, List<Pair<String, List<WellnessFriendSummaryItem>>> v) {
        super();

        // Copying here means later additions or removals in the caller's list do not change the
        // row count this adapter reports.
        this.availableViews = new ArrayList<>(v);
        this.viewType = viewType;
        this.runningActivity = runningActivity;
    }

    @Override
    public int getItemCount() {
        return availableViews.size();
    }

    @Override
    public void onBindViewHolder(WellnessFriendSummaryViewHolder holder, int position) {
        Pair<String, List<WellnessFriendSummaryItem>> pair = availableViews.get(position);

        // A null entry leaves the holder untouched, so a recycled holder keeps showing whatever it
        // last displayed.
        if (pair != null) {
            // The field viewType is used here, not any RecyclerView view type.
            holder.SetValues(pair.first, pair.second, viewType);
        }
    }

    @NonNull
    @Override
    public WellnessFriendSummaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The disabled layout is the default, and the premium flag swaps in the full one; the
        // viewType argument of this method plays no part in the choice.
        int layout = R.layout.activity_type_comparison_summary_disabled;

        if (GarminApp.MANAGER.isPremium)
            layout = R.layout.activity_type_comparison_summary;


        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new WellnessFriendSummaryViewHolder(v, runningActivity);
    }
}
