/*
 * Opens Courses.db at version 3 with two tables: course rows and their course_point track points.
 * Points are linked by the course column, which has an index. onCreate already builds the
 * version-3 schema, and onUpgrade adds the columns that older files lack.
 */
package com.selrato.diarygarmin.database.sqlhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class CourseOpenHelper extends BaseOpenHelper {
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "Courses.db";

    public CourseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        tryExecSqlWithCrashLog(sqLiteDatabase, "CREATE TABLE course (" +
                "_id INTEGER PRIMARY KEY," +
                "name TEXT," +
                "description TEXT," +
                "activity_type_pk INTEGER," +
                "updatedDate TEXT," +
                "distance_value DOUBLE," +
                "downward_altitude_value DOUBLE," +
                "upward_altitude_value DOUBLE," +
                "sourceId INTEGER," +
                "sourceType TEXT," +
                "start_point_lat DOUBLE," +
                "start_point_lon DOUBLE," +
                "elapsedSeconds DOUBLE," +
                "speedMeterPerSecond DOUBLE)");

        tryExecSqlWithCrashLog(sqLiteDatabase, "CREATE TABLE course_point (" +
                "_id INTEGER PRIMARY KEY," +
                "course INTEGER," +
                "latitude DOUBLE," +
                "longitude DOUBLE," +
                "elevation DOUBLE," +
                "distance DOUBLE," +
                "timestamp DOUBLE )");

        // Create Index over the course of each point
        tryExecSqlWithCrashLog(sqLiteDatabase, "CREATE INDEX course_point_course_idx ON course_point(course);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Case 1 has no break and falls into case 2, so each older version runs every later step.
        // From version 1, all five ALTERs run, and from version 2, only the last two.
        switch (oldVersion) {
            case 1:
                // checkManualUpgrade replays from version 1 even on a fresh version-3 file, where
                // these columns already exist. tryExecSql only prints the resulting error, so the
                // remaining steps still run.
                tryExecSql(sqLiteDatabase, "ALTER TABLE course ADD COLUMN activity_type_pk  INTEGER");
                tryExecSql(sqLiteDatabase, "ALTER TABLE course_point ADD COLUMN distance  DOUBLE");
                tryExecSql(sqLiteDatabase, "ALTER TABLE course_point ADD COLUMN timestamp  DOUBLE");

            case 2:
                tryExecSql(sqLiteDatabase, "ALTER TABLE course ADD COLUMN speedMeterPerSecond  DOUBLE");
                tryExecSql(sqLiteDatabase, "ALTER TABLE course ADD COLUMN elapsedSeconds  DOUBLE");
                break;
        }
    }
}
