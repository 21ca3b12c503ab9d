/*
 * Defines the SQLite schema of the Connections.db database and moves older copies of it forward.
 * The database holds connection profiles; activities with their samples, splits, swim lengths and
 * measures; comments, likes and conversations; weekly and monthly activity totals; and wellness,
 * sleep and heart-rate data. onCreate builds the whole version-13 schema in one pass, running each
 * table and then its indexes through tryExecSqlWithCrashLog. onUpgrade receives the stored version
 * and enters a fall-through switch at that version's case, running that step and every later one
 * in order through tryExecSql. The two paths are meant to end at the same schema, so a table or
 * column added in one has to be mirrored in the other.
 */
package com.selrato.diarygarmin.database.sqlhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Declares no instance fields of its own; both callbacks work only on the database handle they are
 * given, with the name and version fixed by the two constants below.
 */
public class ConnectionOpenHelper extends BaseOpenHelper {

	/**
	 * Passed to the superclass as the database name, so every instance of this helper works on the
	 * same database, and all tables created below live in it.
	 */
	private static final String DATABASE_NAME = "Connections.db";

	/**
	 * Schema version handed to the superclass. onUpgrade has cases only up to 12, so a stored
	 * version of 13 falls to default and changes nothing. Raising this number needs a new upgrade
	 * case for 13, placed before the break that ends case 12; otherwise databases stored at 13
	 * would keep their current schema.
	 */
	private static final int DATABASE_VERSION = 13;

	// version 13: added tables for wellness

