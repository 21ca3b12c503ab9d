/*
 * Stores gear records, one row per gear keyed by the gear's own primary key in _id, in the table
 * behind the gear content URI, and reads them back as JSON_gear objects. Both insert paths delete
 * any row with the same _id before writing, so syncing a gear again replaces its row instead of
 * adding a second one. The totals (totalActivities, totalDistance) are not written by
 * generateValues; updateStatistic sets them separately by uuid, and select reads them back.
 * Re-inserting a gear therefore drops its previously stored totals until updateStatistic runs
 * again. The other methods are counts, id lists and MIN/MAX aggregates over the same URI,
 * returning 0, null, "not_found" or an empty list when nothing is found.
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
import com.selrato.diarygarmin.garminconnect.data.json.gear.JSON_gear;
import com.selrato.diarygarmin.garminconnect.data.json.gear.JSON_gear_stat;

import java.util.ArrayList;
import java.util.List;

public class GearTableHelper extends BaseTableHelper {

    public GearTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    public GearTableHelper(Context context) {
        super(context);
    }

    /**
     * Maps every gear field except the statistics; gearPk goes into _id, which is why delete,
     * select and selectUuid filter on _id.
     */
    private ContentValues generateValues(JSON_gear gear) {
        ContentValues values = new ContentValues();
        values.put("_id", gear.getGearPk());
        values.put("createDate", gear.getCreateDate());
        values.put("customMakeModel", gear.getCustomMakeModel());
        values.put("dateBegin", gear.getDateBegin());
        values.put("dateEnd", gear.getDateEnd());
        values.put("displayName", gear.getDisplayName());
        values.put("gearMakeName", gear.getGearMakeName());
        values.put("gearStatusName", gear.getGearStatusName());
        values.put("gearModelName", gear.getGearModelName());
        values.put("imageNameLarge", gear.getImageNameLarge());
        values.put("imageNameMedium", gear.getImageNameMedium());
        values.put("imageNameSmall", gear.getImageNameSmall());
        values.put("maximumMeters", gear.getMaximumMeters());
        // Stored from a boolean; select turns it back with an == 1 test.
        values.put("notified", gear.isNotified());
        values.put("gearTypeName", gear.getGearTypeName());
        values.put("updateDate", gear.getUpdateDate());
        values.put("userProfilePk", gear.getUserProfilePk());
        values.put("uuid", gear.getUuid());
        return values;
    }

    /**
     * Returns true when a row with this key was removed, false when none existed.
     */
    public boolean delete(long gearId) {
        int count = contentResolver.delete(getUri(), "_id = " + gearId, null);

        return count > 0;
    }

    /**
     * Same as delete but matched on the uuid column with a bound argument.
     */
    public boolean deleteByKey(String gearUuid) {
        int count = contentResolver.delete(getUri(), "uuid  = ? ", new String[]{gearUuid});

        return count > 0;
    }

    public int getCount() {
        int count = 0;

        Cursor cursor = contentResolver.query(getUri(),
                new String[]{"COUNT(_id) as count"},
                null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(cursor.getColumnIndex("count"));
            }

            cursor.close();
        }


        return count;
    }

    /**
     * Counts rows whose gearStatusName equals state exactly, using a bound argument.
     */
    public int getCountByState(String state) {
        int count = 0;

        Cursor cursor = contentResolver.query(getUri(),
                new String[]{"COUNT(_id) as count"},
                "gearStatusName = ?", new String[]{state}, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(cursor.getColumnIndex("count"));
            }

            cursor.close();
        }


        return count;
    }

    /**
     * Same count as getCountByState but on gearTypeName.
     */
    public int getCountByType(String type) {
        int count = 0;

        Cursor cursor = contentResolver.query(getUri(),
                new String[]{"COUNT(_id) as count"},
                "gearTypeName = ?", new String[]{type}, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(cursor.getColumnIndex("count"));
            }

            cursor.close();
        }


        return count;
    }

    /**
     * The "not_found" default lets callers tell a missing gear apart from a stored row whose
     * updateDate is null, since getString returns null for a null column.
     */
    public String getUpdatedDate(long gearId) {
        String updatedDate = "not_found";

        Cursor cursor = contentResolver.query(getUri(),
                new String[]{"updateDate"},
                "_id = " + gearId,
                null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                updatedDate = cursor.getString(cursor.getColumnIndex("updateDate"));
            }

            cursor.close();
        }


        return updatedDate;
    }

    @Override
    protected Uri getUri() {
        return GearContentProvider.CONTENT_GEAR_URI;
    }

    /**
     * A null list returns before anything is deleted or inserted.
     */
    public void insert(List<JSON_gear> gears) {
        if (gears == null) {
            return;
        }

        List<ContentValues> valuesList = new ArrayList<>();

        long start = System.currentTimeMillis();

        for (JSON_gear gear : gears) {
            ContentValues values = generateValues(gear);

            // One delete call per gear inside the loop, all before the single bulkInsert, so each
            // incoming key ends up with exactly the new row; these deletes fall inside the logged
            // time.
            delete(gear.getGearPk());

            valuesList.add(values);
        }

        bulkInsert(valuesList);

        long end = System.currentTimeMillis();

        Log.i("add gears", (end - start) + " ms");
    }

    /**
     * Replace-by-key for one gear, written with a plain insert instead of bulkInsert.
     */
    public void insert(JSON_gear gear) {
        delete(gear.getGearPk());

        ContentValues values = generateValues(gear);

        contentResolver.insert(getUri(), values);
    }

    public JSON_gear select(long gearPk) {
        JSON_gear result = null;

        // A null projection returns every column, which the mapping below needs because it reads
        // the two totals as well as the generated fields.
        Cursor cursor = contentResolver.query(getUri(), null, "_id = " + gearPk, null, null);

        if (cursor != null) {

            // With no matching row the method returns null, not an empty object.
            if (cursor.moveToFirst()) {
                result = new JSON_gear();

                result.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
                result.setCustomMakeModel(cursor.getString(cursor.getColumnIndex("customMakeModel")));
                result.setDateBegin(cursor.getString(cursor.getColumnIndex("dateBegin")));
                result.setDateEnd(cursor.getString(cursor.getColumnIndex("dateEnd")));
                result.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
                result.setGearMakeName(cursor.getString(cursor.getColumnIndex("gearMakeName")));
                result.setGearModelName(cursor.getString(cursor.getColumnIndex("gearModelName")));
                result.setGearPk(cursor.getLong(cursor.getColumnIndex("_id")));
                result.setGearStatusName(cursor.getString(cursor.getColumnIndex("gearStatusName")));
                result.setGearTypeName(cursor.getString(cursor.getColumnIndex("gearTypeName")));
                result.setImageNameLarge(cursor.getString(cursor.getColumnIndex("imageNameLarge")));
                result.setImageNameMedium(cursor.getString(cursor.getColumnIndex("imageNameMedium")));
                result.setImageNameSmall(cursor.getString(cursor.getColumnIndex("imageNameSmall")));
                result.setMaximumMeters(cursor.getDouble(cursor.getColumnIndex("maximumMeters")));
                // 1 maps to true; 0 or any other value maps to false.
                result.setNotified(cursor.getInt(cursor.getColumnIndex("notified")) == 1);
                result.setUpdateDate(cursor.getString(cursor.getColumnIndex("updateDate")));
                result.setUserProfilePk(cursor.getLong(cursor.getColumnIndex("userProfilePk")));
                result.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                result.setTotalActivities(cursor.getLong(cursor.getColumnIndex("totalActivities")));
                result.setTotalDistance(cursor.getDouble(cursor.getColumnIndex("totalDistance")));
            }

            cursor.close();
        }

        return result;
    }

    /**
     * All stored gear keys in provider order; empty list when the table is empty or no cursor
     * comes back.
     */
    public List<Long> selectIds() {
        List<Long> ids = new ArrayList<>();

        Cursor cursor = contentResolver.query(getUri(), new String[]{"_id"}, null, null, null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex("_id");
                do {
                    ids.add(cursor.getLong(idx));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return ids;
    }

    /**
     * The limit is appended to the sort clause. For example, amount 3 gives "_id DESC LIMIT 3",
     * the three highest keys, and amount 0 gives none. A negative amount passes a null order, so
     * every id comes back in provider order.
     */
    public List<Long> selectLastId(int amount) {
        String order = null;
        if (amount > -1) {
            order = "_id DESC LIMIT " + amount;
        }

        Cursor cursor = contentResolver.query(getUri(), new String[]{"_id"}, null, null, order);

        List<Long> ids = new ArrayList<>();

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex("_id");
                do {
                    ids.add(cursor.getLong(idx));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return ids;
    }

    /**
     * Returns null when no gear has this key.
     */
    public String selectUuid(long gearId) {
        String uuid = null;

        Cursor cursor = contentResolver.query(getUri(), new String[]{"uuid"}, "_id = " + gearId, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                uuid = cursor.getString(cursor.getColumnIndex("uuid"));
            }

            cursor.close();
        }

        return uuid;
    }

    /**
     * Updates the totals of whatever rows carry this uuid; an update never creates a row, so it
     * has no effect before the gear is inserted.
     */
    public void updateStatistic(String uuid, JSON_gear_stat statistic) {
        ContentValues values = new ContentValues();

        values.put("totalActivities", statistic.getTotalActivities());
        values.put("totalDistance", statistic.getTotalDistance());

        contentResolver.update(getUri(), values, "uuid = ?", new String[]{uuid});
    }

    /**
     * column is written directly into the aggregate expression, e.g. column "maximumMeters" with a
     * non-empty type gives MAX(maximumMeters) over rows of that gearTypeName. A null or empty type
     * leaves the query unfiltered, and a missing cursor returns 0.
     */
    public double selectMax(String column, String type) {
        double max = 0;

        String selection = null;
        String[] selArgs = null;

        if (type != null && !type.isEmpty()) {
            selection = "gearTypeName = ?";
            selArgs = new String[]{type};
        }

        Cursor cursor = contentResolver.query(getUri(), new String[]{"MAX(" + column + ") as max"}, selection, selArgs, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                max = cursor.getDouble(cursor.getColumnIndex("max"));
            }

            cursor.close();
        }

        return max;
    }

    /**
     * Mirror of selectMax using MIN and the alias "min", with the same type filter and the same 0
     * default.
     */
    public double selectMin(String column, String type) {
        double min = 0;

        String selection = null;
        String[] selArgs = null;

        if (type != null && !type.isEmpty()) {
            selection = "gearTypeName = ?";
            selArgs = new String[]{type};
        }
        Cursor cursor = contentResolver.query(getUri(), new String[]{"MIN(" + column + ") as min"}, selection, selArgs, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                min = cursor.getDouble(cursor.getColumnIndex("min"));
            }

            cursor.close();
        }

        return min;
    }
}
