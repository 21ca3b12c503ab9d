/*
 * Shows one summary chart row per key of a map, and every row plots the same SummaryViewType. The
 * constructor turns the map into a list ordered by key in descending case-insensitive order. Each
 * bind hands the row's key, its SparseArray of SleepSummaryItem and the shared view type to the
 * holder's SetValues.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.SummaryViewType;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter.item.SleepSummaryItem;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter.viewholders.SleepSummaryChartViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SleepCompareCalendarListAdapter extends RecyclerView.Adapter<SleepSummaryChartViewHolder>
{
	private final List<Map.Entry<String, SparseArray<SleepSummaryItem>>> items;

    private final SummaryViewType viewType;
    private final Activity runningActivity;

	public SleepCompareCalendarListAdapter(Activity runningActivity, SummaryViewType viewType, HashMap<String, SparseArray<SleepSummaryItem>> stats)
	{
		// Keys are copied out and sorted so the row order does not depend on HashMap iteration
		// order.
		ArrayList<String> keys = new ArrayList<>(stats.keySet());
		Collections.sort(keys, String.CASE_INSENSITIVE_ORDER);

		this.items = new ArrayList<>();

		// The sorted keys are walked from the end, which reverses them; e.g. "a", "B", "c" become
		// rows c, B, a.
		for (int index = keys.size() - 1; index >= 0; index--)
		{
            String key = keys.get(index);

			// The entry for this key is found by scanning the entry set, stopping at the first
			// equal key, so each key yields exactly one row.
			for (Map.Entry<String,SparseArray<SleepSummaryItem>> summ : stats.entrySet())
			{
                if (summ.getKey().equals(key))
                {
                    items.add(summ);
                    break;
                }
			}
		}

		this.viewType = viewType;
        this.runningActivity = runningActivity;
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	@Override
	public void onBindViewHolder(SleepSummaryChartViewHolder holder,
			int pos)
	{
		holder.SetValues(items.get(pos).getKey(), items.get(pos).getValue(), viewType);
	}

	@Override
	public SleepSummaryChartViewHolder onCreateViewHolder(ViewGroup parent,
			int viewTypeId)
	{
		// viewTypeId is ignored: every row inflates general_summary_chart and uses the same holder
		// class.
		return new SleepSummaryChartViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.general_summary_chart, parent, false), runningActivity);
	}

}
