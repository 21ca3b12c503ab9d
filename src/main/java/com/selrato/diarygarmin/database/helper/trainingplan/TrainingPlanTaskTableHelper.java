/*
 * Maps training plan tasks between JSON objects and rows of the content provider's training task
 * table, one row per task. Writing flattens each task, with its optional note and optional
 * workout, into a ContentValues row. Reading turns rows back into tasks whose note, workout and
 * sport type objects are always filled in. select(long) returns every task of one plan, the two
 * selectBy methods return the first row matching a scheduled workout or note id, and delete and
 * getCount act on the same URI through the inherited content resolver.
 */
package com.selrato.diarygarmin.database.helper.trainingplan;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.WorkoutContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.trainingPlan.JSON_taskNote;
import com.selrato.diarygarmin.garminconnect.data.json.trainingPlan.JSON_trainingSportType;
import com.selrato.diarygarmin.garminconnect.data.json.trainingPlan.JSON_trainingTask;
import com.selrato.diarygarmin.garminconnect.data.json.trainingPlan.JSON_trainingTaskWorkout;

import java.util.ArrayList;
import java.util.List;

public class TrainingPlanTaskTableHelper extends BaseTableHelper {

    public TrainingPlanTaskTableHelper(Context context) {
        super(context);
    }

    public TrainingPlanTaskTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    @Override
    protected Uri getUri() {
        return WorkoutContentProvider.CONTENT_TRAINING_TASK_URI;
    }

    /**
     * Flattens one task into a single row: the plan, week, day and order columns are always put,
     * while the note and workout columns are put only when those parts exist. selectItem and
     * select read back these same column names, so a renamed key must change in all three places.
     */
    private ContentValues generateValues(JSON_trainingTask jsonValue) {
        ContentValues value = new ContentValues();

        value.put("trainingPlanId", jsonValue.getTrainingPlanId());
        value.put("weekId", jsonValue.getWeekId());
        value.put("dayOfWeekId", jsonValue.getDayOfWeekId());
        value.put("workoutOrder", jsonValue.getWorkoutOrder());

        // With no note, none of the five note keys is put, so the insert does not set those
        // columns for this row.
        if (jsonValue.getTaskNote() != null) {
            value.put("taskNoteId", jsonValue.getTaskNote().getNoteId());
            value.put("taskCalendarDate", jsonValue.getTaskNote().getCalendarDate());
            value.put("taskNote", jsonValue.getTaskNote().getNote());
            value.put("taskNoteDescription", jsonValue.getTaskNote().getNoteDescription());
            value.put("taskNoteScheduledID", jsonValue.getTaskNote().getNoteScheduleId());
        }

        if (jsonValue.getTaskWorkout() != null) {
            value.put("workoutId", jsonValue.getTaskWorkout().getWorkoutId());
            // A workout without a sport type still stores its other fields and only leaves out
            // sportTypeKey.
            if (jsonValue.getTaskWorkout().getSportType() != null)
                value.put("sportTypeKey", jsonValue.getTaskWorkout().getSportType().getSportTypeKey());
            value.put("workoutName", jsonValue.getTaskWorkout().getWorkoutName());
            value.put("workoutDescription", jsonValue.getTaskWorkout().getWorkoutDescription());
            value.put("workoutCreatedDate", jsonValue.getTaskWorkout().getWorkoutCreatedDate());
            value.put("workoutUpdatedDate", jsonValue.getTaskWorkout().getWorkoutUpdatedDate());
            value.put("workoutScheduleId", jsonValue.getTaskWorkout().getWorkoutScheduleId());
            value.put("scheduledDate", jsonValue.getTaskWorkout().getScheduledDate());
        }

        return value;
    }

