/*
 * RecyclerView adapter listing the personal records of one sport, where each row's data arrives
 * later as a database cursor. The constructor filters the given record types by sport and
 * visibility, maps each known record key to a ViewType, and fills lookups keyed by view type and
 * by record id. setCursor stores a cursor for a record id and redraws only that row. Binding looks
 * up the row's record id and passes the matching cursor, or null while none has arrived. Each
 * position is its own view type, so onCreateViewHolder can build a holder tied to that row's
 * record type.
 */
package com.selrato.diarygarmin.drawercontrols.record.overview.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.record.overview.adapter.viewholders.PersonalRecordActivityViewHolder;
import com.selrato.diarygarmin.garminconnect.data.json.personalRecords.JSON_personal_record_type;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalRecordListAdapter extends RecyclerView.Adapter<BaseViewHolder<PersonalRecordListAdapter.ViewType>> {
    public enum ViewType {
        one_mile_run,
        one_k_run,
        half_marathon,
        farthest_cycle,
        five_k_run,
        steps_longest_streak,
        steps_best_day,
        max_power,
        farthest_run,
        ten_k_run,
        steps_best_month,
        steps_current_streak,
        max_elev,
        steps_best_week,
        forty_k_cycle,
        full_marathon
    }

    /**
     * Row order: the index of a ViewType here is both its row position and, through
     * getItemViewType, its view type number.
     */
    private final List<ViewType> availableViews = new ArrayList<>();
    HashMap<ViewType, Long> viewTypeToId = new HashMap<>();
    /**
     * Cursors supplied through setCursor, keyed by record id; a row with no entry is bound with
     * null.
     */
    LongSparseArray<Cursor> idToCursor = new LongSparseArray<>();
    LongSparseArray<ViewType> idToViewType = new LongSparseArray<>();
    HashMap<ViewType, JSON_personal_record_type> viewTypeToRecordType = new HashMap<>();
    private final Activity runningActivity;

    public PersonalRecordListAdapter(List<JSON_personal_record_type> records, Activity runningActivity, String sport) {
        for (JSON_personal_record_type record : records) {
            // Only records whose sport equals the given filter are kept. A null filter keeps none.
            if (sport == null || !sport.equals(record.getSport())) {
                continue;
            }

            // Hidden records get no row.
            if (!record.getVisible()) {
                continue;
            }

            ViewType viewType;

            // Keys not listed here fall to default and are skipped, so unknown record types never
            // reach any of the lookups.
            switch (record.getKey()) {
                case "pr.label.1mile.run":
                    viewType = ViewType.one_mile_run;
                    break;
                case "pr.label.1k.run":
                    viewType = ViewType.one_k_run;
                    break;
                case "pr.label.farthest.cycle":
                    viewType = ViewType.farthest_cycle;
                    break;
                case "pr.label.max.power":
                    viewType = ViewType.max_power;
                    break;
                case "pr.label.40k.cycle":
                    viewType = ViewType.forty_k_cycle;
                    break;
                case "pr.label.full.marathon":
                    viewType = ViewType.full_marathon;
                    break;
                case "pr.label.max.elev":
                    viewType = ViewType.max_elev;
                    break;
                case "pr.label.farthest.run":
                    viewType = ViewType.farthest_run;
                    break;
                case "pr.label.half.marathon":
                    viewType = ViewType.half_marathon;
                    break;
                case "pr.label.steps.best.day":
                    viewType = ViewType.steps_best_day;
                    break;
                case "pr.label.steps.longest.streak":
                    viewType = ViewType.steps_longest_streak;
                    break;
                case "pr.label.steps.best.month":
                    viewType = ViewType.steps_best_month;
                    break;
                case "pr.label.steps.best.week":
                    viewType = ViewType.steps_best_week;
                    break;
                case "pr.label.steps.current.streak":
                    viewType = ViewType.steps_current_streak;
                    break;
                case "pr.label.5k.run":
                    viewType = ViewType.five_k_run;
                    break;
                case "pr.label.10k.run":
                    viewType = ViewType.ten_k_run;
                    break;
                default:
                    continue;
            }

            // The four structures are filled together, so a kept record's view type is present in
            // all of them.
            availableViews.add(viewType);
            viewTypeToId.put(viewType, record.getId());
            idToViewType.put(record.getId(), viewType);
            viewTypeToRecordType.put(viewType, record);
        }

        this.runningActivity = runningActivity;
    }

    @Override
    public int getItemCount() {
        return this.availableViews.size();
    }

    public void setCursor(long id, Cursor cursor) {
        // Ids of records that got no row are ignored, so a cursor for a filtered-out record is
        // never stored.
        if (idToViewType.get(id) == null) {
            return;
        }

        idToCursor.put(id, cursor);

        // Only the row showing this record is redrawn; if the id maps to five_k_run at index 2 of
        // availableViews, item 2 is rebound and picks up the new cursor.
        notifyItemChanged(this.availableViews.indexOf(idToViewType.get(id)));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<PersonalRecordListAdapter.ViewType> holder, int position) {
        // The cast holds because onCreateViewHolder only builds PersonalRecordActivityViewHolder
        // instances.
        PersonalRecordActivityViewHolder viewHolder = (PersonalRecordActivityViewHolder) holder;

        if (viewTypeToId.containsKey(holder.getViewType())) {
            long key = viewTypeToId.get(holder.getViewType());

            if (idToCursor.get(key) != null) {
                viewHolder.SetValues(runningActivity, idToCursor.get(key));
            } else {
                // No cursor has been set for this record yet, so the row is bound with null.
                viewHolder.SetValues(runningActivity, null);
            }
        } else {
            viewHolder.SetValues(runningActivity, null);
        }
    }

    @Override
    public BaseViewHolder<PersonalRecordListAdapter.ViewType> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType number is a row position, because getItemViewType returns the position, so
        // it indexes straight into availableViews.
        ViewType viewTabType = availableViews.get(viewType);
        JSON_personal_record_type record_type = viewTypeToRecordType.get(viewTabType);

        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.activity_record_type_list_items,
                parent,
                false
        );

        return new PersonalRecordActivityViewHolder(parent.getContext(), v, viewTabType, record_type);
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own type stops RecyclerView from reusing a holder built for one
        // record type on another row.
        return position;
    }
}
