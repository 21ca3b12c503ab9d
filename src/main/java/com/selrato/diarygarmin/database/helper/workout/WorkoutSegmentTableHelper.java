/*
 * Stores and loads the segments of a workout through the workout content provider. Each segment
 * row is keyed by workout id and segment order. On insert, each segment's steps go to a
 * WorkoutStepTableHelper owned by this helper. On select, segment objects are rebuilt from their
 * rows first, then each is filled with its top-level steps, found by the same workout id and
 * segment order. Deleting removes the segment rows and the step rows of a workout together.
 */
package com.selrato.diarygarmin.database.helper.workout;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.WorkoutContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.workout.JSON_workout_segment;
import com.selrato.diarygarmin.garminconnect.data.json.workout.JSON_workout_sportType;
import com.selrato.diarygarmin.garminconnect.data.json.workout.JSON_workout_steps;

import java.util.ArrayList;
import java.util.List;

public class WorkoutSegmentTableHelper extends BaseTableHelper {

    /**
     * Built from the context alone in both constructors, so a resolver passed to the second
     * constructor is not handed on to the step helper.
     */
    private WorkoutStepTableHelper stepTableHelper;

    public WorkoutSegmentTableHelper(Context context) {
        super(context);
        this.stepTableHelper = new WorkoutStepTableHelper(context);
    }

    public WorkoutSegmentTableHelper(Context context, ContentResolver resolver) {
        super(context, resolver);
        this.stepTableHelper = new WorkoutStepTableHelper(context);
    }

    /**
     * The sport type key column is only set when the segment has a sport type, so otherwise that
     * column is left out of the insert.
     */
    private ContentValues generateValues(JSON_workout_segment segment, long workoutId) {
        ContentValues values = new ContentValues();
        values.put("workoutId", workoutId);
        values.put("segmentOrder", segment.getSegmentOrder());
        if (segment.getSportType() != null) {
            values.put("stportTypeKey", segment.getSportType().getSportTypeKey());
        }
        return values;
    }

    /**
     * The step delete is the left operand of ||, so it always runs, even when no segment rows were
     * removed. Returns true if either table lost at least one row.
     */
    public boolean delete(long workoutId) {
        boolean res = contentResolver.delete(getUri(),
                "workoutId = " + workoutId, null) > 0;

        return stepTableHelper.delete(workoutId) || res;
    }

    @Override
    protected Uri getUri() {
        return WorkoutContentProvider.CONTENT_WORKOUT_SEGMENTS_URI;
    }

    /**
     * Step rows are inserted segment by segment inside the loop, while segment rows are collected
     * and bulk-inserted once at the end. The segment order stored with each step is what links it
     * back to its segment.
     */
    public void insert(List<JSON_workout_segment> list, long workoutId) {
        if (list == null) {
            return;
        }

        List<ContentValues> values = new ArrayList<>();

        for (JSON_workout_segment segment : list) {
            values.add(generateValues(segment, workoutId));
            // Null or empty step lists are skipped, so a segment with no steps writes only its own
            // row.
            if (segment.getWorkoutSteps() != null && segment.getWorkoutSteps().size() > 0) {
                stepTableHelper.insert(segment.getWorkoutSteps(), workoutId, segment.getSegmentOrder());
            }
        }

        this.bulkInsert(getUri(), values);
    }

    public List<JSON_workout_segment> select(long workoutId) {

        long time = System.currentTimeMillis();

        String where = "workoutId = " + workoutId;
        Cursor c = contentResolver.query(getUri(), null, where, null, null);

        List<JSON_workout_segment> list = new ArrayList<>();

        // A null cursor or no matching rows gives an empty list.
        if (c != null) {
            if (c.moveToFirst()) {
                int colSegmentOrder = c.getColumnIndex("segmentOrder");
                int colStportTypeKey = c.getColumnIndex("stportTypeKey");

                do {
                    JSON_workout_segment segment = new JSON_workout_segment();

                    segment.setSegmentOrder(checkIntValue(c, colSegmentOrder));
                    // A sport type object is always attached, even when the stored key is null.
                    JSON_workout_sportType type = new JSON_workout_sportType();
                    type.setSportTypeKey(c.getString(colStportTypeKey));
                    segment.setSportType(type);

                    list.add(segment);
                } while (c.moveToNext());

            }

            c.close();
        }


        // Runs after the segment cursor is closed and makes one step query per segment. Passing
        // null as parent step id fetches only the steps directly under the segment.
        if (list.size() > 0) {
            for (JSON_workout_segment s : list) {
                List<JSON_workout_steps> steps = stepTableHelper.select(workoutId, s.getSegmentOrder(), null);
                s.setWorkoutSteps(steps);
            }
        }


        return list;
    }
}
