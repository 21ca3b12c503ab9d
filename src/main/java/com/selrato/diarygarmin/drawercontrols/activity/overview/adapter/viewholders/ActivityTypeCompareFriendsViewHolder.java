/*
 * Holds the views of one row that compares friends' activity values: a progress view, six metric
 * text views and an image. It is a plain object, not a RecyclerView holder, and is built once per
 * row view. Next to each text view it keeps that view's text colour as read at construction time.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.ProgressView;

public class ActivityTypeCompareFriendsViewHolder {

    public final ProgressView progress;
    public final TextView distance;
    public final TextView duration;
    public final TextView count;
    public final TextView calories;
    public final TextView upward;
    public final TextView downward;
    /**
     * These are read in the constructor before any other code touches the views. They keep the
     * layout's own colours even if other colours are set on the views later.
     */
    public final int defaultDistanceTextColor;
    public final int defaultDurationTextColor;
    public final int defaultCountTxtColor;
    public final int defaultCaloriesTxtColor;
    public final int defaultUpwardTxtColor;
    public final int defaultDownwardTxtColor;
    public final ImageView image;

    public ActivityTypeCompareFriendsViewHolder(final View view) {
        // Every id must exist in the row layout. findViewById returns null for a missing id, and
        // the getCurrentTextColor calls below would then throw a NullPointerException.
        this.progress = (ProgressView) view.findViewById(R.id.progress_view);
        this.distance = (TextView) view.findViewById(R.id.row_distance);
        this.duration = (TextView) view.findViewById(R.id.row_duration);
        this.count = (TextView) view.findViewById(R.id.row_count);
        this.calories = (TextView) view.findViewById(R.id.row_calories);
        this.upward = (TextView) view.findViewById(R.id.upward_altitude);
        this.downward = (TextView) view.findViewById(R.id.downward_altitude);
        this.defaultDistanceTextColor = distance.getCurrentTextColor();
        this.defaultDurationTextColor = duration.getCurrentTextColor();
        this.defaultCountTxtColor = count.getCurrentTextColor();
        this.defaultCaloriesTxtColor = calories.getCurrentTextColor();
        this.defaultUpwardTxtColor = upward.getCurrentTextColor();
        this.defaultDownwardTxtColor = downward.getCurrentTextColor();
        this.image = (ImageView) view.findViewById(R.id.image);
    }
}
