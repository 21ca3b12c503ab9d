/*
 * Shows a list of friends' wellness summaries, one row per item, with a progress bar driven by the
 * adapter's SummaryViewType plus totals and averages for distance, steps and calories. Rows are
 * recycled through a WellnessCompareFriendsViewHolder stored as the view's tag. The item recolours
 * each total and average for that field's own summary type, independently of the adapter's chosen
 * type.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.SummaryViewType;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.item.WellnessFriendSummaryItem;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.viewholders.WellnessCompareFriendsViewHolder;
import com.selrato.diarygarmin.helper.LocalImageLoader;

import java.util.List;

public class WellnessFriendsSummaryAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself rather than a copy, so getCount and getView see whatever it
     * contains when they run.
     */
    private final List<WellnessFriendSummaryItem> items;
    private final Context context;
    private final SummaryViewType viewType;

    public WellnessFriendsSummaryAdapter(Context context, List<WellnessFriendSummaryItem> items, final SummaryViewType viewType) {
        this.items = items;
        this.context = context;
        this.viewType = viewType;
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

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final WellnessFriendSummaryItem item = this.items.get(position);

        // A holder is made only when a view is freshly inflated; a recycled view keeps the holder
        // from its first use.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.row_friend_wellness_summary_item, parent, false);
            view.setTag(new WellnessCompareFriendsViewHolder(view));

        }

        // String and colour lookups below use the context taken from the view.
        final Context context = view.getContext();

        WellnessCompareFriendsViewHolder holder = null;

        // A recycled view with some other tag gets no binding and is returned as it was.
        if (view.getTag() instanceof WellnessCompareFriendsViewHolder)
            holder = (WellnessCompareFriendsViewHolder) view.getTag();

        if (holder != null && context != null) {

            holder.progress.setTitle(item.getTitle());
            holder.image.setImageBitmap(LocalImageLoader.loadLocalImage(item.getOwnerImage()));
            holder.progress.setValueDescription(item.getValueDescription(this.viewType));
            holder.progress.setValue(item.getPercent(this.viewType));
            holder.progress.setProgressColorId(item.getProgressColorId(this.viewType));
            holder.progress.setIsMinMax(item.isMinMax(this.viewType));
            holder.progress.setTextColorId(item.getTextColorId(this.viewType));

            holder.distance.setText(item.getSummary().getTotalDistanceWithUnit());
            holder.steps.setText(item.getSummary().getTotalStepsWithUnit());
            holder.calories.setText(item.getSummary().getTotalCaloriesWithUnit());

            holder.avgDistance.setText(context.getString(R.string.average) + " " + item.getSummary().getAvgDistanceWithUnit());
            holder.avgSteps.setText(context.getString(R.string.average) + " " + item.getSummary().getAvgStepsWithUnit());
            holder.avgCalories.setText(context.getString(R.string.average) + " " + item.getSummary().getAvgCaloriesWithUnit());

            // Each field is passed with the default colour the holder recorded for it, and with
            // its own summary type rather than the adapter's.
            item.setMinMaxColor(context, SummaryViewType.distance, holder.distance, holder.defaultDistanceTextColor);
            item.setMinMaxColor(context, SummaryViewType.steps, holder.steps, holder.defaultStepsTextColor);
            item.setMinMaxColor(context, SummaryViewType.calories, holder.calories, holder.defaultCaloriesTxtColor);

            item.setMinMaxColor(context, SummaryViewType.avgDistance, holder.avgDistance, holder.defaultAvgDistanceTextColor);
            item.setMinMaxColor(context, SummaryViewType.avgSteps, holder.avgSteps, holder.defaultAvgStepsTextColor);
            item.setMinMaxColor(context, SummaryViewType.avgCalories, holder.avgCalories, holder.defaultAvgCaloriesTxtColor);
        }


        return view;
    }


}
