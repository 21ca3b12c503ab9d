/*
 * Sets up the VO2 max overview list cards. It supplies a Vo2MaxCursorAdapter for the rows and
 * gives each view type a heading for the latest or best value. The cycling variants append the
 * cycling activity name, and all four share the same no-values message.
 */
package com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter.viewholders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.CursorAdapter;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseListViewHolder;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter.Vo2MaxCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter.Vo2MaxOverviewListAdapter;
import com.selrato.diarygarmin.types.ActivityType;

public class Vo2MaxListViewHolder extends BaseListViewHolder<Vo2MaxOverviewListAdapter.ViewType> {
    public Vo2MaxListViewHolder(Context context, View view, Vo2MaxOverviewListAdapter.ViewType viewType) {
        super(context, view, viewType);
    }

    @Override
    protected CursorAdapter createAdapter(Context context) {
        // The adapter is built with its boolean flag set to true, whereas Vo2MaxListFragment uses
        // the one-argument constructor.
        return new Vo2MaxCursorAdapter(context, true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void setCustomTexts(Context context) {
        // View types other than these four keep whatever title and empty-state text the layout
        // already holds.
        switch (viewType) {
            case last:
                title.setText(context.getString(R.string.current_values));
                no_values.setText(context.getString(R.string.no_values));
                break;
            case highest_value:
                title.setText(context.getString(R.string.best_value));
                no_values.setText(context.getString(R.string.no_values));
                break;
            case last_cycling:
                title.setText(context.getString(R.string.current_values) + ": " + context.getString(ActivityTypeResources.getStringFromType(ActivityType.cycling)));
                no_values.setText(context.getString(R.string.no_values));
                break;
            case highest_value_cycling:
                title.setText(context.getString(R.string.best_value) + ": " + context.getString(ActivityTypeResources.getStringFromType(ActivityType.cycling)));
                no_values.setText(context.getString(R.string.no_values));
                break;
        }
    }

    /**
     * Row taps are ignored; the body is empty.
     */
    @Override
    protected void onItemClick(Context context, long id) {
    }
}
