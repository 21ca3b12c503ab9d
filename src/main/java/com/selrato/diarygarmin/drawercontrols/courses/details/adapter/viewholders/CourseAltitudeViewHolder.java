/*
 * Fills the altitude card of the course overview with the course's total elevation gain and loss.
 * Both values are read in meters and formatted for display by UnitConverter.
 */
package com.selrato.diarygarmin.drawercontrols.courses.details.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.courses.details.adapter.CourseOverviewAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.course.JSON_course;
import com.selrato.diarygarmin.helper.UnitConverter;

public class CourseAltitudeViewHolder extends BaseViewHolder<CourseOverviewAdapter.ViewType> {

    /**
     * Both views are looked up once in the constructor and reused on every bind.
     */
    private final TextView upward_altitude, downward_altitude;

    public CourseAltitudeViewHolder(View view) {
        super(view, CourseOverviewAdapter.ViewType.altitude);

        upward_altitude = view.findViewById(R.id.upward_altitude);
        downward_altitude = view.findViewById(R.id.downward_altitude);
    }

    /**
     * Sets both texts on each call, so binding again with another course overwrites the previous
     * values.
     */
    public void SetValues(JSON_course course) {

        upward_altitude.setText(UnitConverter.formatConvertElevationValue(course.getElevationGainMeter()));
        downward_altitude.setText(UnitConverter.formatConvertElevationValue(course.getElevationLossMeter()));
    }
}
