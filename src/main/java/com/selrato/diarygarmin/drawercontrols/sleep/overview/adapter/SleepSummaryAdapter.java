/*
 * Supplies rows for a list of SleepSummaryDefinition entries, each showing the description in the
 * entry's own colour and its share as a whole percentage. Row views are inflated once and then
 * reused, with a ViewHolder kept in the view's tag. The duration field is always cleared.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.SleepSummaryDefinition;

import java.util.List;

public class SleepSummaryAdapter extends BaseAdapter
{
	public static class ViewHolder
	{
		public final TextView description;
		public final TextView duration;
		public final TextView percent;

		public ViewHolder(View v)
		{
			description = v.findViewById(R.id.description);
			duration = v.findViewById(R.id.duration);
			percent = v.findViewById(R.id.percent);
		}
	}

    private final List<SleepSummaryDefinition> items;

	private final Context context;

	public SleepSummaryAdapter(Context context, List<SleepSummaryDefinition> items)
	{
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
        SleepSummaryDefinition def = items.get(position);

		// A fresh row is inflated and tagged with its holder; a recycled convertView already
		// carries one.
		if (convertView == null)
		{
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = vi.inflate(
					R.layout.piegraph_list_item_sleep_result,
					parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}

		Object tag = convertView.getTag();
		ViewHolder viewHolder;

		// If a reused view's tag is not a ViewHolder, the view is returned without being filled.
		if (tag instanceof ViewHolder)
			viewHolder = (ViewHolder) tag;
		else
			viewHolder = null;

		if (viewHolder != null)
		{
			viewHolder.description.setText(def.Description);
			viewHolder.description.setTextColor(def.Color);
			viewHolder.duration.setText("");
			// Shares are fractions: 0.456 becomes Math.round(45.6) = 46, shown as "46 %".
			viewHolder.percent.setText(Math.round(def.TotalPercent * 100) + " %");
		}

		return convertView;
	}
}
