/*
 * Shows a fixed list of ActivityMultiLabItem entries, one row each, with a description and a
 * two-sided MultiProgressView. getView inflates a row only when no recycled view is offered, keeps
 * its views in a ViewHolder stored as the tag, and then copies every left and right value, colour,
 * average and min/max flag from the item into the progress view. The list passed to the
 * constructor is held directly, so later changes to it show up after the list redraws.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.MultiProgressView;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.ActivityMultiLabItem;

import java.util.List;

public class ActivityMultiLapAdapter extends BaseAdapter {

    private final Context context;

    private final List<ActivityMultiLabItem> items;

    public ActivityMultiLapAdapter(Context context, List<ActivityMultiLabItem> items) {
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are display-only, and returning false keeps them from being clicked or selected.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ActivityMultiLabItem item = items.get(position);

        // Only a fresh view gets a new holder. Recycled views already carry one in their tag from
        // an earlier call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_multi_lap_item, parent, false);
            TextView description = convertView.findViewById(R.id.description);
            MultiProgressView progress = convertView.findViewById(R.id.progress_multi_view);

            convertView.setTag(new ViewHolder(description, progress));
        }
        Object tag = convertView.getTag();
        ViewHolder holder = null;
        // The instanceof check means a view with some other tag is returned without data rather
        // than throwing a cast error.
        if (tag instanceof ViewHolder)
            holder = (ViewHolder) tag;

        if (holder != null) {
            if (holder.description != null)
                holder.description.setText(item.getDescription());
            if (holder.progress != null) {
                // Each item sets both sides of the progress view in full, so a recycled row does
                // not keep the previous item's values.
                holder.progress.setLeftDescription(item.getLeftValueText());
                holder.progress.setRightDescription(item.getRightValueText());
                holder.progress.setLeftValue(item.getLeftPercent());
                holder.progress.setRightValue(item.getRightPercent());
                holder.progress.setLeftProgressColorId(item.getLeftProgressColorId());
                holder.progress.setRightProgressColorId(item.getRightProgressColorId());
                holder.progress.setLeftAvgValue(item.getLeftAvgPercent());
                holder.progress.setRightAvgValue(item.getRightAvgPercent());
                holder.progress.setLeftTextColorId(item.getLeftTextColorId());
                holder.progress.setRightTextColorId(item.getRightTextColorId());
                holder.progress.setContainsLeftValue(item.getContainsLeftValue());
                holder.progress.setContainsRightValue(item.getContainsRightValue());
                holder.progress.setLeftMinMax(item.getLeftIsMinMax());
                holder.progress.setRightMinMax(item.getRightIsMinMax());
            }
        }

        return convertView;
    }

    /**
     * Holds the row's description and progress views, found once when the row is inflated.
     */
    public static class ViewHolder {
        public final TextView description;
        public final MultiProgressView progress;

        public ViewHolder(TextView description, MultiProgressView progress) {
            this.description = description;
            this.progress = progress;
        }
    }
}