	public ConnectionOpenHelper(Context context) {
		// The third argument, a cursor factory, is passed as null; name and version are the two
		// constants above.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Builds the complete schema in one pass. None of the statements use IF NOT EXISTS, so they
	 * rely on the tables and indexes being absent. The statements are first collected as local
	 * strings and then run in a fixed order further down, where each CREATE INDEX runs after the
	 * CREATE TABLE it names, because SQLite rejects an index on a table that does not exist yet.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// define SQL-statements and create tables
		String sqlCreateTableUser = "CREATE TABLE connections (_id INTEGER PRIMARY KEY,name TEXT,displayName TEXT,fullName TEXT,location TEXT,userRoles TEXT,profileImageUrlMedium TEXT,profileImageUrlSmall TEXT,connectionRequestId INTEGER,userConnectionStatus INTEGER,profileVisibility INTEGER,userPro INTEGER )";
				
		// The activity table is named activity_new; the sample, split, length and measure tables
		// each carry an indexed activity column that groups their rows by activity. Declared types
		// follow SQLite affinity rules: DOUBLE columns get REAL affinity, DATE columns get NUMERIC
		// affinity, and the flag columns are INTEGER because SQLite has no boolean type. _id as
		// INTEGER PRIMARY KEY is an alias of the rowid. This column list must stay identical to
		// the CREATE in upgrade case 5.
		String sqlCreateTableActivities = "CREATE TABLE activity_new (_id INTEGER PRIMARY KEY,name TEXT,description TEXT,userProfileId INTEGER,isMultiSportParent INTEGER,multiSportParentId INTEGER,multiSportChildIds TEXT,activityTypeId INTEGER,activityTypeKey TEXT,activityTypeParentTypeId INTEGER,eventTypeId INTEGER,eventTypeKey TEXT,accessControlRuleTypeId INTEGER,accessControlRuleTypeKey TEXT,timeZoneUnitKey TEXT,timeZone TEXT,isOriginal INTEGER,deviceApplicationInstallationId INTEGER,agentApplicationInstallationId INTEGER,agentString TEXT,fileFormatId INTEGER,fileFormatKey TEXT,associatedCourseId INTEGER,lastUpdateDate TEXT,uploadedDate TEXT,videoUrl TEXT,hasPolyline INTEGER,hasChartData INTEGER,userProfilePk INTEGER,displayname TEXT,fullname TEXT,profileImageUrlMedium TEXT,profileImageUrlSmall TEXT,userPro INTEGER,showAirTemperature INTEGER,showBikeCadence INTEGER,showDistance INTEGER,showDuration INTEGER,showElevation INTEGER,showHeartRate INTEGER,showMovingDuration INTEGER,showMovingSpeed INTEGER,showSpeed INTEGER,showTimestamp INTEGER,showGroundContactTime INTEGER,showRunCadence INTEGER,showVerticalOscillation INTEGER,showSwimCadence INTEGER,showGroundContactBalance INTEGER,showStrideLength INTEGER,favorite INTEGER,autoCalcCalories INTEGER,elevationCorrected INTEGER,manualActivity INTEGER,personalRecord INTEGER,gcj02 INTEGER,hasHrTimeInZones INTEGER,hasPowerTimeInZones INTEGER,startTimeLocal DATE,startTimeGMT DATE,elevationGain DOUBLE,elevationLoss DOUBLE,averageHR DOUBLE,maxHR DOUBLE,minTemperature DOUBLE,averageTemperature DOUBLE,maxTemperature DOUBLE,averageMovingSpeed DOUBLE,averageSpeed DOUBLE,maxSpeed DOUBLE,distance DOUBLE,duration DOUBLE,movingDuration DOUBLE,elapsedDuration DOUBLE,calories_value DOUBLE,startLatitude DOUBLE,startLongitude DOUBLE,minElevation DOUBLE,maxElevation DOUBLE,averageBikeCadence DOUBLE,maxBikeCadence DOUBLE,minPower DOUBLE,averagePower DOUBLE,maxPower DOUBLE,maxPowerTwentyMinutes DOUBLE,normalizedPower DOUBLE,functionalThresholdPower DOUBLE,totalWork DOUBLE,leftBalance DOUBLE,rightBalance DOUBLE,leftTorqueEffectiveness DOUBLE,rightTorqueEffectiveness DOUBLE,leftPedalSmoothness DOUBLE,rightPedalSmoothness DOUBLE,trainingStressScore DOUBLE,intensityFactor DOUBLE,totalNumberOfStrokes DOUBLE,leftPowerPhaseStart DOUBLE,leftPowerPhaseEnd DOUBLE,leftPowerPhaseArcLength DOUBLE,leftPowerPhaseArcCenter DOUBLE,leftPowerPhasePeakStart DOUBLE,leftPowerPhasePeakEnd DOUBLE,leftPowerPhasePeakArcLength DOUBLE,leftPowerPhasePeakArcCenter DOUBLE,leftPlatformCenterOffset DOUBLE,rightPowerPhaseStart DOUBLE,rightPowerPhaseEnd DOUBLE,rightPowerPhaseArcLength DOUBLE,rightPowerPhaseArcCenter DOUBLE,rightPowerPhasePeakStart DOUBLE,rightPowerPhasePeakEnd DOUBLE,rightPowerPhasePeakArcLength DOUBLE,rightPowerPhasePeakArcCenter DOUBLE,rightPlatformCenterOffset DOUBLE,averageRunCadence DOUBLE,maxRunCadence DOUBLE,groundContactTime DOUBLE,verticalOscillation DOUBLE,trainingEffect DOUBLE,strideLength DOUBLE,averageSwimCadence DOUBLE,maxSwimCadence DOUBLE,poolLength DOUBLE,numberOfActiveLengths DOUBLE,minimumStrokes DOUBLE,averageStrokes DOUBLE,minSWOLF DOUBLE,averageSWOLF DOUBLE,minEfficiency DOUBLE,averageEfficiency DOUBLE,groundContactBalanceLeft DOUBLE,verticalRatio DOUBLE )";
		// Index on activityTypeKey so that filtering this wide table by type key need not scan
		// every row; the same three indexes are created again in upgrade case 5.
		String sqlCreateActivitiesIndexActivityType = "CREATE INDEX activity_new_activityTypeKey_idx ON activity_new(activityTypeKey);";
		// Same reasoning for filtering by eventTypeKey.
		String sqlCreateActivitiesIndexEventType = "CREATE INDEX activity_new_eventTypeKey_idx ON activity_new(eventTypeKey);";
		// Lets rows be found by associatedCourseId without a full scan.
		String sqlCreateActivitiesIndexCourseId = "CREATE INDEX activity_new_associatedCourseId_idx ON activity_new(associatedCourseId);";

		// Sample rows for an activity, linked through the activity column. The columns from
		// sumEnergy to directRightPowerPhasePeakStart match the ALTERs of upgrade case 4, and the
		// last four match case 8, in the same order. SQLite appends ALTER-added columns at the
		// end, so upgraded and fresh tables line up. Any new column here needs a matching ALTER in
		// a new upgrade case.
		String sqlCreateTableActivityGpsPoints = "CREATE TABLE activity_gps_point (_id INTEGER PRIMARY KEY,activity INTEGER,directTimestamp DATE,directLatitude DOUBLE,directLongitude DOUBLE,directSpeed DOUBLE,sumMovingDuration DOUBLE,sumDistance DOUBLE,sumDuration DOUBLE,directHeartRate DOUBLE,directElevation DOUBLE,directAirTemperature DOUBLE,directBikeCadence DOUBLE,sumElapsedDuration DOUBLE,directHeartRateZone DOUBLE,directHeartRatePercentMax DOUBLE,directPace DOUBLE,directFractionalCadence DOUBLE,directDoubleCadence DOUBLE,directGroundContactTime DOUBLE,directVerticalOscillation DOUBLE,directRunCadence DOUBLE,directPower DOUBLE,directPowerZone DOUBLE,sumAccumulatedPower DOUBLE,directRightBalance DOUBLE,sumStrokes DOUBLE,sumEfficiency DOUBLE,directLengthIndex DOUBLE,directSwimStroke DOUBLE,directActive DOUBLE,weightedMeanSwolf DOUBLE,maxSpeed DOUBLE,weightedMeanPace DOUBLE,weightedMeanSpeed DOUBLE,cumulativeDuration DOUBLE,sumEnergy DOUBLE,directCycleLength DOUBLE,directGrade DOUBLE,directResistance DOUBLE,directSwimCadence DOUBLE,weightedMeanMovingSpeed DOUBLE,differenceDuration DOUBLE,differenceDistance DOUBLE,differenceElapsedDuration DOUBLE,differenceMovingDuration DOUBLE,minSpeed DOUBLE,beginTimestamp DOUBLE,endTimestamp DOUBLE,directRightPlatformCenterOffset DOUBLE,directLeftPedalSmoothness DOUBLE,directRightPowerPhaseEnd DOUBLE,directRightTorqueEffectiveness DOUBLE,directLeftPlatformCenterOffset DOUBLE,directLeftPowerPhasePeakStart DOUBLE,directRightPowerPhasePeakEnd DOUBLE,directLeftTorqueEffectiveness DOUBLE,directLeftPowerPhasePeakEnd DOUBLE,directLeftPowerPhaseStart DOUBLE,directRightPedalSmoothness DOUBLE,directLeftPowerPhaseEnd DOUBLE,directRightPowerPhaseStart DOUBLE,directRightPowerPhasePeakStart DOUBLE,directGroundContactBalanceLeft DOUBLE,directStrideLength DOUBLE,directVerticalRatio DOUBLE,directStrokeCadence DOUBLE )";
		// Index on activity so that all samples of one activity can be read without scanning every
		// sample row; this table grows with each recorded point.
		String sqlCreateIndexActivityGpsPoints = "CREATE INDEX activity_gps_point_activity_idx ON activity_gps_point(activity);";

		// Measure entries per activity: a key with its display text and unit fields. newFormat,
		// unitKey and unitFactor are the three columns that upgrade case 2 appends to older
		// databases.
		String sqlCreateTableActivityMeasures = "CREATE TABLE activity_measures (_id INTEGER PRIMARY KEY,activity INTEGER,key TEXT,display TEXT,unitAbbr TEXT,unit TEXT,unitDisplay TEXT,newFormat INTEGER,unitKey TEXT,unitFactor DOUBLE )";
		// Lookups of the measures belonging to one activity go through this index.
		String sqlCreateIndexActivityMeasures = "CREATE INDEX activity_measures_activity_idx ON activity_measures(activity);";

		// Split rows per activity, carrying split_id and lapIndex. The trailing verticalRatio and
		// groundContactBalanceLeft are the two columns that upgrade case 9 appends, and the whole
		// statement also appears in upgrade case 5.
		String sqlCreateTableSplits = "CREATE TABLE activity_splits (_id INTEGER PRIMARY KEY,activity INTEGER,split_id INTEGER,startTimeGMT DATE,startLatitude DOUBLE,startLongitude DOUBLE,distance DOUBLE,duration DOUBLE,movingDuration DOUBLE,elapsedDuration DOUBLE,elevationGain DOUBLE,elevationLoss DOUBLE,maxElevation DOUBLE,minElevation DOUBLE,averageSpeed DOUBLE,averageMovingSpeed DOUBLE,maxSpeed DOUBLE,calories DOUBLE,averageHR DOUBLE,maxHR DOUBLE,averageBikeCadence DOUBLE,maxBikeCadence DOUBLE,averageTemperature DOUBLE,maxTemperature DOUBLE,minTemperature DOUBLE,averagePower DOUBLE,maxPower DOUBLE,minPower DOUBLE,normalizedPower DOUBLE,totalWork DOUBLE,leftBalance DOUBLE,rightBalance DOUBLE,totalNumberOfStrokes INTEGER,averageStrokes DOUBLE,lapIndex INTEGER,averageSwimCadence DOUBLE,maxSwimCadence DOUBLE,numberOfActiveLengths DOUBLE,averageSWOLF INTEGER,minSWOLF INTEGER,averageEfficiency INTEGER,minEfficiency INTEGER,averageRunCadence DOUBLE,maxRunCadence DOUBLE,groundContactTime DOUBLE,strideLength DOUBLE,verticalOscillation DOUBLE,verticalRatio DOUBLE,groundContactBalanceLeft DOUBLE )";
		// Index on activity so one activity's splits can be read without scanning all splits.
		String sqlCreateIndexSplits = "CREATE INDEX activity_splits_activity_idx ON activity_splits(activity);";

		// Weekly totals per connection, grouped by week_of_year and year and split by
		// activity_type and event_type. Each total is stored as a TEXT column paired with a DOUBLE
		// *_value column; upgrade case 3 appends the sumDuration pair to older databases.
		String sqlCreateTableWeekActivity = "CREATE TABLE connection_activity_week_summary (_id INTEGER PRIMARY KEY,connection_id INTEGER,activity_type TEXT,event_type TEXT,count INTEGER,week_of_year INTEGER,year INTEGER,sumDistance TEXT,sumDistance_value DOUBLE,sumDuration TEXT,sumDuration_value DOUBLE,sumDurationMoving TEXT,sumDurationMoving_value DOUBLE,sumCalories TEXT,sumCalories_value DOUBLE,sumDownward_altitude TEXT,sumDownward_altitude_value DOUBLE,sumUpward_altitude TEXT,sumUpward_altitude_value DOUBLE )";
		// Composite index led by activity_type. It serves queries filtering on activity_type alone
		// or on activity_type with connection_id. A query on connection_id alone cannot use it,
		// because SQLite uses a composite index only from its first column onward.
		String sqlCreateIndexWeekActivityActivityType = "CREATE INDEX connection_activity_week_summary_activity_type_connection_id_idx ON connection_activity_week_summary(activity_type, connection_id);";
		// Same arrangement with event_type as the leading column.
		String sqlCreateIndexWeekActivityEventType = "CREATE INDEX connection_activity_week_summary_event_type_connection_id_idx ON connection_activity_week_summary(event_type, connection_id);";
		// Covers lookups by connection_id alone, which neither composite index above can serve
		// because connection_id is not their first column.
		String sqlCreateIndexWeekActivityConnectionId = "CREATE INDEX connection_activity_week_summary_connection_id_idx ON connection_activity_week_summary(connection_id);";

		// Monthly counterpart of the weekly table, with identical columns except that month
		// replaces week_of_year.
		String sqlCreateTableMonthActivity = "CREATE TABLE connection_activity_month_summary (_id INTEGER PRIMARY KEY,connection_id INTEGER,activity_type TEXT,event_type TEXT,count INTEGER,month INTEGER,year INTEGER,sumDistance TEXT,sumDistance_value DOUBLE,sumDuration TEXT,sumDuration_value DOUBLE,sumDurationMoving TEXT,sumDurationMoving_value DOUBLE,sumCalories TEXT,sumCalories_value DOUBLE,sumDownward_altitude TEXT,sumDownward_altitude_value DOUBLE,sumUpward_altitude TEXT,sumUpward_altitude_value DOUBLE )";
		// The same three-index arrangement as the weekly table, for the same reason.
		String sqlCreateIndexMonthActivityActivityType = "CREATE INDEX connection_activity_month_summary_activity_type_connection_id_idx ON connection_activity_month_summary(activity_type, connection_id);";
		String sqlCreateIndexMonthActivityEventType = "CREATE INDEX connection_activity_month_summary_event_type_connection_id_idx ON connection_activity_month_summary(event_type, connection_id);";
		String sqlCreateIndexMonthActivityConnectionId = "CREATE INDEX connection_activity_month_summary_connection_id_idx ON connection_activity_month_summary(connection_id);";

		// Zone bounds stored as min and max per type and activity_type. No index is created for
		// this table, so every lookup scans it.
		String sqlCreateTableHrZones = "CREATE TABLE zones (_id INTEGER PRIMARY KEY,type TEXT,activity_type TEXT,name INTEGER,min DOUBLE,max DOUBLE )";

		// Per-length rows of an activity with split_id, lengthIndex and swimStroke; the same
		// statement appears in upgrade case 5, and the two must stay identical.
		String sqlCreateActivityLengths = "CREATE TABLE activity_lengths_new (_id INTEGER PRIMARY KEY,activity INTEGER,split_id INTEGER,startTimeGMT DATE,distance DOUBLE,duration DOUBLE,averageSpeed DOUBLE,maxSpeed DOUBLE,totalNumberOfStrokes INTEGER,averageSWOLF DOUBLE,lengthIndex INTEGER,swimStroke TEXT )";
		String sqlCreateActivityLengthsIdx = "CREATE INDEX activity_lengths_new_activity_idx ON activity_lengths_new(activity);";

		// Profile record with its own id column besides the local _id row key, so the two values
		// are independent. Visibility settings are TEXT, while the show* switches are INTEGER
		// flags.
		String sqlCreateSocialProfile = "CREATE TABLE social_profile (_id INTEGER PRIMARY KEY,id INTEGER,displayName TEXT,fullName TEXT,userName TEXT,profileImageUrlLarge TEXT,profileImageUrlMedium TEXT,profileImageUrlSmall TEXT,location TEXT,facebookUrl TEXT,twitterUrl TEXT,personalWebsite TEXT,motivation INTEGER,bio TEXT,primaryActivity TEXT,favoriteActivityTypes TEXT,runningTrainingSpeed DOUBLE,cyclingTrainingSpeed DOUBLE,favoriteCyclingActivityTypes TEXT,cyclingClassification TEXT,cyclingMaxAvgPower DOUBLE,swimmingTrainingSpeed DOUBLE,profileVisibility TEXT,activityStartVisibility TEXT,activityMapVisibility TEXT,courseVisibility TEXT,activityHeartRateVisibility TEXT,activityPowerVisibility TEXT,showAge INTEGER,showWeight INTEGER,showHeight INTEGER,showWeightClass INTEGER,showAgeRange INTEGER,showGender INTEGER,showActivityClass INTEGER,showVO2Max INTEGER,showPersonalRecords INTEGER,showLast12Months INTEGER,showLifetimeTotals INTEGER,showUpcomingEvents INTEGER,showRecentFavorites INTEGER,showRecentDevice INTEGER,otherActivity TEXT,otherPrimaryActivity TEXT,otherMotivationString TEXT,userRoles TEXT,userPro INTEGER )";
		// Comments are tied to a conversation through the text conversationUuid and carry an
		// integer createDate. This table and activity_likes below get no index, so reading one
		// conversation's comments or likes scans the whole table.
		String sqlCreateActivityComments = "CREATE TABLE activity_comments (_id INTEGER PRIMARY KEY,conversationCommentUuid TEXT,conversationCommentPk INTEGER,conversationUuid TEXT,userProfilePk INTEGER,authorDisplayName TEXT,authorImageUrl TEXT,authorPro INTEGER,body TEXT,createDate INTEGER,numberOfLikes INTEGER,authorRoles TEXT,likedByUser INTEGER )";
		String sqlCreateActivityLikes = "CREATE TABLE activity_likes (_id INTEGER PRIMARY KEY,conversationLikePk INTEGER,conversationUuid TEXT,userProfilePk INTEGER,displayName TEXT,createDate INTEGER )";
		// Conversation rows with like and comment counts; the index below on resourceId lets a row
		// be found from its resourceId without a scan.
		String sqlCreateActivityConversation = "CREATE TABLE activity_conversation (_id INTEGER PRIMARY KEY,conversationUuid TEXT,resourceId TEXT,userGroupPk INTEGER,ownerProfilePk INTEGER,ownerDisplayName TEXT,createdDate DATE,lastUpdatedDate DATE,numberOfLikes INTEGER,numberOfComments INTEGER,likedByUser INTEGER )";
		String sqlCreateActivityConversationIdx = "CREATE INDEX activity_conversation_resourceId_idx ON activity_conversation(resourceId);";
		
		// No upgrade case creates device_information, personal_information, social_profile, zones,
		// connections or the comment, like and conversation tables. An upgraded database therefore
		// relies on them already being present in its stored schema.
		String sqlCreateDeviceInformation = "CREATE TABLE device_information (_id INTEGER PRIMARY KEY,userDeviceNumber INTEGER,applicationNumber INTEGER,applicationVersionNumber INTEGER,lastUsedDeviceApplicationKey TEXT,lastUsedDeviceName TEXT,lastUsedDeviceUploadTime INTEGER,imageUrl TEXT,released INTEGER )";

		// The locale, timeZone and gender columns and their userInfo_ counterparts are INTEGER;
		// the birth dates are declared DATE, which SQLite stores with NUMERIC affinity.
		String sqlCreatePersonalInformation = "CREATE TABLE personal_information (_id INTEGER PRIMARY KEY,locale INTEGER,timeZone INTEGER,gender INTEGER,birthDate DATE,userInfo_locale INTEGER,userInfo_timeZone INTEGER,userInfo_gender INTEGER,userInfo_birthDate DATE,userInfo_email INTEGER,height DOUBLE,weight DOUBLE,vo2Max DOUBLE,activityClass INTEGER )";

		// Likes on a single comment, referring to it through conversationCommentUuid, one level
		// below activity_likes.
		String sqlCreateActivityCommentLikes = "CREATE TABLE activity_comment_likes (_id INTEGER PRIMARY KEY,conversationCommentLikePk INTEGER,conversationCommentUuid TEXT,userProfilePk INTEGER,displayName TEXT,createDate INTEGER )";


		// connection statistic
		String sqlCreateConnectionStatistic = "CREATE TABLE connection_statistic (_id INTEGER PRIMARY KEY,connection_id INTEGER,activity_type TEXT,totalActivities DOUBLE,totalCalories DOUBLE,totalDistance DOUBLE,totalDuration DOUBLE,totalElevationGain DOUBLE )";
		// Per-connection statistic rows are read by connection_id through this index; the table
		// and index are the same two statements that upgrade case 1 runs.
		String sqlCreateConnectionStatisticIdx = "CREATE INDEX connection_statistic_connection_id_idx ON connection_statistic(connection_id);";

		// Wellness
		String sqlCreateTableWellness = "CREATE TABLE wellness (_id TEXT PRIMARY KEY,userProfilePK INTEGER,ownerDisplayName TEXT,calendarDate DATE,startTimestampGMT DATE,endTimestampGMT DATE,startTimestampLocal TEXT,endTimestampLocal TEXT,description TEXT,steps INTEGER,totalKiloCalories INTEGER,activeKiloCalories INTEGER,bmrKiloCalories INTEGER,distanceInMeters INTEGER,highlyActiveSeconds INTEGER,activeSeconds INTEGER,sedentarySeconds INTEGER,sleepingSeconds INTEGER,privacyProtected INTEGER,goalValue TEXT,lastSyncTimestampGMT DATE,wellnessDailySummaryPk INTEGER,durationInMilliseconds INTEGER,floorsAscendedInMeters DOUBLE,floorsAscended DOUBLE,floorsDescendedInMeters DOUBLE,floorsDescended DOUBLE,userFloorsAscendedGoal INTEGER,moderateIntensityMinutes DOUBLE,vigorousIntensityMinutes DOUBLE,intensityMinutesGoal INTEGER,minHeartRate DOUBLE,maxHeartRate DOUBLE )";
		// The wellness table just above uses a TEXT primary key, which in SQLite is not a rowid
		// alias, so its _id is not filled in automatically the way the INTEGER PRIMARY KEY tables'
		// _id is. wellness_points keeps the INTEGER key and is indexed by date for per-day reads.
		String sqlCreateTableWellnessPoint = "CREATE TABLE wellness_points (_id INTEGER PRIMARY KEY,date DATE,startGMT DATE,endGMT DATE,steps DOUBLE,primaryActivityLevel TEXT,activityLevelConstant INTEGER,userProfilePK INTEGER )";
		// Per-day reads of wellness points go through this date index instead of scanning every
		// point.
		String sqlCreateIndexWellnessPoint = "CREATE INDEX wellness_points_date_idx ON wellness_points(date);";

		// Daily sleep record per calendarDate, with its sleep timestamps declared INTEGER. The
		// table gets no index, so lookups by calendarDate scan it.
		String sqlCreateTableSleep = "CREATE TABLE sleep (_id INTEGER PRIMARY KEY,userProfilePK INTEGER,calendarDate DATE,sleepTimeSeconds INTEGER,napTimeSeconds INTEGER,sleepWindowConfirmed INTEGER,sleepWindowConfirmationType TEXT,sleepStartTimestampGMT INTEGER,sleepEndTimestampGMT INTEGER,autoSleepStartTimestampGMT INTEGER,autoSleepEndTimestampGMT INTEGER,sleepQualityTypePK TEXT,sleepResultTypePK TEXT )";
		// sleep_point and sleep_point_level declare exactly the same columns, and each gets its
		// own date index. They are separate tables, so rows written to one never appear in the
		// other.
		String sqlCreateTableSleepPoint = "CREATE TABLE sleep_point (_id INTEGER PRIMARY KEY,date DATE,startGMT DATE,endGMT DATE,activityLevel DOUBLE,userProfilePK INTEGER )";
		String sqlCreateIndexSleepPoint = "CREATE INDEX sleep_point_date_idx ON sleep_point(date);";
		String sqlCreateTableSleepPointLevel = "CREATE TABLE sleep_point_level (_id INTEGER PRIMARY KEY,date DATE,startGMT DATE,endGMT DATE,activityLevel DOUBLE,userProfilePK INTEGER )";
		String sqlCreateIndexSleepPointLevel = "CREATE INDEX sleep_point_level_date_idx ON sleep_point_level(date);";

		// Weekly wellness totals and averages with one INTEGER *_value column per figure. The
		// monthly table below has the same columns, with month in place of week_of_year, and
		// neither table gets an index.
		String sqlCreateTableWellnessWeekSummary = "CREATE TABLE wellness_week_summary (_id INTEGER PRIMARY KEY,count INTEGER,week_of_year INTEGER,year INTEGER,sumSteps_value INTEGER,avgSteps_value INTEGER,sumCalories_value INTEGER,avgCalories_value INTEGER,sumActiveCalories_value INTEGER,avgActiveCalories_value INTEGER,sumBmrCalories_value INTEGER,avgBmrCalories_value INTEGER,sumDistance_value INTEGER,avgDistance_value INTEGER,sumSleep_value INTEGER,avgSleep_value INTEGER,connection_id INTEGER )";
		String sqlCreateTableWellnessMonthSummary = "CREATE TABLE wellness_month_summary (_id INTEGER PRIMARY KEY,count INTEGER,month INTEGER,year INTEGER,sumSteps_value INTEGER,avgSteps_value INTEGER,sumCalories_value INTEGER,avgCalories_value INTEGER,sumActiveCalories_value INTEGER,avgActiveCalories_value INTEGER,sumBmrCalories_value INTEGER,avgBmrCalories_value INTEGER,sumDistance_value INTEGER,avgDistance_value INTEGER,sumSleep_value INTEGER,avgSleep_value INTEGER,connection_id INTEGER )";

		// Per-day heart-rate summary, read by calendarDate through the index that follows.
		String sqlCreateTableDailyHeartRateSummary = "CREATE TABLE daily_heart_rate_summary (_id INTEGER PRIMARY KEY,userProfilePK INTEGER,calendarDate DATE,startTimestampGMT DATE,endTimestampGMT DATE,startTimestampLocal DATE,endTimestampLocal DATE,maxHeartRate INTEGER,minHeartRate INTEGER,lastSevenDaysAvgRestingHeartRate INTEGER )";
		String sqlCreateIndexDailyHeartRateSummary = "CREATE INDEX daily_heart_rate_summary_calendarDate_idx ON daily_heart_rate_summary(calendarDate);";

		// Individual heart-rate readings with an INTEGER timestamp, grouped per day by
		// calendarDate, which the next index covers.
		String sqlCreateTableDailyHeartRatePoint = "CREATE TABLE daily_heart_rate_points (_id INTEGER PRIMARY KEY,calendarDate DATE,heartrate INTEGER,timestamp INTEGER,userProfilePK INTEGER )";
		String sqlCreateIndexDailyHeartRatePoint = "CREATE INDEX daily_heart_rate_points_calendarDate_idx ON daily_heart_rate_points(calendarDate);";

		// Sleep summaries at four levels: week, month, year and all-time. Each level drops the
		// period column of the level below, so all_sleepSummary has neither month nor year. All
		// four use TEXT _id keys, so the key has to come from the code that writes the row.
		String sqlCreateTableSleepWeekSummary = "CREATE TABLE week_sleepSummary (_id TEXT PRIMARY KEY,count INTEGER,week_of_year INTEGER,year INTEGER,avgDurationActivityLevel0 DOUBLE,avgDurationActivityLevel1 DOUBLE,avgDurationActivityLevel2 DOUBLE,duration DOUBLE,avgDuration DOUBLE,countResultTypeOk INTEGER,countResultTypeGreat INTEGER,countResultTypeBad INTEGER,countResultTypeUnknown INTEGER )";
		String sqlCreateTableSleepMonthSummary = "CREATE TABLE month_sleepSummary (_id TEXT PRIMARY KEY,count INTEGER,month INTEGER,year INTEGER,avgDurationActivityLevel0 DOUBLE,avgDurationActivityLevel1 DOUBLE,avgDurationActivityLevel2 DOUBLE,duration DOUBLE,avgDuration DOUBLE,countResultTypeOk INTEGER,countResultTypeGreat INTEGER,countResultTypeBad INTEGER,countResultTypeUnknown INTEGER )";
		String sqlCreateTableSleepYearSummary = "CREATE TABLE year_sleepSummary (_id TEXT PRIMARY KEY,count INTEGER,year INTEGER,avgDurationActivityLevel0 DOUBLE,avgDurationActivityLevel1 DOUBLE,avgDurationActivityLevel2 DOUBLE,duration DOUBLE,avgDuration DOUBLE,countResultTypeOk INTEGER,countResultTypeGreat INTEGER,countResultTypeBad INTEGER,countResultTypeUnknown INTEGER )";
		String sqlCreateTableSleepAllSummary = "CREATE TABLE all_sleepSummary (_id TEXT PRIMARY KEY,count INTEGER,avgDurationActivityLevel0 DOUBLE,avgDurationActivityLevel1 DOUBLE,avgDurationActivityLevel2 DOUBLE,duration DOUBLE,avgDuration DOUBLE,countResultTypeOk INTEGER,countResultTypeGreat INTEGER,countResultTypeBad INTEGER,countResultTypeUnknown INTEGER )";

		// create tables
		tryExecSqlWithCrashLog(db, sqlCreateTableUser);
		// Execution starts here. Order matters between a table and its indexes: each index
		// statement follows its table, and moving an index ahead of its table would make that
		// CREATE INDEX fail.
		tryExecSqlWithCrashLog(db, sqlCreateTableActivities);
		tryExecSqlWithCrashLog(db, sqlCreateActivitiesIndexActivityType);
		tryExecSqlWithCrashLog(db, sqlCreateActivitiesIndexEventType);
		tryExecSqlWithCrashLog(db, sqlCreateActivitiesIndexCourseId);
		tryExecSqlWithCrashLog(db, sqlCreateTableActivityGpsPoints);
		tryExecSqlWithCrashLog(db, sqlCreateIndexActivityGpsPoints);
		tryExecSqlWithCrashLog(db, sqlCreateTableActivityMeasures);
		tryExecSqlWithCrashLog(db, sqlCreateIndexActivityMeasures);
		tryExecSqlWithCrashLog(db, sqlCreateTableSplits);
		tryExecSqlWithCrashLog(db, sqlCreateIndexSplits);
		tryExecSqlWithCrashLog(db, sqlCreateTableWeekActivity);
		tryExecSqlWithCrashLog(db, sqlCreateIndexWeekActivityActivityType);
		tryExecSqlWithCrashLog(db, sqlCreateIndexWeekActivityEventType);
		tryExecSqlWithCrashLog(db, sqlCreateIndexWeekActivityConnectionId);
		tryExecSqlWithCrashLog(db, sqlCreateTableMonthActivity);
		tryExecSqlWithCrashLog(db, sqlCreateIndexMonthActivityActivityType);
		tryExecSqlWithCrashLog(db, sqlCreateIndexMonthActivityEventType);
		tryExecSqlWithCrashLog(db, sqlCreateIndexMonthActivityConnectionId);
		tryExecSqlWithCrashLog(db, sqlCreateTableHrZones);
		tryExecSqlWithCrashLog(db, sqlCreateActivityLengths);
		tryExecSqlWithCrashLog(db, sqlCreateActivityLengthsIdx);
		tryExecSqlWithCrashLog(db, sqlCreateSocialProfile);
		tryExecSqlWithCrashLog(db, sqlCreateActivityComments);
		tryExecSqlWithCrashLog(db, sqlCreateActivityLikes);
		tryExecSqlWithCrashLog(db, sqlCreateActivityConversation);
		tryExecSqlWithCrashLog(db, sqlCreateActivityConversationIdx);
		tryExecSqlWithCrashLog(db, sqlCreateDeviceInformation);
		tryExecSqlWithCrashLog(db, sqlCreatePersonalInformation);
		tryExecSqlWithCrashLog(db, sqlCreateActivityCommentLikes);
		// connection
		tryExecSqlWithCrashLog(db, sqlCreateConnectionStatistic);
		// The statistic index runs directly after its table, as every index in this sequence does.
		tryExecSqlWithCrashLog(db, sqlCreateConnectionStatisticIdx);
		// wellness
		tryExecSqlWithCrashLog(db, sqlCreateTableWellness);
		// wellness_points and its date index; the wellness table created on the line before gets
		// no index.
		tryExecSqlWithCrashLog(db, sqlCreateTableWellnessPoint);
		tryExecSqlWithCrashLog(db, sqlCreateIndexWellnessPoint);
		tryExecSqlWithCrashLog(db, sqlCreateTableSleep);
		tryExecSqlWithCrashLog(db, sqlCreateTableSleepPoint);
		tryExecSqlWithCrashLog(db, sqlCreateIndexSleepPoint);
		tryExecSqlWithCrashLog(db, sqlCreateTableSleepPointLevel);
		tryExecSqlWithCrashLog(db, sqlCreateIndexSleepPointLevel);
		tryExecSqlWithCrashLog(db, sqlCreateTableWellnessWeekSummary);
		tryExecSqlWithCrashLog(db, sqlCreateTableWellnessMonthSummary);
		tryExecSqlWithCrashLog(db, sqlCreateTableDailyHeartRateSummary);
		tryExecSqlWithCrashLog(db, sqlCreateIndexDailyHeartRateSummary);
		tryExecSqlWithCrashLog(db, sqlCreateTableDailyHeartRatePoint);
		tryExecSqlWithCrashLog(db, sqlCreateIndexDailyHeartRatePoint);
		tryExecSqlWithCrashLog(db, sqlCreateTableSleepWeekSummary);
		tryExecSqlWithCrashLog(db, sqlCreateTableSleepMonthSummary);
		tryExecSqlWithCrashLog(db, sqlCreateTableSleepYearSummary);
		// The last statement; onCreate inserts no rows, so a new database starts with empty tables
		// and their indexes.
		tryExecSqlWithCrashLog(db, sqlCreateTableSleepAllSummary);
	

	}

