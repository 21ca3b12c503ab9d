/*
 * Defines the activity_new table as string constants: column names, SQL type fragments, a CREATE
 * TABLE statement, three CREATE INDEX statements and a column array. SQL_CREATE_ENTRIES is built
 * by joining each column name with a type fragment and COMMA_SEP. It starts with the BaseColumns
 * _ID key, declared INTEGER PRIMARY KEY. The three index statements name that table and its
 * columns, so they can only run after SQL_CREATE_ENTRIES has created it. TABLE_COLUMNS lists the
 * same columns in nearly the schema order. addPrefix and addAliasPrefix turn a bare column name
 * into a table-qualified name or a dot-free alias.
 */
package com.selrato.diarygarmin.database.tables.activity;

import android.provider.BaseColumns;

/**
 * Constants defining the activity table of the database.
 */
public class ActivityTable implements BaseColumns {

    /**
     * Placed between the table name and a column name in addAliasPrefix, so
     * addAliasPrefix(COLUMN_NAME_NAME) gives activity_new_name.
     */
    public static final String ALIAS_JOINER = "_";
    /**
     * Separates column definitions inside SQL_CREATE_ENTRIES. Each column is followed by COMMA_SEP
     * except the final one, COLUMN_NAME_VERTICAL_RATIO, whose type is followed directly by the
     * closing parenthesis. Appending a column therefore also means adding COMMA_SEP after
     * VERTICAL_RATIO's type, or the statement will not parse. The _ID line carries its own comma
     * inside its literal and does not use this constant.
     */
    public static final String COMMA_SEP = ",";
    /**
     * The literal activity_new also appears inside the three INDEX_NAME_* strings, which are
     * written out rather than built from TABLE_NAME, so renaming the table here leaves the index
     * names unchanged. addPrefix and addAliasPrefix read TABLE_NAME, so their output does follow a
     * rename.
     */
    public static final String TABLE_NAME = "activity_new";
    /**
     * Each type fragment starts with a space so it can be appended straight after a column name:
     * COLUMN_NAME_NAME + TEXT_TYPE yields name TEXT. In SQL_CREATE_ENTRIES the *Id columns such as
     * userProfileId and activityTypeId use INT_TYPE, and so do the show*, has* and is* columns.
     */
    public static final String INT_TYPE = " INTEGER";
    /**
     * In SQL_CREATE_ENTRIES every column from elevationGain through verticalRatio uses
     * DOUBLE_TYPE, including the start coordinates and the power, running and swimming values.
     */
    public static final String DOUBLE_TYPE = " DOUBLE";
    /**
     * Used for names, descriptions, the *Key columns, both time zone columns, URLs, agentString
     * and multiSportChildIds. It is also used for lastUpdateDate and uploadedDate, which are
     * therefore stored as text rather than with DATE_TYPE.
     */
    public static final String TEXT_TYPE = " TEXT";
    /**
     * Within SQL_CREATE_ENTRIES only startTimeLocal and startTimeGMT use DATE_TYPE.
     */
    public static final String DATE_TYPE = " DATE";

