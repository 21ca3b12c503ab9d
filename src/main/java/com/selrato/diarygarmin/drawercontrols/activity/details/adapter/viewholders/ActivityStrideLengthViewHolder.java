/*
 * Binds the stride-length card of the activity detail list. The constructor looks up its single
 * TextView once, and SetValues copies the already formatted stride length from the activity's
 * summary into that view each time the holder is bound.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.garminconnect.data.Activity;

public class ActivityStrideLengthViewHolder extends ActivityBaseViewHolder {

    private final TextView activity_overview_stride_length;

    public ActivityStrideLengthViewHolder(View itemView) {
        super(itemView, ViewType.stride_length);

        activity_overview_stride_length = itemView.findViewById(R.id.activity_overview_stride_length);
    }

    @Override
    public void SetValues(Activity data, ActivityDetailActivity activity) {
        // The summary supplies a ready-to-show string, so no unit conversion or null check happens
        // here.
        activity_overview_stride_length.setText(data.getSummaryDTO().getParsedStrideLength());
    }
}
