/*
 * Stores and reloads training plans through the training plan URI of the workout content provider,
 * keeping each plan's task list in a separate table through a TrainingPlanTaskTableHelper. insert
 * replaces a plan: it builds the values, deletes the old plan row together with its tasks, inserts
 * the new row and then the tasks. The nested type, sub-type, level, version, locale, status and
 * privacy objects are each flattened to one key column and rebuilt on select as fresh objects that
 * hold only that key. select also attaches the task list and logs how long the full load took; the
 * other queries return the row count, all ids or the newest ids.
 */
package com.selrato.diarygarmin.database.helper.trainingplan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.selrato.diarygarmin.database.contentprovider.WorkoutContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.trainingPlan.JSON_formatLocale;
import com.selrato.diarygarmin.garminconnect.data.json.trainingPlan.JSON_privacyRule;
import com.selrato.diarygarmin.garminconnect.data.json.trainingPlan.JSON_trainingLevel;
import com.selrato.diarygarmin.garminconnect.data.json.trainingPlan.JSON_trainingPlan;
import com.selrato.diarygarmin.garminconnect.data.json.trainingPlan.JSON_trainingStatus;
import com.selrato.diarygarmin.garminconnect.data.json.trainingPlan.JSON_trainingSubType;
import com.selrato.diarygarmin.garminconnect.data.json.trainingPlan.JSON_trainingType;
import com.selrato.diarygarmin.garminconnect.data.json.trainingPlan.JSON_trainingVersion;

import java.util.ArrayList;
import java.util.List;

public class TrainingPlanTableHelper extends BaseTableHelper {

    /**
     * Every plan delete and insert goes through this helper as well, so a plan's tasks are removed
     * and rewritten together with its row.
     */
    private TrainingPlanTaskTableHelper trainingPlanTaskTableHelper;

    public TrainingPlanTableHelper(Context context) {
        super(context);
        trainingPlanTaskTableHelper = new TrainingPlanTaskTableHelper(context);
    }

    /**
     * Each nested object is written only when present; when it is null its column is left out of
     * the values entirely rather than put as null.
     */
    private ContentValues generateValues(JSON_trainingPlan trainingPlan) {
        ContentValues values = new ContentValues();

        values.put("_id", trainingPlan.getTrainingPlanId());

        if (trainingPlan.getTrainingType() != null) {
            values.put("trainingTypeKey", trainingPlan.getTrainingType().getTypeKey());
        }

        if (trainingPlan.getTrainingSubType() != null) {
            values.put("trainingSubTypeKey", trainingPlan.getTrainingSubType().getSubTypeKey());
        }

        if (trainingPlan.getTrainingLevel() != null) {
            values.put("trainingLevelKey", trainingPlan.getTrainingLevel().getLevelKey());
        }

        if (trainingPlan.getTrainingVersion() != null) {
            values.put("trainingVersion", trainingPlan.getTrainingVersion().getVersionName());
        }

        if (trainingPlan.getFormatLocale() != null) {
            values.put("formatLocale", trainingPlan.getFormatLocale().getKey());
        }

        values.put("ownerId", trainingPlan.getOwnerId());
        values.put("ownerDisplayName", trainingPlan.getOwnerDisplayName());

        if (trainingPlan.getTrainingStatus() != null) {
            values.put("trainingStatusKey", trainingPlan.getTrainingStatus().getStatusKey());
        }

        if (trainingPlan.getPrivacyRule() != null) {
            values.put("privacyRuleKey", trainingPlan.getPrivacyRule().getTypeKey());
        }

        values.put("name", trainingPlan.getName());
        values.put("description", trainingPlan.getDescription());
        values.put("durationInWeeks", trainingPlan.getDurationInWeeks());
        values.put("avgWeeklyWorkouts", trainingPlan.getAvgWeeklyWorkouts());
        values.put("parentPlanId", trainingPlan.getParentPlanId());
        values.put("createDate", trainingPlan.getCreateDate());
        values.put("publishDate", trainingPlan.getPublishDate());
        values.put("expireDate", trainingPlan.getExpireDate());
        values.put("startDate", trainingPlan.getStartDate());
        values.put("endDate", trainingPlan.getEndDate());

        // Read back in select as an integer where only 1 counts as true.
        values.put("favorite", trainingPlan.getFavorite());

        return values;
    }

