/*
 * Persists whole workouts. A workout's top-level fields go in one row whose _id is the workout id.
 * Segments and steps are delegated down the chain to WorkoutSegmentTableHelper and then
 * WorkoutStepTableHelper. insert replaces any stored copy by first deleting across all three
 * tables, then writing the workout row and its segments. select(long) rebuilds the full tree,
 * while select() and selectLastId read only the workout table; getCount and getUpdatedDate answer
 * simple lookups on it.
 */
package com.selrato.diarygarmin.database.helper.workout;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.selrato.diarygarmin.database.contentprovider.WorkoutContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.workout.JSON_workout;
import com.selrato.diarygarmin.garminconnect.data.json.workout.JSON_workout_author;
import com.selrato.diarygarmin.garminconnect.data.json.workout.JSON_workout_sportType;

import java.util.ArrayList;
import java.util.List;

public class WorkoutTableHelper extends BaseTableHelper {

    /**
     * Created in the constructor; it owns the step helper, so deletes and inserts reach all three
     * tables through it.
     */
    private WorkoutSegmentTableHelper segmentTableHelper;

    public WorkoutTableHelper(Context context) {
        super(context);

        this.segmentTableHelper = new WorkoutSegmentTableHelper(context);
    }

    /**
     * Using the workout id as _id keeps one row per workout. Author columns are only set when an
     * author is present. userPro is read back in selectItem as true only when the column holds 1.
     */
    private ContentValues generateValues(JSON_workout workout) {
        ContentValues values = new ContentValues();
        values.put("_id", workout.getWorkoutId());
        values.put("workoutName", workout.getWorkoutName());
        values.put("ownerId", workout.getOwnerId());
        if (workout.getAuthor() != null) {
            values.put("displayName", workout.getAuthor().getDisplayName());
            values.put("fullName", workout.getAuthor().getFullName());
            values.put("profileImgNameMedium", workout.getAuthor().getProfileImgNameMedium());
            values.put("profileImgNameSmall", workout.getAuthor().getProfileImgNameSmall());
            values.put("userPro", workout.getAuthor().isUserPro());
            values.put("userProfilePk", workout.getAuthor().getUserProfilePk());
        }
        values.put("description", workout.getDescription());
        values.put("shared", workout.getShared());
        values.put("createdDate", workout.getCreatedDate());
        values.put("updatedDate", workout.getUpdatedDate());
        values.put("trainingPlanId", workout.getTrainingPlanId());
        if (workout.getSportType() != null) {
            values.put("stportTypeKey", workout.getSportType().getSportTypeKey());
        }

        return values;
    }

    /**
     * The segment delete, which also removes steps, is the left operand of ||, so it runs even
     * when no workout row existed. Returns true if any table lost rows.
     */
    public boolean delete(long workoutId) {
        boolean res = contentResolver.delete(getUri(),
                "_id = " + workoutId, null) > 0;

        return segmentTableHelper.delete(workoutId) || res;
    }


    /**
     * The count column is aliased so it can be found by name. The result stays 0 when the cursor
     * is null or has no row.
     */
    public int getCount() {
        int result = 0;

        Cursor c = contentResolver.query(getUri(), new String[]{"COUNT(_id) as count"}, null, null, null);

        if (c != null) {
            if (c.moveToFirst()) {
                int colCount = c.getColumnIndex("count");
                result = c.getInt(colCount);
            }

            c.close();
        }

        return result;
    }

    /**
     * Returns "not_found" when there is no row or the cursor is null, and null when the row exists
     * but updatedDate is empty in the database. Otherwise every "T" is replaced by a space, so a
     * date and time joined by "T" come back joined by a space.
     */
    public String getUpdatedDate(long workoutId) {
        String result = "not_found";

        String[] projection = {"updatedDate"};
        String where = "_id = " + workoutId;
        Cursor c = contentResolver.query(getUri(), projection, where, null, null);

        if (c != null) {
            if (c.moveToFirst()) {
                int colUpdatedDate = c.getColumnIndex("updatedDate");
                result = c.getString(colUpdatedDate);
            }

            c.close();
        }

        // Guards the replace, since getString returns null for a null column.
        if (result != null) {
            result = result.replace("T", " ");
        }
        return result;
    }

    @Override
    protected Uri getUri() {
        return WorkoutContentProvider.CONTENT_WORKOUT_VALUES_URI;
    }

