/*
 * Fills the description card of a segment overview from one JSON_segment. The constructor looks up
 * the eight child views once. SetValues then copies the distance, ascent, descent and grade text
 * into them and shows the description block only when there is text. It turns the classification
 * and surface keys into display strings in two steps: key to type, then type to string.
 */
package com.selrato.diarygarmin.drawercontrols.segment.details.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.data.mapping.SegmentClassificationMapping;
import com.selrato.diarygarmin.data.mapping.SurfaceTypeMapping;
import com.selrato.diarygarmin.data.resources.SegmentClassificationResources;
import com.selrato.diarygarmin.data.resources.SurfaceTypeResources;
import com.selrato.diarygarmin.drawercontrols.segment.details.adapter.SegmentOverviewListAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_segment;

public class SegmentDescriptionViewHolder extends BaseViewHolder<SegmentOverviewListAdapter.ViewType> {
    private final TextView distance;
    private final TextView grade;
    private final TextView upward;
    private final TextView downward;
    private final TextView segmentType;
    private final TextView surface;
    private final TextView description;
    private final LinearLayout descriptionGroup;

    /**
     * The inflated layout has to contain all eight ids, because a missing id leaves its field null
     * and the first setter in SetValues fails on it. Doing the lookups here means binding a row
     * does not search the view tree again.
     */
    public SegmentDescriptionViewHolder(final View view) {
        super(view, SegmentOverviewListAdapter.ViewType.description);

        distance = view.findViewById(R.id.distance);
        grade = view.findViewById(R.id.grade);
        upward = view.findViewById(R.id.upward);
        downward = view.findViewById(R.id.downward);
        segmentType = view.findViewById(R.id.segmentType);
        surface = view.findViewById(R.id.surface);
        description = view.findViewById(R.id.description);
        descriptionGroup = view.findViewById(R.id.descriptionGroup);
    }

    /**
     * May be called again on a recycled holder. Every view, including the visibility of the
     * description group, is set on each call, so nothing from the previous segment stays on
     * screen.
     */
    public void SetValues(JSON_segment segment, Context context) {
        distance.setText(segment.getDistanceDisplayWithUnit());
        upward.setText(segment.getAscentDisplayWithUnit());
        downward.setText(segment.getDescentDisplayWithUnit());
        grade.setText(segment.getGradeDisplayWithUnit());
        description.setText(segment.getDescription());
        // The text is set before this check, so a null or empty description still replaces the old
        // text. GONE, unlike INVISIBLE, frees the space, e.g. null or "" gives GONE and "Steep
        // climb" gives VISIBLE.
        if (segment.getDescription() != null && !segment.getDescription().isEmpty())
            descriptionGroup.setVisibility(View.VISIBLE);
        else
            descriptionGroup.setVisibility(View.GONE);

        // The numeric classification key is first mapped to a classification type and then to its
        // display string; the surface line below does the same with the surface key.
        segmentType.setText(SegmentClassificationResources.getStringFromType(SegmentClassificationMapping.getTypeFromId(segment.getClassificationPk())));
        surface.setText(SurfaceTypeResources.getStringFromType(SurfaceTypeMapping.getTypeFromId(segment.getSurfaceTypePk())));
    }
}
