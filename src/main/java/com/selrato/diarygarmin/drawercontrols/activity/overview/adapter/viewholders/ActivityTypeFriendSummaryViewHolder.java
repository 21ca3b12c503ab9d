/*
 * RecyclerView holder for a summary card that lists friends' values for one metric. SetValues sets
 * the card title and tags every item with the requested view type. It then orders the items by
 * DESCENDING_VALUE and hands them to a new ActivityFriendsSummaryAdapter in the card's ListView.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.overview.SummaryViewType;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityFriendsSummaryAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.items.ActivityFriendSummaryItem;

import java.util.Collections;
import java.util.List;

public class ActivityTypeFriendSummaryViewHolder extends RecyclerView.ViewHolder {

    private final TextView title;
    private final ListView list;
    private final Context context;

    public ActivityTypeFriendSummaryViewHolder(final View view, final Context context) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.summary_title);
        this.list = (ListView) view.findViewById(R.id.summary_list);
        this.context = context;

    }

    /**
     * Works on the caller's list directly: the items are changed and sorted in place, so the list
     * must be modifiable and the caller sees the new order. An empty list gives an empty ListView.
     */
    public void SetValues(final String titleText, final List<ActivityFriendSummaryItem> items, final SummaryViewType viewType) {
        title.setText(titleText);
        for (final ActivityFriendSummaryItem item : items) {
            item.setUseViewType(viewType);
        }
        Collections.sort(items, ActivityFriendSummaryItem.DESCENDING_VALUE);
        // Each call installs a new adapter, which replaces the previous one.
        list.setAdapter(new ActivityFriendsSummaryAdapter(context, items, viewType));
    }

}
