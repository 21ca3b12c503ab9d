/*
 * Supplies list rows for heart rate zones, one row per ActivityHeartRateZoneDefinition in the list
 * given to the constructor. getView inflates the row layout once per new view, keeps its text
 * views in a ViewHolder stored as the view's tag, and on reuse takes them back from the tag before
 * writing the definition's description, color, ranges, percent, distance and duration.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.ActivityHeartRateZoneDefinition;

import java.util.List;

public class ActivityHeartRateZoneAdapter extends BaseAdapter {

    /**
     * Kept as passed, not copied, so the count and rows follow whatever the caller's list holds
     * when they are asked for.
     */
    private final List<ActivityHeartRateZoneDefinition> items;
    private final Context context;

    public ActivityHeartRateZoneAdapter(Context context, List<ActivityHeartRateZoneDefinition> items) {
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
        // Every row reports the same id, 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityHeartRateZoneDefinition definition = items.get(position);
        ViewHolder holder;
        // A null convertView means there is no row to recycle: inflate with attachToRoot false,
        // since the list attaches the row itself, and cache the lookups so recycled rows skip
        // findViewById.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.piegraph_list_item_heartratezone, parent, false);

            TextView description = convertView.findViewById(R.id.description);
            TextView rangeDescription = convertView.findViewById(R.id.range_description);
            TextView rangeDescriptionPercent = convertView.findViewById(R.id.range_description_percent);
            TextView percent = convertView.findViewById(R.id.percent);
            TextView duration = convertView.findViewById(R.id.duration);
            TextView distance = convertView.findViewById(R.id.distance);

            holder = new ViewHolder(description, rangeDescription, rangeDescriptionPercent, percent, duration, distance);


            convertView.setTag(holder);
        } else {
            // A recycled view whose tag is not a ViewHolder gets holder null and is returned below
            // without any text written to it.
            Object tag = convertView.getTag();
            if (tag instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = null;
            }
        }

        if (holder != null) {
            // Each view is null-checked because findViewById returns null when the layout has no
            // view with that id, so a layout lacking, say, the distance field still works.
            if (holder.description != null) {
                holder.description.setText(definition.getDescription());
                // Only the description takes the zone's color; the other fields keep the colors
                // from the layout.
                holder.description.setTextColor(definition.getColor());
            }

            if (holder.rangeDescription != null) {
                holder.rangeDescription.setText(definition.getRangeDescription());
            }

            if (holder.rangeDescriptionPercent != null) {
                holder.rangeDescriptionPercent.setText(definition.getRangeDescriptionPercent());
            }

            if (holder.percent != null) {
                holder.percent.setText(definition.getPercentDescription());
            }

            if (holder.distance != null) {
                holder.distance.setText(definition.getDistanceWithUnit());
            }

            if (holder.duration != null) {
                holder.duration.setText(definition.getDurationWithUnit());
            }
        }

        // return the current view
        return convertView;
    }

    /**
     * Holds the views for a list row.
     */
    public static class ViewHolder {
        /**
         * Views found in the inflated row; any of them may be null if the layout lacks its id.
         */
        public final TextView description;
        public final TextView rangeDescription;
        public final TextView rangeDescriptionPercent;
        public final TextView percent;
        public final TextView duration;
        public final TextView distance;

        public ViewHolder(TextView description,
                          TextView rangeDescription,
                          TextView rangeDescriptionPercent,
                          TextView percent,
                          TextView duration,
                          TextView distance) {
            this.description = description;
            this.rangeDescription = rangeDescription;
            this.rangeDescriptionPercent = rangeDescriptionPercent;
            this.percent = percent;
            this.duration = duration;
            this.distance = distance;
        }
    }
}