    /**
     * Each COLUMN_NAME_* constant holds the exact stored column name, which does not always match
     * the Java identifier. For example, COLUMN_NAME_ACCESS_CONTROL_RULE_ID is
     * accessControlRuleTypeId, COLUMN_NAME_AVG_HEART_RATE is averageHR,
     * COLUMN_NAME_LAST_UPDATED_DATE is lastUpdateDate and COLUMN_NAME_USER_DISPLAY_NAME is
     * displayname. SQL naming a column has to use the string value, so refer to these constants
     * rather than retyping names derived from the identifiers.
     */
    public static final String COLUMN_NAME_ACCESS_CONTROL_RULE_ID = "accessControlRuleTypeId";
    public static final String COLUMN_NAME_ACCESS_CONTROL_RULE_KEY = "accessControlRuleTypeKey";
    /**
     * Activity type, event type, access control rule and file format each come as an id and key
     * pair: the id is an INTEGER column and the key a TEXT column. Of these, only the activity
     * type and event type keys have an index, and neither id column does.
     */
    public static final String COLUMN_NAME_ACTIVITY_TYPE_ID = "activityTypeId";
    public static final String COLUMN_NAME_ACTIVITY_TYPE_PARENT_ID = "activityTypeParentTypeId";
    public static final String COLUMN_NAME_ACTIVITY_TYPE_KEY = "activityTypeKey";
    public static final String COLUMN_NAME_AGENT_APPLICATION_INSTALLATION_ID = "agentApplicationInstallationId";
    public static final String COLUMN_NAME_AGENT_STRING = "agentString";
    /**
     * associatedCourseId is an INTEGER column with its own index, INDEX_NAME_ASSOCIATED_COURSE,
     * created by SQL_CREATE_ENTRIES_COURSE_INDEX.
     */
    public static final String COLUMN_NAME_ASSOCIATED_COURSE_ID = "associatedCourseId";
    public static final String COLUMN_NAME_AUTO_CALC_CALORIES = "autoCalcCalories";
    public static final String COLUMN_NAME_AVG_BIKE_CADENCE = "averageBikeCadence";
    public static final String COLUMN_NAME_AVG_EFFICIENCY = "averageEfficiency";
    public static final String COLUMN_NAME_AVG_HEART_RATE = "averageHR";
    public static final String COLUMN_NAME_AVG_MOVING_SPEED = "averageMovingSpeed";
    public static final String COLUMN_NAME_AVG_POWER = "averagePower";
    public static final String COLUMN_NAME_AVG_RUN_CADENCE = "averageRunCadence";
    public static final String COLUMN_NAME_AVG_SPEED = "averageSpeed";
    public static final String COLUMN_NAME_AVG_STROKES = "averageStrokes";
    public static final String COLUMN_NAME_AVG_SWIM_CADENCE = "averageSwimCadence";
    public static final String COLUMN_NAME_AVG_SWOLF = "averageSWOLF";
    public static final String COLUMN_NAME_AVG_TEMPERATURE = "averageTemperature";
    /**
     * The stored calories column is calories_value. The plain name calories belongs to
     * COLUMN_NAME_CALORIES_OLD, which neither TABLE_COLUMNS nor SQL_CREATE_ENTRIES includes, so
     * the table built here has only the calories_value column.
     */
    public static final String COLUMN_NAME_CALORIES = "calories_value";
    public static final String COLUMN_NAME_CALORIES_OLD = "calories";
    public static final String COLUMN_NAME_DESCRIPTION = "description";
    public static final String COLUMN_NAME_DEVICE_APPLICATION_INSTALLATION_ID = "deviceApplicationInstallationId";
    public static final String COLUMN_NAME_DISTANCE = "distance";
    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_ELAPSED_DURATION = "elapsedDuration";
    public static final String COLUMN_NAME_ELEVATION_CORRECTED = "elevationCorrected";
    public static final String COLUMN_NAME_ELEVATION_GAIN = "elevationGain";
    public static final String COLUMN_NAME_ELEVATION_LOSS = "elevationLoss";
    public static final String COLUMN_NAME_EVENT_TYPE_ID = "eventTypeId";
    /**
     * eventTypeKey is indexed through SQL_CREATE_ENTRIES_EVENT_TYPE_INDEX; the matching
     * eventTypeId column has no index.
     */
    public static final String COLUMN_NAME_EVENT_TYPE_KEY = "eventTypeKey";
    public static final String COLUMN_NAME_FAVORITE = "favorite";
    public static final String COLUMN_NAME_FILE_FORMAT_ID = "fileFormatId";
    public static final String COLUMN_NAME_FILE_FORMAT_KEY = "fileFormatKey";
    public static final String COLUMN_NAME_FUNCTIONAL_THRESHOLD_POWER = "functionalThresholdPower";
    public static final String COLUMN_NAME_GCJ02 = "gcj02";
    public static final String COLUMN_NAME_GROUND_CONTACT_BALANCE_LEFT = "groundContactBalanceLeft";
    public static final String COLUMN_NAME_GROUND_CONTACT_TIME = "groundContactTime";
    public static final String COLUMN_NAME_HAS_CHART_DATA = "hasChartData";
    public static final String COLUMN_NAME_HAS_HR_TIME_IN_ZONES = "hasHrTimeInZones";
    public static final String COLUMN_NAME_HAS_POLYLINE = "hasPolyline";
    public static final String COLUMN_NAME_HAS_POWER_TIME_IN_ZONES = "hasPowerTimeInZones";
    public static final String COLUMN_NAME_INTENSITY_FACTOR = "intensityFactor";
    /**
     * isMultiSportParent is an INTEGER column. The schema has no constraint tying it to
     * multiSportParentId or multiSportChildIds, and no foreign key from multiSportParentId to _ID,
     * so keeping these consistent is left to the code that writes rows.
     */
    public static final String COLUMN_NAME_IS_MULTI_SPORT_PARENT = "isMultiSportParent";
    public static final String COLUMN_NAME_IS_ORIGINAL = "isOriginal";
    public static final String COLUMN_NAME_LAST_UPDATED_DATE = "lastUpdateDate";
    public static final String COLUMN_NAME_LEFT_BALANCE = "leftBalance";
    public static final String COLUMN_NAME_LEFT_PEDAL_SMOTHNESS = "leftPedalSmoothness";
    public static final String COLUMN_NAME_LEFT_PLATFORM_CENTER_OFFSET = "leftPlatformCenterOffset";
    public static final String COLUMN_NAME_LEFT_POWER_PHASE_ARC_CENTER = "leftPowerPhaseArcCenter";
    public static final String COLUMN_NAME_LEFT_POWER_PHASE_ARC_LENGTH = "leftPowerPhaseArcLength";
    public static final String COLUMN_NAME_LEFT_POWER_PHASE_END = "leftPowerPhaseEnd";
    public static final String COLUMN_NAME_LEFT_POWER_PHASE_PEAK_ARC_CENTER = "leftPowerPhasePeakArcCenter";
    public static final String COLUMN_NAME_LEFT_POWER_PHASE_PEAK_ARC_LENGTH = "leftPowerPhasePeakArcLength";
    public static final String COLUMN_NAME_LEFT_POWER_PHASE_PEAK_END = "leftPowerPhasePeakEnd";
    public static final String COLUMN_NAME_LEFT_POWER_PHASE_PEAK_START = "leftPowerPhasePeakStart";
    public static final String COLUMN_NAME_LEFT_POWER_PHASE_START = "leftPowerPhaseStart";
    public static final String COLUMN_NAME_LEFT_TORQUE_EFFECTIVENESS = "leftTorqueEffectiveness";
    public static final String COLUMN_NAME_MANUAL_ACTIVITY = "manualActivity";
    public static final String COLUMN_NAME_MAX_BIKE_CADENCE = "maxBikeCadence";
    public static final String COLUMN_NAME_MAX_ELEVATION = "maxElevation";
    public static final String COLUMN_NAME_MAX_HEART_RATE = "maxHR";
    public static final String COLUMN_NAME_MAX_POWER = "maxPower";
    public static final String COLUMN_NAME_MAX_POWER_TWENTY_MINUTES = "maxPowerTwentyMinutes";
    public static final String COLUMN_NAME_MAX_RUN_CADENCE = "maxRunCadence";
    public static final String COLUMN_NAME_MAX_SPEED = "maxSpeed";
    public static final String COLUMN_NAME_MAX_SWIM_CADENCE = "maxSwimCadence";
    public static final String COLUMN_NAME_MAX_TEMPERATURE = "maxTemperature";
    public static final String COLUMN_NAME_MIN_EFFICIENCY = "minEfficiency";
    public static final String COLUMN_NAME_MIN_ELEVATION = "minElevation";
    public static final String COLUMN_NAME_MIN_POWER = "minPower";
    /**
     * Stored as minimumStrokes, while neighbouring minimum columns use a min prefix, such as
     * minSWOLF and minEfficiency.
     */
    public static final String COLUMN_NAME_MIN_STROKES = "minimumStrokes";
    public static final String COLUMN_NAME_MIN_SWOLF = "minSWOLF";
    public static final String COLUMN_NAME_MIN_TEMPERATURE = "minTemperature";
    public static final String COLUMN_NAME_MOVING_DURATION = "movingDuration";
    /**
     * multiSportChildIds is a single TEXT column per row, while multiSportParentId is INTEGER. Any
     * set of several child ids must be packed into one string when stored and split apart when
     * read.
     */
    public static final String COLUMN_NAME_MULTI_SPORT_CHILD_IDS = "multiSportChildIds";
    public static final String COLUMN_NAME_MULTI_SPORT_PARENT_ID = "multiSportParentId";
    /**
     * name is an ordinary TEXT column. SQL_CREATE_ENTRIES declares no NOT NULL, UNIQUE or DEFAULT
     * on any column, so two activities may share a name, and a column left out of an insert is
     * stored as null.
     */
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_NORMALIZED_POWER = "normalizedPower";
    public static final String COLUMN_NAME_NUMBER_ACTIVE_LENGTH = "numberOfActiveLengths";
    public static final String COLUMN_NAME_PERSONAL_RECORD = "personalRecord";
    public static final String COLUMN_NAME_POOL_LENGTH = "poolLength";
    public static final String COLUMN_NAME_RIGHT_BALANCE = "rightBalance";
    public static final String COLUMN_NAME_RIGHT_PEDAL_SMOTHNESS = "rightPedalSmoothness";
    public static final String COLUMN_NAME_RIGHT_PLATFORM_CENTER_OFFSET = "rightPlatformCenterOffset";
    public static final String COLUMN_NAME_RIGHT_POWER_PHASE_ARC_CENTER = "rightPowerPhaseArcCenter";
    public static final String COLUMN_NAME_RIGHT_POWER_PHASE_ARC_LENGTH = "rightPowerPhaseArcLength";
    public static final String COLUMN_NAME_RIGHT_POWER_PHASE_END = "rightPowerPhaseEnd";
    public static final String COLUMN_NAME_RIGHT_POWER_PHASE_PEAK_ARC_CENTER = "rightPowerPhasePeakArcCenter";
    public static final String COLUMN_NAME_RIGHT_POWER_PHASE_PEAK_ARC_LENGTH = "rightPowerPhasePeakArcLength";
    public static final String COLUMN_NAME_RIGHT_POWER_PHASE_PEAK_END = "rightPowerPhasePeakEnd";
    public static final String COLUMN_NAME_RIGHT_POWER_PHASE_PEAK_START = "rightPowerPhasePeakStart";
    public static final String COLUMN_NAME_RIGHT_POWER_PHASE_START = "rightPowerPhaseStart";
    public static final String COLUMN_NAME_RIGHT_TORQUE_EFFECTIVENESS = "rightTorqueEffectiveness";
    /**
     * The sixteen show* columns run from here to COLUMN_NAME_SHOW_VERTICAL_OSCILLATION. They form
     * one INTEGER block in SQL_CREATE_ENTRIES and one block in TABLE_COLUMNS, and both blocks
     * order them differently from this alphabetical list.
     */
    public static final String COLUMN_NAME_SHOW_AIR_TEMPERATURE = "showAirTemperature";
    public static final String COLUMN_NAME_SHOW_BIKE_CADENCE = "showBikeCadence";
    public static final String COLUMN_NAME_SHOW_DISTANCE = "showDistance";
    public static final String COLUMN_NAME_SHOW_DURATION = "showDuration";
    public static final String COLUMN_NAME_SHOW_ELEVATION = "showElevation";
    public static final String COLUMN_NAME_SHOW_GROUND_CONTACT_BALANCE = "showGroundContactBalance";
    public static final String COLUMN_NAME_SHOW_GROUND_CONTACT_TIME = "showGroundContactTime";
    public static final String COLUMN_NAME_SHOW_HEART_RATE = "showHeartRate";
    public static final String COLUMN_NAME_SHOW_MOVING_DURATION = "showMovingDuration";
    public static final String COLUMN_NAME_SHOW_MOVING_SPEED = "showMovingSpeed";
    public static final String COLUMN_NAME_SHOW_RUN_CADENCE = "showRunCadence";
    public static final String COLUMN_NAME_SHOW_SPEED = "showSpeed";
    public static final String COLUMN_NAME_SHOW_STRIDE_LENGTH = "showStrideLength";
    public static final String COLUMN_NAME_SHOW_SWIM_CADENCE = "showSwimCadence";
    public static final String COLUMN_NAME_SHOW_TIMESTAMP = "showTimestamp";
    public static final String COLUMN_NAME_SHOW_VERTICAL_OSCILLATION = "showVerticalOscillation";
    /**
     * startLatitude and startLongitude are plain DOUBLE columns with no CHECK in the schema, so
     * any value passed in is stored as given.
     */
    public static final String COLUMN_NAME_START_LATITUDE = "startLatitude";
    public static final String COLUMN_NAME_START_LONGITUDE = "startLongitude";
    public static final String COLUMN_NAME_START_TIME_GMT = "startTimeGMT";
    public static final String COLUMN_NAME_START_TIME_LOCAL = "startTimeLocal";
    public static final String COLUMN_NAME_STRIDE_LENGTH = "strideLength";
    public static final String COLUMN_NAME_TIME_ZONE = "timeZone";
    public static final String COLUMN_NAME_TIME_ZONE_UNIT_KEY = "timeZoneUnitKey";
    /**
     * Declared with DOUBLE_TYPE like the other measurements, as is numberOfActiveLengths, even
     * though both names suggest counts.
     */
    public static final String COLUMN_NAME_TOTAL_NUMBER_STROKES = "totalNumberOfStrokes";
    public static final String COLUMN_NAME_TOTAL_WORK = "totalWork";
    /**
     * The identifier reads TRAININGS_EFFECT but the stored name is trainingEffect; it sits in the
     * running block of both TABLE_COLUMNS and SQL_CREATE_ENTRIES.
     */
    public static final String COLUMN_NAME_TRAININGS_EFFECT = "trainingEffect";
    public static final String COLUMN_NAME_TRAINING_STRESS_SCORE = "trainingStressScore";
    public static final String COLUMN_NAME_UPLOADED_DATE = "uploadedDate";
    public static final String COLUMN_NAME_USER_DISPLAY_NAME = "displayname";
    public static final String COLUMN_NAME_USER_FULL_NAME = "fullname";
    public static final String COLUMN_NAME_USER_PRO = "userPro";
    /**
     * userProfileId and userProfilePk are separate INTEGER columns, and nothing in this schema
     * links one to the other.
     */
    public static final String COLUMN_NAME_USER_PROFILE_ID = "userProfileId";
    public static final String COLUMN_NAME_USER_PROFILE_IMAGE_URL_MEDIUM = "profileImageUrlMedium";
    public static final String COLUMN_NAME_USER_PROFILE_IMAGE_URL_SMALL = "profileImageUrlSmall";
    public static final String COLUMN_NAME_USER_PROFILE_PK = "userProfilePk";
    public static final String COLUMN_NAME_VERTICAL_OSCILLATION = "verticalOscillation";
    public static final String COLUMN_NAME_VERTICAL_RATIO = "verticalRatio";
    public static final String COLUMN_NAME_VIDEO_URL = "videoUrl";

