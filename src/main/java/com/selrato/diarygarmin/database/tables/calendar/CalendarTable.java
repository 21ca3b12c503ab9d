/*
 * Defines the calendar table's schema as string constants. The column name constants are shared by
 * the table definition and by any code that builds queries against it. SQL_CREATE_ENTRIES creates
 * the table. SQL_CREATE_ENTRIES_DATE_INDEX then adds an index on the date column, and it can only
 * run once the table exists. Because both statements are concatenated from the constants, renaming
 * a constant changes the new schema and every query built from it. A database created earlier
 * keeps the old column name.
 */
package com.selrato.diarygarmin.database.tables.calendar;

import android.provider.BaseColumns;

/**
 * Implementing BaseColumns brings in the _ID column name "_id", which SQL_CREATE_ENTRIES turns
 * into the primary key.
 */
public class CalendarTable implements BaseColumns {
    public static final String TABLE_NAME = "calendar";

    /**
     * Separator of the form the connection tables use in addAliasPrefix to join a table name to a
     * column name, giving for example "calendar_title".
     */
    public static final String ALIAS_JOINER = "_";
    public static final String COLUMN_NAME_GROUP_ID = "groupId";
    public static final String COLUMN_NAME_TRAINING_PLAN_ID = "trainingPlanId";
    public static final String COLUMN_NAME_ITEM_TYPE = "itemType";
    public static final String COLUMN_NAME_ACTIVITY_TYPE_ID = "activityTypeId";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_DATE = "calendarDate";
    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_DISTANCE = "distance";
    public static final String COLUMN_NAME_CALORIES = "calories";
    public static final String COLUMN_NAME_WEIGHT = "weight";
    public static final String COLUMN_NAME_DIFFERENCE = "difference";
    public static final String COLUMN_NAME_COURSE_ID = "courseId";
    public static final String COLUMN_NAME_COURSE_NAME = "courseName";
    public static final String COLUMN_NAME_SPORT_TYPE_KEY = "sportTypeKey";
    public static final String COLUMN_NAME_URL = "url";
    public static final String COLUMN_NAME_IS_START = "isStart";
    public static final String COLUMN_NAME_IS_RACE = "isRace";
    public static final String COLUMN_NAME_RECURRENCE_ID = "recurrenceId";
    public static final String COLUMN_NAME_IS_PARENT = "isParent";
    public static final String COLUMN_NAME_PARENT_ID = "parentId";
    public static final String COLUMN_NAME_USER_BADGE_ID = "userBadgeId";
    public static final String COLUMN_NAME_BADGE_CATEGORY_TYPE_ID = "badgeCategoryTypeId";
    public static final String COLUMN_NAME_BADGE_CATEGORY_TYPE_DESC = "badgeCategoryTypeDesc";
    public static final String COLUMN_NAME_BADGE_AWARDED_DATE = "badgeAwardedDate";
    public static final String COLUMN_NAME_BADGE_VIEWED = "badgeViewed";
    public static final String COLUMN_NAME_HIDE_BADGE = "hideBadge";
    public static final String COLUMN_NAME_AUTO_CALC_CALORIES = "autoCalcCalories";
    /**
     * Each type fragment starts with a space so that name plus type concatenates straight into a
     * column definition such as "title TEXT". SQLite maps DOUBLE to REAL affinity and DATE to
     * NUMERIC affinity, since it has no dedicated date type.
     */
    public static final String TEXT_TYPE = " TEXT";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String INT_TYPE = " INTEGER";
    public static final String DATE_TYPE = " DATE";
    public static final String COMMA_SEP = ",";
    /**
     * Every column definition ends in COMMA_SEP except the last, which runs straight into the
     * closing parenthesis, so appending a column also means adding a separator to the line before
     * it. Declaring _id as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, so an insert
     * that omits it gets a number assigned automatically.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_GROUP_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TRAINING_PLAN_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ITEM_TYPE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ACTIVITY_TYPE_ID + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TITLE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_DURATION + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DISTANCE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CALORIES + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_WEIGHT + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_DIFFERENCE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_COURSE_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_COURSE_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SPORT_TYPE_KEY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_URL + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_IS_START + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_IS_RACE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_RECURRENCE_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_IS_PARENT + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_PARENT_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_USER_BADGE_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BADGE_CATEGORY_TYPE_ID + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BADGE_CATEGORY_TYPE_DESC + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BADGE_AWARDED_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_BADGE_VIEWED + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_HIDE_BADGE + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AUTO_CALC_CALORIES + INT_TYPE +
                    " )";
    /**
     * Index names share one namespace in an SQLite database, so this name must not clash with any
     * other table's index.
     */
    public static final String INDEX_NAME_DATE = "calendar_calendarDate_idx";
    /**
     * Lets queries filter or sort by calendarDate without scanning the table; it refers to the
     * calendar table, so it must run after SQL_CREATE_ENTRIES.
     */
    public static final String SQL_CREATE_ENTRIES_DATE_INDEX =
            "CREATE INDEX " + INDEX_NAME_DATE + " ON " + TABLE_NAME + "(" + COLUMN_NAME_DATE + ");";
}
