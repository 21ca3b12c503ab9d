/*
 * Opens Calendar.db at version 1 with one table, calendar, which holds all calendar item kinds in
 * a single row shape. Because the version equals the default stored by checkManualUpgrade, the
 * empty onUpgrade is never replayed.
 */
package com.selrato.diarygarmin.database.sqlhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class CalendarOpenHelper extends BaseOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Calendar.db";

    public CalendarOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // A single wide table holds every item type. Fields that do not apply to a row, such as
        // badge or course columns, are simply left empty.
        tryExecSqlWithCrashLog(sqLiteDatabase, "CREATE TABLE calendar (_id INTEGER PRIMARY KEY," +
                "groupId INTEGER," +
                "trainingPlanId INTEGER," +
                "itemType TEXT," +
                "activityTypeId TEXT," +
                "title TEXT," +
                "calendarDate DATE," +
                "duration INTEGER," +
                "distance INTEGER," +
                "calories INTEGER," +
                "weight DOUBLE," +
                "difference DOUBLE," +
                "courseId INTEGER," +
                "courseName TEXT," +
                "sportTypeKey TEXT," +
                "url TEXT," +
                "isStart INTEGER," +
                "isRace INTEGER," +
                "recurrenceId INTEGER," +
                "isParent INTEGER," +
                "parentId INTEGER," +
                "userBadgeId INTEGER," +
                "badgeCategoryTypeId TEXT," +
                "badgeCategoryTypeDesc TEXT," +
                "badgeAwardedDate DATE," +
                "badgeViewed DATE," +
                "hideBadge INTEGER," +
                "autoCalcCalories INTEGER )");

        // Index on calendarDate for queries that select entries by date.
        tryExecSqlWithCrashLog(sqLiteDatabase, "CREATE INDEX calendar_calendarDate_idx ON calendar(calendarDate);");
    }

    /**
     * Empty because the schema has only version 1. A later version must add its steps here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
