/*
 * Keeps personal-record entries, each linking a record type to the activity that set it, in a
 * table behind the personal-record content provider. insert wipes the table and writes the full
 * list, turning date fields into strings through DateConverter. The two select methods look rows
 * up by type id or by activity id. They restore only id, type id, activity id, activity name and
 * value, so the dates and label key written by generateValues are not returned by them.
 */
package com.selrato.diarygarmin.database.helper.records;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.PersonalRecordContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.personalRecords.JSON_personal_record_activity;

import java.util.ArrayList;
import java.util.List;

public class PersonalRecordActivityTableHelper extends BaseTableHelper {

    public PersonalRecordActivityTableHelper(Context context) {
        super(context);
    }


    public PersonalRecordActivityTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }


    /**
     * Each date field is added only when present, so DateConverter.getString is never called with
     * null and a missing date leaves its key out of the ContentValues altogether.
     */
    private ContentValues generateValues(JSON_personal_record_activity personal_record) {
        ContentValues values = new ContentValues();


        values.put("_id", personal_record.getId());
        values.put("typeId", personal_record.getTypeId());
        values.put("activityId", personal_record.getActivityId());
        values.put("activityName", personal_record.getActivityName());

        if (personal_record.getActivityStartDateTimeInGMT() != null) {
            values.put("activityStartDateTimeInGMT", DateConverter.getString(personal_record.getActivityStartDateTimeInGMT()));
        }
        if (personal_record.getActivityStartDateTimeLocal() != null) {
            values.put("activityStartDateTimeLocal", DateConverter.getString(personal_record.getActivityStartDateTimeLocal()));
        }

        // value and prTypeLabelKey are put as they are, without a null check.
        values.put("value", personal_record.getValue());
        if (personal_record.getPrStartTimeGmt() != null) {
            values.put("prStartTimeGmt", DateConverter.getString(personal_record.getPrStartTimeGmt()));
        }
        values.put("prTypeLabelKey", personal_record.getPrTypeLabelKey());

        return values;
    }

    public int getCount() {
        int result = 0;
        // COUNT query; the result is 0 for a null cursor or when no row comes back.
        Cursor c = this.contentResolver.query(getUri(), new String[]{"COUNT(_id) as count"}, null, null, null);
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
        return PersonalRecordContentProvider.CONTENT_PERSONAL_RECORD_ACTIVITY_URI;
    }

    /**
     * A null list returns without touching the table; an empty list clears it and inserts nothing.
     */
    public void insert(List<JSON_personal_record_activity> personalRecordActivityList) {
        if (personalRecordActivityList == null) {
            return;
        }

        // delete whole table
        this.delete();

        List<ContentValues> values = new ArrayList<>();
        for (JSON_personal_record_activity personalRecordActivity : personalRecordActivityList) {
            ContentValues valueForPersonalRecord = generateValues(personalRecordActivity);
            values.add(valueForPersonalRecord);
        }

        bulkInsert(values);
    }

    public JSON_personal_record_activity select(long typeId) {
        // The type id is appended into the where clause as a number. Only the first matching row
        // is read, and null is returned when there is no match or no cursor.
        Cursor c = this.contentResolver.query(getUri(), null, "typeId=" + typeId, null, null);
        JSON_personal_record_activity personalRecordActivity = null;
        if (c != null) {
            if (c.moveToFirst()) {

                personalRecordActivity = new JSON_personal_record_activity();
                personalRecordActivity.setId(c.getLong(c.getColumnIndex("_id")));
                personalRecordActivity.setTypeId(c.getLong(c.getColumnIndex("typeId")));
                // activityId and value go through checkLongValue and checkDoubleValue, while _id
                // and typeId use plain getLong.
                personalRecordActivity.setActivityId(checkLongValue(c, c.getColumnIndex("activityId")));
                personalRecordActivity.setActivityName(c.getString(c.getColumnIndex("activityName")));
                personalRecordActivity.setValue(checkDoubleValue(c, c.getColumnIndex("value")));

            }
            c.close();
        }

        return personalRecordActivity;
    }

    public List<JSON_personal_record_activity> selectActivity(long activityId) {
        // Collects every entry set by one activity. An activity with no records, or a null cursor,
        // gives an empty list, never null.
        Cursor c = this.contentResolver.query(getUri(), null, "activityId=" + activityId, null, null);
        List<JSON_personal_record_activity> personalRecordActivityList = new ArrayList<>();
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    JSON_personal_record_activity personalRecordActivity = new JSON_personal_record_activity();
                    personalRecordActivity.setId(c.getLong(c.getColumnIndex("_id")));
                    personalRecordActivity.setTypeId(c.getLong(c.getColumnIndex("typeId")));
                    personalRecordActivity.setActivityId(checkLongValue(c, c.getColumnIndex("activityId")));
                    personalRecordActivity.setActivityName(c.getString(c.getColumnIndex("activityName")));
                    personalRecordActivity.setValue(checkDoubleValue(c, c.getColumnIndex("value")));

                    personalRecordActivityList.add(personalRecordActivity);

                } while (c.moveToNext());
            }
            c.close();
        }

        return personalRecordActivityList;
    }
}
