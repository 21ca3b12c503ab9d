/*
 * Holds the schema of the activity_labs table as string constants. Each column-name constant is
 * joined with a type suffix constant to build SQL_CREATE_ENTRIES, and
 * SQL_CREATE_ENTRIES_ACTIVITY_INDEX builds an index on that table's activity column. Most metrics
 * get two columns: a TEXT column under the base name and a DOUBLE column whose name adds _value.
 * Coordinates, the swim figures and a few totals get only a DOUBLE column, and the two timestamps
 * are DATE. Nothing runs here, and a caller must run the table statement before the index
 * statement, because the index refers to TABLE_NAME.
 */
package com.selrato.diarygarmin.database.tables.activity;

import android.provider.BaseColumns;

/**
 * Implementing BaseColumns brings in the _ID constant ("_id"), which the create statement uses as
 * the primary key column. Because the class is final and holds only static constants, it cannot be
 * subclassed and is used only through its static fields.
 */
public final class ActivityLabsTable implements BaseColumns {
    /**
     * Every SQL string in this class is built from this name. A rename here changes both the
     * create and the index statements, but a table already created under the old name is left as
     * it was.
     */
    public static final String TABLE_NAME = "activity_labs";
    /**
     * This is the only column the index covers, so queries that filter on activity can use
     * activity_labs_activity_idx. Filters on any other column scan the whole table.
     */
    public static final String COLUMN_NAME_ACTIVITY = "activity";
    /**
     * lab_id is a plain INTEGER with no UNIQUE or key constraint, so two rows may share a lab_id.
     * Rows are told apart only by _id.
     */
    public static final String COLUMN_NAME_LAB_ID = "lab_id";
    /**
     * This is the first TEXT/DOUBLE pair: the base name takes TEXT_TYPE and the _value name takes
     * DOUBLE_TYPE, which gives "sum_duration TEXT,sum_duration_value DOUBLE". Sort and sum on the
     * _value column, because TEXT compares as strings; for example, '10' sorts before '9'.
     */
    public static final String COLUMN_NAME_SUM_DURATION = "sum_duration";
    public static final String COLUMN_NAME_SUM_DURATION_VALUE = "sum_duration_value";
    /**
     * Column names mix naming styles: this pair is camelCase (sumDurationMoving) while its
     * neighbours are snake_case. SQL written by hand must copy each string exactly as the constant
     * holds it rather than follow a pattern.
     */
    public static final String COLUMN_NAME_SUM_DURATION_MOVING = "sumDurationMoving";
    public static final String COLUMN_NAME_SUM_DURATION_MOVING_VALUE = "sumDurationMoving_value";
    /**
     * This pair is also camelCase. The table also has a separate distance/distance_value pair, so
     * a writer and a reader must agree on which of the two columns holds a figure.
     */
    public static final String COLUMN_NAME_SUM_DISTANCE = "sumDistance";
    public static final String COLUMN_NAME_SUM_DISTANCE_VALUE = "sumDistance_value";
    /**
     * Speed and pace each get five pairs in the same order: plain, average moving, average, max
     * and min. The create statement lists them in that same order, so the physical column order
     * follows the declaration order.
     */
    public static final String COLUMN_NAME_SPEED = "speed";
    public static final String COLUMN_NAME_SPEED_VALUE = "speed_value";
    public static final String COLUMN_NAME_AVG_MOVING_SPEED = "avg_moving_speed";
    public static final String COLUMN_NAME_AVG_MOVING_SPEED_VALUE = "avg_moving_speed_value";
    public static final String COLUMN_NAME_AVG_SPEED = "avg_speed";
    public static final String COLUMN_NAME_AVG_SPEED_VALUE = "avg_speed_value";
    public static final String COLUMN_NAME_MAX_SPEED = "max_speed";
    public static final String COLUMN_NAME_MAX_SPEED_VALUE = "max_speed_value";
    public static final String COLUMN_NAME_MIN_SPEED = "min_speed";
    public static final String COLUMN_NAME_MIN_SPEED_VALUE = "min_speed_value";
    public static final String COLUMN_NAME_PACE = "pace";
    public static final String COLUMN_NAME_PACE_VALUE = "pace_value";
    public static final String COLUMN_NAME_AVG_MOVING_PACE = "avg_moving_pace";
    public static final String COLUMN_NAME_AVG_MOVING_PACE_VALUE = "avg_moving_pace_value";
    public static final String COLUMN_NAME_AVG_PACE = "avg_pace";
    public static final String COLUMN_NAME_AVG_PACE_VALUE = "avg_pace_value";
    public static final String COLUMN_NAME_MAX_PACE = "max_pace";
    public static final String COLUMN_NAME_MAX_PACE_VALUE = "max_pace_value";
    public static final String COLUMN_NAME_MIN_PACE = "min_pace";
    public static final String COLUMN_NAME_MIN_PACE_VALUE = "min_pace_value";
    /**
     * The four altitude pairs here and the plain altitude pair further down are all separate
     * columns, and each pair is built as TEXT plus DOUBLE like the other metrics.
     */
    public static final String COLUMN_NAME_DOWNWARD_ALTITUDE = "downward_altitude";
    public static final String COLUMN_NAME_DOWNWARD_ALTITUDE_VALUE = "downward_altitude_value";
    public static final String COLUMN_NAME_UPWARD_ALTITUDE = "upward_altitude";
    public static final String COLUMN_NAME_UPWARD_ALTITUDE_VALUE = "upward_altitude_value";
    public static final String COLUMN_NAME_MAX_ALTITUDE = "max_altitude";
    public static final String COLUMN_NAME_MAX_ALTITUDE_VALUE = "max_altitude_value";
    public static final String COLUMN_NAME_MIN_ALTITUDE = "min_altitude";
    public static final String COLUMN_NAME_MIN_ALTITUDE_VALUE = "min_altitude_value";
    /**
     * Heart rate runs average, min, max, an order that differs from the speed and pace groups. The
     * create statement keeps this order too.
     */
    public static final String COLUMN_NAME_AVG_HEART_RATE = "avg_heart_rate";
    public static final String COLUMN_NAME_AVG_HEART_RATE_VALUE = "avg_heart_rate_value";
    public static final String COLUMN_NAME_MIN_HEART_RATE = "min_heart_rate";
    public static final String COLUMN_NAME_MIN_HEART_RATE_VALUE = "min_heart_rate_value";
    public static final String COLUMN_NAME_MAX_HEART_RATE = "max_heart_rate";
    public static final String COLUMN_NAME_MAX_HEART_RATE_VALUE = "max_heart_rate_value";
    public static final String COLUMN_NAME_DISTANCE = "distance";
    public static final String COLUMN_NAME_DISTANCE_VALUE = "distance_value";
    public static final String COLUMN_NAME_ALTITUDE = "altitude";
    public static final String COLUMN_NAME_ALTITUDE_VALUE = "altitude_value";
    /**
     * Both timestamps are declared with DATE_TYPE, not TEXT or INTEGER. Comparisons between rows
     * order correctly only if every row stores these values in the same form.
     */
    public static final String COLUMN_NAME_BEGIN_TIMESTAMP_DATE = "beginTimestampDate";
    public static final String COLUMN_NAME_END_TIMESTAMP_DATE = "endTimestampDate";
    /**
     * This is a TEXT/DOUBLE pair like the other durations; sort or compute on
     * difference_moving_duration_value, not on the TEXT column.
     */
    public static final String COLUMN_NAME_DIFFERENCE_MOVING_DURATION = "difference_moving_duration";
    public static final String COLUMN_NAME_DIFFERENCE_MOVING_DURATION_VALUE = "difference_moving_duration_value";
    /**
     * The coordinates are DOUBLE only, with no TEXT partner and no _value suffix. The start and
     * end prefixes are spelled differently (start_point_ and endpoint_), so the exact string of
     * each constant must be used.
     */
    public static final String COLUMN_NAME_START_POINT_LAT = "start_point_lat";
    public static final String COLUMN_NAME_START_POINT_LON = "start_point_lon";
    public static final String COLUMN_NAME_ENDPOINT_LAT = "endpoint_lat";
    public static final String COLUMN_NAME_ENDPOINT_LON = "endpoint_lon";
    /**
     * The constants say AIR_TEMPERATURE, but the column strings are min_temperature,
     * avg_temperature and max_temperature. SQL must use those strings; the constant name exists
     * only on the Java side.
     */
    public static final String COLUMN_NAME_MIN_AIR_TEMPERATURE = "min_temperature";
    public static final String COLUMN_NAME_MIN_AIR_TEMPERATURE_VALUE = "min_temperature_value";
    public static final String COLUMN_NAME_AVG_AIR_TEMPERATURE = "avg_temperature";
    public static final String COLUMN_NAME_AVG_AIR_TEMPERATURE_VALUE = "avg_temperature_value";
    public static final String COLUMN_NAME_MAX_AIR_TEMPERATURE = "max_temperature";
    public static final String COLUMN_NAME_MAX_AIR_TEMPERATURE_VALUE = "max_temperature_value";
    /**
     * The three bike cadence pairs run average, max, min. That order is kept in the create
     * statement.
     */
    public static final String COLUMN_NAME_AVG_BIKE_CADENCE = "avg_bike_cadence";
    public static final String COLUMN_NAME_AVG_BIKE_CADENCE_VALUE = "avg_bike_cadence_value";
    public static final String COLUMN_NAME_MAX_BIKE_CADENCE = "max_bike_cadence";
    public static final String COLUMN_NAME_MAX_BIKE_CADENCE_VALUE = "max_bike_cadence_value";
    public static final String COLUMN_NAME_MIN_BIKE_CADENCE = "min_bike_cadence";
    public static final String COLUMN_NAME_MIN_BIKE_CADENCE_VALUE = "min_bike_cadence_value";
    /**
     * Run cadence and double cadence constants are interleaved (min run, max double, max run, avg
     * run, avg double), and the create statement keeps that interleaving. The physical columns are
     * therefore not grouped by kind.
     */
    public static final String COLUMN_NAME_MIN_RUN_CADENCE = "min_run_cadence";
    public static final String COLUMN_NAME_MIN_RUN_CADENCE_VALUE = "min_run_cadence_value";
    public static final String COLUMN_NAME_MAX_DOUBLE_CADENCE = "max_double_cadence";
    public static final String COLUMN_NAME_MAX_DOUBLE_CADENCE_VALUE = "max_double_cadence_value";
    public static final String COLUMN_NAME_MAX_RUN_CADENCE = "max_run_cadence";
    public static final String COLUMN_NAME_MAX_RUN_CADENCE_VALUE = "max_run_cadence_value";
    public static final String COLUMN_NAME_AVG_RUN_CADENCE = "avg_run_cadence";
    public static final String COLUMN_NAME_AVG_RUN_CADENCE_VALUE = "avg_run_cadence_value";
    public static final String COLUMN_NAME_AVG_DOUBLE_CADENCE = "avg_double_cadence";
    public static final String COLUMN_NAME_AVG_DOUBLE_CADENCE_VALUE = "avg_double_cadence_value";
    /**
     * Step counts go into a DOUBLE column, so they read back as floating point values and need
     * converting where a whole number is wanted.
     */
    public static final String COLUMN_NAME_SUM_STEPS = "sum_steps";
    public static final String COLUMN_NAME_SUM_STEPS_VALUE = "sum_steps_value";
    public static final String COLUMN_NAME_AVG_VERTICAL_OSCILLATION = "avg_vertical_oscillation";
    public static final String COLUMN_NAME_AVG_VERTICAL_OSCILLATION_VALUE = "avg_vertical_oscillation_value";
    public static final String COLUMN_NAME_AVG_GROUND_CONTACT_TIME = "avg_ground_contact_time";
    public static final String COLUMN_NAME_AVG_GROUND_CONTACT_TIME_VALUE = "avg_ground_contact_time_value";
    public static final String COLUMN_NAME_AVG_STRIDE_LENGTH = "avg_stride_length";
    public static final String COLUMN_NAME_AVG_STRIDE_LENGTH_VALUE = "avg_stride_length_value";
    /**
     * Fractional cadence has only max and average pairs, with no min pair, unlike the bike cadence
     * group.
     */
    public static final String COLUMN_NAME_MAX_FRACTIONAL_CADENCE = "max_fractional_cadence";
    public static final String COLUMN_NAME_MAX_FRACTIONAL_CADENCE_VALUE = "max_fractional_cadence_value";
    public static final String COLUMN_NAME_AVG_FRACTIONAL_CADENCE = "avg_fractional_cadence";
    public static final String COLUMN_NAME_AVG_FRACTIONAL_CADENCE_VALUE = "avg_fractional_cadence_value";
    /**
     * This is a TEXT/DOUBLE pair like the others; the DOUBLE half is calories_value.
     */
    public static final String COLUMN_NAME_CALORIES = "calories";
    public static final String COLUMN_NAME_CALORIES_VALUE = "calories_value";
    /**
     * The constant name ends in _VALUE, but the column string is sum_elapsed_duration with no
     * suffix and no TEXT partner. It is declared DOUBLE in the create statement.
     */
    public static final String COLUMN_NAME_SUM_ELAPSED_DURATION_VALUE = "sum_elapsed_duration";
    /**
     * sum_strokes_value is a lone DOUBLE column; no TEXT column named sum_strokes is created
     * alongside it.
     */
    public static final String COLUMN_NAME_SUM_STROKES_VALUE = "sum_strokes_value";
    /**
     * Power has min, average and max pairs, followed by normalized power and total work pairs. All
     * of them are built as TEXT plus DOUBLE.
     */
    public static final String COLUMN_NAME_MIN_POWER = "min_power";
    public static final String COLUMN_NAME_MIN_POWER_VALUE = "min_power_value";
    public static final String COLUMN_NAME_AVG_POWER = "avg_power";
    public static final String COLUMN_NAME_AVG_POWER_VALUE = "avg_power_value";
    public static final String COLUMN_NAME_MAX_POWER = "max_power";
    public static final String COLUMN_NAME_MAX_POWER_VALUE = "max_power_value";
    public static final String COLUMN_NAME_AVG_NORMALIZED_POWER = "avg_normalized_power";
    public static final String COLUMN_NAME_AVG_NORMALIZED_POWER_VALUE = "avg_normalized_power_value";
    public static final String COLUMN_NAME_SUM_TOTAL_WORK = "sum_total_work";
    public static final String COLUMN_NAME_SUM_TOTAL_WORK_VALUE = "sum_total_work_value";
    /**
     * The SQL names begin with acg_, not the avg_ that the constant names suggest. Only the
     * constant's value matches the real column, so hand-written SQL must copy it exactly.
     */
    public static final String COLUMN_NAME_AVG_LEFT_BALANCE = "acg_left_balance";
    public static final String COLUMN_NAME_AVG_LEFT_BALANCE_VALUE = "acg_left_balance_value";
    public static final String COLUMN_NAME_AVG_RIGHT_BALANCE = "acg_right_balance";
    public static final String COLUMN_NAME_AVG_RIGHT_BALANCE_VALUE = "acg_right_balance_value";
    /**
     * From here to sum_num_ative_length_value, and again for sum_num_lengths_value and
     * swim_stroke_value, the swim columns are DOUBLE only, with no TEXT partner. Reference them
     * through the constants rather than retyped names.
     */
    public static final String COLUMN_NAME_MIN_SWOLF_VALUE = "min_swolf_value";
    public static final String COLUMN_NAME_AVG_SWOLF_VALUE = "avg_swolf_value";
    public static final String COLUMN_NAME_AVG_EFFICIENCY_VALUE = "avg_efficiency_value";
    public static final String COLUMN_NAME_MIN_EFFICIENCY_VALUE = "min_efficiency_value";
    public static final String COLUMN_NAME_AVG_STROKES_VALUE = "avg_strokes_value";
    public static final String COLUMN_NAME_SUM_NUM_ACTIVE_LENGTH_VALUE = "sum_num_ative_length_value";
    /**
     * The two swim cadence pairs (average and max) are the only swim figures that get a TEXT
     * column as well as a DOUBLE one.
     */
    public static final String COLUMN_NAME_AVG_SWIM_CADENCE = "avg_swim_cadence";
    public static final String COLUMN_NAME_AVG_SWIM_CADENCE_VALUE = "avg_swim_cadence_value";
    public static final String COLUMN_NAME_MAX_SWIM_CADENCE = "max_swim_cadence";
    public static final String COLUMN_NAME_MAX_SWIM_CADENCE_VALUE = "max_swim_cadence_value";
    public static final String COLUMN_NAME_SUM_NUM_LENGTHS_VALUE = "sum_num_lengths_value";
    /**
     * swim_stroke_value is the last column in the create statement and the only entry with no
     * COMMA_SEP after it, followed by " )". To append a column, add a comma after this entry, or
     * the statement will not parse.
     */
    public static final String COLUMN_NAME_SWIM_STROKE_VALUE = "swim_stroke_value";
    /**
     * The index name carries the table name as a prefix, which keeps it distinct from the activity
     * indexes of the other tables in the same database. The index statement has no IF NOT EXISTS,
     * so running it a second time fails.
     */
    public static final String INDEX_NAME_ACTIVITY = "activity_labs_activity_idx";


