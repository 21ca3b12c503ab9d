/*
 * Drives the overview cards that list cursor rows: recent activities, connection activities,
 * wellness and VO2 max. BaseListViewHolder calls back into this class to build the cursor adapter,
 * handle a row click and set the card texts, and each override switches on the holder's view type.
 * Clicks open the activity or wellness detail screen with the row's id in the extras; VO2 max rows
 * open nothing.
 */
package com.selrato.diarygarmin.drawercontrols.overview.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.CursorAdapter;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseListViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.connection.overview.adapter.ConnectionsActivityCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.overview.adapter.OverviewListAdapter;
import com.selrato.diarygarmin.drawercontrols.vo2max.overview.adapter.Vo2MaxCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.wellness.details.WellnessDetailActivity;
import com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.WellnessCursorAdapter;

public class OverviewListControlViewHolder extends BaseListViewHolder<OverviewListAdapter.ViewType> {
  public OverviewListControlViewHolder(Context context, View view, OverviewListAdapter.ViewType viewType) {
    super(context, view, viewType);
  }

  @Override
  protected CursorAdapter createAdapter(Context context) {
    switch (viewType) {
      case activities:
        return new ActivityCursorAdapter(context);
      case connection_activities:
        return new ConnectionsActivityCursorAdapter(context);
      case wellness:
        return new WellnessCursorAdapter(context);
      case vo2max:
        return new Vo2MaxCursorAdapter(context);
    }

    return null;
  }


  @Override
  protected void onItemClick(Context context, long id) {
    Intent intent;
    Bundle bundle = new Bundle();

    switch (viewType) {
      case activities:
        intent = new Intent(context, ActivityDetailActivity.class);
        tracker.logOpenDetailsEvent(ActivityDetailActivity.class, OverviewListControlViewHolder.class);
        bundle.putLong("ActivityDetailActivity.ActivityId", id);
        intent.putExtras(bundle);
        break;
      case connection_activities:
        intent = new Intent(context, ActivityDetailActivity.class);
        tracker.logOpenDetailsEvent(ActivityDetailActivity.class, OverviewListControlViewHolder.class);
        bundle.putLong("ActivityDetailActivity.ActivityId", id);
        // Uses the same activity id extra as own activities, plus the from_other_user flag set to
        // true.
        bundle.putBoolean("from_other_user", true);
        intent.putExtras(bundle);
        break;
      case wellness:
        intent = new Intent(context, WellnessDetailActivity.class);
        tracker.logOpenDetailsEvent(WellnessDetailActivity.class, OverviewListControlViewHolder.class);
        // Reads the wellness id from the adapter's cursor at its current position, not from the id
        // argument, so the cursor must be positioned on the clicked row.
        Cursor cursor = adapter.getCursor();

        String wellnessId = cursor.getString(cursor.getColumnIndex("_id"));
        bundle.putString("WellnessDetailActivity.WellnessId", wellnessId);
        intent.putExtras(bundle);
        break;
      default:
        return;
    }

    context.startActivity(intent);
  }

  @Override
  protected void setCustomTexts(Context context) {
    switch (viewType) {
      case activities:
        title.setText(context.getString(R.string.last_activities));
        break;
      case connection_activities:
        title.setText(context.getString(R.string.connections));
        break;
      case wellness:
        title.setText(context.getString(R.string.movement));
        break;
      case vo2max:
        title.setText(context.getString(R.string.vo2_max));
        break;
    }

    // Every view type, matched or not, starts with the loading text in the no-values view.
    no_values.setText(R.string.loading_values);
  }
}
