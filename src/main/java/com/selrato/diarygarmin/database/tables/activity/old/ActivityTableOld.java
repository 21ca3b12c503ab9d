/*
 * Names the SQL table "activity" and each of its columns as string constants, and builds three
 * CREATE INDEX statements from them. Most measurements follow one scheme: a base name, plus a
 * derived column made by appending "_value", and for heart rate and power a third made by
 * appending "_zone_value". Every member is a static final String with a constant initializer, so
 * the compiler folds the concatenations and inlines the results into any class that reads them; a
 * changed value reaches those callers only once they are recompiled. Writers and readers of a row
 * must use the same constant, because the database matches the column text, not the Java name.
 */
package com.selrato.diarygarmin.database.tables.activity.old;

import android.provider.BaseColumns;

/**
 * Implementing BaseColumns adds the platform's _ID ("_id") and _COUNT ("_count") names to this
 * class, so callers can write ActivityTableOld._ID next to the column names declared here; the
 * class declares only static constants and no instance state.
 */
public class ActivityTableOld implements BaseColumns {
    /**
     * The table name is also the target of every index statement below, so renaming it here
     * changes all three statements together.
     */
    public static final String TABLE_NAME = "activity";

    /**
     * A single underscore. None of the derived names in this class are built from it; they spell
     * their "_" suffixes as literals, so changing it leaves every column name unchanged.
     */
    public static final String ALIAS_JOINER = "_";

    public static final String COLUMN_NAME_SUM_DISTANCE = "sumDistance";
    /**
     * Derived by concatenation: "sumDistance" + "_value" gives "sumDistance_value". The base keeps
     * camel case while most other columns use snake case, so refer to the names through these
     * constants rather than retyping them.
     */
    public static final String COLUMN_NAME_SUM_DISTANCE_VALUE = COLUMN_NAME_SUM_DISTANCE + "_value";

    public static final String COLUMN_NAME_ACTIVITY_TYPE = "activity_type";
    /**
     * Yields "activity_type_group". The plain activity_type column is the one indexed by
     * SQL_CREATE_ENTRIES_ACTIVITY_TYPE_INDEX.
     */
    public static final String COLUMN_NAME_ACTIVITY_TYPE_GROUP = COLUMN_NAME_ACTIVITY_TYPE + "_group";
    /**
     * The Java name says ID, but the stored column is "course_key", which is also the column
     * indexed by SQL_CREATE_ENTRIES_COURSE_INDEX.
     */
    public static final String COLUMN_NAME_COURSE_ID = "course_key";
    public static final String COLUMN_NAME_COURSE_DESCRIPTION = "course_description";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_EVENT_TYPE = "event_type";
    public static final String COLUMN_NAME_DESCRIPTION = "description";
    /**
     * Start and end coordinates are four separate columns rather than one composite value, so each
     * latitude is paired with its longitude only by name.
     */
    public static final String COLUMN_NAME_START_POINT_LAT = "start_point_lat";
    public static final String COLUMN_NAME_START_POINT_LON = "start_point_lon";
    public static final String COLUMN_NAME_ENDPOINT_LAT = "endpoint_lat";
    public static final String COLUMN_NAME_ENDPOINT_LON = "endpoint_lon";
    public static final String COLUMN_NAME_DEVICE_KEY = "device_key";
    public static final String COLUMN_NAME_USER_ID = "user_id";
    public static final String COLUMN_NAME_PRIVACY_TYPE = "privacy_type";


    public static final String COLUMN_NAME_BEGIN_TIMESTAMP_DATE = "beginTimestampDate";
    /**
     * Gives "beginTimestampDate_uom". It is derived from the begin date, and no matching unit
     * column is declared for endTimestampDate.
     */
    public static final String COLUMN_NAME_BEGIN_TIMESTAMP_UOM = COLUMN_NAME_BEGIN_TIMESTAMP_DATE + "_uom";

    public static final String COLUMN_NAME_END_TIMESTAMP_DATE = "endTimestampDate";

    public static final String COLUMN_NAME_CALORIES = "calories";
    public static final String COLUMN_NAME_CALORIES_VALUE = COLUMN_NAME_CALORIES + "_value";