    /**
     * Removes the plan row and asks the task helper to remove the tasks with the same id; returns
     * true if either step deleted something, so leftover tasks without a plan row still count.
     */
    public boolean delete(long id) {
        boolean planDeleted = contentResolver.delete(getUri(), "_id"
                + " = " + id, null) > 0;

        // Both results are computed before they are combined, so the short-circuit of || can never
        // skip the task deletion when the plan row was removed.
        boolean taskDeleted = trainingPlanTaskTableHelper.delete(id);

        return planDeleted || taskDeleted;
    }

    /**
     * Single aggregate row aliased count; a null cursor or no row leaves 0.
     */
    public int getCount() {
        Cursor data = contentResolver.query(getUri(), new String[]{"COUNT(_id) as count"},
                null, null, null);

        int count = 0;
        if (data != null) {
            if (data.moveToFirst()) {
                count = data.getInt(data.getColumnIndex("count"));
            }
            data.close();
        }

        return count;
    }

    @Override
    protected Uri getUri() {
        return WorkoutContentProvider.CONTENT_TRAINING_PLAN_URI;
    }

    /**
     * Plans without an id are ignored. Because delete also clears the tasks, a plan whose task
     * list is null ends up stored with no tasks at all.
     */
    public void insert(JSON_trainingPlan trainingPlan) {
        if (trainingPlan.getTrainingPlanId() == null) {
            return;
        }

        // The values are built before the delete, and the id object is unboxed to the long that
        // delete expects.
        ContentValues values = generateValues(trainingPlan);
        this.delete(trainingPlan.getTrainingPlanId());

        contentResolver.insert(getUri(), values);

        if (trainingPlan.getTaskList() != null) {
            trainingPlanTaskTableHelper.insert(trainingPlan.getTaskList());
        }
    }