	/**
	 * Brings a database stored at oldVersion forward. Each case moves the schema from its version
	 * to the next and has no break, so execution continues through every later case until the
	 * break at the end of case 12. Example: oldVersion 9 runs the split ALTERs of case 9,
	 * multiSportParentId in 10, multiSportChildIds in 11, and the wellness block of 12. An
	 * oldVersion without a case, such as 13 or 0, lands in default and changes nothing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// cases fall through so that every later upgrade step is applied as well
		switch (oldVersion) {
		// Version 1 to 2: adds the per-connection statistic table and its index, the same two
		// statements onCreate runs.
		case 1:

			// statistic
			String sqlCreateConnectionStatistic = "CREATE TABLE connection_statistic (_id INTEGER PRIMARY KEY,connection_id INTEGER,activity_type TEXT,totalActivities DOUBLE,totalCalories DOUBLE,totalDistance DOUBLE,totalDuration DOUBLE,totalElevationGain DOUBLE )";
			// Upgrade steps go through tryExecSql, whereas onCreate uses tryExecSqlWithCrashLog;
			// both are inherited rather than defined in this class.
			tryExecSql(db, sqlCreateConnectionStatistic);
			String sqlCreateConnectionStatisticIdx = "CREATE INDEX connection_statistic_connection_id_idx ON connection_statistic(connection_id);";
			tryExecSql(db, sqlCreateConnectionStatisticIdx);
			
		// Version 2 to 3: three new activity_measures columns. No case creates activity_measures,
		// so it must already exist in the stored database. Existing rows get NULL in the new
		// columns, since no DEFAULT is given.
		case 2:
			// activity measures
			tryExecSql(db, "ALTER TABLE activity_measures ADD COLUMN newFormat  INTEGER");
			tryExecSql(db, "ALTER TABLE activity_measures ADD COLUMN unitKey  TEXT");
			tryExecSql(db, "ALTER TABLE activity_measures ADD COLUMN unitFactor  DOUBLE");
			
		// Version 3 to 4: appends the sumDuration text/value pair to both connection summary
		// tables. No case creates those tables, so they are expected to be present already, and
		// old rows read NULL in the new columns.
		case 3:
			// activity connection weekly and monthly
			tryExecSql(db, "ALTER TABLE connection_activity_week_summary ADD COLUMN sumDuration  TEXT");
			tryExecSql(db, "ALTER TABLE connection_activity_week_summary ADD COLUMN sumDuration_value  DOUBLE");
			tryExecSql(db, "ALTER TABLE connection_activity_month_summary ADD COLUMN sumDuration  TEXT");
			tryExecSql(db, "ALTER TABLE connection_activity_month_summary ADD COLUMN sumDuration_value  DOUBLE");
			
		// Version 4 to 5: appends per-sample running, cycling and swimming columns to
		// activity_gps_point, in the same order as onCreate lists them from sumEnergy onward.
		case 4:
			// gps-points - running/biking dynamic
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
			
		// Version 5 to 6: creates activity_new with its full column list, plus the split and
		// length tables with their indexes. These statements have no IF NOT EXISTS, and their text
		// must match onCreate exactly so that upgraded and fresh databases share the same layout.
		case 5:
			// activities
			tryExecSql(db, "CREATE TABLE activity_new (_id INTEGER PRIMARY KEY,name TEXT,description TEXT,userProfileId INTEGER,isMultiSportParent INTEGER,multiSportParentId INTEGER,multiSportChildIds TEXT,activityTypeId INTEGER,activityTypeKey TEXT,activityTypeParentTypeId INTEGER,eventTypeId INTEGER,eventTypeKey TEXT,accessControlRuleTypeId INTEGER,accessControlRuleTypeKey TEXT,timeZoneUnitKey TEXT,timeZone TEXT,isOriginal INTEGER,deviceApplicationInstallationId INTEGER,agentApplicationInstallationId INTEGER,agentString TEXT,fileFormatId INTEGER,fileFormatKey TEXT,associatedCourseId INTEGER,lastUpdateDate TEXT,uploadedDate TEXT,videoUrl TEXT,hasPolyline INTEGER,hasChartData INTEGER,userProfilePk INTEGER,displayname TEXT,fullname TEXT,profileImageUrlMedium TEXT,profileImageUrlSmall TEXT,userPro INTEGER,showAirTemperature INTEGER,showBikeCadence INTEGER,showDistance INTEGER,showDuration INTEGER,showElevation INTEGER,showHeartRate INTEGER,showMovingDuration INTEGER,showMovingSpeed INTEGER,showSpeed INTEGER,showTimestamp INTEGER,showGroundContactTime INTEGER,showRunCadence INTEGER,showVerticalOscillation INTEGER,showSwimCadence INTEGER,showGroundContactBalance INTEGER,showStrideLength INTEGER,favorite INTEGER,autoCalcCalories INTEGER,elevationCorrected INTEGER,manualActivity INTEGER,personalRecord INTEGER,gcj02 INTEGER,hasHrTimeInZones INTEGER,hasPowerTimeInZones INTEGER,startTimeLocal DATE,startTimeGMT DATE,elevationGain DOUBLE,elevationLoss DOUBLE,averageHR DOUBLE,maxHR DOUBLE,minTemperature DOUBLE,averageTemperature DOUBLE,maxTemperature DOUBLE,averageMovingSpeed DOUBLE,averageSpeed DOUBLE,maxSpeed DOUBLE,distance DOUBLE,duration DOUBLE,movingDuration DOUBLE,elapsedDuration DOUBLE,calories_value DOUBLE,startLatitude DOUBLE,startLongitude DOUBLE,minElevation DOUBLE,maxElevation DOUBLE,averageBikeCadence DOUBLE,maxBikeCadence DOUBLE,minPower DOUBLE,averagePower DOUBLE,maxPower DOUBLE,maxPowerTwentyMinutes DOUBLE,normalizedPower DOUBLE,functionalThresholdPower DOUBLE,totalWork DOUBLE,leftBalance DOUBLE,rightBalance DOUBLE,leftTorqueEffectiveness DOUBLE,rightTorqueEffectiveness DOUBLE,leftPedalSmoothness DOUBLE,rightPedalSmoothness DOUBLE,trainingStressScore DOUBLE,intensityFactor DOUBLE,totalNumberOfStrokes DOUBLE,leftPowerPhaseStart DOUBLE,leftPowerPhaseEnd DOUBLE,leftPowerPhaseArcLength DOUBLE,leftPowerPhaseArcCenter DOUBLE,leftPowerPhasePeakStart DOUBLE,leftPowerPhasePeakEnd DOUBLE,leftPowerPhasePeakArcLength DOUBLE,leftPowerPhasePeakArcCenter DOUBLE,leftPlatformCenterOffset DOUBLE,rightPowerPhaseStart DOUBLE,rightPowerPhaseEnd DOUBLE,rightPowerPhaseArcLength DOUBLE,rightPowerPhaseArcCenter DOUBLE,rightPowerPhasePeakStart DOUBLE,rightPowerPhasePeakEnd DOUBLE,rightPowerPhasePeakArcLength DOUBLE,rightPowerPhasePeakArcCenter DOUBLE,rightPlatformCenterOffset DOUBLE,averageRunCadence DOUBLE,maxRunCadence DOUBLE,groundContactTime DOUBLE,verticalOscillation DOUBLE,trainingEffect DOUBLE,strideLength DOUBLE,averageSwimCadence DOUBLE,maxSwimCadence DOUBLE,poolLength DOUBLE,numberOfActiveLengths DOUBLE,minimumStrokes DOUBLE,averageStrokes DOUBLE,minSWOLF DOUBLE,averageSWOLF DOUBLE,minEfficiency DOUBLE,averageEfficiency DOUBLE,groundContactBalanceLeft DOUBLE,verticalRatio DOUBLE )");
			tryExecSql(db, "CREATE INDEX activity_new_activityTypeKey_idx ON activity_new(activityTypeKey);");
			tryExecSql(db, "CREATE INDEX activity_new_eventTypeKey_idx ON activity_new(eventTypeKey);");
			tryExecSql(db, "CREATE INDEX activity_new_associatedCourseId_idx ON activity_new(associatedCourseId);");

			// splits
			tryExecSql(db, "CREATE TABLE activity_splits (_id INTEGER PRIMARY KEY,activity INTEGER,split_id INTEGER,startTimeGMT DATE,startLatitude DOUBLE,startLongitude DOUBLE,distance DOUBLE,duration DOUBLE,movingDuration DOUBLE,elapsedDuration DOUBLE,elevationGain DOUBLE,elevationLoss DOUBLE,maxElevation DOUBLE,minElevation DOUBLE,averageSpeed DOUBLE,averageMovingSpeed DOUBLE,maxSpeed DOUBLE,calories DOUBLE,averageHR DOUBLE,maxHR DOUBLE,averageBikeCadence DOUBLE,maxBikeCadence DOUBLE,averageTemperature DOUBLE,maxTemperature DOUBLE,minTemperature DOUBLE,averagePower DOUBLE,maxPower DOUBLE,minPower DOUBLE,normalizedPower DOUBLE,totalWork DOUBLE,leftBalance DOUBLE,rightBalance DOUBLE,totalNumberOfStrokes INTEGER,averageStrokes DOUBLE,lapIndex INTEGER,averageSwimCadence DOUBLE,maxSwimCadence DOUBLE,numberOfActiveLengths DOUBLE,averageSWOLF INTEGER,minSWOLF INTEGER,averageEfficiency INTEGER,minEfficiency INTEGER,averageRunCadence DOUBLE,maxRunCadence DOUBLE,groundContactTime DOUBLE,strideLength DOUBLE,verticalOscillation DOUBLE,verticalRatio DOUBLE,groundContactBalanceLeft DOUBLE )");
			tryExecSql(db, "CREATE INDEX activity_splits_activity_idx ON activity_splits(activity);");
			
			// lengths (swimming)
			tryExecSql(db, "CREATE TABLE activity_lengths_new (_id INTEGER PRIMARY KEY,activity INTEGER,split_id INTEGER,startTimeGMT DATE,distance DOUBLE,duration DOUBLE,averageSpeed DOUBLE,maxSpeed DOUBLE,totalNumberOfStrokes INTEGER,averageSWOLF DOUBLE,lengthIndex INTEGER,swimStroke TEXT )");
			tryExecSql(db, "CREATE INDEX activity_lengths_new_activity_idx ON activity_lengths_new(activity);");

		// Case 6 has no step of its own, so a stored version of 6 or 7 both continue into the
		// calories_value ALTER below.
		case 6:
		case 7:
			// calories_value is also part of the case-5 CREATE of activity_new, so on a path that
			// starts at 5 or earlier the column is already present when this statement runs.
			tryExecSql(db, "ALTER TABLE activity_new ADD COLUMN calories_value  DOUBLE");
			
		// Version 8 to 9: display flags and running-dynamics columns for activity_new. Like
		// calories_value, every activity_new column in this block is already declared in the
		// case-5 CREATE, so databases coming through case 5 hold them before these ALTERs run.
		case 8:
			// version - 8
			tryExecSql(db, "ALTER TABLE activity_new ADD COLUMN showGroundContactBalance  INTEGER");
			tryExecSql(db, "ALTER TABLE activity_new ADD COLUMN showStrideLength  INTEGER");
			tryExecSql(db, "ALTER TABLE activity_new ADD COLUMN hasHrTimeInZones  INTEGER");
			tryExecSql(db, "ALTER TABLE activity_new ADD COLUMN hasPowerTimeInZones  INTEGER");
			tryExecSql(db, "ALTER TABLE activity_new ADD COLUMN userPro  INTEGER");
			tryExecSql(db, "ALTER TABLE activity_new ADD COLUMN groundContactBalanceLeft  DOUBLE");
			tryExecSql(db, "ALTER TABLE activity_new ADD COLUMN verticalRatio  DOUBLE");
			
			// These four sample columns appear in no earlier upgrade step, so on an upgraded
			// database activity_gps_point gets them only here, appended after the case-4 columns.
			tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directGroundContactBalanceLeft  DOUBLE");
			tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directStrideLength  DOUBLE");
			tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directVerticalRatio  DOUBLE");
			tryExecSql(db, "ALTER TABLE activity_gps_point ADD COLUMN directStrokeCadence  DOUBLE");
			
		// Version 9 to 10: two split columns, both already declared in the case-5 CREATE of
		// activity_splits.
		case 9: 
			tryExecSql(db, "ALTER TABLE activity_splits ADD COLUMN verticalRatio  DOUBLE");
			tryExecSql(db, "ALTER TABLE activity_splits ADD COLUMN groundContactBalanceLeft  DOUBLE");

		// Version 10 to 11: multiSportParentId, which is also declared in the case-5 CREATE of
		// activity_new.
		case 10: 
			tryExecSql(db, "ALTER TABLE activity_new ADD COLUMN multiSportParentId  INTEGER");

		// Version 11 to 12: multiSportChildIds, likewise declared in the case-5 CREATE.
		case 11:
			tryExecSql(db, "ALTER TABLE activity_new ADD COLUMN multiSportChildIds  TEXT");

		// Version 12 to 13: creates every wellness, sleep and heart-rate table with its indexes,
		// using the same statements as onCreate. A stored version of 12 enters here directly and
		// runs only this block.
		case 12:
			// wellness
			tryExecSql(db, "CREATE TABLE wellness (_id TEXT PRIMARY KEY,userProfilePK INTEGER,ownerDisplayName TEXT,calendarDate DATE,startTimestampGMT DATE,endTimestampGMT DATE,startTimestampLocal TEXT,endTimestampLocal TEXT,description TEXT,steps INTEGER,totalKiloCalories INTEGER,activeKiloCalories INTEGER,bmrKiloCalories INTEGER,distanceInMeters INTEGER,highlyActiveSeconds INTEGER,activeSeconds INTEGER,sedentarySeconds INTEGER,sleepingSeconds INTEGER,privacyProtected INTEGER,goalValue TEXT,lastSyncTimestampGMT DATE,wellnessDailySummaryPk INTEGER,durationInMilliseconds INTEGER,floorsAscendedInMeters DOUBLE,floorsAscended DOUBLE,floorsDescendedInMeters DOUBLE,floorsDescended DOUBLE,userFloorsAscendedGoal INTEGER,moderateIntensityMinutes DOUBLE,vigorousIntensityMinutes DOUBLE,intensityMinutesGoal INTEGER,minHeartRate DOUBLE,maxHeartRate DOUBLE )");
			tryExecSql(db, "CREATE TABLE wellness_points (_id INTEGER PRIMARY KEY,date DATE,startGMT DATE,endGMT DATE,steps DOUBLE,primaryActivityLevel TEXT,activityLevelConstant INTEGER,userProfilePK INTEGER )");
			tryExecSql(db, "CREATE INDEX wellness_points_date_idx ON wellness_points(date);");
			tryExecSql(db, "CREATE TABLE sleep (_id INTEGER PRIMARY KEY,userProfilePK INTEGER,calendarDate DATE,sleepTimeSeconds INTEGER,napTimeSeconds INTEGER,sleepWindowConfirmed INTEGER,sleepWindowConfirmationType TEXT,sleepStartTimestampGMT INTEGER,sleepEndTimestampGMT INTEGER,autoSleepStartTimestampGMT INTEGER,autoSleepEndTimestampGMT INTEGER,sleepQualityTypePK TEXT,sleepResultTypePK TEXT )");
			tryExecSql(db, "CREATE TABLE sleep_point (_id INTEGER PRIMARY KEY,date DATE,startGMT DATE,endGMT DATE,activityLevel DOUBLE,userProfilePK INTEGER )");
			tryExecSql(db, "CREATE INDEX sleep_point_date_idx ON sleep_point(date);");
			tryExecSql(db, "CREATE TABLE sleep_point_level (_id INTEGER PRIMARY KEY,date DATE,startGMT DATE,endGMT DATE,activityLevel DOUBLE,userProfilePK INTEGER )");
			tryExecSql(db, "CREATE INDEX sleep_point_level_date_idx ON sleep_point_level(date);");
			tryExecSql(db, "CREATE TABLE wellness_week_summary (_id INTEGER PRIMARY KEY,count INTEGER,week_of_year INTEGER,year INTEGER,sumSteps_value INTEGER,avgSteps_value INTEGER,sumCalories_value INTEGER,avgCalories_value INTEGER,sumActiveCalories_value INTEGER,avgActiveCalories_value INTEGER,sumBmrCalories_value INTEGER,avgBmrCalories_value INTEGER,sumDistance_value INTEGER,avgDistance_value INTEGER,sumSleep_value INTEGER,avgSleep_value INTEGER,connection_id INTEGER )");
			tryExecSql(db, "CREATE TABLE wellness_month_summary (_id INTEGER PRIMARY KEY,count INTEGER,month INTEGER,year INTEGER,sumSteps_value INTEGER,avgSteps_value INTEGER,sumCalories_value INTEGER,avgCalories_value INTEGER,sumActiveCalories_value INTEGER,avgActiveCalories_value INTEGER,sumBmrCalories_value INTEGER,avgBmrCalories_value INTEGER,sumDistance_value INTEGER,avgDistance_value INTEGER,sumSleep_value INTEGER,avgSleep_value INTEGER,connection_id INTEGER )");
			tryExecSql(db, "CREATE TABLE daily_heart_rate_summary (_id INTEGER PRIMARY KEY,userProfilePK INTEGER,calendarDate DATE,startTimestampGMT DATE,endTimestampGMT DATE,startTimestampLocal DATE,endTimestampLocal DATE,maxHeartRate INTEGER,minHeartRate INTEGER,lastSevenDaysAvgRestingHeartRate INTEGER )");
			tryExecSql(db, "CREATE INDEX daily_heart_rate_summary_calendarDate_idx ON daily_heart_rate_summary(calendarDate);");
			tryExecSql(db, "CREATE TABLE daily_heart_rate_points (_id INTEGER PRIMARY KEY,calendarDate DATE,heartrate INTEGER,timestamp INTEGER,userProfilePK INTEGER )");
			tryExecSql(db, "CREATE INDEX daily_heart_rate_points_calendarDate_idx ON daily_heart_rate_points(calendarDate);");
			tryExecSql(db, "CREATE TABLE week_sleepSummary (_id TEXT PRIMARY KEY,count INTEGER,week_of_year INTEGER,year INTEGER,avgDurationActivityLevel0 DOUBLE,avgDurationActivityLevel1 DOUBLE,avgDurationActivityLevel2 DOUBLE,duration DOUBLE,avgDuration DOUBLE,countResultTypeOk INTEGER,countResultTypeGreat INTEGER,countResultTypeBad INTEGER,countResultTypeUnknown INTEGER )");
			tryExecSql(db, "CREATE TABLE month_sleepSummary (_id TEXT PRIMARY KEY,count INTEGER,month INTEGER,year INTEGER,avgDurationActivityLevel0 DOUBLE,avgDurationActivityLevel1 DOUBLE,avgDurationActivityLevel2 DOUBLE,duration DOUBLE,avgDuration DOUBLE,countResultTypeOk INTEGER,countResultTypeGreat INTEGER,countResultTypeBad INTEGER,countResultTypeUnknown INTEGER )");
			tryExecSql(db, "CREATE TABLE year_sleepSummary (_id TEXT PRIMARY KEY,count INTEGER,year INTEGER,avgDurationActivityLevel0 DOUBLE,avgDurationActivityLevel1 DOUBLE,avgDurationActivityLevel2 DOUBLE,duration DOUBLE,avgDuration DOUBLE,countResultTypeOk INTEGER,countResultTypeGreat INTEGER,countResultTypeBad INTEGER,countResultTypeUnknown INTEGER )");
			tryExecSql(db, "CREATE TABLE all_sleepSummary (_id TEXT PRIMARY KEY,count INTEGER,avgDurationActivityLevel0 DOUBLE,avgDurationActivityLevel1 DOUBLE,avgDurationActivityLevel2 DOUBLE,duration DOUBLE,avgDuration DOUBLE,countResultTypeOk INTEGER,countResultTypeGreat INTEGER,countResultTypeBad INTEGER,countResultTypeUnknown INTEGER )");

			// These four ALTERs add userProfilePK to tables whose CREATE statements just above
			// already declare it, so on this path the column exists before each ALTER runs.
			tryExecSql(db, "ALTER TABLE wellness_points ADD COLUMN userProfilePK  INTEGER");
			tryExecSql(db, "ALTER TABLE sleep_point ADD COLUMN userProfilePK  INTEGER");
			tryExecSql(db, "ALTER TABLE sleep_point_level ADD COLUMN userProfilePK  INTEGER");
			tryExecSql(db, "ALTER TABLE daily_heart_rate_points ADD COLUMN userProfilePK  INTEGER");
			// Ends the fall-through chain. A step for a later version must go in a new case placed
			// before this break; otherwise databases coming from older versions would never reach
			// it.
			break;

		// Reached for any version without a case, including the current 13; the database is left
		// unchanged.
		default:
			break;
		}
	}
}