    /**
     * This base is snake case, while sumDurationMoving below is camel case, so
     * "sum_duration_value" and "sumDurationMoving_value" differ in style.
     */
    public static final String COLUMN_NAME_SUM_DURATION = "sum_duration";
    public static final String COLUMN_NAME_SUM_DURATION_VALUE = COLUMN_NAME_SUM_DURATION + "_value";

    /**
     * Gives "sumDurationMoving_value". Of sum_duration, sumDurationMoving and
     * sum_elapsed_duration, it is the only duration base spelled in camel case.
     */
    public static final String COLUMN_NAME_SUM_DURATION_MOVING = "sumDurationMoving";
    public static final String COLUMN_NAME_SUM_DURATION_MOVING_VALUE = COLUMN_NAME_SUM_DURATION_MOVING + "_value";

    public static final String COLUMN_NAME_SUM_ELAPSED_DURATION = "sum_elapsed_duration";
    public static final String COLUMN_NAME_SUM_ELAPSED_DURATION_VALUE = COLUMN_NAME_SUM_ELAPSED_DURATION + "_value";

    public static final String COLUMN_NAME_SUM_STEPS = "sum_steps";
    public static final String COLUMN_NAME_SUM_STEPS_VALUE = COLUMN_NAME_SUM_STEPS + "_value";

    public static final String COLUMN_NAME_AVG_HEART_RATE = "avg_heart_rate";
    public static final String COLUMN_NAME_AVG_HEART_RATE_VALUE = COLUMN_NAME_AVG_HEART_RATE + "_value";
    /**
     * The zone variant appends "_zone_value" straight to the base, giving
     * "avg_heart_rate_zone_value" and not "avg_heart_rate_value_zone". Max and min heart rate, and
     * avg, max and min power, use the same order.
     */
    public static final String COLUMN_NAME_AVG_HEART_RATE_ZONE_VALUE = COLUMN_NAME_AVG_HEART_RATE + "_zone_value";

    public static final String COLUMN_NAME_MAX_HEART_RATE = "max_heart_rate";
    public static final String COLUMN_NAME_MAX_HEART_RATE_VALUE = COLUMN_NAME_MAX_HEART_RATE + "_value";
    public static final String COLUMN_NAME_MAX_HEART_RATE_ZONE_VALUE = COLUMN_NAME_MAX_HEART_RATE + "_zone_value";

    public static final String COLUMN_NAME_MIN_HEART_RATE = "min_heart_rate";
    public static final String COLUMN_NAME_MIN_HEART_RATE_VALUE = COLUMN_NAME_MIN_HEART_RATE + "_value";
    public static final String COLUMN_NAME_MIN_HEART_RATE_ZONE_VALUE = COLUMN_NAME_MIN_HEART_RATE + "_zone_value";

    /**
     * These three columns exist only as literal names ending in "_value" and have no base-name
     * constant. The swolf, stroke, efficiency, lengths and intensity columns further down follow
     * the same pattern.
     */
    public static final String COLUMN_NAME_AVG_HEART_PERCENT_MAX_VALUE = "avg_heart_percent_max_value";
    public static final String COLUMN_NAME_MAX_HEART_PERCENT_MAX_VALUE = "max_heart_percent_max_value";
    public static final String COLUMN_NAME_MIN_HEART_PERCENT_MAX_VALUE = "min_heart_percent_max_value";

    public static final String COLUMN_NAME_AVG_MOVING_SPEED = "avg_moving_speed";
    public static final String COLUMN_NAME_AVG_MOVING_SPEED_VALUE = COLUMN_NAME_AVG_MOVING_SPEED + "_value";

    public static final String COLUMN_NAME_AVG_SPEED = "avg_speed";
    public static final String COLUMN_NAME_AVG_SPEED_VALUE = COLUMN_NAME_AVG_SPEED + "_value";

    public static final String COLUMN_NAME_AVG_POWER = "avg_power";
    public static final String COLUMN_NAME_AVG_POWER_VALUE = COLUMN_NAME_AVG_POWER + "_value";
    public static final String COLUMN_NAME_AVG_POWER_ZONE_VALUE = COLUMN_NAME_AVG_POWER + "_zone_value";

    public static final String COLUMN_NAME_AVG_RUN_CADENCE = "avg_run_cadence";
    public static final String COLUMN_NAME_AVG_RUN_CADENCE_VALUE = COLUMN_NAME_AVG_RUN_CADENCE + "_value";

