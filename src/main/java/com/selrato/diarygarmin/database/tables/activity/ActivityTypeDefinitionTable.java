/*
 * Defines the activity_types table as string constants: a CREATE TABLE statement with the
 * BaseColumns _ID primary key, a TEXT name, an INTEGER parentId and an INTEGER sortOrder. It also
 * defines an index on name, which must be created after the table.
 */
package com.selrato.diarygarmin.database.tables.activity;

import android.provider.BaseColumns;

/**
 * Constants defining the taxonomy of activity types.
 */
public class ActivityTypeDefinitionTable implements BaseColumns {

    public static final String ALIAS_JOINER = "_";
    public static final String COMMA_SEP = ",";
    public static final String TABLE_NAME = "activity_types";
    public static final String INT_TYPE = " INTEGER";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String TEXT_TYPE = " TEXT";
    public static final String DATE_TYPE = " DATE";

    public static final String COLUMN_NAME_NAME = "name";
    /**
     * parentId is a plain INTEGER with no foreign key, so nothing in the schema ties it to another
     * row's _ID.
     */
    public static final String COLUMN_NAME_PARENT = "parentId";
    public static final String COLUMN_NAME_SORT_ORDER = "sortOrder";

    /**
     * Written out with the activity_types prefix rather than built from TABLE_NAME.
     */
    public static final String INDEX_NAME_NAME = "activity_types_name_idx";

    /**
     * Query to create the activity type table.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + ActivityTypeDefinitionTable.TABLE_NAME + " (" +
                    ActivityTypeDefinitionTable._ID + " INTEGER PRIMARY KEY," +
                    ActivityTypeDefinitionTable.COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                    ActivityTypeDefinitionTable.COLUMN_NAME_PARENT + INT_TYPE + COMMA_SEP +
                    ActivityTypeDefinitionTable.COLUMN_NAME_SORT_ORDER + INT_TYPE +
                    " )";

    public static final String SQL_CREATE_ENTRIES_NAME_INDEX =
            "CREATE INDEX " + ActivityTypeDefinitionTable.INDEX_NAME_NAME + " ON " + ActivityTypeDefinitionTable.TABLE_NAME + "(" + ActivityTypeDefinitionTable.COLUMN_NAME_NAME + ");";
}
