/*
 * Holds the names used for a SQLite table called activity_labs as public static final strings: the
 * table and index names, the column names, SQL type fragments and one CREATE INDEX statement. The
 * class has no state and no methods, and by implementing BaseColumns it also exposes _ID and
 * _COUNT. Most measures come as a plain column name paired with a twin ending in _value, while
 * coordinates and the swim figures have one name each. The type fragments and COMMA_SEP let
 * callers build column definitions by concatenation.
 */
package com.selrato.diarygarmin.database.tables.activity.old;

import android.provider.BaseColumns;

public final class ActivityLabsTableOld implements BaseColumns {
  /**
   * The CREATE INDEX statement below reuses this string, so renaming it also changes the table
   * that statement targets.
   */
  public static final String TABLE_NAME = "activity_labs";
  /**
   * Evaluates to activity_labs_activity_idx; SQLite requires index names to be unique within a
   * schema, and the table prefix keeps this one apart from other tables' indexes.
   */
  public static final String INDEX_NAME_ACTIVITY = TABLE_NAME + "_activity_idx";
  /**
   * This is the only column indexed through SQL_CREATE_ENTRIES_ACTIVITY_INDEX, so only queries
   * that filter on it can use that index.
   */
  public static final String COLUMN_NAME_ACTIVITY = "activity";
  public static final String COLUMN_NAME_LAB_ID = "lab_id";
  /**
   * Pairs with endTimestampDate further down, and neither has a _value twin.
   */
  public static final String COLUMN_NAME_BEGIN_TIMESTAMP_DATE = "beginTimestampDate";
  /**
   * Latitude and longitude have one column each with no _value twin, like the start point columns
   * further down.
   */
  public static final String COLUMN_NAME_ENDPOINT_LAT = "endpoint_lat";
  public static final String COLUMN_NAME_ENDPOINT_LON = "endpoint_lon";
  /**
   * From here on most measures are pairs such as altitude and altitude_value, which name two
   * separate columns, so a query that reads one does not see the other.
   */
  public static final String COLUMN_NAME_ALTITUDE = "altitude";
  public static final String COLUMN_NAME_ALTITUDE_VALUE = "altitude_value";
  /**
   * The Java names mention air temperature, but the column strings are avg_temperature,
   * max_temperature and min_temperature, so code has to use the constants rather than rebuild a
   * name from the field name.
   */
  public static final String COLUMN_NAME_AVG_AIR_TEMPERATURE = "avg_temperature";
  public static final String COLUMN_NAME_AVG_AIR_TEMPERATURE_VALUE = "avg_temperature_value";
  public static final String COLUMN_NAME_MAX_AIR_TEMPERATURE = "max_temperature";
  public static final String COLUMN_NAME_MAX_AIR_TEMPERATURE_VALUE = "max_temperature_value";
  public static final String COLUMN_NAME_MIN_AIR_TEMPERATURE = "min_temperature";
  public static final String COLUMN_NAME_MIN_AIR_TEMPERATURE_VALUE = "min_temperature_value";
  public static final String COLUMN_NAME_CALORIES = "calories";
  public static final String COLUMN_NAME_CALORIES_VALUE = "calories_value";
  public static final String COLUMN_NAME_DISTANCE = "distance";
  public static final String COLUMN_NAME_DISTANCE_VALUE = "distance_value";
  public static final String COLUMN_NAME_MAX_ALTITUDE = "max_altitude";
  public static final String COLUMN_NAME_MAX_ALTITUDE_VALUE = "max_altitude_value";
  public static final String COLUMN_NAME_MIN_ALTITUDE = "min_altitude";
  public static final String COLUMN_NAME_MIN_ALTITUDE_VALUE = "min_altitude_value";
  public static final String COLUMN_NAME_AVG_MOVING_SPEED = "avg_moving_speed";
  public static final String COLUMN_NAME_AVG_MOVING_SPEED_VALUE = "avg_moving_speed_value";
  public static final String COLUMN_NAME_SPEED = "speed";
  public static final String COLUMN_NAME_SPEED_VALUE = "speed_value";
  public static final String COLUMN_NAME_AVG_PACE = "avg_pace";
  public static final String COLUMN_NAME_AVG_PACE_VALUE = "avg_pace_value";
  public static final String COLUMN_NAME_AVG_MOVING_PACE = "avg_moving_pace";
  public static final String COLUMN_NAME_AVG_MOVING_PACE_VALUE = "avg_moving_pace_value";
  public static final String COLUMN_NAME_MAX_PACE = "max_pace";
  public static final String COLUMN_NAME_MAX_PACE_VALUE = "max_pace_value";
  public static final String COLUMN_NAME_MIN_PACE = "min_pace";
  public static final String COLUMN_NAME_MIN_PACE_VALUE = "min_pace_value";
  public static final String COLUMN_NAME_PACE = "pace";
  public static final String COLUMN_NAME_PACE_VALUE = "pace_value";
  public static final String COLUMN_NAME_AVG_SPEED = "avg_speed";
  public static final String COLUMN_NAME_AVG_SPEED_VALUE = "avg_speed_value";
  public static final String COLUMN_NAME_MAX_SPEED = "max_speed";
  public static final String COLUMN_NAME_MAX_SPEED_VALUE = "max_speed_value";
  public static final String COLUMN_NAME_MIN_SPEED = "min_speed";
  public static final String COLUMN_NAME_MIN_SPEED_VALUE = "min_speed_value";
  /**
   * Average and maximum cadence each cover five kinds (bike, double, fractional, run and swim),
   * while minimum cadence has only bike and run.
   */
  public static final String COLUMN_NAME_AVG_BIKE_CADENCE = "avg_bike_cadence";
  public static final String COLUMN_NAME_AVG_BIKE_CADENCE_VALUE = "avg_bike_cadence_value";
  public static final String COLUMN_NAME_AVG_DOUBLE_CADENCE = "avg_double_cadence";
  public static final String COLUMN_NAME_AVG_DOUBLE_CADENCE_VALUE = "avg_double_cadence_value";
  public static final String COLUMN_NAME_AVG_FRACTIONAL_CADENCE = "avg_fractional_cadence";
  public static final String COLUMN_NAME_AVG_FRACTIONAL_CADENCE_VALUE = "avg_fractional_cadence_value";
  public static final String COLUMN_NAME_AVG_RUN_CADENCE = "avg_run_cadence";
  public static final String COLUMN_NAME_AVG_RUN_CADENCE_VALUE = "avg_run_cadence_value";
  public static final String COLUMN_NAME_AVG_SWIM_CADENCE = "avg_swim_cadence";
  public static final String COLUMN_NAME_AVG_SWIM_CADENCE_VALUE = "avg_swim_cadence_value";
  public static final String COLUMN_NAME_MAX_BIKE_CADENCE = "max_bike_cadence";
  public static final String COLUMN_NAME_MAX_BIKE_CADENCE_VALUE = "max_bike_cadence_value";
  public static final String COLUMN_NAME_MAX_DOUBLE_CADENCE = "max_double_cadence";
  public static final String COLUMN_NAME_MAX_DOUBLE_CADENCE_VALUE = "max_double_cadence_value";
  public static final String COLUMN_NAME_MAX_FRACTIONAL_CADENCE = "max_fractional_cadence";
  public static final String COLUMN_NAME_MAX_FRACTIONAL_CADENCE_VALUE = "max_fractional_cadence_value";
  public static final String COLUMN_NAME_MAX_RUN_CADENCE = "max_run_cadence";
  public static final String COLUMN_NAME_MAX_RUN_CADENCE_VALUE = "max_run_cadence_value";
  public static final String COLUMN_NAME_MAX_SWIM_CADENCE = "max_swim_cadence";
  public static final String COLUMN_NAME_MAX_SWIM_CADENCE_VALUE = "max_swim_cadence_value";
  public static final String COLUMN_NAME_MIN_BIKE_CADENCE = "min_bike_cadence";
  public static final String COLUMN_NAME_MIN_BIKE_CADENCE_VALUE = "min_bike_cadence_value";
  public static final String COLUMN_NAME_MIN_RUN_CADENCE = "min_run_cadence";
  public static final String COLUMN_NAME_MIN_RUN_CADENCE_VALUE = "min_run_cadence_value";
  /**
   * Upward and downward altitude are separate columns from the max and min altitude columns above.
   */
  public static final String COLUMN_NAME_UPWARD_ALTITUDE = "upward_altitude";
  public static final String COLUMN_NAME_UPWARD_ALTITUDE_VALUE = "upward_altitude_value";
  public static final String COLUMN_NAME_DOWNWARD_ALTITUDE = "downward_altitude";
  public static final String COLUMN_NAME_DOWNWARD_ALTITUDE_VALUE = "downward_altitude_value";
  /**
   * Steps carry a sum_ prefix, as do total work, strokes, lengths and durations further down.
   */
  public static final String COLUMN_NAME_SUM_STEPS = "sum_steps";
  public static final String COLUMN_NAME_SUM_STEPS_VALUE = "sum_steps_value";
  public static final String COLUMN_NAME_AVG_HEART_RATE = "avg_heart_rate";
  public static final String COLUMN_NAME_AVG_HEART_RATE_VALUE = "avg_heart_rate_value";
  public static final String COLUMN_NAME_MAX_HEART_RATE = "max_heart_rate";
  public static final String COLUMN_NAME_MAX_HEART_RATE_VALUE = "max_heart_rate_value";
  public static final String COLUMN_NAME_MIN_HEART_RATE = "min_heart_rate";
  public static final String COLUMN_NAME_MIN_HEART_RATE_VALUE = "min_heart_rate_value";
  public static final String COLUMN_NAME_SUM_TOTAL_WORK = "sum_total_work";
  public static final String COLUMN_NAME_SUM_TOTAL_WORK_VALUE = "sum_total_work_value";
  public static final String COLUMN_NAME_AVG_POWER = "avg_power";
  public static final String COLUMN_NAME_AVG_POWER_VALUE = "avg_power_value";
  public static final String COLUMN_NAME_AVG_NORMALIZED_POWER = "avg_normalized_power";
  public static final String COLUMN_NAME_AVG_NORMALIZED_POWER_VALUE = "avg_normalized_power_value";
  public static final String COLUMN_NAME_MAX_POWER = "max_power";
  public static final String COLUMN_NAME_MAX_POWER_VALUE = "max_power_value";
  public static final String COLUMN_NAME_MIN_POWER = "min_power";
  public static final String COLUMN_NAME_MIN_POWER_VALUE = "min_power_value";
  /**
   * The column strings for both balance constants begin with acg_, so hand-written SQL has to use
   * acg_left_balance and acg_right_balance as they stand.
   */
  public static final String COLUMN_NAME_AVG_LEFT_BALANCE = "acg_left_balance";
  public static final String COLUMN_NAME_AVG_LEFT_BALANCE_VALUE = "acg_left_balance_value";
  public static final String COLUMN_NAME_AVG_RIGHT_BALANCE = "acg_right_balance";
  public static final String COLUMN_NAME_AVG_RIGHT_BALANCE_VALUE = "acg_right_balance_value";
  /**
   * From here to the swolf columns each measure has a single column name with no plain twin.
   */
  public static final String COLUMN_NAME_AVG_EFFICIENCY_VALUE = "avg_efficiency_value";
  public static final String COLUMN_NAME_MIN_EFFICIENCY_VALUE = "min_efficiency_value";
  public static final String COLUMN_NAME_SWIM_STROKE_VALUE = "swim_stroke_value";
  public static final String COLUMN_NAME_SUM_STROKES_VALUE = "sum_strokes_value";
  public static final String COLUMN_NAME_AVG_STROKES_VALUE = "avg_strokes_value";
  public static final String COLUMN_NAME_SUM_NUM_LENGTHS_VALUE = "sum_num_lengths_value";
  /**
   * The column string is sum_num_ative_length_value as written, and SQL has to match it exactly.
   */
  public static final String COLUMN_NAME_SUM_NUM_ACTIVE_LENGTH_VALUE = "sum_num_ative_length_value";
  /**
   * Although the Java name ends in _VALUE, the column string is sum_elapsed_duration, with no
   * _value ending.
   */
  public static final String COLUMN_NAME_SUM_ELAPSED_DURATION_VALUE = "sum_elapsed_duration";
  public static final String COLUMN_NAME_AVG_SWOLF_VALUE = "avg_swolf_value";
  public static final String COLUMN_NAME_MIN_SWOLF_VALUE = "min_swolf_value";
  /**
   * Duration uses snake case here, while distance and moving duration below use sumDistance and
   * sumDurationMoving, the same strings as the weekly summary schema.
   */
  public static final String COLUMN_NAME_SUM_DURATION = "sum_duration";
  public static final String COLUMN_NAME_SUM_DURATION_VALUE = "sum_duration_value";
  public static final String COLUMN_NAME_SUM_DISTANCE = "sumDistance";
  public static final String COLUMN_NAME_SUM_DISTANCE_VALUE = "sumDistance_value";
  public static final String COLUMN_NAME_SUM_DURATION_MOVING = "sumDurationMoving";
  public static final String COLUMN_NAME_SUM_DURATION_MOVING_VALUE = "sumDurationMoving_value";
  /**
   * This pair is separate from sumDurationMoving, and nothing in this class derives it from the
   * duration columns.
   */
  public static final String COLUMN_NAME_DIFFERENCE_MOVING_DURATION = "difference_moving_duration";
  public static final String COLUMN_NAME_DIFFERENCE_MOVING_DURATION_VALUE = "difference_moving_duration_value";
  public static final String COLUMN_NAME_AVG_VERTICAL_OSCILLATION = "avg_vertical_oscillation";
  public static final String COLUMN_NAME_AVG_VERTICAL_OSCILLATION_VALUE = "avg_vertical_oscillation_value";
  public static final String COLUMN_NAME_AVG_GROUND_CONTACT_TIME = "avg_ground_contact_time";
  public static final String COLUMN_NAME_AVG_GROUND_CONTACT_TIME_VALUE = "avg_ground_contact_time_value";
  public static final String COLUMN_NAME_AVG_STRIDE_LENGTH = "avg_stride_length";
  public static final String COLUMN_NAME_AVG_STRIDE_LENGTH_VALUE = "avg_stride_length_value";
  /**
   * The start coordinates mirror endpoint_lat and endpoint_lon above, with one column each and no
   * _value twin.
   */
  public static final String COLUMN_NAME_START_POINT_LAT = "start_point_lat";
  public static final String COLUMN_NAME_START_POINT_LON = "start_point_lon";
  public static final String COLUMN_NAME_END_TIMESTAMP_DATE = "endTimestampDate";
  /**
   * Each type fragment begins with a space so it can follow a column name directly; for example,
   * COLUMN_NAME_ALTITUDE + TEXT_TYPE + COMMA_SEP gives altitude TEXT,.
   */
  public static final String COMMA_SEP = ",";
  public static final String TEXT_TYPE = " TEXT";
  public static final String INT_TYPE = " INTEGER";
  public static final String DOUBLE_TYPE = " DOUBLE";
  /**
   * SQLite has no DATE storage class, so a column declared DATE gets NUMERIC affinity, and stored
   * text that looks like a number is converted to one.
   */
  public static final String DATE_TYPE = " DATE";

  /**
   * Evaluates to CREATE INDEX activity_labs_activity_idx ON activity_labs(activity); it fails if
   * the table does not exist yet or the index already does, since it carries no IF NOT EXISTS.
   */
  public static final String SQL_CREATE_ENTRIES_ACTIVITY_INDEX = "CREATE INDEX " + INDEX_NAME_ACTIVITY + " ON " + TABLE_NAME + "(" + COLUMN_NAME_ACTIVITY + ");";

}