    public static final String COLUMN_NAME_MAX_PACE = "max_pace";
    public static final String COLUMN_NAME_MAX_PACE_VALUE = COLUMN_NAME_MAX_PACE + "_value";

    public static final String COLUMN_NAME_MIN_PACE = "min_pace";
    public static final String COLUMN_NAME_MIN_PACE_VALUE = COLUMN_NAME_MIN_PACE + "_value";

    public static final String COLUMN_NAME_AVG_PACE = "avg_pace";
    public static final String COLUMN_NAME_AVG_PACE_VALUE = COLUMN_NAME_AVG_PACE + "_value";

    public static final String COLUMN_NAME_MAX_RUN_CADENCE = "max_run_cadence";
    public static final String COLUMN_NAME_MAX_RUN_CADENCE_VALUE = COLUMN_NAME_MAX_RUN_CADENCE + "_value";
    public static final String COLUMN_NAME_MIN_RUN_CADENCE = "min_run_cadence";
    public static final String COLUMN_NAME_MIN_RUN_CADENCE_VALUE = COLUMN_NAME_MIN_RUN_CADENCE + "_value";

    public static final String COLUMN_NAME_AVG_DOUBLE_CADENCE = "avg_double_cadence";
    public static final String COLUMN_NAME_AVG_DOUBLE_CADENCE_VALUE = COLUMN_NAME_AVG_DOUBLE_CADENCE + "_value";

    public static final String COLUMN_NAME_MAX_DOUBLE_CADENCE = "max_double_cadence";
    public static final String COLUMN_NAME_MAX_DOUBLE_CADENCE_VALUE = COLUMN_NAME_MAX_DOUBLE_CADENCE + "_value";

    public static final String COLUMN_NAME_AVG_FRACTIONAL_CADENCE = "avg_fractional_cadence";
    public static final String COLUMN_NAME_AVG_FRACTIONAL_CADENCE_VALUE = COLUMN_NAME_AVG_FRACTIONAL_CADENCE + "_value";

    public static final String COLUMN_NAME_MAX_FRACTIONAL_CADENCE = "max_fractional_cadence";
    public static final String COLUMN_NAME_MAX_FRACTIONAL_CADENCE_VALUE = COLUMN_NAME_MAX_FRACTIONAL_CADENCE + "_value";

    public static final String COLUMN_NAME_UPWARD_ALTITUDE = "upward_altitude";
    public static final String COLUMN_NAME_UPWARD_ALTITUDE_VALUE = COLUMN_NAME_UPWARD_ALTITUDE + "_value";

    public static final String COLUMN_NAME_DOWNWARD_ALTITUDE = "downward_altitude";
    public static final String COLUMN_NAME_DOWNWARD_ALTITUDE_VALUE = COLUMN_NAME_DOWNWARD_ALTITUDE + "_value";


    public static final String COLUMN_NAME_MIN_ALTITUDE = "min_altitude";
    public static final String COLUMN_NAME_MIN_ALTITUDE_VALUE = COLUMN_NAME_MIN_ALTITUDE + "_value";

    public static final String COLUMN_NAME_MAX_ALTITUDE = "max_altitude";
    public static final String COLUMN_NAME_MAX_ALTITUDE_VALUE = COLUMN_NAME_MAX_ALTITUDE + "_value";

    public static final String COLUMN_NAME_MAX_SPEED = "max_speed";
    public static final String COLUMN_NAME_MAX_SPEED_VALUE = COLUMN_NAME_MAX_SPEED + "_value";

    public static final String COLUMN_NAME_MIN_SPEED = "min_speed";
    public static final String COLUMN_NAME_MIN_SPEED_VALUE = COLUMN_NAME_MIN_SPEED + "_value";

    public static final String COLUMN_NAME_MAX_POWER = "max_power";
    public static final String COLUMN_NAME_MAX_POWER_VALUE = COLUMN_NAME_MAX_POWER + "_value";
    public static final String COLUMN_NAME_MAX_POWER_ZONE_VALUE = COLUMN_NAME_MAX_POWER + "_zone_value";

