/*
 * Mirrors the activity-type list into a provider table and answers hierarchy questions about it.
 * insert wipes the table and writes one row per type, using the type id as the row id. Lookups go
 * through readResult, which turns any cursor into DTOs and closes it. getActivityType, getChilds
 * and getParent then walk the parentId links. Types missing from the table fall back to
 * uncategorized in getActivityType, and to the given type itself in getChilds and getParent.
 */
package com.selrato.diarygarmin.database.helper.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.selrato.diarygarmin.database.contentprovider.ActivityContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_ActivityTypeDTO;
import com.selrato.diarygarmin.types.ActivityType;

import java.util.ArrayList;
import java.util.List;

public class ActivityTypeTableHelper extends BaseTableHelper {

    public ActivityTypeTableHelper(Context context) {
        super(context);
    }

    public ActivityTypeTableHelper(Context context, ContentResolver resolver) {
        super(context, resolver);
    }

    private void deleteAll() {
        // Only insert calls this, so a full reload never leaves stale types behind.
        contentResolver.delete(getUri(), null, null);
    }

    public boolean delete(long typeId) {
        int count = contentResolver.delete(getUri(), "_id = " + typeId, null);

        return count > 0;
    }

    private ContentValues generateValues(JSON_ActivityTypeDTO activityTypeDTO) {

        ContentValues values = new ContentValues();
        // The row id is the type id itself, which getActivityType and parentId lookups rely on.
        values.put("_id", activityTypeDTO.getTypeId());

        values.put("name", activityTypeDTO.getTypeKey());
        values.put("parentId", activityTypeDTO.getParentTypeId());
        values.put("sortOrder", activityTypeDTO.getSortOrder());

        return values;
    }

    /**
     * An id with no row, such as one before any insert has run, gives uncategorized rather than
     * null.
     */
    public ActivityType getActivityType(long typeId) {

        String where = "_id = " + typeId;

        List<JSON_ActivityTypeDTO> items = readResult(contentResolver.query(getUri(), null, where, null, null));
        if (items == null || items.size() == 0) {
            return ActivityType.uncategorized;
        }

        return items.get(0).getActivityType();
    }

    /**
     * Returns the given type alone when it is unknown or has no children; otherwise its children
     * plus the type itself.
     */
    public List<ActivityType> getChilds(ActivityType activityType) {
        List<ActivityType> childs = new ArrayList<>();

        if (activityType == null)
            return childs;

        // Types are looked up by their toString value against the name column, which holds the
        // typeKey written by generateValues.
        String whereParent = "name = '" + activityType.toString() + "'";

        List<JSON_ActivityTypeDTO> parentItems = readResult(contentResolver.query(getUri(), null, whereParent, null, null));
        if (parentItems == null || parentItems.size() == 0) {
            childs.add(activityType);
            return childs;
        }

        String whereChilds = "parentId = " + parentItems.get(0).getTypeId();

        List<JSON_ActivityTypeDTO> childItems = readResult(contentResolver.query(getUri(), null, whereChilds, null, null));
        if (childItems == null || childItems.size() == 0) {
            childs.add(activityType);
            return childs;
        }

        for (JSON_ActivityTypeDTO jsonActivityTypeDTO : childItems) {
            childs.add(jsonActivityTypeDTO.getActivityType());
        }

        // The parent is added at the end unless it already appears among its own children, so it
        // is listed once.
        if (!childs.contains(activityType))
            childs.add(activityType);

        return childs;
    }

    public int getCount() {
        // The aggregate is aliased "count" so its column can be found by name; a null cursor or no
        // row leaves 0.
        Cursor cursor = contentResolver.query(getUri(), new String[]{"COUNT(_id) as count"}, null, null, null);
        int count = 0;

        if (cursor != null) {
            if (cursor.moveToFirst())
                count = cursor.getInt(cursor.getColumnIndex("count"));

            cursor.close();
        }
        return count;
    }

    /**
     * A null type gives null and a type not in the table gives itself. A parent id with no
     * matching row gives uncategorized through getActivityType.
     */
    public ActivityType getParent(ActivityType activityType) {
        if (activityType == null)
            return null;

        String whereParent = "name = '" + activityType.toString() + "'";

        List<JSON_ActivityTypeDTO> items = readResult(contentResolver.query(getUri(), null, whereParent, null, null));
        if (items == null || items.size() == 0)
            return activityType;

        return getActivityType(items.get(0).getParentTypeId());
    }

    @Override
    protected Uri getUri() {
        return ActivityContentProvider.CONTENT_ACTIVITY_TYPES_URI;
    }

    public void insert(List<JSON_ActivityTypeDTO> activityTypeDTOs) {
        // A null list leaves the table as it was, while an empty list still clears it through
        // deleteAll.
        if (activityTypeDTOs == null)
            return;

        deleteAll();

        List<ContentValues> contentValues = new ArrayList<>();

        long startTime = System.currentTimeMillis();

        for (JSON_ActivityTypeDTO activityTypeDTO : activityTypeDTOs) {
            // Entries whose typeId is 0 are skipped and never stored.
            if (activityTypeDTO.getTypeId() == 0)
                continue;

            contentValues.add(generateValues(activityTypeDTO));
        }

        bulkInsert(contentValues);

        long stopTime = System.currentTimeMillis();

        Log.i("add calendar items", (stopTime - startTime) + " ms");
    }

    /**
     * Closes the cursor in every non-null case and returns an empty list for a null or empty
     * cursor. Parent and sort values go through the inherited checkLongValue helper.
     */
    private List<JSON_ActivityTypeDTO> readResult(Cursor cursor) {

        List<JSON_ActivityTypeDTO> activityTypeDTOs = new ArrayList<>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {

                int idxTypeId = cursor.getColumnIndex("_id");
                int idxTypeKey = cursor.getColumnIndex("name");
                int idxParentTypeId = cursor.getColumnIndex("parentId");
                int idxSortOrder = cursor.getColumnIndex("sortOrder");

                do {
                    JSON_ActivityTypeDTO typeDTO = new JSON_ActivityTypeDTO();
                    typeDTO.setTypeId(cursor.getLong(idxTypeId));
                    typeDTO.setTypeKey(cursor.getString(idxTypeKey));
                    typeDTO.setParentTypeId(checkLongValue(cursor, idxParentTypeId));
                    typeDTO.setSortOrder(checkLongValue(cursor, idxSortOrder));
                    activityTypeDTOs.add(typeDTO);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return activityTypeDTOs;
    }

}