    /**
     * A workout without an id is ignored. The delete must come before the insert so the _id does
     * not collide with a stored copy and old segments and steps do not linger beside the new ones.
     */
    public void insert(JSON_workout workout) {

        if (workout.getWorkoutId() == null) {
            return;
        }

        ContentValues values = generateValues(workout);

        delete(workout.getWorkoutId());


        contentResolver.insert(getUri(), values);

        // With no segment list only the workout row is written.
        if (workout.getWorkoutSegments() != null) {
            segmentTableHelper.insert(workout.getWorkoutSegments(), workout.getWorkoutId());
        }
    }

    /**
     * Returns null when no row matches. Otherwise the workout row is read, the cursor is closed,
     * and segments with their steps are attached. The elapsed time is logged.
     */
    public JSON_workout select(long workoutId) {
        JSON_workout result = null;

        long time = System.currentTimeMillis();
        String where = "_id = " + workoutId;
        Cursor c = contentResolver.query(getUri(), null, where, null, null);


        if (c != null) {
            if (c.moveToFirst()) {
                result = selectItem(c);
            }

            c.close();
        }

        if (result != null && result.getWorkoutId() != null) {
            result.setWorkoutSegments(segmentTableHelper.select(result.getWorkoutId()));
        }

        Log.i("Database", "Get full workout in " + (System.currentTimeMillis() - time) + " ms");
        return result;
    }


    /**
     * Reads the row at the cursor's current position, so the caller must have moved the cursor
     * onto a row. Author and sport type objects are always attached, even when their columns are
     * null.
     */
    private JSON_workout selectItem(Cursor c) {
        JSON_workout result = new JSON_workout();
        result.setWorkoutId(c.getLong(c.getColumnIndex("_id")));
        result.setWorkoutName(c.getString(c.getColumnIndex("workoutName")));
        result.setOwnerId(checkLongValue(c, c.getColumnIndex("ownerId")));

        JSON_workout_author author = new JSON_workout_author();

        author.setDisplayName(c.getString(c.getColumnIndex("displayName")));
        author.setFullName(c.getString(c.getColumnIndex("fullName")));
        author.setProfileImgNameMedium(c.getString(c.getColumnIndex("profileImgNameMedium")));
        author.setProfileImgNameSmall(c.getString(c.getColumnIndex("profileImgNameSmall")));
        // Any stored value other than 1, including null, gives false.
        author.setUserPro(c.getInt(c.getColumnIndex("userPro")) == 1);
        author.setUserProfilePk(c.getLong(c.getColumnIndex("userProfilePk")));

        result.setAuthor(author);

        result.setDescription(c.getString(c.getColumnIndex("description")));
        result.setShared(c.getString(c.getColumnIndex("shared")));
        result.setCreatedDate(c.getString(c.getColumnIndex("createdDate")));
        result.setUpdatedDate(c.getString(c.getColumnIndex("updatedDate")));
        result.setTrainingPlanId(checkLongValue(c, c.getColumnIndex("trainingPlanId")));

        JSON_workout_sportType type = new JSON_workout_sportType();
        type.setSportTypeKey(c.getString(c.getColumnIndex("stportTypeKey")));

        result.setSportType(type);

        return result;
    }

    /**
     * The limit is appended to the sort order string because this query call takes no separate
     * limit argument. For count 5 the order becomes "createdDate DESC LIMIT 5", giving the ids of
     * the five rows with the highest createdDate.
     */
    public List<Long> selectLastId(int count) {
        String sortOrder = "createdDate DESC LIMIT " + count;

        Cursor c = contentResolver.query(getUri(), new String[]{"_id"}, null, null, sortOrder);

        List<Long> list = new ArrayList<>();
        if (c != null) {
            if (c.moveToFirst()) {
                int colId = c.getColumnIndex("_id");
                do {
                    list.add(c.getLong(colId));
                } while (c.moveToNext());
            }
            c.close();
        }

        return list;

    }

    /**
     * Loads every workout row with top-level fields only. Segments are not fetched, so the
     * returned workouts have none attached by this method.
     */
    public List<JSON_workout> select() {
        List<JSON_workout> result = new ArrayList<>();
        long time = System.currentTimeMillis();
        Cursor c = contentResolver.query(getUri(), null, null, null, null);

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    result.add(selectItem(c));
                } while (c.moveToNext());
            }

            c.close();
        }

        Log.i("Database", "Get all workouts in " + (System.currentTimeMillis() - time) + " ms");

        return result;
    }
}
