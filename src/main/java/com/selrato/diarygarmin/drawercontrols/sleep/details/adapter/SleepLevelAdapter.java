/*
 * Binds SleepLevelValue items to rows of a breakdown list. Each row shows the item's title in the
 * item's colour, its duration in the sum field and its percent in the count field. Rows are
 * inflated once and then reused, with their three text views cached in a ViewHolder stored as the
 * view tag.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.details.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.sleep.details.adapter.item.SleepLevelValue;

import java.util.List;

public class SleepLevelAdapter extends BaseAdapter {

    private final Context context;
    private final List<SleepLevelValue> items;

    public SleepLevelAdapter(Context context, List<SleepLevelValue> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SleepLevelValue item = (SleepLevelValue) getItem(position);

        // Inflation and the findViewById lookups happen only for a new row; a recycled view keeps
        // its holder in the tag and skips both.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.piegraph_list_item_breakdown, parent, false);

            TextView title = view.findViewById(R.id.title);
            TextView sum = view.findViewById(R.id.sum);
            TextView count = view.findViewById(R.id.count);

            view.setTag(new ViewHolder(title, sum, count));
        }

        final Object tag = view.getTag();
        SleepLevelAdapter.ViewHolder holder = null;

        // A recycled view whose tag is not a ViewHolder gets no holder, and it is returned with
        // its old text unchanged.
        if (tag instanceof SleepLevelAdapter.ViewHolder) {
            holder = (SleepLevelAdapter.ViewHolder) tag;
        }

        if (holder != null) {
            // Each text view is null-checked because findViewById returns null when the inflated
            // layout lacks that id.
            if (holder.title != null) {
                holder.title.setText(item.Title);
                holder.title.setTextColor(item.Color);
            }
            if (holder.sum != null)
                holder.sum.setText(item.Duration);

            if (holder.count != null)
                holder.count.setText(item.Percent);
        }

        return view;
    }

    /**
     * Caches the title, sum and count text views found when the row was inflated.
     */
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
}
