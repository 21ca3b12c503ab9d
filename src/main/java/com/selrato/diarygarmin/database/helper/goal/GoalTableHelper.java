/*
 * Maps goal objects, with their nested progress, remaining and overage figures, to and from flat
 * rows of the goal table, which is reached through the content resolver at the goal provider URI.
 * Writes go through generateValues, which turns each goal into one ContentValues whose column
 * names must match the ones select reads back. Both insert methods delete any row with the same id
 * first, so a goal written again replaces its old row. The count and id queries use aggregate or
 * id-only projections and return zero or an empty list when the resolver yields no cursor.
 */
package com.selrato.diarygarmin.database.helper.goal;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.selrato.diarygarmin.database.contentprovider.GoalContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.goal.JSON_Goal;
import com.selrato.diarygarmin.garminconnect.data.json.goal.JSON_Progress;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseTableHelper, which supplies the inherited contentResolver, bulkInsert and the
 * checkLongValue and checkDoubleValue readers used below; getUri ties every call here to the goal
 * table.
 */
public class GoalTableHelper extends BaseTableHelper {

    public GoalTableHelper(Context context) {
        super(context);
    }


    public GoalTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }


    /**
     * Flattens one goal into 33 columns: fifteen of its own fields, then six each for progress,
     * remaining and overage, with those words as name prefixes. The goal must carry non-null
     * progress, remaining and overage objects, since each is dereferenced without a check. Any
     * column added here must also be read in select and exist in the table schema.
     */
    private ContentValues generateValues(JSON_Goal goal) {
        ContentValues values = new ContentValues();
        values.put("_id", goal.getId());
        values.put("state", goal.getState());
        values.put("name", goal.getName());
        values.put("type", goal.getType());
        values.put("startDate", goal.getStartDate());
        values.put("activityType", goal.getActivityType());
        values.put("period", goal.getPeriod());
        values.put("privacy", goal.getPrivacy());
        // Booleans put into ContentValues are stored by SQLite as 1 or 0, which is why select
        // compares these columns with 1.
        values.put("isActive", goal.isActive());
        values.put("isCompleted", goal.isCompleted());
        values.put("endDate", goal.getEndDate());
        values.put("distance", goal.getDistanceInMeters());
        values.put("duration", goal.getDurationInSeconds());
        values.put("calories", goal.getCaloriesInKiloCalories());
        values.put("numberOfActivities", goal.getNumberOfActivities());

        values.put("progress_percent", goal.getProgress().getPercent());
        values.put("progress_days", goal.getProgress().getDays());
        values.put("progress_distance", goal.getProgress().getDistanceInMeters());
        values.put("progress_duration", goal.getProgress().getDurationInSeconds());
        values.put("progress_calories", goal.getProgress().getCaloriesInKiloCalories());
        values.put("progress_numberOfActivities", goal.getProgress().getNumberOfActivities());

        values.put("remaining_percent", goal.getRemaining().getPercent());
        values.put("remaining_days", goal.getRemaining().getDays());
        values.put("remaining_distance", goal.getRemaining().getDistanceInMeters());
        values.put("remaining_duration", goal.getRemaining().getDurationInSeconds());
        values.put("remaining_calories", goal.getRemaining().getCaloriesInKiloCalories());
        values.put("remaining_numberOfActivities", goal.getRemaining().getNumberOfActivities());

        values.put("overage_percent", goal.getOverage().getPercent());
        values.put("overage_days", goal.getOverage().getDays());
        values.put("overage_distance", goal.getOverage().getDistanceInMeters());
        values.put("overage_duration", goal.getOverage().getDurationInSeconds());
        values.put("overage_calories", goal.getOverage().getCaloriesInKiloCalories());
        values.put("overage_numberOfActivities", goal.getOverage().getNumberOfActivities());

        return values;
    }

    /**
     * Builds the where clause by appending the numeric id, so no selection arguments are needed.
     * Returns true only when the provider reports at least one deleted row, so an id not in the
     * table gives false.
     */
    public boolean delete(long id) {
        return this.contentResolver.delete(getUri(), "_id = " + id, null) > 0;
    }

    public int getCount() {
        int result = 0;
        // COUNT(_id) aliased as count yields a single row that is read by that name below; a null
        // cursor or an empty result leaves the result at 0.
        Cursor c = this.contentResolver.query(getUri(), new String[]{"COUNT(_id) as count"}, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                result = c.getInt(c.getColumnIndex("count"));
            }
            // The cursor is closed on every path that received one, so callers get a plain int and
            // hold no open cursor.
            c.close();
        }
        return result;
    }

    public int getCountByState(String state) {
        int result = 0;
        // Same aggregate as getCount, filtered through a bound ? argument, so only rows whose
        // state column equals the given string exactly are counted.
        Cursor c = this.contentResolver.query(getUri(), new String[]{"COUNT(_id) as count"}, "state = ?", new String[]{state}, null);
        if (c != null) {
            if (c.moveToFirst()) {
                result = c.getInt(c.getColumnIndex("count"));
            }
            c.close();
        }
        return result;
    }

    @Override
    protected Uri getUri() {
        return GoalContentProvider.CONTENT_GOAL_URI;
    }

    /**
     * A null list is ignored. An empty list still reaches bulkInsert, with no rows.
     */
    public void insert(List<JSON_Goal> goals) {
        if (goals == null) {
            return;
        }

        List<ContentValues> values = new ArrayList<ContentValues>();
        // The timing covers both the per-goal deletes and the bulk insert, and it is logged in
        // milliseconds under the tag "add goals".
        long start = System.currentTimeMillis();
        for (JSON_Goal goal : goals) {
            ContentValues goalValues = generateValues(goal);
            // Each stored row with this id is removed, one resolver call per goal, before the
            // batch insert, so refreshed goals replace their earlier copies instead of being added
            // next to them.
            delete(goal.getId());
            values.add(goalValues);
        }

        bulkInsert(values);
        long stop = System.currentTimeMillis();
        Log.i("add goals", (stop - start) + " ms");
    }

    /**
     * Single-goal form of the same replace: delete by id, then insert one row directly through the
     * resolver instead of through bulkInsert. A null goal fails at getId.
     */
    public void insert(JSON_Goal goal) {
        delete(goal.getId());
        ContentValues values = generateValues(goal);
        this.contentResolver.insert(getUri(), values);
    }

    public JSON_Goal select(long id) {
        // Returns null when the resolver gives no cursor or no row matches; only the first
        // matching row is read.
        Cursor c = this.contentResolver.query(getUri(), null, "_id = " + id, null, null);
        JSON_Goal goal = null;
        if (c != null) {
            if (c.moveToFirst()) {

                goal = new JSON_Goal();
                goal.setId(c.getLong(c.getColumnIndex("_id")));
                goal.setState(c.getString(c.getColumnIndex("state")));
                goal.setName(c.getString(c.getColumnIndex("name")));
                goal.setType(c.getString(c.getColumnIndex("type")));
                goal.setStartDate(c.getString(c.getColumnIndex("startDate")));
                goal.setActivityType(c.getString(c.getColumnIndex("activityType")));
                goal.setPeriod(c.getString(c.getColumnIndex("period")));
                goal.setPrivacy(c.getString(c.getColumnIndex("privacy")));
                // isActive and isCompleted come back true only for a stored 1; any other stored
                // value reads as false.
                goal.setActive(c.getInt(c.getColumnIndex("isActive")) == 1);
                goal.setCompleted(c.getInt(c.getColumnIndex("isCompleted")) == 1);
                goal.setEndDate(c.getString(c.getColumnIndex("endDate")));
                // The numeric target columns go through the base-class checkDoubleValue and
                // checkLongValue readers, while percent and days in the nested objects below use
                // plain getLong.
                goal.setDistanceInMeters(checkDoubleValue(c, c.getColumnIndex("distance")));
                goal.setDurationInSeconds(checkLongValue(c, c.getColumnIndex("duration")));
                goal.setCaloriesInKiloCalories(checkLongValue(c, c.getColumnIndex("calories")));
                goal.setNumberOfActivities(checkLongValue(c, c.getColumnIndex("numberOfActivities")));

                // A fresh JSON_Progress is attached before its setters run, because getProgress,
                // getRemaining and getOverage are then dereferenced to fill it.
                goal.setProgress(new JSON_Progress());
                goal.getProgress().setPercent(c.getLong(c.getColumnIndex("progress_percent")));
                goal.getProgress().setDays(c.getLong(c.getColumnIndex("progress_days")));
                goal.getProgress().setDistanceInMeters(checkDoubleValue(c, c.getColumnIndex("progress_distance")));
                goal.getProgress().setDurationInSeconds(checkLongValue(c, c.getColumnIndex("progress_duration")));
                goal.getProgress().setCaloriesInKiloCalories(checkLongValue(c, c.getColumnIndex("progress_calories")));
                goal.getProgress().setNumberOfActivities(checkLongValue(c, c.getColumnIndex("progress_numberOfActivities")));

                goal.setRemaining(new JSON_Progress());
                goal.getRemaining().setPercent(c.getLong(c.getColumnIndex("remaining_percent")));
                goal.getRemaining().setDays(c.getLong(c.getColumnIndex("remaining_days")));
                goal.getRemaining().setDistanceInMeters(checkDoubleValue(c, c.getColumnIndex("remaining_distance")));
                goal.getRemaining().setDurationInSeconds(checkLongValue(c, c.getColumnIndex("remaining_duration")));
                goal.getRemaining().setCaloriesInKiloCalories(checkLongValue(c, c.getColumnIndex("remaining_calories")));
                goal.getRemaining().setNumberOfActivities(checkLongValue(c, c.getColumnIndex("remaining_numberOfActivities")));

                goal.setOverage(new JSON_Progress());
                goal.getOverage().setPercent(c.getLong(c.getColumnIndex("overage_percent")));
                goal.getOverage().setDays(c.getLong(c.getColumnIndex("overage_days")));
                goal.getOverage().setDistanceInMeters(checkDoubleValue(c, c.getColumnIndex("overage_distance")));
                goal.getOverage().setDurationInSeconds(checkLongValue(c, c.getColumnIndex("overage_duration")));
                goal.getOverage().setCaloriesInKiloCalories(checkLongValue(c, c.getColumnIndex("overage_calories")));
                goal.getOverage().setNumberOfActivities(checkLongValue(c, c.getColumnIndex("overage_numberOfActivities")));

            }
            c.close();
        }

        return goal;
    }

    /**
     * Passes "_id DESC LIMIT n" as the sort-order argument so the highest ids come first. For
     * example, number 3 gives at most the three largest ids, in descending order. Any negative
     * number leaves the sort order null, so every id is returned in the provider's default order.
     */
    public List<Long> selectLastId(int number) {
        String limit = null;
        if (number > -1) {
            limit = "_id DESC LIMIT " + number;
        }
        Cursor c = this.contentResolver.query(getUri(), new String[]{"_id"}, null, null, limit);

        List<Long> goalIdList = new ArrayList<>();

        if (c != null) {
            if (c.moveToFirst()) {
                // The column index is looked up once before the loop because it is the same for
                // every row.
                int indexId = c.getColumnIndex("_id");
                do {
                    goalIdList.add(c.getLong(indexId));
                } while (c.moveToNext());
            }
            c.close();
        }

        return goalIdList;
    }
}
