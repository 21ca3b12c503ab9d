/*
 * Adapter for a plain list of BreakdownValue rows, each showing a title in its own color, a
 * duration and a percent. getView inflates a row layout only when no view is recycled and keeps
 * the three text views in a ViewHolder tag so a reused view is filled without lookups.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.item.BreakdownValue;

import java.util.List;

public class BreakdownAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * Items have no stable ids, so every row reports the same id.
     */
    @Override
    public long getItemId(int i) {
        //No Id!
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        BreakdownValue breakdownValue = items.get(position);


        // A recycled view already carries a ViewHolder; only a new view is inflated and tagged.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.piegraph_list_item_breakdown, viewGroup, false);

            TextView textTitle = (TextView) view.findViewById(R.id.title);
            TextView textSum = (TextView) view.findViewById(R.id.sum);
            TextView textCount = (TextView) view.findViewById(R.id.count);

            view.setTag(new ViewHolder(textTitle, textSum, textCount));
        }

        ViewHolder viewHolder = null;

        final Object tag = view.getTag();
        // A recycled view whose tag is not a ViewHolder is returned unchanged, without this item's
        // data.
        if (tag instanceof ViewHolder) {
            viewHolder = (ViewHolder) tag;
        }

        if (viewHolder != null) {
            if (viewHolder.title != null) {
                viewHolder.title.setText(breakdownValue.Title);
                viewHolder.title.setTextColor(breakdownValue.Color);
            }
            if (viewHolder.sum != null) {
                // The layout's sum field receives the Duration text.
                viewHolder.sum.setText(breakdownValue.Duration);
            }
            if (viewHolder.count != null) {
                // The count field shows the Percent text.
                viewHolder.count.setText(breakdownValue.Percent);
            }
        }

        return view;

    }

    private static class ViewHolder {
        private final TextView title;
        private final TextView sum;
        private final TextView count;

        public ViewHolder(TextView title, TextView sum, TextView count) {
            this.title = title;
            this.sum = sum;
            this.count = count;
        }
    }

    private final Context context;
    /**
     * The list is kept by reference, so later changes to it appear after the list is redrawn.
     */
    private final List<BreakdownValue> items;

    public BreakdownAdapter(Context context, List<BreakdownValue> items) {
        this.items = items;
        this.context = context;
    }
}
