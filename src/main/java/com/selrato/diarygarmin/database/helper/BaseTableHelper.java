/*
 * Provides shared plumbing for helpers that each read and write one content-provider table.
 * Subclasses supply the table's URI through getUri, and the batch insert, delete-all and MIN/MAX
 * queries all run against that URI through either the context's ContentResolver or one the caller
 * supplies. The check*Value readers turn SQL NULL into a Java null, so callers can tell a missing
 * column value from zero.
 */
package com.selrato.diarygarmin.database.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selrato.diarygarmin.garminconnect.data.json.JSON_unitValue;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.TrackerHelper;

import java.util.List;

public abstract class BaseTableHelper {
    /**
     * Upper bound on rows per ContentResolver.bulkInsert call; larger lists are split into chunks
     * of this size.
     */
    private static final int MAX_INSERT_COUNT = 100;

    protected final ContentResolver contentResolver;
    protected final Context context;
    protected final TrackerHelper tracker;

    public BaseTableHelper(Context context) {
        this.context = context;
        this.contentResolver = context.getContentResolver();
        this.tracker = ApplicationFinder.getRealApplication(this.context).getTrackerHelper();
    }

    /**
     * Lets the caller supply the ContentResolver instead of the context's own, while the tracker
     * is still looked up from the context.
     */
    public BaseTableHelper(Context context, ContentResolver contentResolver) {
        this.context = context;
        this.contentResolver = contentResolver;
        this.tracker = ApplicationFinder.getRealApplication(this.context).getTrackerHelper();
    }

    /**
     * Inserts into the subclass's own table URI.
     */
    protected void bulkInsert(List<ContentValues> valuesList) {
        bulkInsert(getUri(), valuesList);
    }

    /**
     * Null or empty input does nothing. The list is consumed from the front: each full batch is
     * removed after it is inserted, so the caller's list is modified. For example, 250 rows are
     * sent as 100, 100 and a final 50, and those last 50 stay in the list.
     */
    protected void bulkInsert(Uri uri, List<ContentValues> valuesList) {
        if (valuesList == null || valuesList.size() == 0) {
            return;
        }

        // insert in batches of at most MAX_INSERT_COUNT rows
        while (valuesList.size() > MAX_INSERT_COUNT) {
            ContentValues[] values = new ContentValues[MAX_INSERT_COUNT];
            valuesList.subList(0, MAX_INSERT_COUNT).toArray(values);
            contentResolver.bulkInsert(uri, values);

            // Removal goes by ContentValues equality and drops each inserted row, so the next pass
            // starts at the next unsent row and the loop ends once 100 or fewer remain.
            for (ContentValues contentValues : values) {
                valuesList.remove(contentValues);
            }
        }

        // Sends the remainder, which is at most MAX_INSERT_COUNT rows.
        if (valuesList.size() > 0) {
            ContentValues[] values = new ContentValues[valuesList.size()];
            valuesList.toArray(values);
            contentResolver.bulkInsert(uri, values);
        }
    }

    /**
     * Booleans are stored as integers: only 1 maps to true, any other non-null value maps to
     * false, and NULL maps to null.
     */
    protected Boolean checkBooleanValue(Cursor c, int index) {
        if (c.isNull(index)) {
            return null;
        } else {
            return c.getInt(index) == 1;
        }
    }

    /**
     * The numeric readers below follow the same rule, returning null for SQL NULL and the boxed
     * column value otherwise.
     */
    protected Double checkDoubleValue(Cursor c, int index) {
        if (c.isNull(index)) {
            return null;
        } else {
            return c.getDouble(index);
        }
    }

    protected Integer checkIntValue(Cursor c, int index) {
        if (c.isNull(index)) {
            return null;
        } else {
            return c.getInt(index);
        }
    }

    protected Long checkLongValue(Cursor c, int index) {
        if (c.isNull(index)) {
            return null;
        } else {
            return c.getLong(index);
        }
    }

    /**
     * A subclass without a URI counts as already deleted. Otherwise every row under the URI is
     * removed, and false is returned when there was nothing to delete.
     */
    public boolean delete() {
        if (getUri() == null) {
            return true;
        } else {
            int deleteCount = contentResolver.delete(getUri(), null, null);
            return deleteCount > 0;
        }
    }

    /**
     * Resolves the two column names to indexes on the cursor's current row and delegates to the
     * index-based overload.
     */
    protected JSON_unitValue createUnitValue(Cursor c, String unitColumn, String valueColumn) {
        return this.createUnitValue(c, c.getColumnIndex(unitColumn), c.getColumnIndex(valueColumn));
    }

    protected JSON_unitValue createUnitValue(Cursor c, int unitColumn, int valueColumn) {
        return new JSON_unitValue(c.getString(unitColumn), c.getDouble(valueColumn));
    }

    /**
     * The aggregate is aliased as max and read back by that alias. The value 0 is returned only
     * when the query gives no cursor or no row, and the column name is placed into the SQL text
     * exactly as given.
     */
    public double selectMaxDouble(String columnName) {
        double maxValue = 0;
        String selection = columnName + " is not null";

        String[] projection = new String[1];
        projection[0] = "MAX(" + columnName + ") as max";

        Cursor c = contentResolver.query(getUri(), projection, selection, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                maxValue = c.getDouble(c.getColumnIndex("max"));
            }
            c.close();
        }
        return maxValue;
    }

    /**
     * String form of the same MAX query, defaulting to an empty string when there is no cursor or
     * no row.
     */
    public String selectMaxString(String columnName) {
        String maxValue = "";
        String selection = columnName + " is not null";

        String[] projection = new String[1];
        projection[0] = "MAX(" + columnName + ") as max";

        Cursor c = contentResolver.query(getUri(), projection, selection, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                maxValue = c.getString(c.getColumnIndex("max"));
            }
            c.close();
        }
        return maxValue;
    }

    /**
     * Mirror of selectMaxDouble using MIN, aliased as min.
     */
    public double selectMinDouble(String columnName) {
        double minValue = 0;
        String selection = columnName + " is not null";

        String[] projection = new String[1];
        projection[0] = "MIN(" + columnName + ") as min";

        Cursor c = contentResolver.query(getUri(), projection, selection, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                minValue = c.getDouble(c.getColumnIndex("min"));
            }
            c.close();
        }
        return minValue;
    }

    public String selectMinString(String columnName) {
        String minValue = "";
        String selection = columnName + " is not null";

        String[] projection = new String[1];
        projection[0] = "MIN(" + columnName + ") as min";

        Cursor c = contentResolver.query(getUri(), projection, selection, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                minValue = c.getString(c.getColumnIndex("min"));
            }
            c.close();
        }
        return minValue;
    }

    /**
     * Table URI for all the operations above that take no explicit URI; delete treats a null URI
     * as nothing to do.
     */
    protected abstract Uri getUri();

}
