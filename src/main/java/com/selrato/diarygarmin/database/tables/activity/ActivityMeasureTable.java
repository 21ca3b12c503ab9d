/*
 * Holds the schema of the activity_measures table, where each row has an activity value, a key,
 * display and unit texts, a newFormat integer and a unitFactor double.
 * SQL_CREATE_ENTRIES_ACTIVITY_INDEX indexes the activity column and must run after the table
 * statement, since it refers to TABLE_NAME.
 */
package com.selrato.diarygarmin.database.tables.activity;

import android.provider.BaseColumns;

/**
 * BaseColumns supplies _ID, used as the INTEGER PRIMARY KEY; nothing else is unique, so one
 * activity may have any number of rows, including rows with the same key.
 */
public class ActivityMeasureTable implements BaseColumns {
    public static final String TABLE_NAME = "activity_measures";
    public static final String COLUMN_NAME_ACTIVITY = "activity";
    public static final String COLUMN_NAME_KEY = "key";
    public static final String COLUMN_NAME_DISPLAY = "display";
    public static final String COLUMN_NAME_UNIT_ABBR = "unitAbbr";
    public static final String COLUMN_NAME_UNIT = "unit";
    public static final String COLUMN_NAME_UNIT_DISPLAY = "unitDisplay";
    /**
     * newFormat is stored as INTEGER, so any flag or code written here comes back as a whole
     * number.
     */
    public static final String COLUMN_NAME_NEW_FORMAT = "newFormat";
    public static final String COLUMN_NAME_UNIT_KEY = "unitKey";
    /**
     * unitFactor is the only DOUBLE column in this table, so it reads back as floating point; the
     * other unit fields are TEXT.
     */
    public static final String COLUMN_NAME_UNIT_FACTOR = "unitFactor";


    /**
     * The index name carries the table name as a prefix to keep it distinct from the other
     * activity indexes. The index statement has no IF NOT EXISTS, so it fails if run twice.
     */
    public static final String INDEX_NAME_ACTIVITY = "activity_measures_activity_idx";


    public static final String COMMA_SEP = ",";
    public static final String TEXT_TYPE = " TEXT";
    public static final String INT_TYPE = " INTEGER";
    public static final String DOUBLE_TYPE = " DOUBLE";

    /***
     * This query creates the table for the measures of Garmin activities.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + INT_TYPE + " PRIMARY KEY" + COMMA_SEP +
                    COLUMN_NAME_ACTIVITY + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_KEY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DISPLAY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_UNIT_ABBR + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_UNIT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_UNIT_DISPLAY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_NEW_FORMAT + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_UNIT_KEY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_UNIT_FACTOR + DOUBLE_TYPE +
                    " )";

    /**
     * This query creates the index on the activity column of the measures table.
     */
    public static final String SQL_CREATE_ENTRIES_ACTIVITY_INDEX =
            "CREATE INDEX " + INDEX_NAME_ACTIVITY +
                    " ON " + TABLE_NAME + "(" + COLUMN_NAME_ACTIVITY + ");";

}