    /**
     * Lists column names starting with _ID, the BaseColumns constant whose value is _id. The order
     * is close to SQL_CREATE_ENTRIES but not identical: for activity type, event type and access
     * control rule, each *Key column comes before its *Id partner here, while the CREATE statement
     * puts the id first. When this array is used as a query projection, result columns follow this
     * array's order, so reading them by position must follow this array, not the table definition.
     * A new column needs an entry both here and in SQL_CREATE_ENTRIES.
     */
    public static final String[] TABLE_COLUMNS = {
            ActivityTable._ID,

            ActivityTable.COLUMN_NAME_NAME,
            ActivityTable.COLUMN_NAME_DESCRIPTION,
            ActivityTable.COLUMN_NAME_USER_PROFILE_ID,
            ActivityTable.COLUMN_NAME_IS_MULTI_SPORT_PARENT,
            ActivityTable.COLUMN_NAME_MULTI_SPORT_PARENT_ID,
            ActivityTable.COLUMN_NAME_MULTI_SPORT_CHILD_IDS,
            ActivityTable.COLUMN_NAME_ACTIVITY_TYPE_KEY,
            ActivityTable.COLUMN_NAME_ACTIVITY_TYPE_ID,
            ActivityTable.COLUMN_NAME_ACTIVITY_TYPE_PARENT_ID,
            ActivityTable.COLUMN_NAME_EVENT_TYPE_KEY,
            ActivityTable.COLUMN_NAME_EVENT_TYPE_ID,
            ActivityTable.COLUMN_NAME_ACCESS_CONTROL_RULE_KEY,
            ActivityTable.COLUMN_NAME_ACCESS_CONTROL_RULE_ID,
            ActivityTable.COLUMN_NAME_TIME_ZONE_UNIT_KEY,
            ActivityTable.COLUMN_NAME_TIME_ZONE,
            ActivityTable.COLUMN_NAME_IS_ORIGINAL,
            ActivityTable.COLUMN_NAME_DEVICE_APPLICATION_INSTALLATION_ID,
            ActivityTable.COLUMN_NAME_AGENT_APPLICATION_INSTALLATION_ID,
            ActivityTable.COLUMN_NAME_AGENT_STRING,
            ActivityTable.COLUMN_NAME_FILE_FORMAT_ID,
            ActivityTable.COLUMN_NAME_FILE_FORMAT_KEY,
            ActivityTable.COLUMN_NAME_ASSOCIATED_COURSE_ID,
            ActivityTable.COLUMN_NAME_LAST_UPDATED_DATE,
            ActivityTable.COLUMN_NAME_UPLOADED_DATE,
            ActivityTable.COLUMN_NAME_VIDEO_URL,
            ActivityTable.COLUMN_NAME_HAS_POLYLINE,
            ActivityTable.COLUMN_NAME_HAS_CHART_DATA,
            ActivityTable.COLUMN_NAME_USER_PROFILE_PK,
            ActivityTable.COLUMN_NAME_USER_DISPLAY_NAME,
            ActivityTable.COLUMN_NAME_USER_FULL_NAME,
            ActivityTable.COLUMN_NAME_USER_PROFILE_IMAGE_URL_MEDIUM,
            ActivityTable.COLUMN_NAME_USER_PROFILE_IMAGE_URL_SMALL,
            ActivityTable.COLUMN_NAME_USER_PRO,

            ActivityTable.COLUMN_NAME_SHOW_AIR_TEMPERATURE,
            ActivityTable.COLUMN_NAME_SHOW_BIKE_CADENCE,
            ActivityTable.COLUMN_NAME_SHOW_DISTANCE,
            ActivityTable.COLUMN_NAME_SHOW_DURATION,
            ActivityTable.COLUMN_NAME_SHOW_ELEVATION,
            ActivityTable.COLUMN_NAME_SHOW_HEART_RATE,
            ActivityTable.COLUMN_NAME_SHOW_MOVING_DURATION,
            ActivityTable.COLUMN_NAME_SHOW_MOVING_SPEED,
            ActivityTable.COLUMN_NAME_SHOW_SPEED,
            ActivityTable.COLUMN_NAME_SHOW_TIMESTAMP,
            ActivityTable.COLUMN_NAME_SHOW_GROUND_CONTACT_TIME,
            ActivityTable.COLUMN_NAME_SHOW_RUN_CADENCE,
            ActivityTable.COLUMN_NAME_SHOW_VERTICAL_OSCILLATION,
            ActivityTable.COLUMN_NAME_SHOW_SWIM_CADENCE,
            ActivityTable.COLUMN_NAME_SHOW_GROUND_CONTACT_BALANCE,
            ActivityTable.COLUMN_NAME_SHOW_STRIDE_LENGTH,

            ActivityTable.COLUMN_NAME_FAVORITE,
            ActivityTable.COLUMN_NAME_AUTO_CALC_CALORIES,
            ActivityTable.COLUMN_NAME_ELEVATION_CORRECTED,
            ActivityTable.COLUMN_NAME_MANUAL_ACTIVITY,
            ActivityTable.COLUMN_NAME_PERSONAL_RECORD,

            ActivityTable.COLUMN_NAME_GCJ02,
            ActivityTable.COLUMN_NAME_HAS_HR_TIME_IN_ZONES,
            ActivityTable.COLUMN_NAME_HAS_POWER_TIME_IN_ZONES,

            ActivityTable.COLUMN_NAME_START_TIME_LOCAL,
            ActivityTable.COLUMN_NAME_START_TIME_GMT,

            ActivityTable.COLUMN_NAME_ELEVATION_GAIN,
            ActivityTable.COLUMN_NAME_ELEVATION_LOSS,
            ActivityTable.COLUMN_NAME_AVG_HEART_RATE,
            ActivityTable.COLUMN_NAME_MAX_HEART_RATE,
            ActivityTable.COLUMN_NAME_MIN_TEMPERATURE,
            ActivityTable.COLUMN_NAME_AVG_TEMPERATURE,
            ActivityTable.COLUMN_NAME_MAX_TEMPERATURE,
            ActivityTable.COLUMN_NAME_AVG_MOVING_SPEED,
            ActivityTable.COLUMN_NAME_AVG_SPEED,
            ActivityTable.COLUMN_NAME_MAX_SPEED,
            ActivityTable.COLUMN_NAME_DISTANCE,
            ActivityTable.COLUMN_NAME_DURATION,
            ActivityTable.COLUMN_NAME_MOVING_DURATION,
            ActivityTable.COLUMN_NAME_ELAPSED_DURATION,
            ActivityTable.COLUMN_NAME_CALORIES,

            ActivityTable.COLUMN_NAME_START_LATITUDE,
            ActivityTable.COLUMN_NAME_START_LONGITUDE,

            ActivityTable.COLUMN_NAME_MIN_ELEVATION,
            ActivityTable.COLUMN_NAME_MAX_ELEVATION,

            ActivityTable.COLUMN_NAME_AVG_BIKE_CADENCE,
            ActivityTable.COLUMN_NAME_MAX_BIKE_CADENCE,

            ActivityTable.COLUMN_NAME_MIN_POWER,
            ActivityTable.COLUMN_NAME_AVG_POWER,
            ActivityTable.COLUMN_NAME_MAX_POWER,
            ActivityTable.COLUMN_NAME_MAX_POWER_TWENTY_MINUTES,
            ActivityTable.COLUMN_NAME_NORMALIZED_POWER,
            ActivityTable.COLUMN_NAME_FUNCTIONAL_THRESHOLD_POWER,
            ActivityTable.COLUMN_NAME_TOTAL_WORK,
            ActivityTable.COLUMN_NAME_LEFT_BALANCE,
            ActivityTable.COLUMN_NAME_RIGHT_BALANCE,
            ActivityTable.COLUMN_NAME_LEFT_TORQUE_EFFECTIVENESS,
            ActivityTable.COLUMN_NAME_RIGHT_TORQUE_EFFECTIVENESS,
            ActivityTable.COLUMN_NAME_LEFT_PEDAL_SMOTHNESS,
            ActivityTable.COLUMN_NAME_RIGHT_PEDAL_SMOTHNESS,
            ActivityTable.COLUMN_NAME_TRAINING_STRESS_SCORE,
            ActivityTable.COLUMN_NAME_INTENSITY_FACTOR,
            ActivityTable.COLUMN_NAME_TOTAL_NUMBER_STROKES,
            ActivityTable.COLUMN_NAME_LEFT_POWER_PHASE_START,
            ActivityTable.COLUMN_NAME_LEFT_POWER_PHASE_END,
            ActivityTable.COLUMN_NAME_LEFT_POWER_PHASE_ARC_LENGTH,
            ActivityTable.COLUMN_NAME_LEFT_POWER_PHASE_ARC_CENTER,
            ActivityTable.COLUMN_NAME_LEFT_POWER_PHASE_PEAK_START,
            ActivityTable.COLUMN_NAME_LEFT_POWER_PHASE_PEAK_END,
            ActivityTable.COLUMN_NAME_LEFT_POWER_PHASE_PEAK_ARC_LENGTH,
            ActivityTable.COLUMN_NAME_LEFT_POWER_PHASE_PEAK_ARC_CENTER,
            ActivityTable.COLUMN_NAME_LEFT_PLATFORM_CENTER_OFFSET,
            ActivityTable.COLUMN_NAME_RIGHT_POWER_PHASE_START,
            ActivityTable.COLUMN_NAME_RIGHT_POWER_PHASE_END,
            ActivityTable.COLUMN_NAME_RIGHT_POWER_PHASE_ARC_LENGTH,
            ActivityTable.COLUMN_NAME_RIGHT_POWER_PHASE_ARC_CENTER,
            ActivityTable.COLUMN_NAME_RIGHT_POWER_PHASE_PEAK_START,
            ActivityTable.COLUMN_NAME_RIGHT_POWER_PHASE_PEAK_END,
            ActivityTable.COLUMN_NAME_RIGHT_POWER_PHASE_PEAK_ARC_LENGTH,
            ActivityTable.COLUMN_NAME_RIGHT_POWER_PHASE_PEAK_ARC_CENTER,
            ActivityTable.COLUMN_NAME_RIGHT_PLATFORM_CENTER_OFFSET,

            ActivityTable.COLUMN_NAME_AVG_RUN_CADENCE,
            ActivityTable.COLUMN_NAME_MAX_RUN_CADENCE,
            ActivityTable.COLUMN_NAME_GROUND_CONTACT_TIME,
            ActivityTable.COLUMN_NAME_VERTICAL_OSCILLATION,
            ActivityTable.COLUMN_NAME_TRAININGS_EFFECT,
            ActivityTable.COLUMN_NAME_STRIDE_LENGTH,

            ActivityTable.COLUMN_NAME_AVG_SWIM_CADENCE,
            ActivityTable.COLUMN_NAME_MAX_SWIM_CADENCE,
            ActivityTable.COLUMN_NAME_POOL_LENGTH,
            ActivityTable.COLUMN_NAME_NUMBER_ACTIVE_LENGTH,
            ActivityTable.COLUMN_NAME_MIN_STROKES,
            ActivityTable.COLUMN_NAME_AVG_STROKES,
            ActivityTable.COLUMN_NAME_MIN_SWOLF,
            ActivityTable.COLUMN_NAME_AVG_SWOLF,
            ActivityTable.COLUMN_NAME_MIN_EFFICIENCY,
            ActivityTable.COLUMN_NAME_AVG_EFFICIENCY,

            ActivityTable.COLUMN_NAME_GROUND_CONTACT_BALANCE_LEFT,
            ActivityTable.COLUMN_NAME_VERTICAL_RATIO
    };

