/*
 * Defines the SQLite schema for a local store of activity rows, per-point samples, measures,
 * splits, swim lengths, weekly and monthly summaries, zones and conversation data, and migrates
 * older copies of it forward. The constructor gives the superclass a fixed file name and schema
 * version 12. onCreate builds all thirteen tables and thirteen indexes on an empty database.
 * onUpgrade starts at the stored version and falls through a switch to the end. Both methods pass
 * one SQL statement at a time to a helper inherited from the superclass, and together they must
 * describe the same final schema, because a device reaches version 12 by either path.
 */
package com.selrato.diarygarmin.database.sqlhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Declares no instance fields; everything it contributes is the two schema callbacks plus the name
 * and version constants handed to the superclass.
 */
public class ActivityOpenHelper extends BaseOpenHelper {

  /**
   * Every instance names this same file. Changing the string points the helper at a different
   * database file; it does not rename the existing one.
   */
  private static final String DATABASE_NAME = "Activities.db";
  /**
   * Target schema version. onUpgrade's switch stops at case 11, so raising this to 13 needs a new
   * case 12 with the break moved below it. onCreate needs the same schema change.
   */
  private static final int DATABASE_VERSION = 12;

   /**
    * Hands the superclass the context, the fixed name and version, and null as the third argument;
    * the constructor itself runs no SQL.
    */
   public ActivityOpenHelper(Context context) {
     super(context, DATABASE_NAME, null, DATABASE_VERSION);
   }
  
