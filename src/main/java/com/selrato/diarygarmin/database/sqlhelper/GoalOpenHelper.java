/*
 * Opens Goal.db at version 2. Its one table, named gear, holds goals with their targets, and
 * progress, remaining and overage values for percent, days, distance, duration, calories and
 * activity count. onCreate builds the version-2 columns directly. onUpgrade adds, for files at
 * version 1, the columns that were added in version 2.
 */
package com.selrato.diarygarmin.database.sqlhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class GoalOpenHelper extends BaseOpenHelper {

    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "Goal.db";

    public GoalOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Written to match the result of version 1 plus the case 1 steps below. A new column must
        // be added in both places.
        tryExecSqlWithCrashLog(sqLiteDatabase, "CREATE TABLE gear (" +
                "_id INTEGER PRIMARY KEY," +
                "state TEXT," +
                "name TEXT," +
                "type INTEGER," +
                "startDate DATE," +
                "activityType TEXT," +
                "period TEXT," +
                "privacy TEXT," +
                "isActive INTEGER," +
                "isCompleted INTEGER," +
                "endDate DATE," +
                "distance DOUBLE," +
                "duration INTEGER," +
                "calories INTEGER," +
                "numberOfActivities INTEGER," +
                "progress_percent DOUBLE," +
                "progress_days DOUBLE," +
                "progress_distance DOUBLE," +
                "progress_duration INTEGER," +
                "progress_calories INTEGER," +
                "progress_numberOfActivities INTEGER," +
                "remaining_percent DOUBLE," +
                "remaining_days DOUBLE," +
                "remaining_distance DOUBLE," +
                "remaining_duration INTEGER," +
                "remaining_calories INTEGER," +
                "remaining_numberOfActivities INTEGER," +
                "overage_percent DOUBLE," +
                "overage_days DOUBLE," +
                "overage_distance DOUBLE," +
                "overage_duration INTEGER," +
                "overage_calories INTEGER," +
                "overage_numberOfActivities INTEGER )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Case 1 falls through to case 2, which ends the switch. A version-2 file therefore gets
        // no changes, and a version-1 file gets all sixteen ALTERs.
        switch (oldVersion) {
            case 1:
                // On a fresh file, checkManualUpgrade's replay from version 1 hits columns that
                // onCreate already made. Each ALTER fails and tryExecSql prints the error, so the
                // rest still run before version 2 is stored.
                tryExecSql(sqLiteDatabase, "ALTER TABLE gear ADD COLUMN distance  DOUBLE");
                tryExecSql(sqLiteDatabase, "ALTER TABLE gear ADD COLUMN duration  INTEGER");
                tryExecSql(sqLiteDatabase, "ALTER TABLE gear ADD COLUMN calories  INTEGER");
                tryExecSql(sqLiteDatabase, "ALTER TABLE gear ADD COLUMN numberOfActivities  INTEGER");
                tryExecSql(sqLiteDatabase, "ALTER TABLE gear ADD COLUMN progress_distance  DOUBLE");
                tryExecSql(sqLiteDatabase, "ALTER TABLE gear ADD COLUMN progress_duration  INTEGER");
                tryExecSql(sqLiteDatabase, "ALTER TABLE gear ADD COLUMN progress_calories  INTEGER");
                tryExecSql(sqLiteDatabase, "ALTER TABLE gear ADD COLUMN progress_numberOfActivities  INTEGER");
                tryExecSql(sqLiteDatabase, "ALTER TABLE gear ADD COLUMN remaining_distance  DOUBLE");
                tryExecSql(sqLiteDatabase, "ALTER TABLE gear ADD COLUMN remaining_duration  INTEGER");
                tryExecSql(sqLiteDatabase, "ALTER TABLE gear ADD COLUMN remaining_calories  INTEGER");
                tryExecSql(sqLiteDatabase, "ALTER TABLE gear ADD COLUMN remaining_numberOfActivities  INTEGER");
                tryExecSql(sqLiteDatabase, "ALTER TABLE gear ADD COLUMN overage_distance  DOUBLE");
                tryExecSql(sqLiteDatabase, "ALTER TABLE gear ADD COLUMN overage_duration  INTEGER");
                tryExecSql(sqLiteDatabase, "ALTER TABLE gear ADD COLUMN overage_calories  INTEGER");
                tryExecSql(sqLiteDatabase, "ALTER TABLE gear ADD COLUMN overage_numberOfActivities  INTEGER");

            // No steps past version 2. The next version's ALTERs go in a new case after this one.
            case 2:
                break;
        }
    }
}
