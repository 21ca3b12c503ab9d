/*
 * Schema constants for personal-record activity rows: column names, a projection array, and a
 * CREATE TABLE statement, plus two helpers that prefix a column with the table name, either as a
 * dotted reference or as an underscore alias.
 */
package com.selrato.diarygarmin.database.tables.records;

import android.provider.BaseColumns;

public class PersonalRecordActivityTable implements BaseColumns {
    public static final String ALIAS_JOINER = "_";

    public static final String TABLE_NAME = "personal_record_activities";

    public static final String COLUMN_NAME_TYPE_ID = "typeId";
    public static final String COLUMN_NAME_ACTIVITY_ID = "activityId";
    public static final String COLUMN_NAME_ACTIVITY_NAME = "activityName";
    /**
     * Start times are kept in two DATE columns, one for GMT and one for local time, and SQLite
     * stores whatever form the writer supplies.
     */
    public static final String COLUMN_NAME_ACTIVITY_START_DATE_TIME_IN_GMT = "activityStartDateTimeInGMT";
    public static final String COLUMN_NAME_ACTIVITY_START_DATE_TIME_LOCAL = "activityStartDateTimeLocal";
    public static final String COLUMN_NAME_VALUE = "value";
    public static final String COLUMN_NAME_PR_START_TIME_GMT = "prStartTimeGmt";
    public static final String COLUMN_NAME_PR_TYPE_LABEL_KEY = "prTypeLabelKey";

    /**
     * Same nine columns, in the same order, as SQL_CREATE_ENTRIES; the two are maintained
     * separately.
     */
    public static final String[] TABLE_COLUMNS = {
            _ID,
            COLUMN_NAME_TYPE_ID,
            COLUMN_NAME_ACTIVITY_ID,
            COLUMN_NAME_ACTIVITY_NAME,
            COLUMN_NAME_ACTIVITY_START_DATE_TIME_IN_GMT,
            COLUMN_NAME_ACTIVITY_START_DATE_TIME_LOCAL,
            COLUMN_NAME_VALUE,
            COLUMN_NAME_PR_START_TIME_GMT,
            COLUMN_NAME_PR_TYPE_LABEL_KEY
    };

    public static final String TEXT_TYPE = " TEXT";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String DATE_TYPE = " DATE";
    public static final String INT_TYPE = " INTEGER";

    public static final String COMMA_SEP = ",";
    /**
     * The record value is DOUBLE, and typeId and activityId are INTEGER; the last column is
     * followed by " )" with no COMMA_SEP.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    PersonalRecordActivityTable._ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_TYPE_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ACTIVITY_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ACTIVITY_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ACTIVITY_START_DATE_TIME_IN_GMT + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_ACTIVITY_START_DATE_TIME_LOCAL + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_PR_START_TIME_GMT + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_PR_TYPE_LABEL_KEY + TEXT_TYPE +
                    " )";

    /**
     * Example: "value" gives "personal_record_activities_value", an alias that stays distinct when
     * another table's "value" column appears in the same result.
     */
    public static String addAliasPrefix(String columnName) {
        return TABLE_NAME + ALIAS_JOINER + columnName;
    }

    /**
     * Example: "typeId" gives "personal_record_activities.typeId" for use in a join condition or a
     * select list.
     */
    public static String addPrefix(String columnName) {
        return TABLE_NAME + "." + columnName;
    }
}
