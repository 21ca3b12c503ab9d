/*
 * Shows a course's related activities as a list inside the course overview, using an
 * ActivityCursorAdapter with row colors turned off. Tapping a row opens ActivityDetailActivity for
 * that row's id, which is passed as a long extra. For the parentActivity view type, the holder
 * also replaces the title and the empty-list text.
 */
package com.selrato.diarygarmin.drawercontrols.courses.details.adapter.viewholders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CursorAdapter;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseListViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.courses.details.adapter.CourseOverviewAdapter;

public class CourseActivityCreatedViewHolder extends BaseListViewHolder<CourseOverviewAdapter.ViewType> {
    public CourseActivityCreatedViewHolder(Context context, View view, CourseOverviewAdapter.ViewType type) {
        super(context, view, type);
    }

    @Override
    protected CursorAdapter createAdapter(Context context) {
        // Built with the flags true and false; CourseActivitiesFragment uses the two-argument
        // constructor instead.
        ActivityCursorAdapter adapter = new ActivityCursorAdapter(context, true, false);
        adapter.setShowColors(false);
        return adapter;
    }

    @Override
    protected void onItemClick(Context context, long id) {
        // The tracker logs the event before the new screen starts, and it records this holder as
        // the source.
        tracker.logOpenDetailsEvent(ActivityDetailActivity.class, CourseActivityCreatedViewHolder.class);

        Intent intent = new Intent(context, ActivityDetailActivity.class);
        Bundle bundle = new Bundle();
        // CourseActivitiesFragment passes the selected id under this same key.
        bundle.putLong("ActivityDetailActivity.ActivityId", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void setCustomTexts(Context context) {
        // For any other view type, the title and empty-list texts set by the base holder stay as
        // they are.
        if (viewType == CourseOverviewAdapter.ViewType.parentActivity){
            title.setText(context.getString(R.string.created_from_activity));
            no_values.setText(context.getString(R.string.no_values));
        }
    }
}
