/*
 * Shows a list of ActivityPowerZoneDefinition entries, one row per power zone, using the row
 * layout named for heart-rate zones. getView inflates a row only when no recycled view is given,
 * caches its five text views in a ViewHolder stored as the view tag, and then writes the zone's
 * description, range, percent, distance and duration into those views. The list from the
 * constructor is used as-is for count and position lookups.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.ActivityPowerZoneDefinition;

import java.util.List;

/**
 * Adapter for grouping power zones
 */
public class ActivityPowerZoneAdapter extends BaseAdapter {
    private final Context context;
    private final List<ActivityPowerZoneDefinition> items;

    /**
     * Constructor for the power zone adapter.
     *
     * @param context Android context
     * @param items   Items to be bound to the adapter
     */
    public ActivityPowerZoneAdapter(Context context, List<ActivityPowerZoneDefinition> items) {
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
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not identify zones.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ActivityPowerZoneDefinition item = items.get(position);

        // The five text views are looked up once per inflated row. Later calls reuse them through
        // the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.piegraph_list_item_heartratezone, parent, false);
            TextView description = convertView.findViewById(R.id.description);
            TextView rangeDescription = convertView.findViewById(R.id.range_description);
            TextView percent = convertView.findViewById(R.id.percent);
            TextView duration = convertView.findViewById(R.id.duration);
            TextView distance = convertView.findViewById(R.id.distance);

            convertView.setTag(new ViewHolder(description, rangeDescription, percent, duration, distance));
        }
        Object tag = convertView.getTag();
        ViewHolder holder = null;
        // A view whose tag is not this ViewHolder is returned unchanged, without zone data.
        if (tag instanceof ViewHolder)
            holder = (ViewHolder) tag;

        if (holder != null) {
            // Each text view is checked for null, so a layout without one of the IDs still binds
            // the views that exist. The description also takes the zone's colour, which links the
            // row to its zone.
            if (holder.description != null) {
                holder.description.setText(item.getDescription());
                holder.description.setTextColor(item.getColor());
            }
            if (holder.rangeDescription != null)
                holder.rangeDescription.setText(item.getRangeDescription());
            if (holder.percent != null)
                holder.percent.setText(item.getPercentDescription());
            if (holder.distance != null)
                holder.distance.setText(item.getDistanceWithUnit());
            if (holder.duration != null)
                holder.duration.setText(item.getDurationWithUnit());
        }

        return convertView;
    }

    /**
     * Internal class for storing view states.
     */
    public static class ViewHolder {
        public final TextView description;
        public final TextView rangeDescription;
        public final TextView percent;
        public final TextView duration;
        public final TextView distance;

        /**
         * Stores the views in the order the layout lookups produce them. Any of them may be null
         * if the layout lacks that ID.
         */
        public ViewHolder(TextView description, TextView rangeDescription, TextView percent, TextView duration, TextView distance) {
            this.description = description;
            this.rangeDescription = rangeDescription;
            this.percent = percent;
            this.duration = duration;
            this.distance = distance;
        }
    }
}
