/*
 * Defines the schema of the SQLite table wellness as string constants: one name per column, a
 * projection array listing them, the CREATE TABLE statement built from those names and type
 * suffixes, and two helpers that join a column to the table name. Callers run SQL_CREATE_ENTRIES
 * to create the table and then refer to columns through the same constants, so changing a
 * constant's value changes both the schema and every query built from it. The class holds no
 * state, and every member is static.
 */
package com.selrato.diarygarmin.database.tables.wellness;

import android.provider.BaseColumns;

/**
 * Implementing BaseColumns brings in the _ID constant, whose value is "_id"; it is the first
 * column of both TABLE_COLUMNS and the CREATE TABLE statement.
 */
public class WellnessSummaryTable implements BaseColumns {
    /**
     * Also the prefix used by addPrefix and addAliasPrefix, so changing it renames every qualified
     * and aliased column reference built through them.
     */
    public static final String TABLE_NAME = "wellness";
    /**
     * Goes between the table name and the column in addAliasPrefix; an underscore keeps the result
     * a single plain identifier, where addPrefix uses a dot.
     */
    public static final String ALIAS_JOINER = "_";

    public static final String COLUMN_NAME_USER_PROFILE_PK = "userProfilePK";
    public static final String COLUMN_NAME_OWNER_DISPLAY_NAME = "ownerDisplayName";
    /**
     * calendarDate, the two GMT timestamps and lastSyncTimestampGMT are declared DATE, while the
     * two local timestamps are declared TEXT.
     */
    public static final String COLUMN_NAME_CALENDAR_DATE = "calendarDate";
    public static final String COLUMN_NAME_START_TIMESTAMP_GMT = "startTimestampGMT";
    public static final String COLUMN_NAME_END_TIMESTAMP_GMT = "endTimestampGMT";
    public static final String COLUMN_NAME_START_TIMESTAMP_LOCAL = "startTimestampLocal";
    public static final String COLUMN_NAME_END_TIMESTAMP_LOCAL = "endTimestampLocal";
    public static final String COLUMN_NAME_DESCRIPTION = "description";
    public static final String COLUMN_NAME_STEPS = "steps";
    public static final String COLUMN_NAME_TOTAL_KILO_CALORIES = "totalKiloCalories";
    public static final String COLUMN_NAME_ACTIVE_KILO_CALORIES = "activeKiloCalories";
    public static final String COLUMN_NAME_BMR_KILO_CALORIES = "bmrKiloCalories";
    public static final String COLUMN_NAME_DISTANCE_IN_METERS = "distanceInMeters";
    public static final String COLUMN_NAME_HIGHLY_ACTIVE_SECONDS = "highlyActiveSeconds";
    public static final String COLUMN_NAME_ACTIVE_SECONDS = "activeSeconds";
    public static final String COLUMN_NAME_SEDENTARY_SECONDS = "sedentarySeconds";
    public static final String COLUMN_NAME_SLEEPING_SECONDS = "sleepingSeconds";
    public static final String COLUMN_NAME_PRIVACY_PROTECTED = "privacyProtected";
    public static final String COLUMN_NAME_GOAL_VALUE = "goalValue";
    public static final String COLUMN_NAME_LAST_SYNC_TIMESTAMP_GMT = "lastSyncTimestampGMT";
    /**
     * Stored as an ordinary INTEGER column with no constraint; the table's primary key is _ID.
     */
    public static final String COLUMN_NAME_WELLNESS_DAILY_SUMMARY_PK = "wellnessDailySummaryPk";
    public static final String COLUMN_NAME_DURATION_IN_MILLISECONDS = "durationInMilliseconds";
    public static final String COLUMN_NAME_FLOORS_ASCENDED_IN_METERS = "floorsAscendedInMeters";
    public static final String COLUMN_NAME_FLOORS_ASCENDED = "floorsAscended";
    public static final String COLUMN_NAME_FLOORS_DESCENDED_IN_METERS = "floorsDescendedInMeters";
    public static final String COLUMN_NAME_FLOORS_DESCENDED = "floorsDescended";
    public static final String COLUMN_NAME_USER_FLOORS_ASCENDED_GOAL = "userFloorsAscendedGoal";
    public static final String COLUMN_NAME_MODERATE_INTENSITY_MINUTES = "moderateIntensityMinutes";
    public static final String COLUMN_NAME_VIGOROUS_INTENSITY_MINUTES = "vigorousIntensityMinutes";
    public static final String COLUMN_NAME_INTENSITY_MINUTES_GOAL = "intensityMinutesGoal";
    public static final String COLUMN_NAME_MIN_HEART_RATE = "minHeartRate";
    public static final String COLUMN_NAME_MAX_HEART_RATE = "maxHeartRate";

    /**
     * Each type suffix starts with a space, so column + type gives, for example, "steps INTEGER"
     * with no extra separator. SQLite has no DOUBLE or DATE type of its own: DOUBLE gets REAL
     * affinity and DATE gets NUMERIC affinity.
     */
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String INT_TYPE = " INTEGER";
    public static final String TEXT_TYPE = " TEXT";
    public static final String DATE_TYPE = " DATE";

