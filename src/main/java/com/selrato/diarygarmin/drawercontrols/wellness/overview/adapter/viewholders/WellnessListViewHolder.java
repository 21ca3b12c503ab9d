/*
 * List row for the wellness overview that shows wellness entries from a cursor through
 * WellnessCursorAdapter, opens WellnessDetailActivity for a tapped entry, and sets the title and
 * empty text for the today and most_steps rows. The adapter, title, no_values, tracker and
 * viewType fields come from BaseListViewHolder.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.viewholders;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.CursorAdapter;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseListViewHolder;
import com.selrato.diarygarmin.drawercontrols.wellness.details.WellnessDetailActivity;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.WellnessCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.WellnessOverviewListAdapter;

public class WellnessListViewHolder extends BaseListViewHolder<WellnessOverviewListAdapter.ViewType>
{
    public WellnessListViewHolder(Context con, View v, WellnessOverviewListAdapter.ViewType viewType)
    {
        super(con, v, viewType);
    }

    @Override
    protected CursorAdapter createAdapter(Context con)
    {
        return new WellnessCursorAdapter(con, true);
    }

    /**
     * The id argument is not used. The entry id is read from the "_id" column at the adapter
     * cursor's current row and passed as a string extra under "WellnessDetailActivity.WellnessId".
     */
    @Override
    protected void onItemClick(Context con, long id)
    {
        Cursor cursor = adapter.getCursor();

        // With no cursor yet, a tap does nothing: no event is logged and no activity starts.
        if (cursor == null)
            return;

        // The open event is logged before the activity starts.
        tracker.logOpenDetailsEvent(WellnessDetailActivity.class, WellnessListViewHolder.class);
        Intent sendIntent = new Intent(con, WellnessDetailActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString("WellnessDetailActivity.WellnessId", cursor.getString(cursor.getColumnIndex("_id")));
        sendIntent.putExtras(bundle);
        con.startActivity(sendIntent);
    }

    @Override
    protected void setCustomTexts(Context con)
    {
        // Only today and most_steps get texts; any other view type keeps whatever title and empty
        // text it already has.
        switch (viewType)
        {
            case today:
                title.setText(con.getString(R.string.today));
                no_values.setText(con.getString(R.string.no_values));
                break;
            case most_steps:
                title.setText(con.getString(R.string.most_steps));
                no_values.setText(con.getString(R.string.no_values));
                break;
        }
    }
}