    public JSON_trainingPlan select(long id) {
        // Start time for the duration logged at the end, which covers both the plan query and the
        // task query.
        long time = System.currentTimeMillis();

        Cursor data = contentResolver.query(getUri(), null, "_id"
                + " = " + id, null, null);

        JSON_trainingPlan trainingPlan = null;

        if (data != null) {
            // With no matching row the plan stays null, the task lookup below is skipped and null
            // is returned.
            if (data.moveToFirst()) {
                trainingPlan = new JSON_trainingPlan();

                trainingPlan.setTrainingPlanId(data.getLong(data.getColumnIndex("_id")));

                // The nested objects are always created on read, even when their key column is
                // null, so a reloaded plan has non-null nested objects whose keys may be null,
                // unlike the plan that was written.
                JSON_trainingType trainingType = new JSON_trainingType();
                trainingType.setTypeKey(data.getString(data.getColumnIndex("trainingTypeKey")));

                trainingPlan.setTrainingType(trainingType);

                JSON_trainingSubType trainingSubType = new JSON_trainingSubType();
                trainingSubType.setSubTypeKey(data.getString(data.getColumnIndex("trainingSubTypeKey")));

                trainingPlan.setTrainingSubType(trainingSubType);

                JSON_trainingLevel trainingLevel = new JSON_trainingLevel();
                trainingLevel.setLevelKey(data.getString(data.getColumnIndex("trainingLevelKey")));

                trainingPlan.setTrainingLevel(trainingLevel);

                JSON_trainingVersion trainingVersion = new JSON_trainingVersion();
                trainingVersion.setVersionName(data.getString(data.getColumnIndex("trainingVersion")));

                trainingPlan.setTrainingVersion(trainingVersion);

                JSON_formatLocale formatLocale = new JSON_formatLocale();
                formatLocale.setKey(data.getString(data.getColumnIndex("formatLocale")));

                trainingPlan.setFormatLocale(formatLocale);

                // Nullable numeric columns go through checkLongValue; each column index is looked
                // up inline because only one row is read.
                trainingPlan.setOwnerId(checkLongValue(data, data.getColumnIndex("ownerId")));
                trainingPlan.setOwnerDisplayName(data.getString(data.getColumnIndex("ownerDisplayName")));

                JSON_trainingStatus trainingStatus = new JSON_trainingStatus();
                trainingStatus.setStatusKey(data.getString(data.getColumnIndex("trainingStatusKey")));

                trainingPlan.setTrainingStatus(trainingStatus);

                JSON_privacyRule privacyRule = new JSON_privacyRule();
                privacyRule.setTypeKey(data.getString(data.getColumnIndex("privacyRuleKey")));

                trainingPlan.setPrivacyRule(privacyRule);

                trainingPlan.setName(data.getString(data.getColumnIndex("name")));
                trainingPlan.setDescription(data.getString(data.getColumnIndex("description")));
                trainingPlan.setDurationInWeeks(checkLongValue(data, data.getColumnIndex("durationInWeeks")));
                trainingPlan.setAvgWeeklyWorkouts(checkLongValue(data, data.getColumnIndex("avgWeeklyWorkouts")));
                trainingPlan.setParentPlanId(checkLongValue(data, data.getColumnIndex("parentPlanId")));
                trainingPlan.setCreateDate(data.getString(data.getColumnIndex("createDate")));
                trainingPlan.setPublishDate(data.getString(data.getColumnIndex("publishDate")));
                trainingPlan.setExpireDate(data.getString(data.getColumnIndex("expireDate")));
                trainingPlan.setStartDate(data.getString(data.getColumnIndex("startDate")));
                trainingPlan.setEndDate(data.getString(data.getColumnIndex("endDate")));

                trainingPlan.setFavorite(data.getInt(data.getColumnIndex("favorite")) == 1);
            }
            data.close();
        }

        // Tasks are attached only when a plan was found and has an id, after the plan cursor is
        // closed.
        if (trainingPlan != null && trainingPlan.getTrainingPlanId() != null) {
            trainingPlan.setTaskList(trainingPlanTaskTableHelper.select(trainingPlan.getTrainingPlanId()));
        }

        Log.i("Database", "Get full training plan in " + (System.currentTimeMillis() - time) + " ms");

        return trainingPlan;
    }

    /**
     * Returns every stored plan id in the order the provider yields them, or an empty list when
     * there are none.
     */
    public List<Long> selectIds() {
        Cursor data = contentResolver.query(getUri(), new String[]{"_id"},
                null, null, null);

        List<Long> ids = new ArrayList<>();

        if (data != null) {
            if (data.moveToFirst()) {
                int trainingPlanIndex = data.getColumnIndex("_id");

                do {
                    ids.add(data.getLong(trainingPlanIndex));
                } while (data.moveToNext());
            }
            data.close();
        }

        return ids;
    }

    /**
     * Select the last created plans, limited by a number
     * @param number the limit
     * @return a list with the training plan ids
     */
    public List<Long> selectLastId(int number) {
        // The limit rides on the sort clause; number 3 gives "createDate DESC LIMIT 3", so the
        // three plans with the highest createDate values come first, compared as stored.
        String order = "createDate" + " DESC LIMIT " + number;

        Cursor data = contentResolver.query(getUri(), new String[]{
                        "_id"}, null, null,
                order);

        List<Long> trainingPlanIds = new ArrayList<>();

        if (data != null) {
            if (data.moveToFirst()) {
                int trainingPlanIndex = data.getColumnIndex("_id");

                // The do-while reads the row moveToFirst selected before advancing, so the first
                // id is kept.
                do {
                    trainingPlanIds.add(data.getLong(trainingPlanIndex));
                } while (data.moveToNext());
            }
            data.close();
        }

        return trainingPlanIds;
    }

}
