/*
 * Describes an activityGear link table whose rows tie an activity id to a gear item given both by
 * uuid text and integer id, with two helpers that turn a column name into a table-qualified or
 * alias-style name.
 */
package com.selrato.diarygarmin.database.tables.gear;

import android.provider.BaseColumns;

public class ActivityGearsTable implements BaseColumns {
    public static final String TABLE_NAME = "activityGear";

    public static final String COLUMN_NAME_GEAR_UUID = "gear_uuid";
    public static final String COLUMN_NAME_GEAR_ID = "gear_id";
    public static final String COLUMN_NAME_ACTIVITY_ID = "activity_id";

    public static final String ALIAS_JOINER = "_";

    public static final String TEXT_TYPE = " TEXT";
    public static final String INT_TYPE = " INTEGER";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String DATE_TYPE = " DATE";
    public static final String[] TABLE_COLUMNS = new String[]{_ID, COLUMN_NAME_GEAR_UUID,
            COLUMN_NAME_GEAR_ID, COLUMN_NAME_ACTIVITY_ID};

    public static final String COMMA_SEP = ",";
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + ActivityGearsTable.TABLE_NAME + " (" +
                    ActivityGearsTable._ID + " INTEGER PRIMARY KEY," +
                    ActivityGearsTable.COLUMN_NAME_GEAR_UUID + TEXT_TYPE + COMMA_SEP +
                    ActivityGearsTable.COLUMN_NAME_GEAR_ID + INT_TYPE + COMMA_SEP +
                    ActivityGearsTable.COLUMN_NAME_ACTIVITY_ID + INT_TYPE +
                    " )";

    /**
     * Qualifies a column for joins, e.g. addPrefix(_ID) gives activityGear._id, which matters
     * because the gear table also has _id; the argument is not checked against this table.
     */
    public static String addPrefix(String columnName){
        return TABLE_NAME + "." + columnName;
    };

    /**
     * Builds a dot-free name such as activityGear_gear_id, usable as a result alias so joined
     * columns stay distinct.
     */
    public static String addAliasPrefix(String columnName){
        return TABLE_NAME + ALIAS_JOINER + columnName;
    };
}
