/*
 * Keeps the link rows between activities and gear, each row holding gear_id, gear_uuid and
 * activity_id, in the table behind the activity-gears content URI. The two insert overloads
 * replace all links for one side of the pair. One is keyed by activity and takes a gear list; the
 * other is keyed by gear and takes an activity list. Each first deletes the existing rows for its
 * key, then builds one ContentValues per element and passes the list to the inherited bulkInsert.
 * Counts and selects query the same URI filtered on either column, giving 0 or an empty list when
 * the resolver returns no cursor or no rows.
 */
package com.selrato.diarygarmin.database.helper.gear;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.selrato.diarygarmin.database.contentprovider.GearContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Activity_new;
import com.selrato.diarygarmin.garminconnect.data.json.gear.JSON_gear;

import java.util.ArrayList;
import java.util.List;

public class ActivityGearsTableHelper extends BaseTableHelper {

    public ActivityGearsTableHelper(Context context) {
        super(context);
    }

    public ActivityGearsTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    /**
     * Builds one link row with all three columns set, so rows written by either insert overload
     * have the same shape.
     */
    private ContentValues generateValues(long activityId, String gearUuid, long gearId) {
        ContentValues values = new ContentValues();
        values.put("gear_id", gearId);
        values.put("gear_uuid", gearUuid);
        values.put("activity_id", activityId);

        return values;
    }

    /**
     * Returns true only when at least one link row for the activity was removed; no matching rows
     * gives a count of 0 and false.
     */
    public boolean deleteByActivity(long activityId) {
        int count = contentResolver.delete(getUri(), "activity_id = " + activityId, null);

        return count > 0;
    }

    public boolean deleteByGear(long gearId) {
        int count = contentResolver.delete(getUri(), "gear_id = " + gearId, null);

        return count > 0;
    }

    /**
     * Requests a single aggregate column aliased "count", read back by that alias; e.g. an
     * activity linked to two gears returns 2, and a null or empty cursor leaves the result at 0.
     */
    public int getCountWithActivity(long activityId) {
        int count = 0;

        Cursor cursor = contentResolver.query(getUri(),
                new String[]{"COUNT(_id) as count"},
                "activity_id = " + activityId, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(cursor.getColumnIndex("count"));
            }

            cursor.close();
        }


        return count;
    }

    public int getCountWithGear(long gearId) {
        int count = 0;

        Cursor cursor = contentResolver.query(getUri(),
                new String[]{"COUNT(_id) as count"},
                "gear_id = " + gearId, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(cursor.getColumnIndex("count"));
            }

            cursor.close();
        }


        return count;
    }

    /**
     * Every query and delete here, and the inherited bulkInsert calls, target this URI.
     */
    @Override
    protected Uri getUri() {
        return GearContentProvider.CONTENT_ACTIVITY_GEARS_URI;
    }

    /**
     * Replaces the whole gear list of one activity. The delete runs before the null check, so null
     * clears the activity's links and adds none. For example, activity 7 with gears A and B first
     * loses its old rows, then gets (7, A uuid, A pk) and (7, B uuid, B pk).
     */
    public void insert(long activityId, List<JSON_gear> gears) {
        deleteByActivity(activityId);
        if (gears == null) {
            return;
        }

        List<ContentValues> valuesList = new ArrayList<>();

        // Timing covers only building and bulk-inserting the rows, not the delete that ran before
        // it.
        long start = System.currentTimeMillis();

        for (JSON_gear gear : gears) {
            ContentValues values = generateValues(activityId, gear.getUuid(), gear.getGearPk());

            valuesList.add(values);
        }

        bulkInsert(valuesList);

        long end = System.currentTimeMillis();

        Log.i("add activity gears", (end - start) + " ms");
    }

    /**
     * Mirror of the activity-keyed insert: clears every link of gearId, then links it to each
     * activity, with the caller's gearUuid written into all rows.
     */
    public void insert(long gearId, String gearUuid, List<JSON_Activity_new> activities) {
        deleteByGear(gearId);
        if (activities == null) {
            return;
        }

        List<ContentValues> valuesList = new ArrayList<>();

        long start = System.currentTimeMillis();

        for (JSON_Activity_new activity : activities) {
            ContentValues values = generateValues(activity.getActivityId(), gearUuid, gearId);

            valuesList.add(values);
        }

        bulkInsert(valuesList);

        long end = System.currentTimeMillis();

        Log.i("add activity gears", (end - start) + " ms");
    }

    /**
     * Returns activity_id from every link row of the gear; if the table holds repeated links,
     * repeats are kept.
     */
    public List<Long> selectActivities(long gearPk) {
        List<Long> ids = new ArrayList<>();

        Cursor cursor = contentResolver.query(getUri(), new String[]{"activity_id"},
                "gear_id = " + gearPk, null, null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                // The column index is fixed for the cursor, so it is looked up once before the
                // loop.
                int idx = cursor.getColumnIndex("activity_id");
                do {
                    ids.add(cursor.getLong(idx));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return ids;
    }

    /**
     * Reverse of selectActivities: collects the gear keys linked to one activity.
     */
    public List<Long> selectGear(long activityId) {
        List<Long> ids = new ArrayList<>();

        Cursor cursor = contentResolver.query(getUri(), new String[]{"gear_id"},
                "activity_id = " + activityId, null, null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex("gear_id");
                do {
                    ids.add(cursor.getLong(idx));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return ids;
    }


}
