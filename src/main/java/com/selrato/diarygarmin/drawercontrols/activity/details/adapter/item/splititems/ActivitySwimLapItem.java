/*
 * Renders one swim lap as a row whose ProgressView shows this lap's value against the maximum set
 * by setMaxValue. The layout and binding match the single-lap row: the row is inflated once, its
 * views are cached in a ViewHolder stored as the tag, and later calls only rebind. This ViewHolder
 * is a separate class from the single-lap one, so recycled rows of the two kinds are not
 * interchangeable.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.splititems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.ProgressView;

public class ActivitySwimLapItem extends ComparableLapItem
{
    public ActivitySwimLapItem(String description, Double avgValue, double value, String valueText, String title)
    {
        super(description, avgValue, value, valueText, title);
    }

    public View getView(final Context context, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;

        if (convertView == null)
        {
            final LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = vi.inflate(R.layout.row_lap_item, parent, false);

            TextView txtDescription = (TextView) convertView.findViewById(R.id.description);
            ProgressView progress = (ProgressView) convertView.findViewById(R.id.progress_view);

            holder = new ViewHolder(txtDescription, progress);
            convertView.setTag(holder);
        }
        else
        {
            Object tag = convertView.getTag();
            // When the tag is missing or of another type, the holder is null and the row is
            // returned unbound.
            holder = tag instanceof ViewHolder ? (ViewHolder) tag : null;
        }

        if (holder != null)
        {
            if (holder.description != null)
                holder.description.setText(description);

            if (holder.progress != null)
            {
                holder.progress.setValueDescription(valueText);
                holder.progress.setTitle(title);

                // The fill fraction is value divided by maximum; for example, 45 over 60 gives
                // 0.75. With a zero maximum, the float division gives Infinity or NaN.
                holder.progress.setValue((float)value / (float)maxValue);

                holder.progress.setProgressColorId(progressColorId);
                holder.progress.setIsMinMax(value == maxValue || value == minValue);
                holder.progress.setAvgValue((float)avgValue / (float)maxValue);
                holder.progress.setTextColorId(textColorId);
            }

        }

        return convertView;
    }

    public static class ViewHolder
    {
        public final TextView description;
        public final ProgressView progress;

        public ViewHolder(TextView description, ProgressView progress)
        {
            this.description = description;
            this.progress = progress;
        }
    }
}