  /**
   * Builds the complete version-12 schema in a single pass. Each table's _id is declared INTEGER
   * PRIMARY KEY, which SQLite treats as an alias for the rowid, so inserts that omit _id get one
   * assigned. None of the CREATE statements use IF NOT EXISTS, so on a database that already holds
   * these tables each CREATE fails.
   */
  @Override
  public void onCreate(SQLiteDatabase db) {
    // Every statement in this method goes through tryExecSqlWithCrashLog, while onUpgrade uses
    // tryExecSql; whatever happens when a statement fails is decided in the superclass. SQLite has
    // no boolean type, so flag-like columns such as favorite or hasPolyline are declared INTEGER.
    // Under SQLite's type-name rules DATE gets NUMERIC affinity and DOUBLE gets REAL affinity, so
    // a text timestamp stored in startTimeLocal stays text unless it parses as a number. Any
    // column added to this table also belongs in the case 4 CREATE in onUpgrade and in a new ALTER
    // step.
    tryExecSqlWithCrashLog(db, 
        "CREATE TABLE activity_new (" +
            "_id INTEGER PRIMARY KEY," +
            "name TEXT," +
            "description TEXT," +
            "userProfileId INTEGER," +
            "isMultiSportParent INTEGER," +
            "multiSportParentId INTEGER," +
            "multiSportChildIds TEXT," +
            "activityTypeId INTEGER," +
            "activityTypeKey TEXT," +
            "activityTypeParentTypeId INTEGER," +
            "eventTypeId INTEGER," +
            "eventTypeKey TEXT," +
            "accessControlRuleTypeId INTEGER," +
            "accessControlRuleTypeKey TEXT," +
            "timeZoneUnitKey TEXT," +
            "timeZone TEXT," +
            "isOriginal INTEGER," +
            "deviceApplicationInstallationId INTEGER," +
            "agentApplicationInstallationId INTEGER," +
            "agentString TEXT," +
            "fileFormatId INTEGER," +
            "fileFormatKey TEXT," +
            "associatedCourseId INTEGER," +
            "lastUpdateDate TEXT," +
            "uploadedDate TEXT," +
            "videoUrl TEXT," +
            "hasPolyline INTEGER," +
            "hasChartData INTEGER," +
            "userProfilePk INTEGER," +
            "displayname TEXT," +
            "fullname TEXT," +
            "profileImageUrlMedium TEXT," +
            "profileImageUrlSmall TEXT," +
            "userPro INTEGER," +
            "showAirTemperature INTEGER," +
            "showBikeCadence INTEGER," +
            "showDistance INTEGER," +
            "showDuration INTEGER," +
            "showElevation INTEGER," +
            "showHeartRate INTEGER," +
            "showMovingDuration INTEGER," +
            "showMovingSpeed INTEGER," +
            "showSpeed INTEGER," +
            "showTimestamp INTEGER," +
            "showGroundContactTime INTEGER," +
            "showRunCadence INTEGER," +
            "showVerticalOscillation INTEGER," +
            "showSwimCadence INTEGER," +
            "showGroundContactBalance INTEGER," +
            "showStrideLength INTEGER," +
            "favorite INTEGER," +
            "autoCalcCalories INTEGER," +
            "elevationCorrected INTEGER," +
            "manualActivity INTEGER," +
            "personalRecord INTEGER," +
            "gcj02 INTEGER," +
            "hasHrTimeInZones INTEGER," +
            "hasPowerTimeInZones INTEGER," +
            "startTimeLocal DATE," +
            "startTimeGMT DATE," +
            "elevationGain DOUBLE," +
            "elevationLoss DOUBLE," +
            "averageHR DOUBLE," +
            "maxHR DOUBLE," +
            "minTemperature DOUBLE," +
            "averageTemperature DOUBLE," +
            "maxTemperature DOUBLE," +
            "averageMovingSpeed DOUBLE," +
            "averageSpeed DOUBLE," +
            "maxSpeed DOUBLE," + 
            "distance DOUBLE," +
            "duration DOUBLE," +
            "movingDuration DOUBLE," +
            "elapsedDuration DOUBLE," +
            "calories_value DOUBLE," +
            "startLatitude DOUBLE," +
            "startLongitude DOUBLE," +
            "minElevation DOUBLE," +
            "maxElevation DOUBLE," +
            "averageBikeCadence DOUBLE," +
            "maxBikeCadence DOUBLE," +
            "minPower DOUBLE," +
            "averagePower DOUBLE," +
            "maxPower DOUBLE," +
            "maxPowerTwentyMinutes DOUBLE," +
            "normalizedPower DOUBLE," +
            "functionalThresholdPower DOUBLE," +
            "totalWork DOUBLE," +
            "leftBalance DOUBLE," +
            "rightBalance DOUBLE," +
            "leftTorqueEffectiveness DOUBLE," +
            "rightTorqueEffectiveness DOUBLE," +
            "leftPedalSmoothness DOUBLE," +
            "rightPedalSmoothness DOUBLE," +
            "trainingStressScore DOUBLE," +
            "intensityFactor DOUBLE," +
            "totalNumberOfStrokes DOUBLE," +
            "leftPowerPhaseStart DOUBLE," +
            "leftPowerPhaseEnd DOUBLE," +
            "leftPowerPhaseArcLength DOUBLE," +
            "leftPowerPhaseArcCenter DOUBLE," +
            "leftPowerPhasePeakStart DOUBLE," +
            "leftPowerPhasePeakEnd DOUBLE," +
            "leftPowerPhasePeakArcLength DOUBLE," +
            "leftPowerPhasePeakArcCenter DOUBLE," +
            "leftPlatformCenterOffset DOUBLE," +
            "rightPowerPhaseStart DOUBLE," +
            "rightPowerPhaseEnd DOUBLE," +
            "rightPowerPhaseArcLength DOUBLE," +
            "rightPowerPhaseArcCenter DOUBLE," +
            "rightPowerPhasePeakStart DOUBLE," +
            "rightPowerPhasePeakEnd DOUBLE," +
            "rightPowerPhasePeakArcLength DOUBLE," +
            "rightPowerPhasePeakArcCenter DOUBLE," +
            "rightPlatformCenterOffset DOUBLE," +
            "averageRunCadence DOUBLE," +
            "maxRunCadence DOUBLE," +
            "groundContactTime DOUBLE," +
            "verticalOscillation DOUBLE," +
            "trainingEffect DOUBLE," +
            "strideLength DOUBLE," +
            "averageSwimCadence DOUBLE," +
            "maxSwimCadence DOUBLE," +
            "poolLength DOUBLE," +
            "numberOfActiveLengths DOUBLE," +
            "minimumStrokes DOUBLE," +
            "averageStrokes DOUBLE," +
            "minSWOLF DOUBLE," +
            "averageSWOLF DOUBLE," +
            "minEfficiency DOUBLE," +
            "averageEfficiency DOUBLE," +
            "groundContactBalanceLeft DOUBLE," +
            "verticalRatio DOUBLE" +
            " )"
        );

    // These three indexes are also created in case 4 of onUpgrade under the same names, so fresh
    // and upgraded databases end up with the same index set on activity_new.
    tryExecSqlWithCrashLog(db, "CREATE INDEX activity_new_activityTypeKey_idx ON activity_new(activityTypeKey);");
    tryExecSqlWithCrashLog(db, "CREATE INDEX activity_new_eventTypeKey_idx ON activity_new(eventTypeKey);");
    tryExecSqlWithCrashLog(db, "CREATE INDEX activity_new_associatedCourseId_idx ON activity_new(associatedCourseId);");

    // parentId and sortOrder are plain integers with no constraint or foreign key. onUpgrade
    // creates this table only in case 11, the last step.
    tryExecSqlWithCrashLog(db, 
        "CREATE TABLE activity_types (" +
            "_id INTEGER PRIMARY KEY," +
            "name TEXT," +
            "parentId INTEGER," +
            "sortOrder INTEGER" +
            " )"
        );

    // Same index name and column as the one created at the end of onUpgrade.
    tryExecSqlWithCrashLog(db, "CREATE INDEX activity_types_name_idx ON activity_types(name);");
    
    // The activity column is a plain integer with no FOREIGN KEY clause, so SQLite keeps these
    // rows when any other row is deleted. Columns from sumEnergy to directRightPowerPhasePeakStart
    // follow the exact order of the ALTERs in case 3, and the last four follow case 7. That keeps
    // those trailing columns in the same positions on fresh and upgraded tables.
    tryExecSqlWithCrashLog(db, 
        "CREATE TABLE activity_gps_point (" +
            "_id INTEGER PRIMARY KEY," +
            "activity INTEGER," +
            "directTimestamp DATE," +
            "directLatitude DOUBLE," +
            "directLongitude DOUBLE," +
            "directSpeed DOUBLE," +
            "sumMovingDuration DOUBLE," +
            "sumDistance DOUBLE," +
            "sumDuration DOUBLE," +
            "directHeartRate DOUBLE," +
            "directElevation DOUBLE," +
            "directAirTemperature DOUBLE," +
            "directBikeCadence DOUBLE," +
            "sumElapsedDuration DOUBLE," +
            "directHeartRateZone DOUBLE," +
            "directHeartRatePercentMax DOUBLE," +
            "directPace DOUBLE," +
            "directFractionalCadence DOUBLE," +
            "directDoubleCadence DOUBLE," +
            "directGroundContactTime DOUBLE," +
            "directVerticalOscillation DOUBLE," +
            "directRunCadence DOUBLE," +
            "directPower DOUBLE," +
            "directPowerZone DOUBLE," +
            "sumAccumulatedPower DOUBLE," +
            "directRightBalance DOUBLE," +
            "sumStrokes DOUBLE," +
            "sumEfficiency DOUBLE," +
            "directLengthIndex DOUBLE," +
            "directSwimStroke DOUBLE," +
            "directActive DOUBLE," +
            "weightedMeanSwolf DOUBLE," +
            "maxSpeed DOUBLE," +
            "weightedMeanPace DOUBLE," +
            "weightedMeanSpeed DOUBLE," +
            "cumulativeDuration DOUBLE," +
            "sumEnergy DOUBLE," +
            "directCycleLength DOUBLE," +
            "directGrade DOUBLE," +
            "directResistance DOUBLE," +
            "directSwimCadence DOUBLE," +
            "weightedMeanMovingSpeed DOUBLE," +
            "differenceDuration DOUBLE," +
            "differenceDistance DOUBLE," +
            "differenceElapsedDuration DOUBLE," +
            "differenceMovingDuration DOUBLE," +
            "minSpeed DOUBLE," +
            "beginTimestamp DOUBLE," +
            "endTimestamp DOUBLE," +
            "directRightPlatformCenterOffset DOUBLE," +
            "directLeftPedalSmoothness DOUBLE," +
            "directRightPowerPhaseEnd DOUBLE," +
            "directRightTorqueEffectiveness DOUBLE," +
            "directLeftPlatformCenterOffset DOUBLE," +
            "directLeftPowerPhasePeakStart DOUBLE," +
            "directRightPowerPhasePeakEnd DOUBLE," +
            "directLeftTorqueEffectiveness DOUBLE," +
            "directLeftPowerPhasePeakEnd DOUBLE," +
            "directLeftPowerPhaseStart DOUBLE," +
            "directRightPedalSmoothness DOUBLE," +
            "directLeftPowerPhaseEnd DOUBLE," +
            "directRightPowerPhaseStart DOUBLE," +
            "directRightPowerPhasePeakStart DOUBLE," +
            "directGroundContactBalanceLeft DOUBLE," +
            "directStrideLength DOUBLE," +
            "directVerticalRatio DOUBLE," +
            "directStrokeCadence DOUBLE" +
            " )"
        );

    // Lets a query for all points with one activity value use the index instead of scanning the
    // whole table.
    tryExecSqlWithCrashLog(db, "CREATE INDEX activity_gps_point_activity_idx ON activity_gps_point(activity);");

    // newFormat, unitKey and unitFactor are the three columns case 1 of onUpgrade appends, and
    // they sit last here in the same order. Because they sit last, column positions match on both
    // paths.
    tryExecSqlWithCrashLog(db, 
        "CREATE TABLE activity_measures (" +
            "_id INTEGER PRIMARY KEY," +
            "activity INTEGER," +
            "key TEXT," +
            "display TEXT," +
            "unitAbbr TEXT," +
            "unit TEXT," +
            "unitDisplay TEXT," +
            "newFormat INTEGER," +
            "unitKey TEXT," +
            "unitFactor DOUBLE" +
            " )"
        );

    // Index on the activity column, the only indexed column of this table.
    tryExecSqlWithCrashLog(db, "CREATE INDEX activity_measures_activity_idx ON activity_measures(activity);");

    // Each total is kept twice: as a TEXT column and as a DOUBLE column with a _value suffix, for
    // example sumDistance and sumDistance_value. Comparing the TEXT columns in SQL is a string
    // comparison, so '10' sorts before '9'; numeric order comes from the _value column. Rows carry
    // year and week_of_year as separate integers and activity_type and event_type as text keys.
    tryExecSqlWithCrashLog(db, 
        "CREATE TABLE activity_week_summary (" +
            "_id INTEGER PRIMARY KEY," +
            "activity_type TEXT," +
            "event_type TEXT," +
            "count INTEGER," +
            "week_of_year INTEGER," +
            "year INTEGER," +
            "sumDistance TEXT," +
            "sumDistance_value DOUBLE," +
            "sumDuration TEXT," +
            "sumDuration_value DOUBLE," +
            "sumDurationMoving TEXT," +
            "sumDurationMoving_value DOUBLE," +
            "sumCalories TEXT,sumCalories_value DOUBLE," +
            "sumDownward_altitude TEXT," +
            "sumDownward_altitude_value DOUBLE," +
            "sumUpward_altitude TEXT," +
            "sumUpward_altitude_value DOUBLE" +
            " )"
        );
    
    // Two single-column indexes; nothing indexes year or week_of_year, so filtering by period
    // alone scans the table.
    tryExecSqlWithCrashLog(db, "CREATE INDEX activity_week_summary_activity_type_idx ON activity_week_summary(activity_type);");
    tryExecSqlWithCrashLog(db, "CREATE INDEX activity_week_summary_event_type_idx ON activity_week_summary(event_type);");
    
    // Same layout as the weekly table, with month in place of week_of_year. Case 2 of onUpgrade
    // adds the same duration pair to both tables, so the two layouts change together.
    tryExecSqlWithCrashLog(db, 
        "CREATE TABLE activity_month_summary (" +
            "_id INTEGER PRIMARY KEY," +
            "activity_type TEXT," +
            "event_type TEXT," +
            "count INTEGER," +
            "month INTEGER," +
            "year INTEGER," +
            "sumDistance TEXT," +
            "sumDistance_value DOUBLE," +
            "sumDuration TEXT," +
            "sumDuration_value DOUBLE," +
            "sumDurationMoving TEXT," +
            "sumDurationMoving_value DOUBLE," +
            "sumCalories TEXT," +
            "sumCalories_value DOUBLE," +
            "sumDownward_altitude TEXT," +
            "sumDownward_altitude_value DOUBLE," +
            "sumUpward_altitude TEXT," +
            "sumUpward_altitude_value DOUBLE" +
            " )"
        );
    
    // Mirrors the two weekly indexes on the monthly table.
    tryExecSqlWithCrashLog(db, "CREATE INDEX activity_month_summary_activity_type_idx ON activity_month_summary(activity_type);");
    tryExecSqlWithCrashLog(db, "CREATE INDEX activity_month_summary_event_type_idx ON activity_month_summary(event_type);");
    
    // split_id and lapIndex are plain integers with no UNIQUE rule, so inserting the same split
    // twice gives two rows. Stroke, SWOLF and efficiency columns use INTEGER affinity here, unlike
    // the DOUBLE columns of the same names in activity_new. SQLite converts a REAL only when it is
    // a whole number, so 12.0 is stored as 12 while 12.5 stays REAL. This CREATE matches the one
    // in case 4 of onUpgrade column for column.
    tryExecSqlWithCrashLog(db, 
        "CREATE TABLE activity_splits (" +
            "_id INTEGER PRIMARY KEY," +
            "activity INTEGER," +
            "split_id INTEGER," +
            "startTimeGMT DATE," +
            "startLatitude DOUBLE," +
            "startLongitude DOUBLE," +
            "distance DOUBLE," +
            "duration DOUBLE," +
            "movingDuration DOUBLE," +
            "elapsedDuration DOUBLE," +
            "elevationGain DOUBLE," +
            "elevationLoss DOUBLE," +
            "maxElevation DOUBLE," +
            "minElevation DOUBLE," +
            "averageSpeed DOUBLE," +
            "averageMovingSpeed DOUBLE," +
            "maxSpeed DOUBLE," +
            "calories DOUBLE," +
            "averageHR DOUBLE," +
            "maxHR DOUBLE," +
            "averageBikeCadence DOUBLE," +
            "maxBikeCadence DOUBLE," +
            "averageTemperature DOUBLE," +
            "maxTemperature DOUBLE," +
            "minTemperature DOUBLE," +
            "averagePower DOUBLE," +
            "maxPower DOUBLE," +
            "minPower DOUBLE," +
            "normalizedPower DOUBLE," +
            "totalWork DOUBLE," +
            "leftBalance DOUBLE," +
            "rightBalance DOUBLE," +
            "totalNumberOfStrokes INTEGER," +
            "averageStrokes DOUBLE," +
            "lapIndex INTEGER," +
            "averageSwimCadence DOUBLE," +
            "maxSwimCadence DOUBLE," +
            "numberOfActiveLengths DOUBLE," +
            "averageSWOLF INTEGER," +
            "minSWOLF INTEGER," +
            "averageEfficiency INTEGER," +
            "minEfficiency INTEGER," +
            "averageRunCadence DOUBLE," +
            "maxRunCadence DOUBLE," +
            "groundContactTime DOUBLE," +
            "strideLength DOUBLE," +
            "verticalOscillation DOUBLE," +
            "verticalRatio DOUBLE," +
            "groundContactBalanceLeft DOUBLE" +
            " )"
        );
    
    // Index on activity so one activity's splits are found without a full scan.
    tryExecSqlWithCrashLog(db, "CREATE INDEX activity_splits_activity_idx ON activity_splits(activity);");
    
    // Holds min and max bounds per type and activity_type text pair. name is declared INTEGER. The
    // table has no index and no uniqueness rule, so lookups scan it and repeated inserts add
    // duplicate rows.
    tryExecSqlWithCrashLog(db, 
        "CREATE TABLE zones (" +
            "_id INTEGER PRIMARY KEY," +
            "type TEXT," +
            "activity_type TEXT," +
            "name INTEGER," +
            "min DOUBLE," +
            "max DOUBLE" +
            " )"
        );
    
    // lengthIndex is the only ordering column. SQLite returns rows in no guaranteed order, so
    // reading lengths in sequence needs ORDER BY lengthIndex.
    tryExecSqlWithCrashLog(db, 
        "CREATE TABLE activity_lengths_new (" +
            "_id INTEGER PRIMARY KEY," +
            "activity INTEGER," +
            "split_id INTEGER," +
            "startTimeGMT DATE," +
            "distance DOUBLE," +
            "duration DOUBLE," +
            "averageSpeed DOUBLE," +
            "maxSpeed DOUBLE," +
            "totalNumberOfStrokes INTEGER," +
            "averageSWOLF DOUBLE," +
            "lengthIndex INTEGER," +
            "swimStroke TEXT" +
            " )"
        );
      
    // Index on activity, matching the one case 4 of onUpgrade creates under the same name.
    tryExecSqlWithCrashLog(db, "CREATE INDEX activity_lengths_new_activity_idx ON activity_lengths_new(activity);");

    // Comments are tied to a conversation only by the conversationUuid text. That column has no
    // index, so fetching one conversation's comments scans the table. authorPro and likedByUser
    // are integer flags, and createDate is INTEGER, whereas activity_conversation declares its
    // dates as DATE.
    tryExecSqlWithCrashLog(db, 
        "CREATE TABLE activity_comments (" +
            "_id INTEGER PRIMARY KEY," +
            "conversationCommentUuid TEXT," +
            "conversationCommentPk INTEGER," +
            "conversationUuid TEXT," +
            "userProfilePk INTEGER," +
            "authorDisplayName TEXT," +
            "authorImageUrl TEXT," +
            "authorPro INTEGER," +
            "body TEXT," +
            "createDate INTEGER," +
            "numberOfLikes INTEGER," +
            "authorRoles TEXT," +
            "likedByUser INTEGER" +
            " )"
        );

    // No UNIQUE constraint covers conversationUuid with userProfilePk, so the schema allows one
    // user to have several like rows for the same conversation.
    tryExecSqlWithCrashLog(db, 
        "CREATE TABLE activity_likes (" +
            "_id INTEGER PRIMARY KEY," +
            "conversationLikePk INTEGER," +
            "conversationUuid TEXT," +
            "userProfilePk INTEGER," +
            "displayName TEXT," +
            "createDate INTEGER" +
            " )"
        );
    
    // numberOfLikes and numberOfComments are stored values, not derived from the likes or comments
    // tables, so they change only when this row is written.
    tryExecSqlWithCrashLog(db, 
        "CREATE TABLE activity_conversation (" +
            "_id INTEGER PRIMARY KEY," +
            "conversationUuid TEXT," +
            "resourceId TEXT," +
            "userGroupPk INTEGER," +
            "ownerProfilePk INTEGER," +
            "ownerDisplayName TEXT," +
            "createdDate DATE," +
            "lastUpdatedDate DATE," +
            "numberOfLikes INTEGER," +
            "numberOfComments INTEGER," +
            "likedByUser INTEGER" +
            " )"
        );

    // resourceId is the only indexed column of this table; lookups by conversationUuid scan it.
    tryExecSqlWithCrashLog(db, "CREATE INDEX activity_conversation_resourceId_idx ON activity_conversation(resourceId);");

    // Linked to activity_comments only through conversationCommentUuid text. This is the last
    // table onCreate builds, and it has no index.
    tryExecSqlWithCrashLog(db, 
        "CREATE TABLE activity_comment_likes (" +
            "_id INTEGER PRIMARY KEY," +
            "conversationCommentLikePk INTEGER," +
            "conversationCommentUuid TEXT," +
            "userProfilePk INTEGER," +
            "displayName TEXT," +
            "createDate INTEGER" +
            " )"
        );
  }