    public static final String COLUMN_NAME_MIN_POWER = "min_power";
    public static final String COLUMN_NAME_MIN_POWER_VALUE = COLUMN_NAME_MIN_POWER + "_value";
    public static final String COLUMN_NAME_MIN_POWER_ZONE_VALUE = COLUMN_NAME_MIN_POWER + "_zone_value";

    public static final String COLUMN_NAME_DEVICE_VERSION = "device_version";
    public static final String COLUMN_NAME_DEVICE_DESCRIPTION = "device_description";

    public static final String COLUMN_NAME_AVG_AIR_TEMPERATURE = "avg_temperature";
    public static final String COLUMN_NAME_AVG_AIR_TEMPERATURE_VALUE = COLUMN_NAME_AVG_AIR_TEMPERATURE + "_value";

    public static final String COLUMN_NAME_MAX_AIR_TEMPERATURE = "max_temperature";
    public static final String COLUMN_NAME_MAX_AIR_TEMPERATURE_VALUE = COLUMN_NAME_MAX_AIR_TEMPERATURE + "_value";

    public static final String COLUMN_NAME_MIN_AIR_TEMPERATURE = "min_temperature";
    public static final String COLUMN_NAME_MIN_AIR_TEMPERATURE_VALUE = COLUMN_NAME_MIN_AIR_TEMPERATURE + "_value";

    public static final String COLUMN_NAME_AVG_SWOLF_VALUE = "avg_swolf_value";

    public static final String COLUMN_NAME_MIN_SWOLF_VALUE = "min_swolf_value";

    public static final String COLUMN_NAME_AVG_STROKES_VALUE = "avg_strokes_value";

    public static final String COLUMN_NAME_MIN_STROKES_VALUE = "min_strokes_value";

    public static final String COLUMN_NAME_SUM_STROKES_VALUE = "sum_strokes_value";

    /**
     * Both swim cadence value names are written as literals instead of base + "_value", yet
     * produce the same result, for example "max_swim_cadence_value". Changing the base constant
     * would not update them.
     */
    public static final String COLUMN_NAME_MAX_SWIM_CADENCE_VALUE = "max_swim_cadence_value";
    public static final String COLUMN_NAME_MAX_SWIM_CADENCE = "max_swim_cadence";
    public static final String COLUMN_NAME_AVG_SWIM_CADENCE = "avg_swim_cadence";
    public static final String COLUMN_NAME_AVG_SWIM_CADENCE_VALUE = "avg_swim_cadence_value";

    public static final String COLUMN_NAME_MAX_POWER_TWENTY_MINUTES = "max_power_twenty_minutes";
    public static final String COLUMN_NAME_MAX_POWER_TWENTY_MINUTES_VALUE = COLUMN_NAME_MAX_POWER_TWENTY_MINUTES + "_value";

    /**
     * The twenty-minute power window has begin columns for time, timer time and distance, and end
     * columns for time and timer time. Each is a base name with a "_value" twin, and no
     * end-distance constant is declared.
     */
    public static final String COLUMN_NAME_BEGIN_POWER_TWENTY_MINUTES_TIME = "begin_power_twenty_minutes_time";
    public static final String COLUMN_NAME_BEGIN_POWER_TWENTY_MINUTES_TIME_VALUE = COLUMN_NAME_BEGIN_POWER_TWENTY_MINUTES_TIME + "_value";
    public static final String COLUMN_NAME_BEGIN_POWER_TWENTY_MINUTES_TIMER_TIME = "begin_power_twenty_minutes_timer_time";
    public static final String COLUMN_NAME_BEGIN_POWER_TWENTY_MINUTES_TIMER_TIME_VALUE = COLUMN_NAME_BEGIN_POWER_TWENTY_MINUTES_TIMER_TIME + "_value";
    public static final String COLUMN_NAME_BEGIN_POWER_TWENTY_MINUTES_DISTANCE = "begin_power_twenty_minutes_distance";
    public static final String COLUMN_NAME_BEGIN_POWER_TWENTY_MINUTES_DISTANCE_VALUE = COLUMN_NAME_BEGIN_POWER_TWENTY_MINUTES_DISTANCE + "_value";
    public static final String COLUMN_NAME_END_POWER_TWENTY_MINUTES_TIME = "end_power_twenty_minutes_time";
    public static final String COLUMN_NAME_END_POWER_TWENTY_MINUTES_TIME_VALUE = COLUMN_NAME_END_POWER_TWENTY_MINUTES_TIME + "_value";
    public static final String COLUMN_NAME_END_POWER_TWENTY_MINUTES_TIMER_TIME = "end_power_twenty_minutes_timer_time";
    public static final String COLUMN_NAME_END_POWER_TWENTY_MINUTES_TIMER_TIME_VALUE = COLUMN_NAME_END_POWER_TWENTY_MINUTES_TIMER_TIME + "_value";

