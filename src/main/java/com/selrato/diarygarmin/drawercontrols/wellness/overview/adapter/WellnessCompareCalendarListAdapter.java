/*
 * Adapter for a RecyclerView of summary chart cards, one per key of the given map, in descending
 * case-insensitive key order. Each card gets its key, its SparseArray of WellnessSummaryItem and
 * the chosen SummaryViewType through WellnessSummaryChartViewHolder.SetValues.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.SummaryViewType;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.item.WellnessSummaryItem;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.viewholders.WellnessSummaryChartViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WellnessCompareCalendarListAdapter extends RecyclerView.Adapter<WellnessSummaryChartViewHolder> {

    private final List<Map.Entry<String, SparseArray<WellnessSummaryItem>>> items;
    private final SummaryViewType viewType;
    private final Activity runningActivity;

    public WellnessCompareCalendarListAdapter(Activity runningActivity, SummaryViewType viewType, HashMap<String, SparseArray<WellnessSummaryItem>> itemsHashMap) {

        // Keys are sorted ascending and walked backwards, so keys "a", "B" and "c" give cards in
        // the order c, B, a.
        List<String> sortedList = new ArrayList<>(itemsHashMap.keySet());
        Collections.sort(sortedList, String.CASE_INSENSITIVE_ORDER);

        items = new ArrayList<>();
        for (int i = sortedList.size() - 1; i >= 0; i--) {
            String key = sortedList.get(i);

            // A linear search finds the map entry for each key, with one entry per key because map
            // keys are unique. The work grows with the square of the number of keys.
            for (Map.Entry<String, SparseArray<WellnessSummaryItem>> entry : itemsHashMap.entrySet()) {
                if (entry.getKey().equals(key)) {
                    items.add(entry);
                    break;
                }
            }
        }

        this.viewType = viewType;
        this.runningActivity = runningActivity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(WellnessSummaryChartViewHolder viewHolder, int i) {
        // Every card is bound with the same view type chosen for the adapter.
        viewHolder.SetValues(items.get(i).getKey(), items.get(i).getValue(), viewType);
    }

    @Override
    public WellnessSummaryChartViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View card = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.general_summary_chart, viewGroup, false);

        // The activity passed to the constructor is handed to every card holder.
        return new WellnessSummaryChartViewHolder(card, runningActivity);
    }

}
