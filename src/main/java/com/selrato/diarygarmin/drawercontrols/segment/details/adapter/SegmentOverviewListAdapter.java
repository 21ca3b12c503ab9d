/*
 * Lists up to three cards for a segment's overview in a RecyclerView: description, route graph and
 * leaders. The card list is fixed in the constructor from the data present. Each position's view
 * type is its own index, so onCreateViewHolder maps that index back through the list to choose a
 * layout and holder. onBindViewHolder then fills the holder according to its kind.
 */
package com.selrato.diarygarmin.drawercontrols.segment.details.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.segment.details.adapter.viewholders.SegmentDescriptionViewHolder;
import com.selrato.diarygarmin.drawercontrols.segment.details.adapter.viewholders.SegmentGraphViewHolder;
import com.selrato.diarygarmin.drawercontrols.segment.details.adapter.viewholders.SegmentLeadersViewHolder;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_segment;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_segment_leader_board_summary;

import java.util.ArrayList;
import java.util.List;

public class SegmentOverviewListAdapter
    extends RecyclerView.Adapter<BaseViewHolder<SegmentOverviewListAdapter.ViewType>> {
  private final JSON_segment mItem;
  private final JSON_segment_leader_board_summary segment_leader_board_summary;
  private final List<ViewType> availableViews = new ArrayList<>();
  private final Activity runningActivity;

  public SegmentOverviewListAdapter(Activity activity,
                                    JSON_segment jsonSegment,
                                    JSON_segment_leader_board_summary leader_board_summary) {
    mItem = jsonSegment;
    this.segment_leader_board_summary = leader_board_summary;

    // A null segment gives no cards. The graph needs at least one geo point, and the leaders card
    // needs a leader profile key in the summary.
    if (mItem != null) {
      availableViews.add(ViewType.description);

      if (mItem.getGeoPoints() != null && mItem.getGeoPoints().size() > 0)
        availableViews.add(ViewType.graph);

      if (segment_leader_board_summary != null &&
          segment_leader_board_summary.getLeaderUserProfilePk() != null)
        availableViews.add(ViewType.leaders);
    }

    runningActivity = activity;
  }

  @Override
  public int getItemCount() {
    return availableViews.size();
  }

  @Override
  public void onBindViewHolder(@NonNull final BaseViewHolder<ViewType> holder, final int position) {
    // The cast relies on onCreateViewHolder having built the matching holder class for each kind.
    switch (holder.getViewType()) {
      case description:
        ((SegmentDescriptionViewHolder) holder).SetValues(mItem, runningActivity);
        break;
      case graph:
        ((SegmentGraphViewHolder) holder).SetValues(mItem.getGeoPoints(), runningActivity);
        break;
      case leaders:
        ((SegmentLeadersViewHolder) holder).SetValues(segment_leader_board_summary);
        break;
    }
  }

  @NonNull
  @Override
  public BaseViewHolder<ViewType> onCreateViewHolder(@NonNull final ViewGroup parent,
                                                     final int viewType) {
    // Works because getItemViewType returns the position, so viewType is also an index into
    // availableViews; for example, with no geo points, type 1 is leaders.
    ViewType vtype = availableViews.get(viewType);

    switch (vtype) {
      case description:
        return new SegmentDescriptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(
            R.layout.segment_description,
            parent,
            false));
      case graph:
        return new SegmentGraphViewHolder(LayoutInflater.from(parent.getContext()).inflate(
            R.layout.general_graph,
            parent,
            false));
      case leaders:
        return new SegmentLeadersViewHolder(LayoutInflater.from(parent.getContext()).inflate(
            R.layout.segment_leaders,
            parent,
            false));
    }

    return null;
  }

  /**
   * Gives every position its own view type, so holders are never shared between cards.
   */
  @Override
  public int getItemViewType(int position) {
    return position;
  }

  public enum ViewType {
    description,
    graph,
    leaders
  }
}
