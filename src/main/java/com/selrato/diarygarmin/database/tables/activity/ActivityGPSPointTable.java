/*
 * SQLite schema for rows of per-point activity metrics, each linked to an activity through the
 * activity column. Column constants, a CREATE TABLE string built from them in the same order and a
 * separate index statement on activity are all static strings. The index string has to run after
 * the table exists. Apart from _id, activity and directTimestamp, every column is DOUBLE.
 */
package com.selrato.diarygarmin.database.tables.activity;

import android.provider.BaseColumns;

/**
 * Implementing BaseColumns supplies the _id constant that serves as the primary key below.
 */
public class ActivityGPSPointTable implements BaseColumns {
    public static final String TABLE_NAME = "activity_gps_point";

    /**
     * activity is a plain INTEGER with no REFERENCES clause, so SQLite never checks that it
     * matches an existing activity row. Nothing in this schema removes an activity's points when
     * that activity is deleted.
     */
    public static final String COLUMN_NAME_ACTIVITY = "activity";
    /**
     * The Java name leaves out the SQL prefix: COLUMN_NAME_TIMESTAMP is "directTimestamp". It is
     * the only DATE column, which SQLite treats with NUMERIC affinity.
     */
    public static final String COLUMN_NAME_TIMESTAMP = "directTimestamp";
    /**
     * Latitude and longitude are DOUBLE columns. REAL affinity keeps fractional coordinates, and
     * it stores even a whole-number value as a float.
     */
    public static final String COLUMN_NAME_GPS_LAT = "directLatitude";
    public static final String COLUMN_NAME_GPS_LON = "directLongitude";
    public static final String COLUMN_NAME_SPEED = "directSpeed";
    /**
     * The SQL names carry prefixes such as "direct", "sum", "weightedMean" or "difference", or
     * none at all as in maxSpeed and cumulativeDuration. Most Java constants omit the prefix, so
     * literal names in queries must match these strings, not the constant names.
     */
    public static final String COLUMN_NAME_SUM_MOVING_DURATION = "sumMovingDuration";
    public static final String COLUMN_NAME_SUM_DISTANCE = "sumDistance";
    public static final String COLUMN_NAME_SUM_DURATION = "sumDuration";
    public static final String COLUMN_NAME_HEART_RATE = "directHeartRate";
    public static final String COLUMN_NAME_ELEVATION = "directElevation";
    public static final String COLUMN_NAME_AIR_TEMPERATURE = "directAirTemperature";
    public static final String COLUMN_NAME_BIKE_CADENCE = "directBikeCadence";
    public static final String COLUMN_NAME_SUM_ELAPSED_DURATION = "sumElapsedDuration";
    /**
     * Zone columns such as directHeartRateZone and directPowerZone are DOUBLE too, so a zone
     * stored as 3 is read back as 3.0 and must be converted if integer use is wanted.
     */
    public static final String COLUMN_NAME_HEART_RATE_ZONE = "directHeartRateZone";
    public static final String COLUMN_NAME_HEART_RATE_PERCENT_MAX = "directHeartRatePercentMax";
    public static final String COLUMN_NAME_PACE = "directPace";
    public static final String COLUMN_NAME_FRACTIONAL_CADENCE = "directFractionalCadence";
    public static final String COLUMN_NAME_DOUBLE_CADENCE = "directDoubleCadence";
    public static final String COLUMN_NAME_GROUND_CONTACT_TIME = "directGroundContactTime";
    public static final String COLUMN_NAME_VERTICAL_OSCILLATION = "directVerticalOscillation";
    public static final String COLUMN_NAME_RUN_CADENCE = "directRunCadence";
    public static final String COLUMN_NAME_POWER = "directPower";
    public static final String COLUMN_NAME_POWER_ZONE = "directPowerZone";
    public static final String COLUMN_NAME_SUM_ACCUMULATED_POWER = "sumAccumulatedPower";
    public static final String COLUMN_NAME_RIGHT_BALANCE = "directRightBalance";
    public static final String COLUMN_NAME_SUM_STROKES = "sumStrokes";
    public static final String COLUMN_NAME_SUM_EFFICIENCY = "sumEfficiency";
    /**
     * Code refers to this column as COLUMN_NAME_LENGHT_INDEX, while SQL sees "directLengthIndex",
     * so a text search for one spelling will not find the other.
     */
    public static final String COLUMN_NAME_LENGHT_INDEX = "directLengthIndex";
    public static final String COLUMN_NAME_SWIM_STROKE = "directSwimStroke";
    public static final String COLUMN_NAME_ACTIVE = "directActive";
    /**
     * The AVG_* constants map to "weightedMean..." columns; for example, COLUMN_NAME_AVG_PACE is
     * "weightedMeanPace". This class only stores the values.
     */
    public static final String COLUMN_NAME_AVG_SWOLF = "weightedMeanSwolf";
    public static final String COLUMN_NAME_MAX_SPEED = "maxSpeed";
    public static final String COLUMN_NAME_AVG_PACE = "weightedMeanPace";
    public static final String COLUMN_NAME_AVG_SPEED = "weightedMeanSpeed";
    /**
     * cumulativeDuration has no prefix in SQL, unlike sumDuration and sumElapsedDuration. The
     * three are separate DOUBLE columns.
     */
    public static final String COLUMN_NAME_CUMULATIVE_DURATION = "cumulativeDuration";
    public static final String COLUMN_NAME_SUM_ENERGY = "sumEnergy";
    public static final String COLUMN_NAME_CYCLE_LENGTH = "directCycleLength";
    public static final String COLUMN_NAME_GRADE = "directGrade";
    public static final String COLUMN_NAME_RESISTANCE = "directResistance";
    public static final String COLUMN_NAME_SWIM_CADENCE = "directSwimCadence";
    public static final String COLUMN_NAME_AVG_MOVING_SPEED = "weightedMeanMovingSpeed";
    /**
     * The four DIFFERENCE constants map to "difference..." columns that sit beside the sum column
     * for the same quantity, for example differenceDistance beside sumDistance.
     */
    public static final String COLUMN_NAME_DIFFERENCE_DURATION = "differenceDuration";
    public static final String COLUMN_NAME_DIFFERENCE_DISTANCE = "differenceDistance";
    public static final String COLUMN_NAME_DIFFERENCE_ELAPSED_DURATION = "differenceElapsedDuration";
    public static final String COLUMN_NAME_DIFFERENCE_MOVING_DURATION = "differenceMovingDuration";
    public static final String COLUMN_NAME_MIN_SPEED = "minSpeed";
    /**
     * beginTimestamp and endTimestamp are DOUBLE, unlike the DATE column directTimestamp, so they
     * get REAL affinity and a whole-number time stored here is read back as a float.
     */
    public static final String COLUMN_NAME_BEGIN_TIMESTAMP = "beginTimestamp";
    public static final String COLUMN_NAME_END_TIMESTAMP = "endTimestamp";
    /**
     * The pedal and platform columns from here to RIGHT_POWER_PHASE_PEAK_START come in left/right
     * pairs but are declared in mixed order. SQL_CREATE_ENTRIES repeats exactly that order, which
     * matters for positional access such as SELECT *.
     */
    public static final String COLUMN_NAME_RIGHT_PLATFORM_CENTER_OFFSET = "directRightPlatformCenterOffset";
    public static final String COLUMN_NAME_LEFT_PEDAL_SMOOTHNESS = "directLeftPedalSmoothness";
    public static final String COLUMN_NAME_RIGHT_POWER_PHASE_END = "directRightPowerPhaseEnd";
    public static final String COLUMN_NAME_RIGHT_TORQUE_EFFECTIVENESS = "directRightTorqueEffectiveness";
    public static final String COLUMN_NAME_LEFT_PLATFORM_CENTER_OFFSET = "directLeftPlatformCenterOffset";
    public static final String COLUMN_NAME_LEFT_POWER_PHASE_PEAK_START = "directLeftPowerPhasePeakStart";
    public static final String COLUMN_NAME_RIGHT_POWER_PHASE_PEAK_END = "directRightPowerPhasePeakEnd";
    public static final String COLUMN_NAME_LEFT_TORQUE_EFFECTIVENESS = "directLeftTorqueEffectiveness";
    public static final String COLUMN_NAME_LEFT_POWER_PHASE_PEAK_END = "directLeftPowerPhasePeakEnd";
    public static final String COLUMN_NAME_LEFT_POWER_PHASE_START = "directLeftPowerPhaseStart";
    public static final String COLUMN_NAME_RIGHT_PEDAL_SMOOTHNESS = "directRightPedalSmoothness";
    public static final String COLUMN_NAME_LEFT_POWER_PHASE_END = "directLeftPowerPhaseEnd";
    public static final String COLUMN_NAME_RIGHT_POWER_PHASE_START = "directRightPowerPhaseStart";
    public static final String COLUMN_NAME_RIGHT_POWER_PHASE_PEAK_START = "directRightPowerPhasePeakStart";
    public static final String COLUMN_NAME_GROUND_CONTACT_BALANCE_LEFT = "directGroundContactBalanceLeft";
    public static final String COLUMN_NAME_STRIDE_LENGTH = "directStrideLength";
    public static final String COLUMN_NAME_VERTICAL_RATIO = "directVerticalRatio";
    public static final String COLUMN_NAME_STROKE_CADENCE = "directStrokeCadence";