    /**
     * Index names are written out with the activity_new prefix rather than built from TABLE_NAME,
     * and each repeats the name of the column it covers.
     */
    public static final String INDEX_NAME_EVENT_TYPE = "activity_new_eventTypeKey_idx";
    public static final String INDEX_NAME_ACTIVITY_TYPE = "activity_new_activityTypeKey_idx";
    public static final String INDEX_NAME_ASSOCIATED_COURSE = "activity_new_associatedCourseId_idx";

    /**
     * Query to create the activity table.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + ActivityTable.TABLE_NAME + " (" +
                    ActivityTable._ID + " INTEGER PRIMARY KEY," +

                    ActivityTable.COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_DESCRIPTION + TEXT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_USER_PROFILE_ID + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_IS_MULTI_SPORT_PARENT + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_MULTI_SPORT_PARENT_ID + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_MULTI_SPORT_CHILD_IDS + TEXT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_ACTIVITY_TYPE_ID + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_ACTIVITY_TYPE_KEY + TEXT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_ACTIVITY_TYPE_PARENT_ID + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_EVENT_TYPE_ID + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_EVENT_TYPE_KEY + TEXT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_ACCESS_CONTROL_RULE_ID + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_ACCESS_CONTROL_RULE_KEY + TEXT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_TIME_ZONE_UNIT_KEY + TEXT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_TIME_ZONE + TEXT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_IS_ORIGINAL + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_DEVICE_APPLICATION_INSTALLATION_ID + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_AGENT_APPLICATION_INSTALLATION_ID + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_AGENT_STRING + TEXT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_FILE_FORMAT_ID + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_FILE_FORMAT_KEY + TEXT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_ASSOCIATED_COURSE_ID + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_LAST_UPDATED_DATE + TEXT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_UPLOADED_DATE + TEXT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_VIDEO_URL + TEXT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_HAS_POLYLINE + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_HAS_CHART_DATA + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_USER_PROFILE_PK + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_USER_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_USER_FULL_NAME + TEXT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_USER_PROFILE_IMAGE_URL_MEDIUM + TEXT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_USER_PROFILE_IMAGE_URL_SMALL + TEXT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_USER_PRO + INT_TYPE + COMMA_SEP +

                    ActivityTable.COLUMN_NAME_SHOW_AIR_TEMPERATURE + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_SHOW_BIKE_CADENCE + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_SHOW_DISTANCE + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_SHOW_DURATION + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_SHOW_ELEVATION + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_SHOW_HEART_RATE + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_SHOW_MOVING_DURATION + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_SHOW_MOVING_SPEED + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_SHOW_SPEED + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_SHOW_TIMESTAMP + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_SHOW_GROUND_CONTACT_TIME + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_SHOW_RUN_CADENCE + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_SHOW_VERTICAL_OSCILLATION + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_SHOW_SWIM_CADENCE + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_SHOW_GROUND_CONTACT_BALANCE + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_SHOW_STRIDE_LENGTH + INT_TYPE + COMMA_SEP +

                    ActivityTable.COLUMN_NAME_FAVORITE + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_AUTO_CALC_CALORIES + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_ELEVATION_CORRECTED + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_MANUAL_ACTIVITY + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_PERSONAL_RECORD + INT_TYPE + COMMA_SEP +

                    ActivityTable.COLUMN_NAME_GCJ02 + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_HAS_HR_TIME_IN_ZONES + INT_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_HAS_POWER_TIME_IN_ZONES + INT_TYPE + COMMA_SEP +

                    ActivityTable.COLUMN_NAME_START_TIME_LOCAL + DATE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_START_TIME_GMT + DATE_TYPE + COMMA_SEP +

                    ActivityTable.COLUMN_NAME_ELEVATION_GAIN + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_ELEVATION_LOSS + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_AVG_HEART_RATE + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_MAX_HEART_RATE + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_MIN_TEMPERATURE + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_AVG_TEMPERATURE + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_MAX_TEMPERATURE + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_AVG_MOVING_SPEED + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_AVG_SPEED + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_MAX_SPEED + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_DISTANCE + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_DURATION + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_MOVING_DURATION + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_ELAPSED_DURATION + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_CALORIES + DOUBLE_TYPE + COMMA_SEP +

                    ActivityTable.COLUMN_NAME_START_LATITUDE + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_START_LONGITUDE + DOUBLE_TYPE + COMMA_SEP +

                    ActivityTable.COLUMN_NAME_MIN_ELEVATION + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_MAX_ELEVATION + DOUBLE_TYPE + COMMA_SEP +

                    ActivityTable.COLUMN_NAME_AVG_BIKE_CADENCE + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_MAX_BIKE_CADENCE + DOUBLE_TYPE + COMMA_SEP +

                    ActivityTable.COLUMN_NAME_MIN_POWER + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_AVG_POWER + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_MAX_POWER + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_MAX_POWER_TWENTY_MINUTES + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_NORMALIZED_POWER + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_FUNCTIONAL_THRESHOLD_POWER + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_TOTAL_WORK + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_LEFT_BALANCE + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_RIGHT_BALANCE + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_LEFT_TORQUE_EFFECTIVENESS + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_RIGHT_TORQUE_EFFECTIVENESS + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_LEFT_PEDAL_SMOTHNESS + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_RIGHT_PEDAL_SMOTHNESS + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_TRAINING_STRESS_SCORE + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_INTENSITY_FACTOR + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_TOTAL_NUMBER_STROKES + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_LEFT_POWER_PHASE_START + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_LEFT_POWER_PHASE_END + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_LEFT_POWER_PHASE_ARC_LENGTH + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_LEFT_POWER_PHASE_ARC_CENTER + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_LEFT_POWER_PHASE_PEAK_START + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_LEFT_POWER_PHASE_PEAK_END + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_LEFT_POWER_PHASE_PEAK_ARC_LENGTH + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_LEFT_POWER_PHASE_PEAK_ARC_CENTER + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_LEFT_PLATFORM_CENTER_OFFSET + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_RIGHT_POWER_PHASE_START + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_RIGHT_POWER_PHASE_END + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_RIGHT_POWER_PHASE_ARC_LENGTH + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_RIGHT_POWER_PHASE_ARC_CENTER + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_RIGHT_POWER_PHASE_PEAK_START + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_RIGHT_POWER_PHASE_PEAK_END + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_RIGHT_POWER_PHASE_PEAK_ARC_LENGTH + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_RIGHT_POWER_PHASE_PEAK_ARC_CENTER + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_RIGHT_PLATFORM_CENTER_OFFSET + DOUBLE_TYPE + COMMA_SEP +

                    ActivityTable.COLUMN_NAME_AVG_RUN_CADENCE + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_MAX_RUN_CADENCE + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_GROUND_CONTACT_TIME + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_VERTICAL_OSCILLATION + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_TRAININGS_EFFECT + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_STRIDE_LENGTH + DOUBLE_TYPE + COMMA_SEP +

                    ActivityTable.COLUMN_NAME_AVG_SWIM_CADENCE + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_MAX_SWIM_CADENCE + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_POOL_LENGTH + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_NUMBER_ACTIVE_LENGTH + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_MIN_STROKES + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_AVG_STROKES + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_MIN_SWOLF + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_AVG_SWOLF + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_MIN_EFFICIENCY + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_AVG_EFFICIENCY + DOUBLE_TYPE + COMMA_SEP +

                    ActivityTable.COLUMN_NAME_GROUND_CONTACT_BALANCE_LEFT + DOUBLE_TYPE + COMMA_SEP +
                    ActivityTable.COLUMN_NAME_VERTICAL_RATIO + DOUBLE_TYPE +
                    " )";

    /**
     * Indexes eventTypeKey. Like the other two index statements, it uses plain CREATE INDEX
     * without IF NOT EXISTS, so running it on a database that already holds the index fails. It
     * must also run after SQL_CREATE_ENTRIES, because the table has to exist first.
     */
    public static final String SQL_CREATE_ENTRIES_EVENT_TYPE_INDEX =
            "CREATE INDEX " + ActivityTable.INDEX_NAME_EVENT_TYPE + " ON " + ActivityTable.TABLE_NAME + "(" + ActivityTable.COLUMN_NAME_EVENT_TYPE_KEY + ");";

