/*
 * Fills the general card of the course overview with the course's distance, activity type and
 * description. The distance is in meters and is formatted by UnitConverter. The activity type id
 * is mapped to a type and then to its display string. The description block is hidden when there
 * is no usable text.
 */
package com.selrato.diarygarmin.drawercontrols.courses.details.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.data.mapping.ActivityTypeMapping;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.drawercontrols.courses.details.adapter.CourseOverviewAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.course.JSON_course;
import com.selrato.diarygarmin.helper.UnitConverter;

public class CourseGeneralViewHolder extends BaseViewHolder<CourseOverviewAdapter.ViewType> {

    private final TextView activityType;
    private final View descriptionGroup;
    private final TextView description;
    private final TextView distance;

    /**
     * The views are resolved once here, so SetValues only has to set text and visibility.
     */
    public CourseGeneralViewHolder(View view) {
        super(view, CourseOverviewAdapter.ViewType.general);

        //set items
        activityType = view.findViewById(R.id.activity_type);
        descriptionGroup = view.findViewById(R.id.descriptionGroup);
        description = view.findViewById(R.id.description);
        distance = view.findViewById(R.id.distance);
    }

    /**
     * Each call sets every field again, so calling it twice with different courses leaves no stale
     * text behind.
     */
    public void SetValues(JSON_course course) {
        //set distance
        distance.setText(UnitConverter.formatConvertDistanceValue(course.getDistanceMeter()));
        //set activity type
        activityType.setText(ActivityTypeResources.getStringFromType(ActivityTypeMapping.getTypeFromId(course.getActivityTypePk(), itemView.getContext())));

        //set description
        description.setText(course.getDescription());

        //only show group if description is not empty
        if (course.getDescription() == null || course.getDescription().isEmpty() || course.getDescription().equalsIgnoreCase("undefined")) {
            // A description that is null, empty or "undefined" in any letter case, such as
            // "Undefined", hides the whole group. The text itself has already been set above, even
            // if it is hidden.
            descriptionGroup.setVisibility(View.GONE);
        } else {
            descriptionGroup.setVisibility(View.VISIBLE);
        }
    }
}
