/*
 * Builds the steps tab with one graph card for each quarter of the day that has step data. The
 * constructor sorts each summary point into a bucket by the hour of its start time and keeps the
 * non-empty buckets in day order. getItemViewType returns the position, so onCreateViewHolder can
 * pick the bucket from availableViews and pass it to the graph holder. onBindViewHolder gives
 * every holder the full point list.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.details.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.wellness.details.adapter.viewholders.WellnessStepsGraphViewHolder;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_summary_point;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WellnessStepsListAdapter extends RecyclerView.Adapter<BaseViewHolder<WellnessStepsListAdapter.ViewType>> {

    private final List<JSON_daily_summary_point> summaryPoints;
    private final List<ViewType> availableViews = new ArrayList<>();
    private final Activity runningActivity;

    public WellnessStepsListAdapter(Activity runningActivity, List<JSON_daily_summary_point> currentSummaryPoints) {
        summaryPoints = currentSummaryPoints;

        // A null list gives no cards.
        if (summaryPoints != null) {
            // Which parts of the day contain summary points
            HashMap<ViewType, Boolean> viewTypes = new HashMap<>();
            // Every key starts as false, so the Boolean lookups below never unbox null.
            viewTypes.put(ViewType.earlyMorning, false);
            viewTypes.put(ViewType.morning, false);
            viewTypes.put(ViewType.afternoon, false);
            viewTypes.put(ViewType.evening, false);

            for (JSON_daily_summary_point point : summaryPoints) {
                // The bucket is set by the hour in the device's default time zone: hours 0-5 go to
                // earlyMorning, 6-11 to morning, 12-17 to afternoon and 18-23 to evening. For
                // example, points starting at 05:45, 07:15 and 19:30 give earlyMorning, morning
                // and evening, and afternoon is left out.
                Date startDate = DateConverter.getDateLocal(point.getStartGMT(), "yyyy-MM-dd'T'HH:mm:ss.SSS");
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTime(startDate);

                if (startCalendar.get(Calendar.HOUR_OF_DAY) < 6)
                    viewTypes.put(ViewType.earlyMorning, true);
                else if (startCalendar.get(Calendar.HOUR_OF_DAY) < 12)
                    viewTypes.put(ViewType.morning, true);
                else if (startCalendar.get(Calendar.HOUR_OF_DAY) < 18)
                    viewTypes.put(ViewType.afternoon, true);
                else if (startCalendar.get(Calendar.HOUR_OF_DAY) < 24)
                    viewTypes.put(ViewType.evening, true);
            }

            // The buckets are checked in day order, so the cards run from earliest to latest
            // whatever order the points came in.
            if (viewTypes.get(ViewType.earlyMorning))
                availableViews.add(ViewType.earlyMorning);
            if (viewTypes.get(ViewType.morning))
                availableViews.add(ViewType.morning);
            if (viewTypes.get(ViewType.afternoon))
                availableViews.add(ViewType.afternoon);
            if (viewTypes.get(ViewType.evening))
                availableViews.add(ViewType.evening);
        }

        this.runningActivity = runningActivity;
    }

    @Override
    public int getItemCount() {
        return availableViews.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<ViewType> holder,
        int position) {
        // Every card gets the whole point list; only the type given at creation tells the cards
        // apart.
        WellnessStepsGraphViewHolder viewHolder = (WellnessStepsGraphViewHolder) holder;
        viewHolder.SetValues(summaryPoints, runningActivity);

    }

    @NonNull
    @Override
    public BaseViewHolder<ViewType> onCreateViewHolder(@NonNull ViewGroup parent,
        int viewType) {
        // viewType is a position here, see getItemViewType.
        ViewType type = availableViews.get(viewType);
        return new WellnessStepsGraphViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.general_graph, parent, false), type);
    }

    /**
     * The position doubles as the view type, so each card gets its own type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public enum ViewType {
        earlyMorning,
        morning,
        afternoon,
        evening
    }
}
