/*
 * Fills the summary row with the gear's state, activity count, total distance and in-use date
 * range. Begin and end dates arrive as strings in the pattern shown. They are parsed by
 * DateConverter.getDateLocal and reformatted in the default locale's date style. Missing dates
 * become empty strings.
 */
package com.selrato.diarygarmin.drawercontrols.gear.details.adapter.viewholders;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.gear.details.adapter.GearOverviewListAdapter;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.gear.JSON_gear;
import com.selrato.diarygarmin.helper.UnitConverter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class GearSummaryViewHolder extends BaseViewHolder<GearOverviewListAdapter.ViewType> {
    private final TextView state;
    private final TextView activities;
    private final TextView distance;
    private final TextView time;

    public GearSummaryViewHolder(View view) {
        super(view, GearOverviewListAdapter.ViewType.summary);

        state = (TextView)view.findViewById(R.id.state);
        activities = (TextView)view.findViewById(R.id.activities);
        distance = (TextView)view.findViewById(R.id.distance);
        time = (TextView)view.findViewById(R.id.time);
    }

    @SuppressLint("SetTextI18n")
    public void SetValues(JSON_gear gear) {
        // Uses the default locale and default date style, so the shown dates follow the device
        // settings.
        DateFormat formatter = SimpleDateFormat.getDateInstance();

        String beginDate = gear.getDateBegin();
        // A null or empty date becomes "", so gear with no end date shows only the begin date
        // followed by " - ".
        if (beginDate == null || beginDate.isEmpty())
            beginDate = "";
        else
            beginDate = formatter.format(DateConverter.getDateLocal(beginDate, "yyyy-MM-dd'T'HH:mm:ss.SSS"));

        String endDate = gear.getDateEnd();
        if (endDate == null || endDate.isEmpty())
            endDate = "";
        else
            endDate = formatter.format(DateConverter.getDateLocal(endDate, "yyyy-MM-dd'T'HH:mm:ss.SSS"));

        String gearState = gear.getGearStatusName();

        // No status name leaves the state text empty.
        if (gearState == null || gearState.isEmpty()) {
            state.setText("");
        } else {
            // The two known status names map to localized strings; any other name is shown as
            // received.
            switch (gearState) {
                case "active":
                    state.setText(R.string.current);
                    break;
                case "retired":
                    state.setText(R.string.retired);
                    break;
                default:
                    state.setText(gearState);
                    break;
            }
        }

        activities.setText(String.valueOf(gear.getTotalActivities()));
        // The distance goes through formatConvertDistanceValue, unlike the state row, which uses
        // formatConvertValue with meters.
        distance.setText(UnitConverter.formatConvertDistanceValue(gear.getTotalDistance()));
        // The range is joined with a fixed " - " separator, which is why the lint warning on
        // concatenated text is suppressed.
        time.setText(beginDate + " - " + endDate);
    }
}
