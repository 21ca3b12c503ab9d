/*
 * List card holder for the activity-type overview that shows the activities with the most
 * calories, distance or duration. It overrides three hooks of the base list holder, which supplies
 * title, no_values and viewType. The hooks build an ActivityCursorAdapter from the stored filter
 * and grouping flag, open the detail screen for a tapped row, and set the card's texts.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.viewholders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CursorAdapter;

import com.crashlytics.android.Crashlytics;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseListViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityTypeOverviewListAdapter;
import com.selrato.diarygarmin.helper.ApplicationFinder;

public class ActivityTypeMostActivityViewHolder extends BaseListViewHolder<ActivityTypeOverviewListAdapter.ViewType> {

    /**
     * Stored so that each ActivityCursorAdapter this holder creates gets the same filter and
     * grouping flag.
     */
    private final Enum filterView;
    private final boolean groupView;

    public ActivityTypeMostActivityViewHolder(final Context context, final Enum filterView, final boolean groupView, final View view, final ActivityTypeOverviewListAdapter.ViewType viewType) {
        super(context, view, viewType);
        this.filterView = filterView;
        this.groupView = groupView;
    }

    @Override
    protected CursorAdapter createAdapter(final Context context) {
        return new ActivityCursorAdapter(context, filterView, true, groupView);
    }

    /**
     * Logs the tap to Crashlytics and the app tracker, then starts ActivityDetailActivity. The row
     * id goes into the extras under the literal key "ActivityDetailActivity.ActivityId", so code
     * reading that extra must use the same string.
     */
    @Override
    protected void onItemClick(final Context context, final long id) {
        Crashlytics.log(Log.INFO, "OpenDetails activity", "From most list");
        ApplicationFinder.getRealApplication(context).getTrackerHelper().logOpenDetailsEvent(ActivityDetailActivity.class, ActivityTypeMostActivityViewHolder.class);
        final Intent intent = new Intent(context, ActivityDetailActivity.class);

        final Bundle b = new Bundle();
        b.putLong("ActivityDetailActivity.ActivityId", id);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * Only calories gets its own empty-list message; distance and duration share the generic one.
     * Any other view type leaves both texts unchanged.
     */
    @Override
    protected void setCustomTexts(final Context context) {
        switch (viewType) {
            case activity_most_calories:
                title.setText(context.getString(R.string.most_calories));
                no_values.setText(context.getString(R.string.no_activities_with_calories));
                break;
            case activity_most_distance:
                title.setText(context.getString(R.string.most_distance));
                no_values.setText(context.getString(R.string.no_values));
                break;
            case activity_most_duration:
                title.setText(context.getString(R.string.most_duration));
                no_values.setText(context.getString(R.string.no_values));
                break;
        }
    }
}
