/*
 * Stores personal-record types, each with a key, a visibility flag, a sport and a min and max
 * value, in a table behind the personal-record content provider. insert replaces the whole table
 * with a new list. select returns either every type or the one whose _id matches. Column names in
 * generateValues and in both readers must stay in step.
 */
package com.selrato.diarygarmin.database.helper.records;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.PersonalRecordContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.personalRecords.JSON_personal_record_type;

import java.util.ArrayList;
import java.util.List;

public class PersonalRecordTypeTableHelper  extends BaseTableHelper {

    public PersonalRecordTypeTableHelper(Context context) {
        super(context);
    }

    public PersonalRecordTypeTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }


    /**
     * Writes six columns, with the type's id as _id. The visible flag is read back as true only
     * when it is stored as 1.
     */
    private ContentValues generateValues(JSON_personal_record_type personal_record) {
        ContentValues values = new ContentValues();


        values.put("_id", personal_record.getId());
        values.put("key", personal_record.getKey());
        values.put("visible", personal_record.getVisible());
        values.put("sport", personal_record.getSport());
        values.put("minValue", personal_record.getMinValue());
        values.put("maxValue", personal_record.getMaxValue());

        return values;
    }

    @Override
    protected Uri getUri() {
        return PersonalRecordContentProvider.CONTENT_PERSONAL_RECORD_TYPE_URI;
    }

    /**
     * A null list leaves the table as it is. Otherwise the table is cleared and refilled, so an
     * empty list leaves it empty.
     */
    public void insert(List<JSON_personal_record_type> personalRecordTypeList) {
        if (personalRecordTypeList == null) {
            return;
        }

        // delete whole table
        this.delete();

        List<ContentValues> values = new ArrayList<>();
        for (JSON_personal_record_type personalRecordType : personalRecordTypeList) {
            ContentValues valueForPersonalRecord = generateValues(personalRecordType);
            values.add(valueForPersonalRecord);
        }

        bulkInsert(values);
    }

    public List<JSON_personal_record_type> select() {
        // Reads every column of every row in the provider's default order; the result is an empty
        // list, not null, when nothing is stored.
        Cursor c = this.contentResolver.query(getUri(), null, null, null, null);
        List<JSON_personal_record_type> personalRecordTypeList = new ArrayList<>();
        if (c != null) {
            if (c.moveToFirst()) {

                do {
                    JSON_personal_record_type personalRecordType = new JSON_personal_record_type();
                    personalRecordType.setId(c.getInt(c.getColumnIndex("_id")));
                    personalRecordType.setKey(c.getString(c.getColumnIndex("key")));
                    personalRecordType.setVisible(c.getInt(c.getColumnIndex("visible")) == 1);
                    personalRecordType.setSport(c.getString(c.getColumnIndex("sport")));
                    // minValue and maxValue pass through the base-class checkDoubleValue reader
                    // instead of a plain getDouble.
                    personalRecordType.setMinValue(checkDoubleValue(c, c.getColumnIndex("minValue")));
                    personalRecordType.setMaxValue(checkDoubleValue(c, c.getColumnIndex("maxValue")));

                    personalRecordTypeList.add(personalRecordType);
                } while (c.moveToNext());
            }
            c.close();
        }

        return personalRecordTypeList;
    }

    public JSON_personal_record_type select(long id) {
        // Looks up one type by the id appended to the where clause. Returns null when no row
        // matches or the cursor is null, and reads only the first row.
        Cursor c = this.contentResolver.query(getUri(), null, "_id=" + id, null, null);
        JSON_personal_record_type personalRecordType = null;
        if (c != null) {
            if (c.moveToFirst()) {

                personalRecordType = new JSON_personal_record_type();
                personalRecordType.setId(c.getLong(c.getColumnIndex("_id")));
                personalRecordType.setKey(c.getString(c.getColumnIndex("key")));
                personalRecordType.setVisible(c.getInt(c.getColumnIndex("visible")) == 1);
                personalRecordType.setSport(c.getString(c.getColumnIndex("sport")));
                personalRecordType.setMinValue(checkDoubleValue(c, c.getColumnIndex("minValue")));
                personalRecordType.setMaxValue(checkDoubleValue(c, c.getColumnIndex("maxValue")));
            }
            c.close();
        }

        return personalRecordType;
    }
}
