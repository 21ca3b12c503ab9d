/*
 * Wraps the double_cadence card of the activity detail list, passing the view and its fixed view
 * type to the base holder. It looks up no child views of its own.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.content.Context;
import android.view.View;

import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.garminconnect.data.Activity;

public class ActivityDoubleCadenceViewHolder extends ActivityBaseViewHolder {


    public ActivityDoubleCadenceViewHolder(View v, Context context) {
        super(v, ViewType.double_cadence);
    }

    @Override
    public void SetValues(Activity activity, ActivityDetailActivity parent) {
    }
}
