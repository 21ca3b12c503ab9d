/*
 * Binds the steps view type to a holder whose SetValues changes nothing, so steps rows show no
 * values.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.view.View;

import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.garminconnect.data.Activity;

public class ActivityStepsViewHolder extends ActivityBaseViewHolder {

    /**
     * Steps are not shown in the ui.
     */
    public ActivityStepsViewHolder(View view) {
        super(view, ViewType.steps);
    }

    /**
     * Ignores both arguments, so a null activity is accepted and the view is left as it is.
     */
    @Override
    public void SetValues(Activity activity, ActivityDetailActivity ui){

    }
}
