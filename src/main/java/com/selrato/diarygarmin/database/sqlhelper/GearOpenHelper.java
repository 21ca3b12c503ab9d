/*
 * Opens Gear.db at version 1 with two tables: gear items, and activityGear rows that pair an
 * activity with a gear item. With version 1 matching checkManualUpgrade's default, the empty
 * onUpgrade is never replayed.
 */
package com.selrato.diarygarmin.database.sqlhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class GearOpenHelper extends BaseOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Gear.db";

    public GearOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        tryExecSqlWithCrashLog(sqLiteDatabase, "CREATE TABLE gear (" +
                "_id INTEGER PRIMARY KEY," +
                "uuid TEXT," +
                "userProfilePk INTEGER," +
                "gearMakeName TEXT," +
                "gearModelName TEXT," +
                "gearTypeName TEXT," +
                "gearStatusName TEXT," +
                "displayName TEXT," +
                "customMakeModel TEXT," +
                "imageNameLarge TEXT," +
                "imageNameMedium TEXT," +
                "imageNameSmall TEXT," +
                "dateBegin DATE," +
                "dateEnd DATE," +
                "maximumMeters DOUBLE," +
                "notified INTEGER," +
                "createDate DATE," +
                "updateDate DATE," +
                "totalDistance DOUBLE," +
                "totalActivities INTEGER )");


        // Link table that stores the gear item both by uuid and by gear_id next to each
        // activity_id.
        tryExecSqlWithCrashLog(sqLiteDatabase, "CREATE TABLE activityGear (" +
                "_id INTEGER PRIMARY KEY," +
                "gear_uuid TEXT," +
                "gear_id INTEGER," +
                "activity_id INTEGER )");
    }

    /**
     * Empty because only version 1 exists. New schema steps would go here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

}
