/*
 * Plain holder, not a RecyclerView.ViewHolder, that looks up the progress bar, the six metric
 * texts and the image of a friend comparison row once and keeps each text's starting color.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.ProgressView;

public class WellnessCompareFriendsViewHolder
{
    public final ProgressView progress;
    public final TextView distance;
    public final TextView steps;
    public final TextView calories;
    public final TextView avgDistance;
    public final TextView avgSteps;
    public final TextView avgCalories;
    public final ImageView image;

    /**
     * Text colors each value view had when this holder was built, so code that recolors a value
     * can set it back to these.
     */
    public final int defaultDistanceTextColor;
    public final int defaultStepsTextColor;
    public final int defaultCaloriesTxtColor;
    public final int defaultAvgDistanceTextColor;
    public final int defaultAvgStepsTextColor;
    public final int defaultAvgCaloriesTxtColor;

    public WellnessCompareFriendsViewHolder(View v)
    {
        progress = (ProgressView) v.findViewById(R.id.progress_view);
        distance = (TextView) v.findViewById(R.id.row_distance);
        steps = (TextView) v.findViewById(R.id.row_steps);
        calories = (TextView) v.findViewById(R.id.row_calories);
        avgDistance = (TextView) v.findViewById(R.id.row_avg_distance);
        avgSteps = (TextView) v.findViewById(R.id.row_avg_steps);
        avgCalories = (TextView) v.findViewById(R.id.row_avg_calories);
        // Colors are read right after lookup, before anything else can change them; each of the
        // six views must exist in the layout, since getCurrentTextColor on a missing view throws
        // NullPointerException.
        defaultDistanceTextColor = distance.getCurrentTextColor();
        defaultStepsTextColor = steps.getCurrentTextColor();
        defaultCaloriesTxtColor = calories.getCurrentTextColor();
        defaultAvgDistanceTextColor = avgDistance.getCurrentTextColor();
        defaultAvgStepsTextColor = avgSteps.getCurrentTextColor();
        defaultAvgCaloriesTxtColor = avgCalories.getCurrentTextColor();
        // The image is looked up last and has no stored color.
        image = (ImageView) v.findViewById(R.id.image);
    }
}