    /**
     * COMMA_SEP goes between column definitions with no trailing space, producing text like "a
     * DOUBLE,b TEXT", which SQL accepts.
     */
    public static final String COMMA_SEP = ",";
    /**
     * Each type constant begins with a space, so name + type gives "sum_duration TEXT". Without
     * the space the result would be sum_durationTEXT, one identifier with no declared type.
     */
    public static final String TEXT_TYPE = " TEXT";
    /**
     * INTEGER is also the key type: _ID + INT_TYPE + " PRIMARY KEY" gives "_id INTEGER PRIMARY
     * KEY". In SQLite that makes _id an alias of the rowid, so an insert that omits _id gets a
     * fresh value.
     */
    public static final String INT_TYPE = " INTEGER";
    /**
     * DOUBLE is not one of SQLite's storage classes. A declared type containing DOUB gives REAL
     * affinity, so values stored here read back as floating point.
     */
    public static final String DOUBLE_TYPE = " DOUBLE";
    /**
     * DATE contains none of the substrings SQLite maps to INTEGER, TEXT, BLOB or REAL, so these
     * columns get NUMERIC affinity. A numeric value is stored as a number, and text that is not a
     * well-formed number stays text.
     */
    public static final String DATE_TYPE = " DATE";

    /***
     * This query creates the table for Garmin activity labs.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + INT_TYPE + " PRIMARY KEY" + COMMA_SEP +
                    COLUMN_NAME_ACTIVITY + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_LAB_ID + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_DURATION + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_DURATION_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_DURATION_MOVING + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_DURATION_MOVING_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_DISTANCE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_DISTANCE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SPEED + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SPEED_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_MOVING_SPEED + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_MOVING_SPEED_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_SPEED + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_SPEED_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_SPEED + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_SPEED_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MIN_SPEED + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MIN_SPEED_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_PACE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_PACE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_MOVING_PACE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_MOVING_PACE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_PACE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_PACE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_PACE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_PACE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MIN_PACE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MIN_PACE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_DOWNWARD_ALTITUDE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DOWNWARD_ALTITUDE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_UPWARD_ALTITUDE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_UPWARD_ALTITUDE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_ALTITUDE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_ALTITUDE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MIN_ALTITUDE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MIN_ALTITUDE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_HEART_RATE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_HEART_RATE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MIN_HEART_RATE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MIN_HEART_RATE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_HEART_RATE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_HEART_RATE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_DISTANCE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DISTANCE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_ALTITUDE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ALTITUDE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_BEGIN_TIMESTAMP_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_END_TIMESTAMP_DATE + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_DIFFERENCE_MOVING_DURATION + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DIFFERENCE_MOVING_DURATION_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_START_POINT_LAT + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_START_POINT_LON + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_ENDPOINT_LAT + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_ENDPOINT_LON + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MIN_AIR_TEMPERATURE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MIN_AIR_TEMPERATURE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_AIR_TEMPERATURE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_AIR_TEMPERATURE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_AIR_TEMPERATURE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_AIR_TEMPERATURE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_BIKE_CADENCE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_BIKE_CADENCE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_BIKE_CADENCE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_BIKE_CADENCE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MIN_BIKE_CADENCE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MIN_BIKE_CADENCE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MIN_RUN_CADENCE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MIN_RUN_CADENCE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_DOUBLE_CADENCE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_DOUBLE_CADENCE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_RUN_CADENCE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_RUN_CADENCE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_RUN_CADENCE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_RUN_CADENCE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_DOUBLE_CADENCE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_DOUBLE_CADENCE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_STEPS + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_STEPS_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_VERTICAL_OSCILLATION + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_VERTICAL_OSCILLATION_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_GROUND_CONTACT_TIME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_GROUND_CONTACT_TIME_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_STRIDE_LENGTH + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_STRIDE_LENGTH_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_FRACTIONAL_CADENCE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_FRACTIONAL_CADENCE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_FRACTIONAL_CADENCE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_FRACTIONAL_CADENCE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_CALORIES + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CALORIES_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_ELAPSED_DURATION_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_STROKES_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MIN_POWER + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MIN_POWER_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_POWER + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_POWER_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_POWER + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_POWER_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_NORMALIZED_POWER + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_NORMALIZED_POWER_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_TOTAL_WORK + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_TOTAL_WORK_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_LEFT_BALANCE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_LEFT_BALANCE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_RIGHT_BALANCE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_RIGHT_BALANCE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MIN_SWOLF_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_SWOLF_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_EFFICIENCY_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MIN_EFFICIENCY_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_STROKES_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_NUM_ACTIVE_LENGTH_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_SWIM_CADENCE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_SWIM_CADENCE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_SWIM_CADENCE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_SWIM_CADENCE_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_NUM_LENGTHS_VALUE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SWIM_STROKE_VALUE + DOUBLE_TYPE +
                    " )";

    /**
     * This query creates the index on the activity column of the labs table.
     */
    public static final String SQL_CREATE_ENTRIES_ACTIVITY_INDEX =
            "CREATE INDEX " + INDEX_NAME_ACTIVITY +
                    " ON " + TABLE_NAME + "(" + COLUMN_NAME_ACTIVITY + ");";
}
