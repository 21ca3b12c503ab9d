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
 * Maps goals to rows of the goal content provider, flattening the progress, remaining and overage
 * parts into prefixed columns of the same row.
 */
public class GoalTableHelper extends BaseTableHelper {

    public GoalTableHelper(Context context) {
        super(context);
    }


    public GoalTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }


    /**
     * Every column name here must match the one read back in select. getProgress, getRemaining and
     * getOverage are all dereferenced, so each must return non-null or this throws
     * NullPointerException.
     */
    private ContentValues generateValues(JSON_Goal TcxGoal) {
        ContentValues values = new ContentValues();
        // The goal's own id becomes the row key, which is why every insert path deletes that id
        // first.
        values.put("_id", TcxGoal.getId());
        values.put("state", TcxGoal.getState());
        values.put("name", TcxGoal.getName());
        values.put("type", TcxGoal.getType());
        values.put("startDate", TcxGoal.getStartDate());
        values.put("activityType", TcxGoal.getActivityType());
        values.put("period", TcxGoal.getPeriod());
        values.put("privacy", TcxGoal.getPrivacy());
        // Booleans are stored as numbers and select turns them back into booleans by comparing
        // with 1.
        values.put("isActive", TcxGoal.isActive());
        values.put("isCompleted", TcxGoal.isCompleted());
        values.put("endDate", TcxGoal.getEndDate());
        values.put("distance", TcxGoal.getDistanceInMeters());
        values.put("duration", TcxGoal.getDurationInSeconds());
        values.put("calories", TcxGoal.getCaloriesInKiloCalories());
        values.put("numberOfActivities", TcxGoal.getNumberOfActivities());

        // The three sub-objects share one shape, so each gets the same six fields under its own
        // prefix: progress_, remaining_, overage_.
        values.put("progress_percent", TcxGoal.getProgress().getPercent());
        values.put("progress_days", TcxGoal.getProgress().getDays());
        values.put("progress_distance", TcxGoal.getProgress().getDistanceInMeters());
        values.put("progress_duration", TcxGoal.getProgress().getDurationInSeconds());
        values.put("progress_calories", TcxGoal.getProgress().getCaloriesInKiloCalories());
        values.put("progress_numberOfActivities", TcxGoal.getProgress().getNumberOfActivities());

        values.put("remaining_percent", TcxGoal.getRemaining().getPercent());
        values.put("remaining_days", TcxGoal.getRemaining().getDays());
        values.put("remaining_distance", TcxGoal.getRemaining().getDistanceInMeters());
        values.put("remaining_duration", TcxGoal.getRemaining().getDurationInSeconds());
        values.put("remaining_calories", TcxGoal.getRemaining().getCaloriesInKiloCalories());
        values.put("remaining_numberOfActivities", TcxGoal.getRemaining().getNumberOfActivities());

        values.put("overage_percent", TcxGoal.getOverage().getPercent());
        values.put("overage_days", TcxGoal.getOverage().getDays());
        values.put("overage_distance", TcxGoal.getOverage().getDistanceInMeters());
        values.put("overage_duration", TcxGoal.getOverage().getDurationInSeconds());
        values.put("overage_calories", TcxGoal.getOverage().getCaloriesInKiloCalories());
        values.put("overage_numberOfActivities", TcxGoal.getOverage().getNumberOfActivities());

        return values;
    }

    /**
     * The id is a long, so concatenating it into the selection needs no quoting. Returns true only
     * if at least one row was removed.
     */
    public boolean delete(long id) {
        return this.contentResolver.delete(getUri(), "_id = " + id, null) > 0;
    }

    /**
     * COUNT is computed by the provider through the aliased projection. A null or empty cursor
     * yields 0.
     */
    public int getCount() {
        int result = 0;
        Cursor c = this.contentResolver.query(getUri(), new String[]{"COUNT(_id) as count"}, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                result = c.getInt(c.getColumnIndex("count"));
            }
            c.close();
        }
        return result;
    }

    /**
     * The state is passed as a bound argument rather than concatenated, so any string is matched
     * literally.
     */
    public int getCountByState(String state) {
        int result = 0;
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
     * A null list is ignored. Each goal's old row is deleted one at a time, then all new rows go
     * in with a single bulkInsert, so ids already stored are replaced rather than duplicated.
     */
    public void insert(List<JSON_Goal> tcxGoalList) {
        if (tcxGoalList == null) {
            return;
        }

        List<ContentValues> values = new ArrayList<ContentValues>();
        long start = System.currentTimeMillis();
        // Values are built before the delete, so a goal whose sub-objects are missing throws
        // before its stored row is removed.
        for (JSON_Goal TcxGoal : tcxGoalList) {
            ContentValues valueForTcxGoal = generateValues(TcxGoal);
            delete(TcxGoal.getId());
            values.add(valueForTcxGoal);
        }

        bulkInsert(values);
        long stop = System.currentTimeMillis();
        // Logs the elapsed time of the whole replace, deletes included, for example "350 ms".
        Log.i("add goals", (stop - start) + " ms");
    }

    /**
     * Same delete-then-insert order as the list version, so the goal's id is never stored twice.
     */
    public void insert(JSON_Goal TcxGoal) {
        delete(TcxGoal.getId());
        ContentValues values = generateValues(TcxGoal);
        this.contentResolver.insert(getUri(), values);
    }

    /**
     * Returns null when the cursor is null or no row has this id.
     */
    public JSON_Goal select(long id) {
        Cursor c = this.contentResolver.query(getUri(), null, "_id = " + id, null, null);
        JSON_Goal tcxGoal = null;
        if (c != null) {
            if (c.moveToFirst()) {

                tcxGoal = new JSON_Goal();
                tcxGoal.setId(c.getLong(c.getColumnIndex("_id")));
                tcxGoal.setState(c.getString(c.getColumnIndex("state")));
                tcxGoal.setName(c.getString(c.getColumnIndex("name")));
                tcxGoal.setType(c.getString(c.getColumnIndex("type")));
                tcxGoal.setStartDate(c.getString(c.getColumnIndex("startDate")));
                tcxGoal.setActivityType(c.getString(c.getColumnIndex("activityType")));
                tcxGoal.setPeriod(c.getString(c.getColumnIndex("period")));
                tcxGoal.setPrivacy(c.getString(c.getColumnIndex("privacy")));
                tcxGoal.setActive(c.getInt(c.getColumnIndex("isActive")) == 1);
                tcxGoal.setCompleted(c.getInt(c.getColumnIndex("isCompleted")) == 1);
                tcxGoal.setEndDate(c.getString(c.getColumnIndex("endDate")));
                // The top-level measures go through the base class check helpers. percent and days
                // below are read with plain getLong.
                tcxGoal.setDistanceInMeters(checkDoubleValue(c, c.getColumnIndex("distance")));
                tcxGoal.setDurationInSeconds(checkLongValue(c, c.getColumnIndex("duration")));
                tcxGoal.setCaloriesInKiloCalories(checkLongValue(c, c.getColumnIndex("calories")));
                tcxGoal.setNumberOfActivities(checkLongValue(c, c.getColumnIndex("numberOfActivities")));

                // Fresh objects are created for all three parts, so the returned goal always has
                // non-null progress, remaining and overage.
                tcxGoal.setProgress(new JSON_Progress());
                tcxGoal.getProgress().setPercent(c.getLong(c.getColumnIndex("progress_percent")));
                tcxGoal.getProgress().setDays(c.getLong(c.getColumnIndex("progress_days")));
                tcxGoal.getProgress().setDistanceInMeters(checkDoubleValue(c, c.getColumnIndex("progress_distance")));
                tcxGoal.getProgress().setDurationInSeconds(checkLongValue(c, c.getColumnIndex("progress_duration")));
                tcxGoal.getProgress().setCaloriesInKiloCalories(checkLongValue(c, c.getColumnIndex("progress_calories")));
                tcxGoal.getProgress().setNumberOfActivities(checkLongValue(c, c.getColumnIndex("progress_numberOfActivities")));

                tcxGoal.setRemaining(new JSON_Progress());
                tcxGoal.getRemaining().setPercent(c.getLong(c.getColumnIndex("remaining_percent")));
                tcxGoal.getRemaining().setDays(c.getLong(c.getColumnIndex("remaining_days")));
                tcxGoal.getRemaining().setDistanceInMeters(checkDoubleValue(c, c.getColumnIndex("remaining_distance")));
                tcxGoal.getRemaining().setDurationInSeconds(checkLongValue(c, c.getColumnIndex("remaining_duration")));
                tcxGoal.getRemaining().setCaloriesInKiloCalories(checkLongValue(c, c.getColumnIndex("remaining_calories")));
                tcxGoal.getRemaining().setNumberOfActivities(checkLongValue(c, c.getColumnIndex("remaining_numberOfActivities")));

                tcxGoal.setOverage(new JSON_Progress());
                tcxGoal.getOverage().setPercent(c.getLong(c.getColumnIndex("overage_percent")));
                tcxGoal.getOverage().setDays(c.getLong(c.getColumnIndex("overage_days")));
                tcxGoal.getOverage().setDistanceInMeters(checkDoubleValue(c, c.getColumnIndex("overage_distance")));
                tcxGoal.getOverage().setDurationInSeconds(checkLongValue(c, c.getColumnIndex("overage_duration")));
                tcxGoal.getOverage().setCaloriesInKiloCalories(checkLongValue(c, c.getColumnIndex("overage_calories")));
                tcxGoal.getOverage().setNumberOfActivities(checkLongValue(c, c.getColumnIndex("overage_numberOfActivities")));

            }
            c.close();
        }

        return tcxGoal;
    }

    /**
     * Returns up to number ids, highest first. For example, 3 gives the sort order "_id DESC LIMIT
     * 3". The LIMIT rides on the sort order argument because query has no separate limit
     * parameter. A negative number passes no sort order and returns every id in provider order. 0
     * returns an empty list.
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
