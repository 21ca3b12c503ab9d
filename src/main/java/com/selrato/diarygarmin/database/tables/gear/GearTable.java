/*
 * Defines the gear table schema: a uuid and owner profile key, make, model, type and status names,
 * display and custom names, three image names, begin and end dates, a distance limit, a notified
 * flag, create and update dates, and totals for distance and activity count. TABLE_COLUMNS and
 * SQL_CREATE_ENTRIES are built from the same constants, and addPrefix and addAliasPrefix produce
 * table-qualified and alias-style names for joins, matching the helpers on ActivityGearsTable.
 */
package com.selrato.diarygarmin.database.tables.gear;

import android.provider.BaseColumns;

public class GearTable implements BaseColumns {
    public static final String TABLE_NAME = "gear";

    /**
     * uuid is TEXT, the same type as ActivityGearsTable.gear_uuid, so an equality join between the
     * two compares text with text.
     */
    public static final String COLUMN_NAME_UUID = "uuid";
    public static final String COLUMN_NAME_USER_PROFILE_PK = "userProfilePk";
    public static final String COLUMN_NAME_GEAR_TYPE_NAME = "gearTypeName";
    public static final String COLUMN_NAME_GEAR_MAKE_NAME = "gearMakeName";
    public static final String COLUMN_NAME_GEAR_MODEL_NAME = "gearModelName";
    public static final String COLUMN_NAME_GEAR_STATUS_NAME = "gearStatusName";
    public static final String COLUMN_NAME_DISPLAY_NAME = "displayName";
    /**
     * The constant name and the stored column name differ: the column is customMakeModel, which is
     * the value every query gets through this constant.
     */
    public static final String COLUMN_NAME_CUSTOM_MAKE_NAME = "customMakeModel";
    public static final String COLUMN_NAME_IMAGE_NAME_LARGE = "imageNameLarge";
    public static final String COLUMN_NAME_IMAGE_NAME_MEDIUM = "imageNameMedium";
    public static final String COLUMN_NAME_IMAGE_NAME_SMALL = "imageNameSmall";
    /**
     * The four date columns use DATE, which SQLite maps to NUMERIC affinity; a text value that
     * does not look like a number is stored as text unchanged.
     */
    public static final String COLUMN_NAME_DATE_BEGIN = "dateBegin";
    public static final String COLUMN_NAME_DATE_END = "dateEnd";
    public static final String COLUMN_NAME_MAXIMUM_METERS = "maximumMeters";

    /**
     * Declared INTEGER, so the flag is held as a number in SQLite.
     */
    public static final String COLUMN_NAME_NOTIFIED = "notified";

    public static final String COLUMN_NAME_CREATE_DATE = "createDate";
    public static final String COLUMN_NAME_UPDATE_DATE = "updateDate";

    public static final String COLUMN_NAME_TOTAL_DISTANCE = "totalDistance";
    public static final String COLUMN_NAME_TOTAL_ACTIVITIES = "totalActivities";

    public static final String ALIAS_JOINER = "_";

    public static final String TEXT_TYPE = " TEXT";
    public static final String INT_TYPE = " INTEGER";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String DATE_TYPE = " DATE";
    /**
     * Orders make, model and type as the CREATE statement does rather than as the constants are
     * declared above, so the array and the table list columns identically from _ID through
     * totalActivities.
     */
    public static final String[] TABLE_COLUMNS = new String[]{_ID, COLUMN_NAME_UUID,
            COLUMN_NAME_USER_PROFILE_PK, COLUMN_NAME_GEAR_MAKE_NAME, COLUMN_NAME_GEAR_MODEL_NAME, COLUMN_NAME_GEAR_TYPE_NAME,
            COLUMN_NAME_GEAR_STATUS_NAME, COLUMN_NAME_DISPLAY_NAME, COLUMN_NAME_CUSTOM_MAKE_NAME,
            COLUMN_NAME_IMAGE_NAME_LARGE, COLUMN_NAME_IMAGE_NAME_MEDIUM, COLUMN_NAME_IMAGE_NAME_SMALL,
            COLUMN_NAME_DATE_BEGIN, COLUMN_NAME_DATE_END, COLUMN_NAME_MAXIMUM_METERS, COLUMN_NAME_NOTIFIED,
            COLUMN_NAME_CREATE_DATE, COLUMN_NAME_UPDATE_DATE, COLUMN_NAME_TOTAL_DISTANCE, COLUMN_NAME_TOTAL_ACTIVITIES};

    public static final String COMMA_SEP = ",";
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + GearTable.TABLE_NAME + " (" +
                    GearTable._ID + " INTEGER PRIMARY KEY," +
                    GearTable.COLUMN_NAME_UUID + TEXT_TYPE + COMMA_SEP +
                    GearTable.COLUMN_NAME_USER_PROFILE_PK + INT_TYPE + COMMA_SEP +
                    GearTable.COLUMN_NAME_GEAR_MAKE_NAME + TEXT_TYPE + COMMA_SEP +
                    GearTable.COLUMN_NAME_GEAR_MODEL_NAME + TEXT_TYPE + COMMA_SEP +
                    GearTable.COLUMN_NAME_GEAR_TYPE_NAME + TEXT_TYPE + COMMA_SEP +
                    GearTable.COLUMN_NAME_GEAR_STATUS_NAME + TEXT_TYPE + COMMA_SEP +
                    GearTable.COLUMN_NAME_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    GearTable.COLUMN_NAME_CUSTOM_MAKE_NAME + TEXT_TYPE + COMMA_SEP +
                    GearTable.COLUMN_NAME_IMAGE_NAME_LARGE + TEXT_TYPE + COMMA_SEP +
                    GearTable.COLUMN_NAME_IMAGE_NAME_MEDIUM + TEXT_TYPE + COMMA_SEP +
                    GearTable.COLUMN_NAME_IMAGE_NAME_SMALL + TEXT_TYPE + COMMA_SEP +
                    GearTable.COLUMN_NAME_DATE_BEGIN + DATE_TYPE + COMMA_SEP +
                    GearTable.COLUMN_NAME_DATE_END + DATE_TYPE + COMMA_SEP +
                    GearTable.COLUMN_NAME_MAXIMUM_METERS + DOUBLE_TYPE + COMMA_SEP +
                    GearTable.COLUMN_NAME_NOTIFIED + INT_TYPE + COMMA_SEP +
                    GearTable.COLUMN_NAME_CREATE_DATE + DATE_TYPE + COMMA_SEP +
                    GearTable.COLUMN_NAME_UPDATE_DATE + DATE_TYPE + COMMA_SEP +
                    GearTable.COLUMN_NAME_TOTAL_DISTANCE + DOUBLE_TYPE + COMMA_SEP +
                    GearTable.COLUMN_NAME_TOTAL_ACTIVITIES + INT_TYPE +
                    " )";

    /**
     * Returns gear.column, e.g. addPrefix(COLUMN_NAME_DISPLAY_NAME) gives gear.displayName; this
     * keeps a column apart from a same-named one such as _id in activityGear when the two tables
     * are joined, and any string passed in is prefixed without a check.
     */
    public static String addPrefix(String columnName){
        return TABLE_NAME + "." + columnName;
    };

    /**
     * Returns an alias-style name such as gear_displayName; it has no dot, so it can serve as an
     * AS alias for a joined column and be looked up by that name in the result.
     */
    public static String addAliasPrefix(String columnName){
        return TABLE_NAME + ALIAS_JOINER + columnName;
    };
}
