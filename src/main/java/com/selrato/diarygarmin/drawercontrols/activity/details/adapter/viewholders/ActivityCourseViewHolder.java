/*
 * Binds the course card of the activity detail list, a cursor-backed list drawn with the course
 * overview's adapter. Tapping a row logs the navigation and opens the course detail screen for the
 * tapped row's id.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CursorAdapter;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseListViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.courses.details.CourseDetailActivity;
import com.selrato.diarygarmin.drawercontrols.courses.overview.adapter.CourseCursorAdapter;

public class ActivityCourseViewHolder extends BaseListViewHolder<ViewType> {

    /**
     * Cursor binding is inherited unchanged from the base list holder. This class only supplies
     * the adapter, the click target and the texts.
     */
    public ActivityCourseViewHolder(Context context, View v) {
        super(context, v, ViewType.course);
    }

    @Override
    protected CursorAdapter createAdapter(Context context) {
        return new CourseCursorAdapter(context);
    }

    @Override
    protected void onItemClick(Context context, long id) {
        tracker.logOpenDetailsEvent(CourseDetailActivity.class, ActivityDetailActivity.class);

        Intent intent = new Intent(context, CourseDetailActivity.class);
        Bundle bundle = new Bundle();
        // The id is handed over as the course id, so the adapter's item ids have to be course ids.
        bundle.putLong("CourseDetailActivity.CourseId", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void setCustomTexts(Context context) {
        // The title and the loading text are fixed strings. The visibility of the no-values text
        // is not changed here.
        title.setText(context.getString(R.string.course));
        no_values.setText(context.getString(R.string.loading_values));
    }
}