    public static final String COLUMN_NAME_MAX_BIKE_CADENCE = "max_bike_cadence";
    public static final String COLUMN_NAME_MAX_BIKE_CADENCE_VALUE = COLUMN_NAME_MAX_BIKE_CADENCE + "_value";
    public static final String COLUMN_NAME_AVG_BIKE_CADENCE = "avg_bike_cadence";
    public static final String COLUMN_NAME_AVG_BIKE_CADENCE_VALUE = COLUMN_NAME_AVG_BIKE_CADENCE + "_value";

    public static final String COLUMN_NAME_THRESHOLD_POWER = "threshold_power";
    public static final String COLUMN_NAME_THRESHOLD_POWER_VALUE = COLUMN_NAME_THRESHOLD_POWER + "_value";
    /**
     * Unlike the other zone columns, this appends "_value_zone", so the stored name is
     * "threshold_power_value_zone". Code that builds zone names by the "_zone_value" rule would
     * not produce it.
     */
    public static final String COLUMN_NAME_THRESHOLD_POWER_ZONE_VALUE = COLUMN_NAME_THRESHOLD_POWER + "_value_zone";

    public static final String COLUMN_NAME_AVG_RIGHT_BALANCE = "acg_right_balance";
    public static final String COLUMN_NAME_AVG_RIGHT_BALANCE_VALUE = COLUMN_NAME_AVG_RIGHT_BALANCE + "_value";

    public static final String COLUMN_NAME_AVG_LEFT_BALANCE = "acg_left_balance";
    public static final String COLUMN_NAME_AVG_LEFT_BALANCE_VALUE = COLUMN_NAME_AVG_LEFT_BALANCE + "_value";

    public static final String COLUMN_NAME_AVG_NORMALIZED_POWER = "avg_normalized_power";
    public static final String COLUMN_NAME_AVG_NORMALIZED_POWER_VALUE = COLUMN_NAME_AVG_NORMALIZED_POWER + "_value";

    public static final String COLUMN_NAME_SUM_TRAININGS_EFFECT_VALUE = "sum_training_effect";
    public static final String COLUMN_NAME_SUM_TOTAL_WORK = "sum_total_work";
    public static final String COLUMN_NAME_SUM_TOTAL_WORK_VALUE = COLUMN_NAME_SUM_TOTAL_WORK + "_value";

    public static final String COLUMN_NAME_UPLOADED_APPLICATION_KEY = "upload_application_key";
    public static final String COLUMN_NAME_UPLOADED_APPLICATION_DESCRIPTION = "upload_application_description";
    public static final String COLUMN_NAME_UPLOADED_APPLICATION_VERSION = "upload_application_version";

    public static final String COLUMN_NAME_AVG_STRIDE_LENGTH = "avg_stride_length";
    public static final String COLUMN_NAME_AVG_STRIDE_LENGTH_VALUE = COLUMN_NAME_AVG_STRIDE_LENGTH + "_value";

    public static final String COLUMN_NAME_AVG_GROUND_CONTACT_TIME = "avg_ground_contact_time";
    public static final String COLUMN_NAME_AVG_GROUND_CONTACT_TIME_VALUE = COLUMN_NAME_AVG_GROUND_CONTACT_TIME + "_value";

    public static final String COLUMN_NAME_AVG_VERTICAL_OSCILLATION = "avg_vertical_oscillation";
    public static final String COLUMN_NAME_AVG_VERTICAL_OSCILLATION_VALUE = COLUMN_NAME_AVG_VERTICAL_OSCILLATION + "_value";

    /**
     * Gives "sum_pool_length_value". The two length-count columns that follow are value literals
     * with no base constant.
     */
    public static final String COLUMN_NAME_SUM_POOL_LENGTH = "sum_pool_length";
    public static final String COLUMN_NAME_SUM_POOL_LENGTH_VALUE = COLUMN_NAME_SUM_POOL_LENGTH + "_value";