    /**
     * Indexes activityTypeKey, the TEXT half of the activity type pair; a filter on activityTypeId
     * cannot use this index.
     */
    public static final String SQL_CREATE_ENTRIES_ACTIVITY_TYPE_INDEX =
            "CREATE INDEX " + ActivityTable.INDEX_NAME_ACTIVITY_TYPE + " ON " + ActivityTable.TABLE_NAME + "(" + ActivityTable.COLUMN_NAME_ACTIVITY_TYPE_KEY + ");";

    /**
     * Unlike the other two index statements, this one indexes an INTEGER column,
     * associatedCourseId, rather than a TEXT key.
     */
    public static final String SQL_CREATE_ENTRIES_COURSE_INDEX =
            "CREATE INDEX " + ActivityTable.INDEX_NAME_ASSOCIATED_COURSE + " ON " + ActivityTable.TABLE_NAME + "(" + ActivityTable.COLUMN_NAME_ASSOCIATED_COURSE_ID + ");";

    /**
     * Joins TABLE_NAME, ALIAS_JOINER and the column into a name without a dot, so
     * addAliasPrefix(COLUMN_NAME_DISTANCE) returns activity_new_distance. The argument is not
     * checked; a null column is concatenated as the text null, giving activity_new_null.
     */
    public static String addAliasPrefix(String column) {
        return TABLE_NAME + ALIAS_JOINER + column;
    }

    /**
     * Qualifies a column with the table name and a dot, as SQL needs when a query reads two tables
     * that share a column name. This table and ActivityTypeDefinitionTable both have name and _id
     * columns, and addPrefix(COLUMN_NAME_NAME) gives activity_new.name.
     */
    public static String addPrefix(String column) {
        return TABLE_NAME + "." + column;
    }
}
