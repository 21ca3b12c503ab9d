/*
 * Defines the SQLite schema for dated body measurements: one constant per column name, SQL type
 * fragments, and a CREATE TABLE statement concatenated from them when the class loads. Most
 * measures take three columns, a numeric value plus two text unit columns; visceral fat and
 * physique rating have only a value. The table is created by running SQL_CREATE_ENTRIES, and the
 * column constants name its fields for reads and writes.
 */
package com.selrato.diarygarmin.database.tables.health;

import android.provider.BaseColumns;

/**
 * The class is final and holds only static constants; BaseColumns contributes _ID, which becomes
 * the primary key below.
 */
public final class HealthTable implements BaseColumns {
    public static final String TABLE_NAME = "health_values";

    /**
     * The date and time column is declared DATE, which SQLite gives NUMERIC affinity, so the
     * stored form is whatever the writer inserts.
     */
    public static final String COLUMN_NAME_DATE = "directLocalDateTime";
    /**
     * Each measure with units uses three columns sharing a prefix: _value as DOUBLE, and
     * _withUnitAbbr and _unitAbbr as TEXT. A new measure needs its constants here and its
     * definitions added to SQL_CREATE_ENTRIES.
     */
    public static final String COLUMN_NAME_WEIGHT_VALUE = "directWeight_value";
    public static final String COLUMN_NAME_WEIGHT_DISPLAY_UNIT_ABBR = "directWeight_withUnitAbbr";
    public static final String COLUMN_NAME_WEIGHT_UNIT_ABBR = "directWeight_unitAbbr";
    public static final String COLUMN_NAME_BODY_FAT_VALUE = "directBodyFat_value";
    public static final String COLUMN_NAME_BODY_FAT_DISPLAY_UNIT_ABBR = "directBodyFat_withUnitAbbr";
    public static final String COLUMN_NAME_BODY_FAT_UNIT_ABBR = "directBodyFat_unitAbbr";
    public static final String COLUMN_NAME_BODY_WATER_VALUE = "directBodyWater_value";
    public static final String COLUMN_NAME_BODY_WATER_DISPLAY_UNIT_ABBR = "directBodyWater_withUnitAbbr";
    public static final String COLUMN_NAME_BODY_WATER_UNIT_ABBR = "directBodyWater_unitAbbr";
    public static final String COLUMN_NAME_DAILY_CALORIC_INTAKE_VALUE = "directDailyCaloricIntake_value";
    public static final String COLUMN_NAME_DAILY_CALORIC_INTAKE_DISPLAY_UNIT_ABBR = "directDailyCaloricIntake_withUnitAbbr";
    public static final String COLUMN_NAME_DAILY_CALORIC_INTAKE_UNIT_ABBR = "directDailyCaloricIntake_unitAbbr";
    public static final String COLUMN_NAME_BODY_METABOLIC_AGE_VALUE = "directBodyMetabolicAge_value";
    public static final String COLUMN_NAME_BODY_METABOLIC_AGE_DISPLAY_UNIT_ABBR = "directBodyMetabolicAge_withUnitAbbr";
    public static final String COLUMN_NAME_BODY_METABOLIC_AGE_UNIT_ABBR = "directBodyMetabolicAge_unitAbbr";
    /**
     * These two measures have a value column only, with no unit columns.
     */
    public static final String COLUMN_NAME_BODY_VISCERAL_FAT_VALUE = "directBodyVisceralFat_value";
    public static final String COLUMN_NAME_BODY_PHYSIQUE_RATING_VALUE = "directBodyPhysiqueRating_value";
    public static final String COLUMN_NAME_BODY_MUSCLE_MASS_VALUE = "directBodyMuscleMass_value";
    public static final String COLUMN_NAME_BODY_MUSCLE_MASS_DISPLAY_UNIT_ABBR = "directBodyMuscleMass_withUnitAbbr";
    public static final String COLUMN_NAME_BODY_MUSCLE_MASS_UNIT_ABBR = "directBodyMuscleMass_unitAbbr";
    public static final String COLUMN_NAME_BODY_BONE_MASS_VALUE = "directBodyBoneMass_value";
    public static final String COLUMN_NAME_BODY_BONE_MASS_DISPLAY_UNIT_ABBR = "directBodyBoneMass_withUnitAbbr";
    public static final String COLUMN_NAME_BODY_BONE_MASS_UNIT_ABBR = "directBodyBoneMass_unitAbbr";

    /**
     * The leading space lets name + type join directly, for example "directWeight_value" +
     * DOUBLE_TYPE gives "directWeight_value DOUBLE".
     */
    public static final String TEXT_TYPE = " TEXT";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String DATE_TYPE = " DATE";
    public static final String INT_TYPE = " INTEGER";

    public static final String COMMA_SEP = ",";

    /**
     * Column definitions are separated by COMMA_SEP except after the last one, which is followed
     * directly by " )". The order here sets the column order of the created table.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    HealthTable._ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_WEIGHT_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_WEIGHT_DISPLAY_UNIT_ABBR + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_WEIGHT_UNIT_ABBR + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BODY_FAT_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_BODY_FAT_DISPLAY_UNIT_ABBR + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BODY_FAT_UNIT_ABBR + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BODY_WATER_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_BODY_WATER_DISPLAY_UNIT_ABBR + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BODY_WATER_UNIT_ABBR + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DAILY_CALORIC_INTAKE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_DAILY_CALORIC_INTAKE_DISPLAY_UNIT_ABBR + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DAILY_CALORIC_INTAKE_UNIT_ABBR + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BODY_METABOLIC_AGE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_BODY_METABOLIC_AGE_DISPLAY_UNIT_ABBR + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BODY_METABOLIC_AGE_UNIT_ABBR + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BODY_VISCERAL_FAT_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_BODY_PHYSIQUE_RATING_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_BODY_MUSCLE_MASS_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_BODY_MUSCLE_MASS_DISPLAY_UNIT_ABBR + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BODY_MUSCLE_MASS_UNIT_ABBR + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BODY_BONE_MASS_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_BODY_BONE_MASS_DISPLAY_UNIT_ABBR + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BODY_BONE_MASS_UNIT_ABBR + TEXT_TYPE +
                    " )";

}
