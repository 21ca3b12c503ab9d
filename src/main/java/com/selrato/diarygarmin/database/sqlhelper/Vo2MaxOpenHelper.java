/*
 * Builds the vo2max.db schema. It has a vo2max table of dated values per activity type, plus week
 * and month summary tables that hold a count and an average per activity type and period, each
 * indexed on its activity-type column. onUpgrade acts only when the old version is 1. It then adds
 * the two summary tables and their indexes, using the same definitions as onCreate, and leaves the
 * vo2max table as it is.
 */
package com.selrato.diarygarmin.database.sqlhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Vo2MaxOpenHelper extends BaseOpenHelper {

    private static final String DATABASE_NAME = "vo2max.db";
    /**
     * Target version 2. Only oldVersion 1 has a case, so raising this to 3 needs a matching case
     * 2, or an upgrade from 2 runs nothing.
     */
    private static final int DATABASE_VERSION = 2;

    public Vo2MaxOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        tryExecSqlWithCrashLog(db, "CREATE TABLE vo2max (_id INTEGER PRIMARY KEY,"
                + "calendarDate DATE,"
                + "value DOUBLE,"
                + "activityTypeKey TEXT"
                + " )");
        tryExecSqlWithCrashLog(db, "CREATE INDEX vo2max_activityTypeKey_idx ON vo2max(activityTypeKey);");
        tryExecSqlWithCrashLog(db, "CREATE TABLE vo2max_week_summary (_id INTEGER PRIMARY KEY,"
                + "activity_type TEXT,"
                + "count INTEGER,"
                + "week_of_year INTEGER,"
                + "year INTEGER,"
                + "avgValue DOUBLE"
                + " )");
        tryExecSqlWithCrashLog(db, "CREATE INDEX vo2max_week_summary_activity_type_idx ON vo2max_week_summary(activity_type);");
        tryExecSqlWithCrashLog(db, "CREATE TABLE vo2max_month_summary (_id INTEGER PRIMARY KEY,"
                + "activity_type TEXT,"
                + "count INTEGER,"
                + "month INTEGER,"
                + "year INTEGER,"
                + "avgValue DOUBLE"
                + " )");
        tryExecSqlWithCrashLog(db, "CREATE INDEX vo2max_month_summary_activity_type_idx ON vo2max_month_summary(activity_type);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Case 1 has no break, but it is the last label, so control simply leaves the switch. Any
        // other oldVersion matches nothing and runs no statement. The table definitions here must
        // stay identical to the copies in onCreate.
        switch(oldVersion) {
            case 1:
                tryExecSql(db, "CREATE TABLE vo2max_week_summary (_id INTEGER PRIMARY KEY,"
                        + "activity_type TEXT,"
                        + "count INTEGER,"
                        + "week_of_year INTEGER,"
                        + "year INTEGER,"
                        + "avgValue DOUBLE"
                        + " )");
                tryExecSql(db, "CREATE INDEX vo2max_week_summary_activity_type_idx ON vo2max_week_summary(activity_type);");
                tryExecSql(db, "CREATE TABLE vo2max_month_summary (_id INTEGER PRIMARY KEY,"
                        + "activity_type TEXT,"
                        + "count INTEGER,"
                        + "month INTEGER,"
                        + "year INTEGER,"
                        + "avgValue DOUBLE"
                        + " )");
                tryExecSql(db, "CREATE INDEX vo2max_month_summary_activity_type_idx ON vo2max_month_summary(activity_type);");

        }
    }
}
