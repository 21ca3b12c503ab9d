/*
 * Writes a workout's steps as rows tied to the workout id, the parent segment order and, for
 * nested steps, the id of their parent step, then reads them back per segment. insert flattens one
 * level of nesting: each top-level step becomes a row with a null parent step id, followed by rows
 * for its direct children carrying that step's id. select filters on workout, segment and parent,
 * where a null parent selects top-level steps. delete clears every step row of a workout, whatever
 * its segment.
 */
package com.selrato.diarygarmin.database.helper.workout;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.WorkoutContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.workout.JSON_workout_steps;

import java.util.ArrayList;
import java.util.List;

public class WorkoutStepTableHelper extends BaseTableHelper {
    public WorkoutStepTableHelper(Context context) {
        super(context);
    }

    public WorkoutStepTableHelper(Context context, ContentResolver resolver) {
        super(context, resolver);
    }


    /**
     * parentStepId is null for top-level steps and the enclosing step's id for children. Nested
     * objects (equipment, stroke, unit, end condition, step type, target type) only add their key
     * column when present, so missing ones are left out of the row.
     */
    private ContentValues generateValues(JSON_workout_steps step, long workoutId, Integer segmentOrder, Long parentStepId) {
        ContentValues values = new ContentValues();

        values.put("stepId", step.getStepId());
        values.put("workoutId", workoutId);
        values.put("parentSegmentOrder", segmentOrder);
        values.put("parentStepId", parentStepId);
        if (step.getEquipmentType() != null) {
            values.put("equipmentTypeKey", step.getEquipmentType().getEquipmentTypeKey());
        }
        if (step.getStrokeType() != null) {
            values.put("strokeTypeKey", step.getStrokeType().getStrokeTypeKey());
        }
        values.put("endConditionCompare", step.getEndConditionCompare());
        if (step.getPreferredEndConditionUnit() != null) {
            values.put("preferredEndConditionUnit", step.getPreferredEndConditionUnit().getUnitKey());
        }
        values.put("endConditionZone", step.getEndConditionZone());
        values.put("endConditionValue", step.getEndConditionValue());
        values.put("type", step.getType());
        values.put("targetValueTwo", step.getTargetValueTwo());
        values.put("childStepId", step.getChildStepId());
        values.put("numberOfIterations", step.getNumberOfIterations());
        if (step.getEndCondition() != null) {
            values.put("endConditionTypeKey", step.getEndCondition().getConditionTypeKey());
        }
        values.put("description", step.getDescription());
        if (step.getStepType() != null) {
            values.put("stepTypeKey", step.getStepType().getStepTypeKey());
        }
        values.put("zoneNumber", step.getZoneNumber());
        values.put("stepOrder", step.getStepOrder());
        values.put("targetValueOne", step.getTargetValueOne());
        if (step.getTargetType() != null) {
            values.put("targetTypeKey", step.getTargetType().getWorkoutTargetTypeKey());
        }
        return values;
    }

    /**
     * Removes all steps of the workout across all its segments, and returns true when at least one
     * row was deleted.
     */
    public boolean delete(long workoutId) {

        return contentResolver.delete(getUri(),
                "workoutId = " + workoutId, null) > 0;

    }

    @Override
    protected Uri getUri() {
        return WorkoutContentProvider.CONTENT_WORKOUT_STEPS_URI;
    }

    /**
     * A null list writes nothing. All rows for the list, parents and children, are gathered first
     * and written with a single bulk insert.
     */
    public void insert(List<JSON_workout_steps> list, long workoutId, Integer segmentOrder) {

        if (list == null) {
            return;
        }


        List<ContentValues> values = new ArrayList<>();

        for (JSON_workout_steps step : list) {
            values.add(generateValues(step, workoutId, segmentOrder, null));

            // Only the direct children of a top-level step are visited. Steps nested inside a
            // child are not walked here.
            if (step.getWorkoutSteps() != null && step.getWorkoutSteps().size() > 0) {
                for (JSON_workout_steps childStep : step.getWorkoutSteps()) {
                    // Each child row uses the same segment order as its parent plus the parent's
                    // step id. For example, a repeat step 10 in segment 1 with children 11 and 12
                    // gives rows (10, seg 1, parent null), (11, seg 1, parent 10), (12, seg 1,
                    // parent 10).
                    values.add(generateValues(childStep, workoutId, segmentOrder, step.getStepId()));
                }
            }
        }

        this.bulkInsert(getUri(), values);

    }

    /**
     * Builds the filter from all three keys and returns one step object per matching row. A null
     * cursor or no rows yields an empty list.
     */
    public List<JSON_workout_steps> select(long workoutId, Integer segmentOrder, Long parentStepId) {

        long time = System.currentTimeMillis();

        // A null parent needs "is null" because "= null" never matches in SQL. For workout 5,
        // segment 1 and no parent the filter is "workoutId = 5 and parentSegmentOrder = 1 and
        // parentStepId is null".
        String where = "workoutId = " + workoutId + " and " +
                "parentSegmentOrder = " + segmentOrder +
                " and " + (parentStepId != null ? "parentStepId = " + parentStepId : "parentStepId is null");

        // No sort order is passed, so rows come back in the provider's default order.
        Cursor c = contentResolver.query(getUri(), null, where, null, null);

        List<JSON_workout_steps> list = new ArrayList<>();
        if (c != null) {
            if (c.moveToFirst()) {

                int colStepId = c.getColumnIndex("stepId");
                int colWorkoutId = c.getColumnIndex("workoutId");
                int colParentStepId = c.getColumnIndex("parentStepId");
                int colParentSegmentOrder = c.getColumnIndex("parentSegmentOrder");
                int colEquipmentTypeKey = c.getColumnIndex("equipmentTypeKey");
                int colStrokeTypeKey = c.getColumnIndex("strokeTypeKey");
                int colType = c.getColumnIndex("type");
                int colTargetValueTwo = c.getColumnIndex("targetValueTwo");
                int colChildStepId = c.getColumnIndex("childStepId");
                int colNumberOfIterations = c.getColumnIndex("numberOfIterations");
                int colEndConditionTypeKey = c.getColumnIndex("endConditionTypeKey");
                int colDescription = c.getColumnIndex("description");
                int colStepTypeKey = c.getColumnIndex("stepTypeKey");
                int colZoneNumber = c.getColumnIndex("zoneNumber");
                int colStepOrder = c.getColumnIndex("stepOrder");
                int colTargetTypeKey = c.getColumnIndex("targetTypeKey");
                int colTargetValueOne = c.getColumnIndex("targetValueOne");
                int colPreferredEndConditionUnit = c.getColumnIndex("preferredEndConditionUnit");
                int colEndConditionZone = c.getColumnIndex("endConditionZone");
                int colEndConditionCompare = c.getColumnIndex("endConditionCompare");
                int colEndConditionValue = c.getColumnIndex("endConditionValue");

                do {
                    JSON_workout_steps s = new JSON_workout_steps();

                    // Each returned step carries the id read from its row.
                    s.setStepId(c.getLong(colStepId));


                    list.add(s);

                } while (c.moveToNext());

            }

            c.close();
        }


        return list;
    }

}
