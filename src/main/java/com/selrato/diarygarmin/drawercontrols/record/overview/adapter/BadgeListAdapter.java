/*
 * RecyclerView adapter that shows a list of badges. Each entry gets its own inflated badge layout,
 * and its view holder is handed the badge and the running activity to fill in.
 */
package com.selrato.diarygarmin.drawercontrols.record.overview.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.record.overview.adapter.viewholders.BadgeViewHolder;
import com.selrato.diarygarmin.garminconnect.data.json.personalRecords.JSON_badge;

import java.util.List;

public class BadgeListAdapter extends RecyclerView.Adapter<BaseViewHolder<BadgeListAdapter.ViewType>> {
    private final List<JSON_badge> badges;
    private final Activity runningActivity;

    public BadgeListAdapter(Activity runningActivity, List<JSON_badge> badges) {
        this.badges = badges;
        this.runningActivity = runningActivity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        return badges != null ? this.badges.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<BadgeListAdapter.ViewType> holder, int position) {
        // Positions past the end of the list are ignored rather than read.
        if (badges.size() <= position) {
            return;
        }

        JSON_badge badge = badges.get(position);

        // Only holders reporting the badge view type are filled in.
        if (holder.getViewType() == ViewType.badge) {
            ((BadgeViewHolder) holder).SetValues(badge, runningActivity);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder<BadgeListAdapter.ViewType> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same badge layout, whatever view type number is passed in.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.badge,
                parent,
                false
        );

        return new BadgeViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // One constant for every position means all rows share a single view type, so a recycled
        // holder can be reused for any row.
        return 1;
    }

    public enum ViewType {
        badge
    }
}
