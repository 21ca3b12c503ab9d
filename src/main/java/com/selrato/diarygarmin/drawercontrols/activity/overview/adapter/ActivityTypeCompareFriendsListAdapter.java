/*
 * A RecyclerView adapter with one row per pair of a title and a list of friend summary items. Each
 * row is bound through a view holder together with the selected measure. The public overrides only
 * delegate to private underscore methods. The row layout is chosen when each holder is created,
 * based on the app's premium flag.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview.adapter;

import android.app.Activity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.overview.SummaryViewType;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.items.ActivityFriendSummaryItem;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.viewholders.ActivityTypeFriendSummaryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ActivityTypeCompareFriendsListAdapter extends RecyclerView.Adapter<ActivityTypeFriendSummaryViewHolder>{
    private final List<Pair<String,List<ActivityFriendSummaryItem>>> availableViews;
    private final SummaryViewType viewType;
    private final Activity runningActivity;

    public ActivityTypeCompareFriendsListAdapter(Activity runningActivity, SummaryViewType viewType, List<Pair<String,List<ActivityFriendSummaryItem>>> activityFriendSummaryItems) {
        // The list of pairs is copied, so later additions or removals in the caller's list do not
        // change the row count; the pairs themselves are shared.
        this.availableViews = new ArrayList<>(activityFriendSummaryItems);
        this.viewType = viewType;
        this.runningActivity = runningActivity;
    }

    @Override
    public int getItemCount() {
        return _getItemCount();
    }

    private int _getItemCount(){
        return this.availableViews.size();
    }

    @Override
    public void onBindViewHolder(ActivityTypeFriendSummaryViewHolder holder, int position) {
        _onBindViewHolder(holder, position);
    }

    private void _onBindViewHolder(ActivityTypeFriendSummaryViewHolder holder, int position) {
        Pair<String,List<ActivityFriendSummaryItem>> items = this.availableViews.get(position);
        // A null pair leaves the holder showing whatever it was last bound to.
        if (items != null) {
            holder.SetValues(items.first, items.second, this.viewType);
        }
    }

    @Override
    public ActivityTypeFriendSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return _onCreateViewHolder(parent, viewType);
    }

    private ActivityTypeFriendSummaryViewHolder _onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen each time a holder is created, so holders made before the premium
        // flag changes keep their earlier layout when recycled.
        int layout = R.layout.activity_type_comparison_summary_disabled;

        if(GarminApp.MANAGER.isPremium){
            layout = R.layout.activity_type_comparison_summary;
        }

        return new ActivityTypeFriendSummaryViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), this.runningActivity);
    }

}
