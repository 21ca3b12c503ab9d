/*
 * Renders one lap value as a row with a description and a ProgressView bar scaled against the
 * maximum set by setMaxValue. getView follows the list-recycling pattern: it inflates the row
 * layout once, stores a ViewHolder in the view's tag and reuses it on later calls. The bounds,
 * colors and average inherited from ComparableLapItem need to be set before the view is requested.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.splititems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.ProgressView;

public class ActivitySingleLapItem extends ComparableLapItem
{
    public ActivitySingleLapItem(String description, Double avgValue, double value, String valueText, String title)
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
            // A recycled view whose tag is not this class's ViewHolder, such as one from another
            // lap item type, is returned without any binding.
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

               // The bar fill is value over maximum; for example, 90 of 120 gives 0.75. The
               // average marker uses the same scale, so an average of 100 lands at about 0.83.
               holder.progress.setValue((float)value / (float)maxValue);

               holder.progress.setProgressColorId(progressColorId);
               // Exact equality flags the lap holding the largest or smallest value.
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