    /**
     * Evaluates to "activity_gps_point_activity_idx". In SQLite, index names share one namespace
     * per database, so the table-name prefix keeps this name distinct from other tables' indexes.
     */
    public static final String INDEX_NAME_ACTIVITY = TABLE_NAME + "_activity_idx";

    /**
     * Type strings start with a space so that concatenation yields "directSpeed DOUBLE" and not
     * "directSpeedDOUBLE". By SQLite's type-name rules, DOUBLE gives REAL affinity, INTEGER gives
     * integer affinity and DATE gives NUMERIC affinity.
     */
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String INT_TYPE = " INTEGER";
    public static final String DATE_TYPE = " DATE";

    /**
     * The separator has no trailing space, so the generated SQL reads ",directSpeed DOUBLE,",
     * which SQLite accepts.
     */
    public static final String COMMA_SEP = ",";

    /**
     * Builds "CREATE TABLE activity_gps_point (_id INTEGER PRIMARY KEY,activity
     * INTEGER,directTimestamp DATE,directLatitude DOUBLE,...", with each of the 66 named columns
     * appearing once in declaration order. Only the final column omits COMMA_SEP, so the list
     * closes without a trailing comma. No column has NOT NULL, so any metric may be stored as
     * NULL.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + INT_TYPE + " PRIMARY KEY," +
                    COLUMN_NAME_ACTIVITY + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TIMESTAMP + DATE_TYPE + COMMA_SEP +
                    COLUMN_NAME_GPS_LAT + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_GPS_LON + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SPEED + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_MOVING_DURATION + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_DISTANCE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_DURATION + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_HEART_RATE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_ELEVATION + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AIR_TEMPERATURE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_BIKE_CADENCE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_ELAPSED_DURATION + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_HEART_RATE_ZONE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_HEART_RATE_PERCENT_MAX + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_PACE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_FRACTIONAL_CADENCE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_DOUBLE_CADENCE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_GROUND_CONTACT_TIME + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_VERTICAL_OSCILLATION + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_RUN_CADENCE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_POWER + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_POWER_ZONE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_ACCUMULATED_POWER + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_RIGHT_BALANCE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_STROKES + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_EFFICIENCY + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_LENGHT_INDEX + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SWIM_STROKE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_ACTIVE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_SWOLF + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAX_SPEED + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_PACE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_SPEED + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_CUMULATIVE_DURATION + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SUM_ENERGY + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_CYCLE_LENGTH + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_GRADE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_RESISTANCE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_SWIM_CADENCE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_AVG_MOVING_SPEED + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_DIFFERENCE_DURATION + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_DIFFERENCE_DISTANCE + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_DIFFERENCE_ELAPSED_DURATION + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_DIFFERENCE_MOVING_DURATION + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_MIN_SPEED + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_BEGIN_TIMESTAMP + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_END_TIMESTAMP + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_RIGHT_PLATFORM_CENTER_OFFSET + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_LEFT_PEDAL_SMOOTHNESS + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_RIGHT_POWER_PHASE_END + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_RIGHT_TORQUE_EFFECTIVENESS + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_LEFT_PLATFORM_CENTER_OFFSET + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_LEFT_POWER_PHASE_PEAK_START + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_RIGHT_POWER_PHASE_PEAK_END + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_LEFT_TORQUE_EFFECTIVENESS + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_LEFT_POWER_PHASE_PEAK_END + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_LEFT_POWER_PHASE_START + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_RIGHT_PEDAL_SMOOTHNESS + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_LEFT_POWER_PHASE_END + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_RIGHT_POWER_PHASE_START + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_RIGHT_POWER_PHASE_PEAK_START + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_GROUND_CONTACT_BALANCE_LEFT + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_STRIDE_LENGTH + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_VERTICAL_RATIO + DOUBLE_TYPE + COMMA_SEP +
                    COLUMN_NAME_STROKE_CADENCE + DOUBLE_TYPE +
                    " )";

    /**
     * Evaluates to "CREATE INDEX activity_gps_point_activity_idx ON
     * activity_gps_point(activity);". Run it after SQL_CREATE_ENTRIES, because the index needs the
     * table to exist. The index lets all points of one activity be fetched without scanning the
     * whole table.
     */
    public static final String SQL_CREATE_ENTRIES_ACTIVITY_INDEX =
            "CREATE INDEX " + INDEX_NAME_ACTIVITY +
                    " ON " + TABLE_NAME + "(" + COLUMN_NAME_ACTIVITY + ");";
}
