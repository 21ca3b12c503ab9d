/*
 * Fills the general card of the activity detail list: activity and event type names, calories,
 * local start time, distance, description, and a swim block with efficiency, SWOLF and pool
 * length. The texts come from the activity's parsed summary. The visibility of the description,
 * swim and pool-length groups is decided separately, from the description text and from which
 * metric keys appear in the activity's GPS measurement map. Every text and every group visibility
 * is rewritten on each bind, so a recycled view does not keep the previous activity's groups.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.data.resources.EventTypeResources;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.garminconnect.ActivityMeasurement;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.garminconnect.data.ActivityPointMetricKey;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ActivityGeneralViewHolder extends ActivityBaseViewHolder {

    private final TextView activity_overview_activity_type;
    private final TextView activity_overview_event_type;
    private final TextView activity_overview_calories;
    private final TextView activity_overview_date;
    private final TextView activity_overview_distance;
    private final TextView activity_overview_description;
    private final LinearLayout activity_overview_descriptionGroup;

    private final LinearLayout swim_group;
    private final LinearLayout activity_overview_pool_length_group;
    private final TextView activity_overview_efficiency;
    private final TextView activity_overview_swolf;
    private final TextView activity_overview_pool_length;


    public ActivityGeneralViewHolder(View v) {
        super(v, ViewType.general);

        activity_overview_activity_type = v.findViewById(R.id.activity_overview_activityType);
        activity_overview_event_type = v.findViewById(R.id.activity_overview_event_type);
        activity_overview_calories = v.findViewById(R.id.activity_overview_calories);
        activity_overview_date = v.findViewById(R.id.activity_overview_date);
        activity_overview_distance = v.findViewById(R.id.activity_overview_distance);
        activity_overview_description = v.findViewById(R.id.activity_overview_activitydescription);
        activity_overview_descriptionGroup = v.findViewById(R.id.activity_overview_descriptionGroup);

        swim_group = v.findViewById(R.id.swim_group);
        activity_overview_pool_length_group = v.findViewById(R.id.pool_length_group);
        activity_overview_efficiency = v.findViewById(R.id.activity_overview_efficiency);
        activity_overview_swolf = v.findViewById(R.id.activity_overview_swolf);
        activity_overview_pool_length = v.findViewById(R.id.activity_overview_pool_length);
    }

    @Override
    public void SetValues(Activity activity, ActivityDetailActivity parent) {
        // Only the key set of this map is used below, to decide which swim groups to show. Both
        // getGpsValues and the map it returns must be non-null.
        HashMap<ActivityPointMetricKey, ActivityMeasurement> values = activity.getGpsValues().getMeasurements();

        activity_overview_activity_type.setText(ActivityTypeResources.getStringFromType(activity.getActivityTypeDTO().getActivityType()));
        activity_overview_event_type.setText(EventTypeResources.getStringFromType(activity.getEventTypeDTO().getEventType()));
        activity_overview_calories.setText(activity.getSummaryDTO().getParsedCalories());

        // A missing start time clears the date text instead of leaving the previous activity's
        // date. A present one is formatted in medium style for both date and time, using the
        // device's default locale.
        Date startTime = activity.getSummaryDTO().getParsedStartTimeLocal();
        if (startTime != null) {
            activity_overview_date.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault()).format(startTime));
        } else {
            activity_overview_date.setText("");
        }

        activity_overview_distance.setText(activity.getSummaryDTO().getParsedDistance());

        // The text is set even when it is null or empty; in that case only the surrounding group
        // is hidden.
        activity_overview_description.setText(activity.getDescription());
        if (activity.getDescription() != null && !activity.getDescription().isEmpty()) {
            activity_overview_descriptionGroup.setVisibility(View.VISIBLE);
        } else {
            activity_overview_descriptionGroup.setVisibility(View.GONE);
        }

        // Both metric keys must be present. An activity with SWOLF data but no efficiency data, or
        // the reverse, hides the whole swim group.
        if (values.containsKey(ActivityPointMetricKey.weightedMeanSwolf) && values.containsKey(ActivityPointMetricKey.sumEfficiency)) {
            swim_group.setVisibility(View.VISIBLE);
        } else {
            swim_group.setVisibility(View.GONE);
        }

        // These three texts are set for every activity, swim or not. Whether they are seen depends
        // only on the group visibility chosen around them.
        activity_overview_pool_length.setText(activity.getSummaryDTO().getParsedPoolLength());
        activity_overview_efficiency.setText(activity.getSummaryDTO().getParsedAverageEfficiency());
        activity_overview_swolf.setText(activity.getSummaryDTO().getParsedAverageSWOLF());

        // The pool length follows its own rule: it needs only the directLengthIndex key,
        // independent of the SWOLF and efficiency check above.
        if (values.containsKey(ActivityPointMetricKey.directLengthIndex)) {
            activity_overview_pool_length_group.setVisibility(View.VISIBLE);
        } else {
            activity_overview_pool_length_group.setVisibility(View.GONE);
        }
    }
}
