/*
 * Binds the gear card of the activity detail list, a cursor-backed list drawn with the gear
 * overview's adapter. Tapping a row logs the navigation and opens the gear detail screen for that
 * row's id. Cursor binding is inherited from the base list holder, so this class supplies only the
 * adapter, the click target and the card texts.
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
import com.selrato.diarygarmin.drawercontrols.gear.details.GearDetailActivity;
import com.selrato.diarygarmin.drawercontrols.gear.overview.adapter.GearCursorAdapter;

public class ActivityGearViewHolder extends BaseListViewHolder<ViewType> {


    public ActivityGearViewHolder(Context context, View v) {
        super(context, v, ViewType.gear);
    }

    @Override
    protected CursorAdapter createAdapter(Context context) {
        return new GearCursorAdapter(context);
    }

    @Override
    protected void onItemClick(Context context, long id) {
        // The event names both the target gear screen and the activity detail screen it is opened
        // from.
        tracker.logOpenDetailsEvent(GearDetailActivity.class, ActivityDetailActivity.class);

        Intent intent = new Intent(context, GearDetailActivity.class);
        Bundle bundle = new Bundle();
        // The id is handed over as the gear id, so the adapter's item ids have to be gear ids.
        bundle.putLong("GearDetailActivity.GearId", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void setCustomTexts(Context context) {
        title.setText(context.getString(R.string.gear));
        no_values.setText(context.getString(R.string.loading_values));
    }
}