    public static final String COLUMN_NAME_SUM_NUM_ACTIVE_LENGTH_VALUE = "sum_num_ative_length_value";

    public static final String COLUMN_NAME_SUM_NUM_LENGTHS_VALUE = "sum_num_lengths_value";

    public static final String COLUMN_NAME_SUM_TRAININGS_STRESS_SCORE_VALUE = "sum_trainings_stress_score_value";

    public static final String COLUMN_NAME_SUM_INTENSITY_FACTOR_VALUE = "sum_intensity_factor_value";

    public static final String COLUMN_NAME_AVG_EFFICIENCY_VALUE = "avg_efficiency_value";
    public static final String COLUMN_NAME_MIN_EFFICIENCY_VALUE = "min_efficiency_value";

    public static final String COLUMN_NAME_DIRECT_VO2_MAX = "direct_vo2_max";
    public static final String COLUMN_NAME_DIRECT_VO2_MAX_VALUE = COLUMN_NAME_DIRECT_VO2_MAX + "_value";

    public static final String COLUMN_NAME_UPDATED_DATE = "updatedDate";

    public static final String COLUMN_NAME_FAVORITE = "favorite";

    /**
     * Placed between column definitions when a column list is concatenated, so each entry becomes
     * name plus type fragment followed by a comma.
     */
    public static final String COMMA_SEP = ",";
    /**
     * Each type fragment starts with a space so it can be appended straight after a column name:
     * "name" + TEXT_TYPE gives "name TEXT". Without the space, the name and the type would fuse
     * into one identifier.
     */
    public static final String TEXT_TYPE = " TEXT";
    /**
     * Under SQLite's affinity rules, a declared type containing "DOUB" gets REAL affinity, so
     * DOUBLE columns store floating-point values. INTEGER_TYPE below gets INTEGER affinity.
     */
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String INT_TYPE = " INTEGER";
    /**
     * DATE matches none of SQLite's INT, CHAR/CLOB/TEXT, BLOB or REAL/FLOA/DOUB patterns, so such
     * columns get NUMERIC affinity. Input that looks numeric is stored as a number, and other text
     * stays text.
     */
    public static final String DATE_TYPE = " DATE";


    /**
     * Each index name joins the table name, the column name and "idx" with underscores. SQLite
     * index names share one namespace per schema, so they must stay distinct from every other
     * index there.
     */
    public static final String INDEX_NAME_ACTIVITY_TYPE = "activity_activity_type_idx";
    public static final String INDEX_NAME_COURSE = "activity_course_key_idx";
    public static final String INDEX_NAME_EVENT_TYPE = "activity_event_type_idx";
    /**
     * Expands to "CREATE INDEX activity_activity_type_idx ON activity(activity_type);". There is
     * no IF NOT EXISTS clause, so running it on a database that already has this index makes
     * SQLite raise an error. It must also run after the table exists, because the ON clause names
     * the table.
     */
    public static final String SQL_CREATE_ENTRIES_ACTIVITY_TYPE_INDEX =
            "CREATE INDEX " + INDEX_NAME_ACTIVITY_TYPE + " ON " + TABLE_NAME + "(" + COLUMN_NAME_ACTIVITY_TYPE + ");";
    /**
     * Expands to "CREATE INDEX activity_course_key_idx ON activity(course_key);". The same rules
     * apply: run it once, and only after the table exists.
     */
    public static final String SQL_CREATE_ENTRIES_COURSE_INDEX =
            "CREATE INDEX " + INDEX_NAME_COURSE + " ON " + TABLE_NAME + "(" + COLUMN_NAME_COURSE_ID + ");";
    /**
     * Expands to "CREATE INDEX activity_event_type_idx ON activity(event_type);". Each of the
     * three strings is one complete statement ending in a semicolon, meant to be executed on its
     * own.
     */
    public static final String SQL_CREATE_ENTRIES_EVENT_TYPE_INDEX =
            "CREATE INDEX " + INDEX_NAME_EVENT_TYPE + " ON " + TABLE_NAME + "(" + COLUMN_NAME_EVENT_TYPE + ");";

}
