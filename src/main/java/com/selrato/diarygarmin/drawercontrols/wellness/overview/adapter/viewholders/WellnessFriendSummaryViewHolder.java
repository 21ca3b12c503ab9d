/*
 * Recycler row that shows a titled ranking of friends, built by handing a sorted list to
 * WellnessFriendsSummaryAdapter inside a ListView.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.SummaryViewType;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.WellnessFriendsSummaryAdapter;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.item.WellnessFriendSummaryItem;

import java.util.Collections;
import java.util.List;

public class WellnessFriendSummaryViewHolder extends RecyclerView.ViewHolder
{
    private final TextView title;
    private final ListView list;
    private final Context context;

    public WellnessFriendSummaryViewHolder(View v, Context context)
    {
        super(v);
        this.title = (TextView) v.findViewById(R.id.summary_title);
        this.list = (ListView) v.findViewById(R.id.summary_list);
        this.context = context;
    }

    /**
     * Sorts the caller's list in place, so summary must be non-null and modifiable. An empty list
     * gives an empty ListView.
     */
    public void SetValues(String title, List<WellnessFriendSummaryItem> summary, SummaryViewType viewType)
    {
        this.title.setText(title);

        // Every item gets the view type before the sort runs, so any comparison that reads the
        // view type sees the same type on all items.
        for (WellnessFriendSummaryItem item : summary)
            item.setUseViewType(viewType);

        Collections.sort(summary, WellnessFriendSummaryItem.DESCENDING_VALUE);

        this.list.setAdapter(new WellnessFriendsSummaryAdapter(context, summary, viewType));
    }
}