  /**
   * The switch has no break until case 11, so execution enters at the case equal to oldVersion and
   * falls through every later case. Each step therefore runs once for any older database. Example:
   * oldVersion 8 runs case 8 (two ALTERs), case 9 and case 10 (one each) and case 11 (one CREATE,
   * one index), six statements in all. oldVersion 1 runs all sixty. An oldVersion with no matching
   * case, such as 12, runs nothing.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    switch (oldVersion) {
    // Appends the three measure columns and then falls into case 2.
    case 1:
      tryExecSql(db, "ALTER TABLE activity_measures ADD COLUMN newFormat  INTEGER");
      tryExecSql(db, "ALTER TABLE activity_measures ADD COLUMN unitKey  TEXT");
      tryExecSql(db, "ALTER TABLE activity_measures ADD COLUMN unitFactor  DOUBLE");
    // ADD COLUMN always appends, so in an upgraded table this pair sits after
    // sumUpward_altitude_value, while onCreate puts it right after sumDistance_value. Reading
    // these columns by name gives the same result on both paths; reading by position does not.
    case 2:
      tryExecSql(db, "ALTER TABLE activity_week_summary ADD COLUMN sumDuration  TEXT");
      tryExecSql(db, "ALTER TABLE activity_week_summary ADD COLUMN sumDuration_value  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_month_summary ADD COLUMN sumDuration  TEXT");
      tryExecSql(db, "ALTER TABLE activity_month_summary ADD COLUMN sumDuration_value  DOUBLE");
    // Appends twenty-seven sample columns, in the same order onCreate lists them from sumEnergy
    // on, so their relative positions match a fresh install.
    case 3:
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN sumEnergy  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directCycleLength  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directGrade  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directResistance  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directSwimCadence  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN weightedMeanMovingSpeed  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN differenceDuration  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN differenceDistance  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN differenceElapsedDuration  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN differenceMovingDuration  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN minSpeed  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN beginTimestamp  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN endTimestamp  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directRightPlatformCenterOffset  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directLeftPedalSmoothness  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directRightPowerPhaseEnd  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directRightTorqueEffectiveness  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directLeftPlatformCenterOffset  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directLeftPowerPhasePeakStart  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directRightPowerPhasePeakEnd  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directLeftTorqueEffectiveness  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directLeftPowerPhasePeakEnd  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directLeftPowerPhaseStart  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directRightPedalSmoothness  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directLeftPowerPhaseEnd  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directRightPowerPhaseStart  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directRightPowerPhasePeakStart  DOUBLE");
    // Creates activity_new, activity_splits and activity_lengths_new with one or more indexes
    // each, eight statements in all. This activity_new CREATE already lists every column that
    // cases 6, 7, 9 and 10 add later. The activity_splits CREATE already has both columns case 8
    // adds. Without IF NOT EXISTS, each CREATE fails if a table of that name is already present.
    case 4:
      tryExecSql(db, 
          "CREATE TABLE activity_new (" +
              "_id INTEGER PRIMARY KEY," +
              "name TEXT," +
              "description TEXT," +
              "userProfileId INTEGER," +
              "isMultiSportParent INTEGER," +
              "multiSportParentId INTEGER," +
              "multiSportChildIds TEXT," +
              "activityTypeId INTEGER," +
              "activityTypeKey TEXT," +
              "activityTypeParentTypeId INTEGER," +
              "eventTypeId INTEGER," +
              "eventTypeKey TEXT," +
              "accessControlRuleTypeId INTEGER," +
              "accessControlRuleTypeKey TEXT," +
              "timeZoneUnitKey TEXT," +
              "timeZone TEXT," +
              "isOriginal INTEGER," +
              "deviceApplicationInstallationId INTEGER," +
              "agentApplicationInstallationId INTEGER," +
              "agentString TEXT," +
              "fileFormatId INTEGER," +
              "fileFormatKey TEXT," +
              "associatedCourseId INTEGER," +
              "lastUpdateDate TEXT," +
              "uploadedDate TEXT," +
              "videoUrl TEXT," +
              "hasPolyline INTEGER," +
              "hasChartData INTEGER," +
              "userProfilePk INTEGER," +
              "displayname TEXT," +
              "fullname TEXT," +
              "profileImageUrlMedium TEXT," +
              "profileImageUrlSmall TEXT," +
              "userPro INTEGER," +
              "showAirTemperature INTEGER," +
              "showBikeCadence INTEGER," +
              "showDistance INTEGER," +
              "showDuration INTEGER," +
              "showElevation INTEGER," +
              "showHeartRate INTEGER," +
              "showMovingDuration INTEGER," +
              "showMovingSpeed INTEGER," +
              "showSpeed INTEGER," +
              "showTimestamp INTEGER," +
              "showGroundContactTime INTEGER," +
              "showRunCadence INTEGER," +
              "showVerticalOscillation INTEGER," +
              "showSwimCadence INTEGER," +
              "showGroundContactBalance INTEGER," +
              "showStrideLength INTEGER," +
              "favorite INTEGER," +
              "autoCalcCalories INTEGER," +
              "elevationCorrected INTEGER," +
              "manualActivity INTEGER," +
              "personalRecord INTEGER," +
              "gcj02 INTEGER," +
              "hasHrTimeInZones INTEGER," +
              "hasPowerTimeInZones INTEGER," +
              "startTimeLocal DATE," +
              "startTimeGMT DATE," +
              "elevationGain DOUBLE," +
              "elevationLoss DOUBLE," +
              "averageHR DOUBLE," +
              "maxHR DOUBLE," +
              "minTemperature DOUBLE," +
              "averageTemperature DOUBLE," +
              "maxTemperature DOUBLE," +
              "averageMovingSpeed DOUBLE," +
              "averageSpeed DOUBLE," +
              "maxSpeed DOUBLE," + 
              "distance DOUBLE," +
              "duration DOUBLE," +
              "movingDuration DOUBLE," +
              "elapsedDuration DOUBLE," +
              "calories_value DOUBLE," +
              "startLatitude DOUBLE," +
              "startLongitude DOUBLE," +
              "minElevation DOUBLE," +
              "maxElevation DOUBLE," +
              "averageBikeCadence DOUBLE," +
              "maxBikeCadence DOUBLE," +
              "minPower DOUBLE," +
              "averagePower DOUBLE," +
              "maxPower DOUBLE," +
              "maxPowerTwentyMinutes DOUBLE," +
              "normalizedPower DOUBLE," +
              "functionalThresholdPower DOUBLE," +
              "totalWork DOUBLE," +
              "leftBalance DOUBLE," +
              "rightBalance DOUBLE," +
              "leftTorqueEffectiveness DOUBLE," +
              "rightTorqueEffectiveness DOUBLE," +
              "leftPedalSmoothness DOUBLE," +
              "rightPedalSmoothness DOUBLE," +
              "trainingStressScore DOUBLE," +
              "intensityFactor DOUBLE," +
              "totalNumberOfStrokes DOUBLE," +
              "leftPowerPhaseStart DOUBLE," +
              "leftPowerPhaseEnd DOUBLE," +
              "leftPowerPhaseArcLength DOUBLE," +
              "leftPowerPhaseArcCenter DOUBLE," +
              "leftPowerPhasePeakStart DOUBLE," +
              "leftPowerPhasePeakEnd DOUBLE," +
              "leftPowerPhasePeakArcLength DOUBLE," +
              "leftPowerPhasePeakArcCenter DOUBLE," +
              "leftPlatformCenterOffset DOUBLE," +
              "rightPowerPhaseStart DOUBLE," +
              "rightPowerPhaseEnd DOUBLE," +
              "rightPowerPhaseArcLength DOUBLE," +
              "rightPowerPhaseArcCenter DOUBLE," +
              "rightPowerPhasePeakStart DOUBLE," +
              "rightPowerPhasePeakEnd DOUBLE," +
              "rightPowerPhasePeakArcLength DOUBLE," +
              "rightPowerPhasePeakArcCenter DOUBLE," +
              "rightPlatformCenterOffset DOUBLE," +
              "averageRunCadence DOUBLE," +
              "maxRunCadence DOUBLE," +
              "groundContactTime DOUBLE," +
              "verticalOscillation DOUBLE," +
              "trainingEffect DOUBLE," +
              "strideLength DOUBLE," +
              "averageSwimCadence DOUBLE," +
              "maxSwimCadence DOUBLE," +
              "poolLength DOUBLE," +
              "numberOfActiveLengths DOUBLE," +
              "minimumStrokes DOUBLE," +
              "averageStrokes DOUBLE," +
              "minSWOLF DOUBLE," +
              "averageSWOLF DOUBLE," +
              "minEfficiency DOUBLE," +
              "averageEfficiency DOUBLE," +
              "groundContactBalanceLeft DOUBLE," +
              "verticalRatio DOUBLE" +
              " )"
          );

      // Same index names and columns as in onCreate, so both paths yield identical index sets.
      tryExecSql(db, "CREATE INDEX activity_new_activityTypeKey_idx ON activity_new(activityTypeKey);");
      tryExecSql(db, "CREATE INDEX activity_new_eventTypeKey_idx ON activity_new(eventTypeKey);");
      tryExecSql(db, "CREATE INDEX activity_new_associatedCourseId_idx ON activity_new(associatedCourseId);");

      // Column for column identical to the activity_splits CREATE in onCreate; a change to one
      // belongs in the other.
      tryExecSql(db, 
          "CREATE TABLE activity_splits (" +
              "_id INTEGER PRIMARY KEY," +
              "activity INTEGER," +
              "split_id INTEGER," +
              "startTimeGMT DATE," +
              "startLatitude DOUBLE," +
              "startLongitude DOUBLE," +
              "distance DOUBLE," +
              "duration DOUBLE," +
              "movingDuration DOUBLE," +
              "elapsedDuration DOUBLE," +
              "elevationGain DOUBLE," +
              "elevationLoss DOUBLE," +
              "maxElevation DOUBLE," +
              "minElevation DOUBLE," +
              "averageSpeed DOUBLE," +
              "averageMovingSpeed DOUBLE," +
              "maxSpeed DOUBLE," +
              "calories DOUBLE," +
              "averageHR DOUBLE," +
              "maxHR DOUBLE," +
              "averageBikeCadence DOUBLE," +
              "maxBikeCadence DOUBLE," +
              "averageTemperature DOUBLE," +
              "maxTemperature DOUBLE," +
              "minTemperature DOUBLE," +
              "averagePower DOUBLE," +
              "maxPower DOUBLE," +
              "minPower DOUBLE," +
              "normalizedPower DOUBLE," +
              "totalWork DOUBLE," +
              "leftBalance DOUBLE," +
              "rightBalance DOUBLE," +
              "totalNumberOfStrokes INTEGER," +
              "averageStrokes DOUBLE," +
              "lapIndex INTEGER," +
              "averageSwimCadence DOUBLE," +
              "maxSwimCadence DOUBLE," +
              "numberOfActiveLengths DOUBLE," +
              "averageSWOLF INTEGER," +
              "minSWOLF INTEGER," +
              "averageEfficiency INTEGER," +
              "minEfficiency INTEGER," +
              "averageRunCadence DOUBLE," +
              "maxRunCadence DOUBLE," +
              "groundContactTime DOUBLE," +
              "strideLength DOUBLE," +
              "verticalOscillation DOUBLE," +
              "verticalRatio DOUBLE," +
              "groundContactBalanceLeft DOUBLE" +
              " )"
          );

      // Same activity index name as onCreate uses.
      tryExecSql(db, "CREATE INDEX activity_splits_activity_idx ON activity_splits(activity);");

      // Same columns as the onCreate version of this table.
      tryExecSql(db, 
          "CREATE TABLE activity_lengths_new (" +
              "_id INTEGER PRIMARY KEY," +
              "activity INTEGER," +
              "split_id INTEGER," +
              "startTimeGMT DATE," +
              "distance DOUBLE," +
              "duration DOUBLE," +
              "averageSpeed DOUBLE," +
              "maxSpeed DOUBLE," +
              "totalNumberOfStrokes INTEGER," +
              "averageSWOLF DOUBLE," +
              "lengthIndex INTEGER," +
              "swimStroke TEXT" +
              " )"
          );
        
      // The last step of case 4, after which control continues into case 5.
      tryExecSql(db, "CREATE INDEX activity_lengths_new_activity_idx ON activity_lengths_new(activity);");    
    // Versions 5 and 6 share one step: case 5 holds no statements and falls straight into case 6.
    case 5:
    case 6:
      // If the switch entered at case 4 or earlier, the activity_new CREATE above already included
      // calories_value. This ALTER then meets an existing column, which SQLite rejects with a
      // duplicate column name error.
      tryExecSql(db, "ALTER TABLE activity_new ADD COLUMN calories_value  DOUBLE");
    case 7:
      // Eleven statements: seven columns for activity_new and four for activity_gps_point. The
      // activity_new ones face the same duplicate-column rejection after case 4. No earlier case
      // adds the four activity_gps_point columns.
      tryExecSql(db, "ALTER TABLE activity_new ADD COLUMN showGroundContactBalance  INTEGER");
      tryExecSql(db, "ALTER TABLE activity_new ADD COLUMN showStrideLength  INTEGER");
      tryExecSql(db, "ALTER TABLE activity_new ADD COLUMN hasHrTimeInZones  INTEGER");
      tryExecSql(db, "ALTER TABLE activity_new ADD COLUMN hasPowerTimeInZones  INTEGER");
      tryExecSql(db, "ALTER TABLE activity_new ADD COLUMN userPro  INTEGER");
      tryExecSql(db, "ALTER TABLE activity_new ADD COLUMN groundContactBalanceLeft  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_new ADD COLUMN verticalRatio  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directGroundContactBalanceLeft  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directStrideLength  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directVerticalRatio  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directStrokeCadence  DOUBLE");
    // The case 4 activity_splits CREATE already includes both columns, so these ALTERs add
    // anything only to an activity_splits table that did not come from that CREATE.
    case 8:
      tryExecSql(db, "ALTER TABLE activity_splits ADD COLUMN verticalRatio  DOUBLE");
      tryExecSql(db, "ALTER TABLE activity_splits ADD COLUMN groundContactBalanceLeft  DOUBLE");
    // onCreate lists multiSportParentId near the start of activity_new. Here it is appended at the
    // end, so an upgraded table's column positions differ from a fresh one.
    case 9:
      tryExecSql(db, "ALTER TABLE activity_new ADD COLUMN multiSportParentId  INTEGER");
    case 10:
      // Adds the child-id list as TEXT, matching the type onCreate declares for it.
      tryExecSql(db, "ALTER TABLE activity_new ADD COLUMN multiSportChildIds  TEXT");
    // Creates activity_types and its name index; no earlier step in this method creates them. The
    // break after these two statements is the last statement of the switch and only marks its end,
    // so a future case 12 must go above it.
    case 11:
        tryExecSql(db, 
                "CREATE TABLE activity_types (" +
                        "_id INTEGER PRIMARY KEY," +
                        "name TEXT," +
                        "parentId INTEGER," +
                        "sortOrder INTEGER" +
                        " )"
                );
            
        tryExecSql(db, "CREATE INDEX activity_types_name_idx ON activity_types(name);");
    break;
    }
  }
}