    public static final String COMMA_SEP = ",";
    /**
     * Lists all 33 columns, _ID plus the 32 names above, in the same order as SQL_CREATE_ENTRIES,
     * so column index i of a cursor queried with this projection is entry i here. Adding a column
     * means adding it to both lists at the same position to keep them aligned.
     */
    public static final String[] TABLE_COLUMNS = {
            WellnessSummaryTable._ID,
            COLUMN_NAME_USER_PROFILE_PK,
            COLUMN_NAME_OWNER_DISPLAY_NAME,
            COLUMN_NAME_CALENDAR_DATE,
            COLUMN_NAME_START_TIMESTAMP_GMT,
            COLUMN_NAME_END_TIMESTAMP_GMT,
            COLUMN_NAME_START_TIMESTAMP_LOCAL,
            COLUMN_NAME_END_TIMESTAMP_LOCAL,
            COLUMN_NAME_DESCRIPTION,
            COLUMN_NAME_STEPS,
            COLUMN_NAME_TOTAL_KILO_CALORIES,
            COLUMN_NAME_ACTIVE_KILO_CALORIES,
            COLUMN_NAME_BMR_KILO_CALORIES,
            COLUMN_NAME_DISTANCE_IN_METERS,
            COLUMN_NAME_HIGHLY_ACTIVE_SECONDS,
            COLUMN_NAME_ACTIVE_SECONDS,
            COLUMN_NAME_SEDENTARY_SECONDS,
            COLUMN_NAME_SLEEPING_SECONDS,
            COLUMN_NAME_PRIVACY_PROTECTED,
            COLUMN_NAME_GOAL_VALUE,
            COLUMN_NAME_LAST_SYNC_TIMESTAMP_GMT,
            COLUMN_NAME_WELLNESS_DAILY_SUMMARY_PK,
            COLUMN_NAME_DURATION_IN_MILLISECONDS,
            COLUMN_NAME_FLOORS_ASCENDED_IN_METERS,
            COLUMN_NAME_FLOORS_ASCENDED,
            COLUMN_NAME_FLOORS_DESCENDED_IN_METERS,
            COLUMN_NAME_FLOORS_DESCENDED,
            COLUMN_NAME_USER_FLOORS_ASCENDED_GOAL,
            COLUMN_NAME_MODERATE_INTENSITY_MINUTES,
            COLUMN_NAME_VIGOROUS_INTENSITY_MINUTES,
            COLUMN_NAME_INTENSITY_MINUTES_GOAL,
            COLUMN_NAME_MIN_HEART_RATE,
            COLUMN_NAME_MAX_HEART_RATE
    };

    /**
     * Built by concatenation when the class loads. Every column but the last is followed by
     * COMMA_SEP, and the last is followed directly by " )", so appending a column means adding a
     * comma to the line before it. _ID is declared TEXT PRIMARY KEY, not INTEGER, so it is not an
     * alias of SQLite's rowid and no value is generated for it: each insert supplies its own key,
     * and a second row with the same key violates the uniqueness constraint.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    WellnessSummaryTable._ID + " TEXT PRIMARY KEY" + COMMA_SEP +
                    COLUMN_NAME_USER_PROFILE_PK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_OWNER_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CALENDAR_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_START_TIMESTAMP_GMT + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_END_TIMESTAMP_GMT + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_START_TIMESTAMP_LOCAL + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_END_TIMESTAMP_LOCAL + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DESCRIPTION + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_STEPS + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TOTAL_KILO_CALORIES + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ACTIVE_KILO_CALORIES + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BMR_KILO_CALORIES + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DISTANCE_IN_METERS + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_HIGHLY_ACTIVE_SECONDS + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ACTIVE_SECONDS + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SEDENTARY_SECONDS + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SLEEPING_SECONDS + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_PRIVACY_PROTECTED + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_GOAL_VALUE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_LAST_SYNC_TIMESTAMP_GMT + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_WELLNESS_DAILY_SUMMARY_PK + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DURATION_IN_MILLISECONDS + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_FLOORS_ASCENDED_IN_METERS + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_FLOORS_ASCENDED + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_FLOORS_DESCENDED_IN_METERS + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_FLOORS_DESCENDED + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_USER_FLOORS_ASCENDED_GOAL + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MODERATE_INTENSITY_MINUTES + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_VIGOROUS_INTENSITY_MINUTES + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_INTENSITY_MINUTES_GOAL + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MIN_HEART_RATE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_HEART_RATE + DOUBLE_TYPE +
                    " )";

    /**
     * Qualifies a column with the table name so it stays unambiguous in a query over several
     * tables. For example, addPrefix("steps") returns "wellness.steps".
     */
    static public String addPrefix(String column) {
        return WellnessSummaryTable.TABLE_NAME + "." + column;
    }

    /**
     * Builds a single identifier with no dot. For example, addAliasPrefix("steps") returns
     * "wellness_steps". It is not a real column, so it resolves only in a query that declares that
     * name with AS.
     */
    static public String addAliasPrefix(String column) {
        return WellnessSummaryTable.TABLE_NAME + WellnessSummaryTable.ALIAS_JOINER + column;
    }
}
