/*
 * Copies each row's value from the calories column to the calories_value column of the
 * activity_new table, then has the summary helper recalculate statistics. Reads and writes run on
 * one writable database while the open helper's lock is held. All rows are read into a map and the
 * cursor is closed before any update runs. If the calories column does not exist, nothing is
 * copied, but the helper is still closed and unlocked and the statistics are still recalculated.
 */
package com.selrato.diarygarmin.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.collection.LongSparseArray;

import com.selrato.diarygarmin.database.helper.activity.ActivitySummaryTableHelper;
import com.selrato.diarygarmin.database.sqlhelper.BaseOpenHelper;

public class ActivityCaloriesConverter {

    private final BaseOpenHelper activityOpenHelper;
    private final ActivitySummaryTableHelper summaryTableHelper;

    public ActivityCaloriesConverter(final BaseOpenHelper activityOpenHelper,
                                     final ActivitySummaryTableHelper summaryTableHelper) {
        this.activityOpenHelper = activityOpenHelper;
        this.summaryTableHelper = summaryTableHelper;
    }

    /**
     * Any exception makes this return false, so a missing table is treated the same as a missing
     * column.
     */
    private boolean existsColumnInTable(SQLiteDatabase inDatabase, String inTable, String columnToCheck) {
        Cursor mCursor = null;
        try {
            // Query no rows, only the column layout
            mCursor = inDatabase.rawQuery("SELECT * FROM " + inTable + " LIMIT 0", null);

            // getColumnIndex gives us the index (0 to ...) of the column - otherwise we get a -1
            return mCursor.getColumnIndex(columnToCheck) != -1;
        } catch (Exception Exp) {
            // Something went wrong. Missing the database? The table?
            return false;
        } finally {
            if (mCursor != null) mCursor.close();
        }
    }

    /**
     * Synchronized stops two threads from running this copy on the same object at once. It works
     * alongside the helper lock, which is taken before the database is opened.
     */
    public synchronized void copyCalories() {
        activityOpenHelper.lock();
        final SQLiteDatabase sqLiteDatabase = activityOpenHelper.getWritableDatabase();
        // Keyed by activity _id. A null value is kept, so a NULL calories cell writes NULL into
        // calories_value rather than 0.
        final LongSparseArray<Double> values = new LongSparseArray<>();

        // When this check fails the map stays empty, the update loop does nothing, and only the
        // close, unlock and recalculation steps run.
        if (existsColumnInTable(sqLiteDatabase, "activity_new", "calories")) {
            Cursor cursor = null;
            try {
                cursor = sqLiteDatabase.query("activity_new",
                        new String[]{"_id", "calories"},
                        null,
                        null,
                        null, null, null);

                if (cursor != null) {
                    final int activityIdColumn = cursor.getColumnIndex("_id");
                    final int caloriesColumn = cursor.getColumnIndex("calories");

                    if (cursor.moveToFirst()) {
                        do {
                            // isNull is checked first because getDouble does not report a NULL
                            // cell as null.
                            if (cursor.isNull(caloriesColumn))
                                values.put(cursor.getLong(activityIdColumn), null);
                            else
                                values.put(cursor.getLong(activityIdColumn), cursor.getDouble(caloriesColumn));
                        } while (cursor.moveToNext());
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // Runs one update per stored row, matched by id. For example, an entry 42 -> 350.0 sets
        // calories_value to 350.0 WHERE _id=42. An empty map makes this loop a no-op.
        for (int i = 0; i < values.size(); i++) {
            final ContentValues valuesUpdate = new ContentValues();
            valuesUpdate.put("calories_value", values.valueAt(i));
            sqLiteDatabase.update("activity_new", valuesUpdate, "_id=" + values.keyAt(i), null);
        }

        activityOpenHelper.close();
        activityOpenHelper.unlock();

        // Runs after the helper is closed and unlocked, so the recalculation starts with
        // calories_value already filled.
        summaryTableHelper.recalculateStatistics();
    }

}
