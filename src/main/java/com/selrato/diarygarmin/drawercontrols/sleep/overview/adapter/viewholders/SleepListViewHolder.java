/*
 * List view holder that shows sleep entries under a most-duration heading, with the
 * most_duration_sleep view type fixed in the constructor. Its overrides supply a
 * SleepCursorAdapter, the heading and empty-list labels, and the tap handling. A tap logs an
 * open-details event and then starts SleepDetailActivity with the tapped row's id in the intent
 * extras.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter.viewholders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CursorAdapter;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseListViewHolder;
import com.selrato.diarygarmin.drawercontrols.sleep.details.SleepDetailActivity;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter.SleepCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.sleep.overview.adapter.SleepOverviewListAdapter;

public class SleepListViewHolder
        extends BaseListViewHolder<SleepOverviewListAdapter.ViewType> {
    public SleepListViewHolder(Context context, View view) {
        super(context, view, SleepOverviewListAdapter.ViewType.most_duration_sleep);
    }

    @Override
    protected CursorAdapter createAdapter(Context context) {
        return new SleepCursorAdapter(context, true);
    }

    @Override
    protected void onItemClick(Context context, long id) {
        tracker.logOpenDetailsEvent(SleepDetailActivity.class, SleepListViewHolder.class);
        Intent i = new Intent(context, SleepDetailActivity.class);

        // Add this item ID as extra data
        Bundle b = new Bundle();
        // This key string must match the key SleepDetailActivity reads the id back with, or the
        // detail screen will not find the tapped entry.
        b.putLong("SleepDetailActivity.SleepId", id);
        i.putExtras(b);

        context.startActivity(i);
    }

    @Override
    protected void setCustomTexts(Context context) {
        title.setText(context.getString(R.string.most_duration));
        no_values.setText(context.getString(R.string.no_values));
    }
}
