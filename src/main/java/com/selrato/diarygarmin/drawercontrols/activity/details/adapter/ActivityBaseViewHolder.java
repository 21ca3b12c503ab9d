/*
 * Abstract view holder for activity detail rows: it hands the row view and its ViewType to the
 * base holder, and each subclass fills its views from an activity in SetValues.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter;

import android.view.View;

import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.garminconnect.data.Activity;

public abstract class ActivityBaseViewHolder extends BaseViewHolder<ViewType>{

    protected ActivityBaseViewHolder(View itemView, ViewType type) {
        super(itemView, type);
    }

    abstract public void SetValues(Activity activity, ActivityDetailActivity context);
}
