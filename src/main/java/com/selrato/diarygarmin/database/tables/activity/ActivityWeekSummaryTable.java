/*
 * Holds the SQLite schema of a weekly activity summary table as string constants: one CREATE TABLE
 * statement and two CREATE INDEX statements that must run after it, because creating an index on a
 * missing table fails.
 */
package com.selrato.diarygarmin.database.tables.activity;

public class ActivityWeekSummaryTable extends ActivitySummaryTable {

  public static final String TABLE_NAME = "activity_week_summary";

  public static final String COLUMN_NAME_WEEK_OF_YEAR = "week_of_year";
  public static final String COLUMN_NAME_YEAR = "year";

  public static final String INDEX_NAME_ACTIVITY_TYPE = TABLE_NAME + "_activity_type_idx";
  public static final String INDEX_NAME_EVENT_TYPE = TABLE_NAME + "_event_type_idx";

  /**
   * Each sum is stored twice, as a TEXT column and a DOUBLE _value twin; only the twin gets REAL
   * affinity, so comparisons and ORDER BY are numeric only there. Nothing here makes week_of_year,
   * year and the two type columns unique per row.
   */
  public static final String SQL_CREATE_ENTRIES = "CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY,"
      + "activity_type TEXT,"
      + "event_type TEXT,"
      + "count INTEGER,"
      + COLUMN_NAME_WEEK_OF_YEAR + " INTEGER,"
      + COLUMN_NAME_YEAR + " INTEGER,"
      + "sumDistance TEXT,"
      + "sumDistance_value DOUBLE,"
      + "sumDuration TEXT,"
      + "sumDuration_value DOUBLE,"
      + "sumDurationMoving TEXT,"
      + "sumDurationMoving_value DOUBLE,"
      + "sumCalories TEXT,"
      + "sumCalories_value DOUBLE,"
      + "sumDownward_altitude TEXT,"
      + "sumDownward_altitude_value DOUBLE,"
      + "sumUpward_altitude TEXT,"
      + "sumUpward_altitude_value DOUBLE )";

  public static final String SQL_CREATE_ENTRIES_ACTIVITY_TYPE_INDEX = "CREATE INDEX " + INDEX_NAME_ACTIVITY_TYPE
      + " ON " + TABLE_NAME + "(activity_type);";

  public static final String SQL_CREATE_ENTRIES_EVENT_TYPE_INDEX = "CREATE INDEX " + INDEX_NAME_EVENT_TYPE
      + " ON " + TABLE_NAME + "(event_type);";

}