    /**
     * Builds one task from the cursor's current row and does not move the cursor. Callers must
     * position it first, as the selectBy methods do with moveToFirst. Column indexes are looked up
     * by name on each call, which is fine here because each caller maps at most one row.
     */
    private JSON_trainingTask selectItem(Cursor cursor) {
        JSON_trainingTask jsonTrainingTask = new JSON_trainingTask();
        JSON_taskNote jsonTaskNote = new JSON_taskNote();
        JSON_trainingTaskWorkout jsonTrainingTaskWorkout = new JSON_trainingTaskWorkout();

        // trainingPlanId is read with a plain getLong, while the other numeric columns go through
        // the inherited checkIntValue and checkLongValue helpers.
        jsonTrainingTask.setTrainingPlanId(cursor.getLong(cursor.getColumnIndex("trainingPlanId")));
        jsonTrainingTask.setWeekId(checkIntValue(cursor, cursor.getColumnIndex("weekId")));
        jsonTrainingTask.setDayOfWeekId(checkIntValue(cursor, cursor.getColumnIndex("dayOfWeekId")));
        jsonTrainingTask.setWorkoutOrder(checkIntValue(cursor, cursor.getColumnIndex("workoutOrder")));

        jsonTaskNote.setNoteId(checkLongValue(cursor, cursor.getColumnIndex("taskNoteId")));
        jsonTaskNote.setNote(cursor.getString(cursor.getColumnIndex("taskNote")));
        jsonTaskNote.setCalendarDate(cursor.getString(cursor.getColumnIndex("taskCalendarDate")));
        jsonTaskNote.setNoteDescription(cursor.getString(cursor.getColumnIndex("taskNoteDescription")));
        jsonTaskNote.setNoteScheduleId(checkLongValue(cursor, cursor.getColumnIndex("taskNoteScheduledID")));

        // A note object is attached even when the row was written without one, so callers get a
        // note whose fields hold whatever the empty columns yield rather than a null note.
        jsonTrainingTask.setTaskNote(jsonTaskNote);

        jsonTrainingTaskWorkout.setWorkoutId(checkLongValue(cursor, cursor.getColumnIndex("workoutId")));
        // A sport type object is always created, even when the sportTypeKey column is empty, so
        // getSportType() on a loaded workout is never null.
        JSON_trainingSportType jsonSportType = new JSON_trainingSportType();
        jsonSportType.setSportTypeKey(cursor.getString(cursor.getColumnIndex("sportTypeKey")));
        jsonTrainingTaskWorkout.setSportType(jsonSportType);
        jsonTrainingTaskWorkout.setWorkoutName(cursor.getString(cursor.getColumnIndex("workoutName")));
        jsonTrainingTaskWorkout.setWorkoutDescription(cursor.getString(cursor.getColumnIndex("workoutDescription")));
        jsonTrainingTaskWorkout.setWorkoutCreatedDate(cursor.getString(cursor.getColumnIndex("workoutCreatedDate")));
        jsonTrainingTaskWorkout.setWorkoutUpdatedDate(cursor.getString(cursor.getColumnIndex("workoutUpdatedDate")));
        jsonTrainingTaskWorkout.setWorkoutScheduleId(checkLongValue(cursor, cursor.getColumnIndex("workoutScheduleId")));
        jsonTrainingTaskWorkout.setScheduledDate(cursor.getString(cursor.getColumnIndex("scheduledDate")));

        jsonTrainingTask.setTaskWorkout(jsonTrainingTaskWorkout);

        return jsonTrainingTask;
    }

    /**
     * Converts every task, keeping the list order, and hands them all to one bulkInsert call. A
     * null list returns without touching the provider. An empty list still reaches bulkInsert,
     * just with no rows.
     */
    public void insert(List<JSON_trainingTask> jsonTrainingTasks) {
        if (jsonTrainingTasks == null) {
            return;
        }

        List<ContentValues> values = new ArrayList<>();

        for (JSON_trainingTask jsonTrainingTask : jsonTrainingTasks) {
            values.add(generateValues(jsonTrainingTask));
        }

        // getUri() here is the training task URI, so the rows go to the same table that the select
        // methods query.
        bulkInsert(getUri(), values);
    }

