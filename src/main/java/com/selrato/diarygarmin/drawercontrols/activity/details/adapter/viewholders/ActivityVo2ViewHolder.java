/*
 * Registers the vo2_max card with the base holder, passing only the item view and the ViewType.
 * SetValues sets nothing on the view, so the card shows only what its layout defines.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.content.Context;
import android.view.View;

import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.garminconnect.data.Activity;

public class ActivityVo2ViewHolder extends ActivityBaseViewHolder {

    public ActivityVo2ViewHolder(View itemView, Context context) {
        super(itemView, ViewType.vo2_max);
    }

    @Override
    public void SetValues(Activity data, ActivityDetailActivity activity) {

    }
}
