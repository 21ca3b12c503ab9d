/*
 * A RecyclerView adapter over a map from string keys to sparse arrays of summary items, shown as
 * one chart row per key. The constructor fixes the row order once, by key in descending
 * case-insensitive order. Each bind passes the key, its array and the selected measure to a chart
 * view holder.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.overview.SummaryViewType;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.items.ActivityTypeSummaryItem;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.viewholders.ActivityTypeSummaryChartViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityTypeCompareCalendarListAdapter extends RecyclerView.Adapter<ActivityTypeSummaryChartViewHolder> {
    private final SummaryViewType viewType;
    private final List<Map.Entry<String, SparseArray<ActivityTypeSummaryItem>>> items;
    private final Activity runningActivity;

    public ActivityTypeCompareCalendarListAdapter(Activity runningActivity, SummaryViewType viewType, HashMap<String, SparseArray<ActivityTypeSummaryItem>> items) {
        // Keys are sorted in ascending case-insensitive order and then walked from the end. For
        // keys "a", "c" and "B", that yields the order c, B, a.
        List<String> keys = new ArrayList<>(items.keySet());
        Collections.sort(keys, String.CASE_INSENSITIVE_ORDER);

        this.items = new ArrayList<>();
        for (int i = keys.size() - 1; i >= 0; i--) {
            String key = keys.get(i);
            // The matching entry is found by scanning a copy of the map with equals; keys come
            // from the map itself, so each key adds exactly one entry and the list size equals the
            // map size.
            for (Map.Entry<String, SparseArray<ActivityTypeSummaryItem>> item : (new HashMap<>(items)).entrySet()) {
                if (item.getKey().equals(key)) {
                    this.items.add(item);
                    break;
                }
            }
        }

        this.viewType = viewType;
        this.runningActivity = runningActivity;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(ActivityTypeSummaryChartViewHolder holder, int position) {
        // The position indexes the sorted list, so row 0 is the greatest key.
        holder.SetValues(this.items.get(position).getKey(), this.items.get(position).getValue(), this.viewType);
    }

    @Override
    public ActivityTypeSummaryChartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same chart layout and is given the running activity.
        return new ActivityTypeSummaryChartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.general_summary_chart, parent, false), this.runningActivity);
    }
}
