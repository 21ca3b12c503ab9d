/*
 * Builds the list of cards for one night: a description card, a movement graph, a level graph and
 * a level summary chart, each added only when its data is present. The constructor fixes
 * availableViews once. getItemViewType returns the position, onCreateViewHolder maps it back to a
 * ViewType to pick the holder class, and onBindViewHolder switches on the holder's type to pass it
 * the record or the matching point list.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.details.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.sleep.details.adapter.viewholders.SleepDescriptionViewHolder;
import com.selrato.diarygarmin.drawercontrols.sleep.details.adapter.viewholders.SleepGraphViewHolder;
import com.selrato.diarygarmin.drawercontrols.sleep.details.adapter.viewholders.SleepLevelViewHolder;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_sleep;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_sleep_point;

import java.util.ArrayList;
import java.util.List;

public class SleepOverviewListAdapter extends RecyclerView.Adapter<BaseViewHolder<SleepOverviewListAdapter.ViewType>> {
    private final JSON_daily_sleep mItem;
    private final List<ViewType> availableViews = new ArrayList<>();
    private final List<JSON_daily_sleep_point> mItemPointsMovement;
    private final List<JSON_daily_sleep_point> mItemPointsLevel;
    private final Activity runningActivity;

    public SleepOverviewListAdapter(Activity runningActivity, JSON_daily_sleep item,
                                    List<JSON_daily_sleep_point> itemPointsMovement,
                                    List<JSON_daily_sleep_point> itemPointsLevel) {
        mItem = item;
        mItemPointsMovement = itemPointsMovement;
        mItemPointsLevel = itemPointsLevel;

        // The order of these adds is the order of the cards on screen.
        if (mItem != null) {
            availableViews.add(ViewType.description);
        }
        // A null or empty list drops its card; with level points but no movement, positions 0, 1
        // and 2 become description, level and level_summary.
        if (mItemPointsMovement != null && mItemPointsMovement.size() > 0) {
            availableViews.add(ViewType.movement);
        }
        if (mItemPointsLevel != null && mItemPointsLevel.size() > 0) {
            // The level graph and the level summary read the same list, so they are always added
            // together.
            availableViews.add(ViewType.level);
            availableViews.add(ViewType.level_summary);
        }

        this.runningActivity = runningActivity;
    }

    @Override
    public int getItemCount() {
        return availableViews.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<ViewType> holder, int position) {
        // The casts rely on onCreateViewHolder having built the matching holder class for each
        // type.
        switch (holder.getViewType()) {
            case description: {
                ((SleepDescriptionViewHolder) holder).SetValues(mItem, runningActivity);
                break;
            }
            case movement: {
                ((SleepGraphViewHolder) holder).SetValues(mItemPointsMovement, runningActivity);
                break;
            }
            case level: {
                ((SleepGraphViewHolder) holder).SetValues(mItemPointsLevel, runningActivity);
                break;
            }
            case level_summary: {
                ((SleepLevelViewHolder) holder).SetValues(mItemPointsLevel, runningActivity);
                break;
            }
        }
    }

    @Override
    public BaseViewHolder<ViewType> onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the position, see getItemViewType
        ViewType type = availableViews.get(viewType);
        switch (type) {
            case description: {
                return new SleepDescriptionViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.sleep_description, parent, false));
            }
            case movement:
            case level: {
                // Movement and level share the graph holder; type tells it which series it
                // shows.
                return new SleepGraphViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.general_graph, parent, false),
                        type);
            }
            case level_summary: {
                return new SleepLevelViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.general_pie_chart_control, parent, false));
            }
        }

        // Not reached for any of the four enum values, since each case returns above.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes onCreateViewHolder's lookup in availableViews valid only
        // for positions 0 to getItemCount minus one.
        return position;
    }

    public enum ViewType {
        description,
        movement,
        level,
        level_summary
    }
}