    /**
     * Returns every task stored for the given plan id. When the cursor is null or has no rows, the
     * result is an empty list, never null.
     */
    public List<JSON_trainingTask> select(long trainPlanId) {
        long time = System.currentTimeMillis();
        // The id is a long joined straight into the selection, so no selection arguments are
        // needed. With a null sort order the row order is whatever the provider returns.
        Cursor cursor = contentResolver.query(getUri(), null, "trainingPlanId = " + trainPlanId, null, null);
        List<JSON_trainingTask> list = new ArrayList<>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // All column indexes are resolved once before the loop instead of once per row as
                // selectItem does. Only the first row needs to exist for this lookup.
                int column_id_training_plan_index = cursor.getColumnIndex("trainingPlanId");
                int column_id_training_week_index = cursor.getColumnIndex("weekId");
                int column_id_training_day_of_week_index = cursor.getColumnIndex("dayOfWeekId");
                int column_workout_order_index = cursor.getColumnIndex("workoutOrder");

                int column_task_note_id_index = cursor.getColumnIndex("taskNoteId");
                int column_task_note_index = cursor.getColumnIndex("taskNote");
                int column_task_note_date_index = cursor.getColumnIndex("taskCalendarDate");
                int column_task_note_description_index = cursor.getColumnIndex("taskNoteDescription");
                int column_task_note_scheduled_id_index = cursor.getColumnIndex("taskNoteScheduledID");

                int column_task_workout_id_index = cursor.getColumnIndex("workoutId");
                int column_sport_type_key_index = cursor.getColumnIndex("sportTypeKey");
                int column_task_workout_name_index = cursor.getColumnIndex("workoutName");
                int column_task_workout_description_index = cursor.getColumnIndex("workoutDescription");
                int column_task_workout_created_date_index = cursor.getColumnIndex("workoutCreatedDate");
                int column_task_workout_updated_date_index = cursor.getColumnIndex("workoutUpdatedDate");
                int column_task_workout_scheduled_id_index = cursor.getColumnIndex("workoutScheduleId");
                int column_task_workout_scheduled_date_index = cursor.getColumnIndex("scheduledDate");

                // The per-row mapping repeats selectItem field for field, including the
                // always-present note, workout and sport type objects, so changes to the mapping
                // must be made in both places.
                do {
                    JSON_trainingTask jsonTrainingTask = new JSON_trainingTask();
                    JSON_taskNote jsonTaskNote = new JSON_taskNote();
                    JSON_trainingTaskWorkout jsonTrainingTaskWorkout = new JSON_trainingTaskWorkout();

                    jsonTrainingTask.setTrainingPlanId(cursor.getLong(column_id_training_plan_index));
                    jsonTrainingTask.setWeekId(checkIntValue(cursor, column_id_training_week_index));
                    jsonTrainingTask.setDayOfWeekId(checkIntValue(cursor, column_id_training_day_of_week_index));
                    jsonTrainingTask.setWorkoutOrder(checkIntValue(cursor, column_workout_order_index));

                    jsonTaskNote.setNoteId(checkLongValue(cursor, column_task_note_id_index));
                    jsonTaskNote.setNote(cursor.getString(column_task_note_index));
                    jsonTaskNote.setCalendarDate(cursor.getString(column_task_note_date_index));
                    jsonTaskNote.setNoteDescription(cursor.getString(column_task_note_description_index));
                    jsonTaskNote.setNoteScheduleId(checkLongValue(cursor, column_task_note_scheduled_id_index));

                    jsonTrainingTask.setTaskNote(jsonTaskNote);

                    jsonTrainingTaskWorkout.setWorkoutId(checkLongValue(cursor, column_task_workout_id_index));
                    JSON_trainingSportType jsonSportType = new JSON_trainingSportType();
                    jsonSportType.setSportTypeKey(cursor.getString(column_sport_type_key_index));
                    jsonTrainingTaskWorkout.setSportType(jsonSportType);
                    jsonTrainingTaskWorkout.setWorkoutName(cursor.getString(column_task_workout_name_index));
                    jsonTrainingTaskWorkout.setWorkoutDescription(cursor.getString(column_task_workout_description_index));
                    jsonTrainingTaskWorkout.setWorkoutCreatedDate(cursor.getString(column_task_workout_created_date_index));
                    jsonTrainingTaskWorkout.setWorkoutUpdatedDate(cursor.getString(column_task_workout_updated_date_index));
                    jsonTrainingTaskWorkout.setWorkoutScheduleId(checkLongValue(cursor, column_task_workout_scheduled_id_index));
                    jsonTrainingTaskWorkout.setScheduledDate(cursor.getString(column_task_workout_scheduled_date_index));

                    jsonTrainingTask.setTaskWorkout(jsonTrainingTaskWorkout);

                    list.add(jsonTrainingTask);
                } while (cursor.moveToNext());
            }

            // The cursor is closed only when it is non-null, and whether or not it had rows.
            cursor.close();
        }

        return list;
    }

    /**
     * Returns the task whose workoutScheduleId matches, or null when no row matches or the cursor
     * is null. If several rows match, only the first one the provider returns is mapped.
     */
    public JSON_trainingTask selectByScheduledId(long scheduledId) {
        JSON_trainingTask jsonTrainingTask = null;
        Cursor cursor = contentResolver.query(getUri(), null, "workoutScheduleId = " + scheduledId, null, null);

        if (cursor != null) {
            // moveToFirst positions the cursor before selectItem reads it. Without this step
            // selectItem would read from before the first row.
            if (cursor.moveToFirst()) {
                jsonTrainingTask = selectItem(cursor);
            }
            cursor.close();
        }

        return jsonTrainingTask;
    }

    /**
     * Same lookup as selectByScheduledId but keyed on the note's scheduled id column. It returns
     * null when nothing matches and only the first row when several do.
     */
    public JSON_trainingTask selectByScheduledNoteId(long scheduledNoteId) {
        JSON_trainingTask jsonTrainingTask = null;
        Cursor cursor = contentResolver.query(getUri(), null, "taskNoteScheduledID = " + scheduledNoteId, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                jsonTrainingTask = selectItem(cursor);
            }
            cursor.close();
        }

        return jsonTrainingTask;
    }

    /**
     * Removes every task row of the plan and returns true when at least one row was deleted. For a
     * plan with no stored tasks it returns false.
     */
    public boolean delete(long trainingPlanId) {
        return contentResolver.delete(getUri(), "trainingPlanId = " + trainingPlanId, null) > 0;
    }

    /**
     * Counts all rows in the training task table, across every plan.
     */
    public int getCount() {
        int count = 0;
        // The projection asks the provider for a single aggregate column, aliased as count, so the
        // result has one row whose value is read by that alias.
        Cursor cursor = contentResolver.query(getUri(), new String[]{"COUNT(_id) as count"}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst())
                count = cursor.getInt(cursor.getColumnIndex("count"));
            cursor.close();
        }
        return count;
    }
}
