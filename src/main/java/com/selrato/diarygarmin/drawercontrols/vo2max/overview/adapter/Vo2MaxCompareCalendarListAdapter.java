/*
 * Shows one summary chart row per key of a map of per-key item sets, ordered by key in reverse
 * case-insensitive order. The constructor fixes that order once in a list of map entries. Each
 * bind hands the entry's key, its SparseArray and the shared SummaryViewType to
 * Vo2MaxSummaryChartViewHolder.
 */
package com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.SummaryViewType;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter.item.Vo2MaxSummaryItem;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter.viewholders.Vo2MaxSummaryChartViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Vo2MaxCompareCalendarListAdapter extends RecyclerView.Adapter<Vo2MaxSummaryChartViewHolder> {

    /**
     * Entries in display order; filled only in the constructor, so the row count is fixed once the
     * adapter exists.
     */
    private final List<Map.Entry<String, SparseArray<Vo2MaxSummaryItem>>> items;
    private final Activity runningActivity;
    private final SummaryViewType viewType;

    public Vo2MaxCompareCalendarListAdapter(Activity runningActivity, SummaryViewType viewType,
                                            HashMap<String, SparseArray<Vo2MaxSummaryItem>> sortedItems) {
        super();

        // Keys are sorted ascending, ignoring case, and then walked from the end. For example,
        // keys 2019, 2021 and 2020 give rows 2021, 2020, 2019. For each sorted key, the inner loop
        // finds the map entry whose key equals it.
        List<String> keys = new ArrayList<>(sortedItems.keySet());
        Collections.sort(keys, String.CASE_INSENSITIVE_ORDER);

        this.items = new ArrayList<>();

        // newest key first
        for (int i = keys.size() - 1; i >= 0; i--) {
            for (Map.Entry<String, SparseArray<Vo2MaxSummaryItem>> item : sortedItems.entrySet()) {
                if (item.getKey().equals(keys.get(i))) {
                    items.add(item);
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
    public void onBindViewHolder(Vo2MaxSummaryChartViewHolder viewHolder, int position) {
        viewHolder.SetValues(items.get(position).getKey(), items.get(position).getValue(), viewType);
    }

    @Override
    public Vo2MaxSummaryChartViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row inflates the same chart layout, and each holder receives the activity given to
        // the constructor.
        return new Vo2MaxSummaryChartViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.general_summary_chart, viewGroup, false), runningActivity);
    }
}
