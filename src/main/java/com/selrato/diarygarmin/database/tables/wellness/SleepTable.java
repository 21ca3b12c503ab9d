/*
 * Defines the schema of the per-night sleep table: column names, a projection array in table
 * order, a CREATE TABLE statement and helpers that qualify a column with the table name.
 * Timestamps are stored in INTEGER columns, while the confirmation type and the quality and result
 * type keys are TEXT. The projection and the CREATE statement must be kept in step when a column
 * is added, otherwise a query using TABLE_COLUMNS misses it.
 */
package com.selrato.diarygarmin.database.tables.wellness;

import android.provider.BaseColumns;

public class SleepTable implements BaseColumns {

    public static final String TABLE_NAME = "sleep";

    public static final String TEXT_TYPE = " TEXT";
    public static final String INT_TYPE = " INTEGER";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String DATE_TYPE = " DATE";
    public static final String COMMA_SEP = ",";
    public static final String ALIAS_JOINER = "_";
    public static final String COLUMN_NAME_CALENDAR_DATE = "calendarDate";
    public static final String COLUMN_NAME_SLEEP_TIME_SECONDS = "sleepTimeSeconds";
    public static final String COLUMN_NAME_NAP_TIME_SECONDS = "napTimeSeconds";
    /**
     * SQLite has no separate boolean type, so this flag is stored in an INTEGER column.
     */
    public static final String COLUMN_NAME_SLEEP_WINDOW_CONFIRMED = "sleepWindowConfirmed";
    public static final String COLUMN_NAME_SLEEP_WINDOW_CONFIRMATION_TYPE = "sleepWindowConfirmationType";
    public static final String COLUMN_NAME_SLEEP_START_TIMESTAMP_GMT = "sleepStartTimestampGMT";
    public static final String COLUMN_NAME_SLEEP_END_TIMESTAMP_GMT = "sleepEndTimestampGMT";
    public static final String COLUMN_NAME_AUTO_SLEEP_START_TIMESTAMP_GMT = "autoSleepStartTimestampGMT";
    public static final String COLUMN_NAME_AUTO_SLEEP_END_TIMESTAMP_GMT = "autoSleepEndTimestampGMT";
    /**
     * Both type-key columns are TEXT rather than INTEGER, so SQLite keeps their values as strings
     * and compares them as text.
     */
    public static final String COLUMN_NAME_SLEEP_QUALITY_TYPE_PK = "sleepQualityTypePK";
    public static final String COLUMN_NAME_SLEEP_RESULT_TYPE_PK = "sleepResultTypePK";
    public static final String COLUMN_NAME_USER_PROFILE_PK = "userProfilePK";

    /**
     * Thirteen entries in the same order as the CREATE statement, so with this projection a
     * cursor's column index equals the position here.
     */
    public static final String[] TABLE_COLUMNS = new String[]{
            _ID,
            COLUMN_NAME_USER_PROFILE_PK,
            COLUMN_NAME_CALENDAR_DATE,
            COLUMN_NAME_SLEEP_TIME_SECONDS,
            COLUMN_NAME_NAP_TIME_SECONDS,
            COLUMN_NAME_SLEEP_WINDOW_CONFIRMED,
            COLUMN_NAME_SLEEP_WINDOW_CONFIRMATION_TYPE,
            COLUMN_NAME_SLEEP_START_TIMESTAMP_GMT,
            COLUMN_NAME_SLEEP_END_TIMESTAMP_GMT,
            COLUMN_NAME_AUTO_SLEEP_START_TIMESTAMP_GMT,
            COLUMN_NAME_AUTO_SLEEP_END_TIMESTAMP_GMT,
            COLUMN_NAME_SLEEP_QUALITY_TYPE_PK,
            COLUMN_NAME_SLEEP_RESULT_TYPE_PK
    };

    /**
     * _id INTEGER PRIMARY KEY is the rowid alias, so omitting it on insert makes SQLite assign the
     * next key.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_USER_PROFILE_PK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CALENDAR_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SLEEP_TIME_SECONDS + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_NAP_TIME_SECONDS + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SLEEP_WINDOW_CONFIRMED + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SLEEP_WINDOW_CONFIRMATION_TYPE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SLEEP_START_TIMESTAMP_GMT + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SLEEP_END_TIMESTAMP_GMT + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AUTO_SLEEP_START_TIMESTAMP_GMT + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AUTO_SLEEP_END_TIMESTAMP_GMT + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SLEEP_QUALITY_TYPE_PK + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SLEEP_RESULT_TYPE_PK + TEXT_TYPE + " )";

    /**
     * e.g. "calendarDate" gives "sleep_calendarDate", a result alias that does not clash with
     * another table's calendarDate.
     */
    public static String addAliasPrefix(String columnName) {
        return TABLE_NAME + ALIAS_JOINER + columnName;
    }

    /**
     * e.g. "calendarDate" gives "sleep.calendarDate", for use in a join condition or select list.
     */
    public static String addPrefix(String columnName) {
        return TABLE_NAME + "." + columnName;
    }
}
