/*
 * A ListView adapter that shows one row per friend summary item. Each row has a progress bar for
 * the selected measure, the owner image, and all six totals as text. Rows follow the view-holder
 * pattern: the holder is created with a freshly inflated row and stored in its tag. Every bind
 * rewrites all fields, because recycled rows keep earlier content. Each total is handed back to
 * its item together with the holder's default colour, so the item can apply its min/max colouring.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.overview.SummaryViewType;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.items.ActivityFriendSummaryItem;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.viewholders.ActivityTypeCompareFriendsViewHolder;
import com.selrato.diarygarmin.helper.LocalImageLoader;

import java.util.List;

public class ActivityFriendsSummaryAdapter extends BaseAdapter {

    /**
     * The caller's list is used directly, not copied.
     */
    private final List<ActivityFriendSummaryItem> items;
    /**
     * Chooses which measure drives the progress bar's value, description, colours and min/max
     * state.
     */
    private final SummaryViewType viewType;
    private final Context context;

    public ActivityFriendsSummaryAdapter(Context context, List<ActivityFriendSummaryItem> items, SummaryViewType viewType) {
        this.items = items;
        this.context = context;
        this.viewType = viewType;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @NonNull
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ActivityFriendSummaryItem item = this.items.get(i);
        // A row is inflated only when no recycled view is offered, and its holder is attached as
        // the tag at the same time.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.row_friend_activity_summary_item, viewGroup, false);
            view.setTag(new ActivityTypeCompareFriendsViewHolder(view));
        }
        // A recycled view whose tag is not this holder type leaves the holder null, so the row is
        // returned without being filled.
        ActivityTypeCompareFriendsViewHolder holder = view.getTag() instanceof ActivityTypeCompareFriendsViewHolder ? (ActivityTypeCompareFriendsViewHolder) view.getTag() : null;

        if (holder != null) {
            holder.progress.setTitle(item.getTitle());
            holder.image.setImageBitmap(LocalImageLoader.loadLocalImage(item.getOwnerImage()));
            // The description, percentage, colours and min/max flag all come from the item for the
            // single selected measure.
            holder.progress.setValueDescription(item.getValueDescription(this.viewType));
            holder.progress.setValue(item.getPercent(this.viewType));

            holder.progress.setProgressColorId(item.getProgressColorId(this.viewType));
            holder.progress.setIsMinMax(item.isMinMax(this.viewType));
            holder.progress.setTextColorId(item.getTextColorId(this.viewType));


            holder.distance.setText(item.getSummary().getTotalDistanceWithUnit());
            holder.count.setText(item.getSummary().getTotalActivitiesWithUnit());
            holder.calories.setText(item.getSummary().getTotalCaloriesWithUnit());

            // The app-wide time unit setting picks which duration is shown: moving selects moving
            // duration and time selects total duration.
            switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                case moving:
                    holder.duration.setText(item.getSummary().getTotalMovingDurationWithUnit());
                    break;
                case time:
                    holder.duration.setText(item.getSummary().getTotalDurationWithUnit());
                    break;
            }

            holder.upward.setText(item.getSummary().getTotalUpdwardAltitudeWithUnit());
            holder.downward.setText(item.getSummary().getTotalDownwardAltitudeWithUnit());

            // Each of the six totals is paired with its matching SummaryViewType and the default
            // text colour stored in the holder.
            item.setMinMaxColor(this.context, SummaryViewType.distance, holder.distance, holder.defaultDistanceTextColor);
            item.setMinMaxColor(this.context, SummaryViewType.count, holder.count, holder.defaultCountTxtColor);
            item.setMinMaxColor(this.context, SummaryViewType.calories, holder.calories, holder.defaultCaloriesTxtColor);
            item.setMinMaxColor(this.context, SummaryViewType.duration, holder.duration, holder.defaultDurationTextColor);
            item.setMinMaxColor(this.context, SummaryViewType.upward_altitude, holder.upward, holder.defaultUpwardTxtColor);
            item.setMinMaxColor(this.context, SummaryViewType.downward_altitude, holder.downward, holder.defaultDownwardTxtColor);
        }


        return view;
    }
}
