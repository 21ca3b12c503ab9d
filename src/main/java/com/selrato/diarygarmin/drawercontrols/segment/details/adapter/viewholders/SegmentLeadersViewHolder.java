/*
 * Shows the top three entries of a segment leader board in one card. The constructor finds a logo,
 * a name and a time view for each of the three places. SetValues fills them from a
 * JSON_segment_leader_board_summary in first, second, third order, each place handled the same
 * way. A logo is a bitmap returned by LocalImageLoader for that place's image url, and a time is
 * the place's elapsed time formatted by UnitConverter as a value of UnitType.second.
 */
package com.selrato.diarygarmin.drawercontrols.segment.details.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.segment.details.adapter.SegmentOverviewListAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_segment_leader_board_summary;
import com.selrato.diarygarmin.helper.LocalImageLoader;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

public class SegmentLeadersViewHolder extends BaseViewHolder<SegmentOverviewListAdapter.ViewType> {
    private final ImageView leader_userLogo;
    private final TextView leader_name;
    private final TextView leader_time;
    private final ImageView second_userLogo;
    private final TextView second_name;
    private final TextView second_time;
    private final ImageView third_userLogo;
    private final TextView third_name;
    private final TextView third_time;

    public SegmentLeadersViewHolder(final View view) {
        super(view, SegmentOverviewListAdapter.ViewType.leaders);

        leader_userLogo = view.findViewById(R.id.leader_userLogo);
        leader_name = view.findViewById(R.id.leader_name);
        leader_time = view.findViewById(R.id.leader_time);
        second_userLogo = view.findViewById(R.id.second_userLogo);
        second_name = view.findViewById(R.id.second_name);
        second_time = view.findViewById(R.id.second_time);
        third_userLogo = view.findViewById(R.id.third_userLogo);
        third_name = view.findViewById(R.id.third_name);
        third_time = view.findViewById(R.id.third_time);
    }

    /**
     * All nine views are overwritten on each call, so a recycled holder shows nothing from a
     * previous board. The image loader returns the bitmap directly, so loading runs on the calling
     * thread as part of the bind.
     */
    public void SetValues(JSON_segment_leader_board_summary leaders) {
        leader_userLogo.setImageBitmap(LocalImageLoader.loadLocalImage(leaders.getLeaderImageUrl()));
        leader_name.setText(leaders.getLeaderDisplayName());
        // The elapsed time is handed over as a count of seconds; UnitConverter picks the text
        // layout for it, and the second and third places below go through the same call.
        leader_time.setText(UnitConverter.formatConvertValue(UnitType.second, leaders.getLeaderElapsedTime()));
        second_userLogo.setImageBitmap(LocalImageLoader.loadLocalImage(leaders.getSecondPlaceImageUrl()));
        second_name.setText(leaders.getSecondPlaceDisplayName());
        second_time.setText(UnitConverter.formatConvertValue(UnitType.second, leaders.getSecondPlaceElapsedTime()));
        third_userLogo.setImageBitmap(LocalImageLoader.loadLocalImage(leaders.getThirdPlaceImageUrl()));
        third_name.setText(leaders.getThirdPlaceDisplayName());
        third_time.setText(UnitConverter.formatConvertValue(UnitType.second, leaders.getThirdPlaceElapsedTime()));
    }
}
