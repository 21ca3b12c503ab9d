/*
 * Opens Health.db at version 1 with a single table of body measurements per local date-time. Since
 * the version equals checkManualUpgrade's default of 1, the empty onUpgrade never runs through
 * that path.
 */
package com.selrato.diarygarmin.database.sqlhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class HealthOpenHelper extends BaseOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Health.db";

    public HealthOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Most measurements are stored as three columns: the number, a text with the unit, and the
        // unit abbreviation alone. directBodyVisceralFat and directBodyPhysiqueRating have only a
        // _value column.
        tryExecSqlWithCrashLog(sqLiteDatabase,
                "CREATE TABLE health_values (" +
                        "_id INTEGER PRIMARY KEY," +
                        "directLocalDateTime DATE," +
                        "directWeight_value DOUBLE," +
                        "directWeight_withUnitAbbr TEXT," +
                        "directWeight_unitAbbr TEXT," +
                        "directBodyFat_value DOUBLE," +
                        "directBodyFat_withUnitAbbr TEXT," +
                        "directBodyFat_unitAbbr TEXT," +
                        "directBodyWater_value DOUBLE," +
                        "directBodyWater_withUnitAbbr TEXT," +
                        "directBodyWater_unitAbbr TEXT," +
                        "directDailyCaloricIntake_value DOUBLE," +
                        "directDailyCaloricIntake_withUnitAbbr TEXT," +
                        "directDailyCaloricIntake_unitAbbr TEXT," +
                        "directBodyMetabolicAge_value DOUBLE," +
                        "directBodyMetabolicAge_withUnitAbbr TEXT," +
                        "directBodyMetabolicAge_unitAbbr TEXT," +
                        "directBodyVisceralFat_value DOUBLE," +
                        "directBodyPhysiqueRating_value DOUBLE," +
                        "directBodyMuscleMass_value DOUBLE," +
                        "directBodyMuscleMass_withUnitAbbr TEXT," +
                        "directBodyMuscleMass_unitAbbr TEXT," +
                        "directBodyBoneMass_value DOUBLE," +
                        "directBodyBoneMass_withUnitAbbr TEXT," +
                        "directBodyBoneMass_unitAbbr TEXT )");
    }

    /**
     * Empty for the only schema version. A version bump must add its steps here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
