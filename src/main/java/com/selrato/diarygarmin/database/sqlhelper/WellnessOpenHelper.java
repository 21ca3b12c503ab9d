/*
 * Defines and migrates the SQLite schema of the wellness database: daily wellness rows, timed
 * step, sleep and heart-rate points, and week, month, year and all-time summary tables. onCreate
 * builds the whole version 9 layout in one pass. onUpgrade instead replays, in order, every schema
 * change made after the stored version, through a switch whose cases fall through. Its last step
 * adds owner columns to the point tables and then calls Update, which stamps the point tables and
 * the two wellness summary tables with the user id kept in multi-process shared preferences. The
 * two paths must stay in step, so a fresh install and an upgraded one end with the same tables,
 * columns and index names.
 */
package com.selrato.diarygarmin.database.sqlhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

/**
 * Opens "Wellness.db" through BaseOpenHelper, which also supplies the context field read in Update
 * and the tryExecSql and tryExecSqlWithCrashLog helpers that run every statement here.
 */
public class WellnessOpenHelper extends BaseOpenHelper {
    private static final String DATABASE_NAME = "Wellness.db";
    /**
     * onUpgrade has cases for stored versions 1 to 8, so raising this number needs a matching new
     * case in onUpgrade and the same change written into onCreate.
     */
    private static final int DATABASE_VERSION = 9;

    public WellnessOpenHelper( Context context ) {
        super( context, DATABASE_NAME, null, DATABASE_VERSION );
    }

    /**
     * Backfills ownership columns in bulk, with the stored garmin_connect_user_id as the value.
     * userProfilePK is set in wellness_points, sleep_point, sleep_point_level and
     * daily_heart_rate_points, and connection_id in the two wellness summary tables. A null where
     * clause makes each update touch every row and overwrite any value already there. The target
     * columns must exist first, which is why onUpgrade calls this only after case 8 has added
     * them.
     */
    public void Update( SQLiteDatabase db ) {
        // Any exception, such as an update naming a column a table lacks, is printed and
        // swallowed, so the caller sees no error and the updates after the failing one are
        // skipped.
        try {
            // get user id
            MultiprocessPreferences.MultiProcessSharedPreferences sharedPreferences = 
                    SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess( this.context );

            // wellness and sleep points
            ContentValues newValues = new ContentValues();
            // When no user id has been saved, getLong falls back to -1, so rows get -1 rather than
            // staying NULL. One ContentValues serves all four point tables because each names its
            // owner column userProfilePK.
            newValues.put( "userProfilePK", sharedPreferences.getLong( "garmin_connect_user_id", -1 ) );
            db.update( "wellness_points", newValues, null, null );
            db.update( "sleep_point", newValues, null, null );
            db.update( "sleep_point_level", newValues, null, null );

            // daily heart rate points
            db.update( "daily_heart_rate_points", newValues, null, null );

            // wellness_month/week_summary
            newValues = new ContentValues();
            // A fresh ContentValues is needed because the summary tables call the owner column
            // connection_id and have no userProfilePK column. Reusing newValues would put both
            // keys into the update, and the statement would fail on the unknown column.
            newValues.put( "connection_id", sharedPreferences.getLong( "garmin_connect_user_id", -1 ) );
            db.update( "wellness_month_summary", newValues, null, null );
            db.update( "wellness_week_summary", newValues, null, null );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the complete current schema for a new database, which never runs onUpgrade. Every
     * table and column a migration case adds must therefore also appear here; for example, the
     * floor and intensity columns that case 4 appends to wellness are already part of its CREATE
     * TABLE. Update is not called, since new tables hold no rows to backfill.
     */
    @Override
    public void onCreate( SQLiteDatabase db ) {
        // wellness is keyed by a TEXT _id, unlike the INTEGER keys of most tables below. In SQLite
        // a DATE column gets NUMERIC affinity and DOUBLE gets REAL affinity, so these declared
        // types steer storage but enforce no date format.
        tryExecSqlWithCrashLog(db,
                "CREATE TABLE wellness (" +
                        "_id TEXT PRIMARY KEY," +
                        "userProfilePK INTEGER," +
                        "ownerDisplayName TEXT," +
                        "calendarDate DATE," +
                        "startTimestampGMT DATE," +
                        "endTimestampGMT DATE," +
                        "startTimestampLocal TEXT," +
                        "endTimestampLocal TEXT," +
                        "description TEXT," +
                        "steps INTEGER," +
                        "totalKiloCalories INTEGER," +
                        "activeKiloCalories INTEGER," +
                        "bmrKiloCalories INTEGER," +
                        "distanceInMeters INTEGER," +
                        "highlyActiveSeconds INTEGER," +
                        "activeSeconds INTEGER," +
                        "sedentarySeconds INTEGER," +
                        "sleepingSeconds INTEGER," +
                        "privacyProtected INTEGER," +
                        "goalValue TEXT," +
                        "lastSyncTimestampGMT DATE," +
                        "wellnessDailySummaryPk INTEGER," +
                        "durationInMilliseconds INTEGER," +
                        "floorsAscendedInMeters DOUBLE," +
                        "floorsAscended DOUBLE," +
                        "floorsDescendedInMeters DOUBLE," +
                        "floorsDescended DOUBLE," +
                        "userFloorsAscendedGoal INTEGER," +
                        "moderateIntensityMinutes DOUBLE," +
                        "vigorousIntensityMinutes DOUBLE," +
                        "intensityMinutesGoal INTEGER," +
                        "minHeartRate DOUBLE," +
                        "maxHeartRate DOUBLE )"
        );

        // Each wellness_points row covers a span from startGMT to endGMT, with the day kept
        // separately in date. The later index on that column serves lookups by day.
        tryExecSqlWithCrashLog(db,
                "CREATE TABLE wellness_points (" +
                        "_id INTEGER PRIMARY KEY," +
                        "date DATE," +
                        "startGMT DATE," +
                        "endGMT DATE," +
                        "steps DOUBLE," +
                        "primaryActivityLevel TEXT," +
                        "activityLevelConstant INTEGER," +
                        "userProfilePK INTEGER )"
        );
        // The date index spares reads by day a full table scan. The same pattern is repeated for
        // sleep_point, sleep_point_level and both heart-rate tables, and each index name must
        // match the one its upgrade case creates.
        tryExecSqlWithCrashLog(db, "CREATE INDEX wellness_points_date_idx ON wellness_points(date);");

        // sleep stores its timestamps as INTEGER, whereas the point tables declare DATE, and it
        // gets no index.
        tryExecSqlWithCrashLog(db,
                "CREATE TABLE sleep (" +
                        "_id INTEGER PRIMARY KEY," +
                        "userProfilePK INTEGER," +
                        "calendarDate DATE," +
                        "sleepTimeSeconds INTEGER," +
                        "napTimeSeconds INTEGER," +
                        "sleepWindowConfirmed INTEGER," +
                        "sleepWindowConfirmationType TEXT," +
                        "sleepStartTimestampGMT INTEGER," +
                        "sleepEndTimestampGMT INTEGER," +
                        "autoSleepStartTimestampGMT INTEGER," +
                        "autoSleepEndTimestampGMT INTEGER," +
                        "sleepQualityTypePK TEXT," +
                        "sleepResultTypePK TEXT )"
        );

        // sleep_point and sleep_point_level share the same column list. The level table is defined
        // again in case 3 of onUpgrade and must stay identical to this one.
        tryExecSqlWithCrashLog(db,
                "CREATE TABLE sleep_point (" +
                        "_id INTEGER PRIMARY KEY," +
                        "date DATE," +
                        "startGMT DATE," +
                        "endGMT DATE," +
                        "activityLevel DOUBLE," +
                        "userProfilePK INTEGER )"
        );
        tryExecSqlWithCrashLog(db, "CREATE INDEX sleep_point_date_idx ON sleep_point(date);");

        tryExecSqlWithCrashLog(db,
                "CREATE TABLE sleep_point_level (" +
                        "_id INTEGER PRIMARY KEY," +
                        "date DATE," +
                        "startGMT DATE," +
                        "endGMT DATE," +
                        "activityLevel DOUBLE," +
                        "userProfilePK INTEGER )"
        );
        tryExecSqlWithCrashLog(db, "CREATE INDEX sleep_point_level_date_idx ON sleep_point_level(date);");

        // The week and month summary tables differ only in week_of_year versus month. On upgraded
        // databases connection_id is added in case 7 and filled by Update.
        tryExecSqlWithCrashLog(db,
                "CREATE TABLE wellness_week_summary (" +
                        "_id INTEGER PRIMARY KEY," +
                        "count INTEGER," +
                        "week_of_year INTEGER," +
                        "year INTEGER," +
                        "sumSteps_value INTEGER," +
                        "avgSteps_value INTEGER," +
                        "sumCalories_value INTEGER," +
                        "avgCalories_value INTEGER," +
                        "sumActiveCalories_value INTEGER," +
                        "avgActiveCalories_value INTEGER," +
                        "sumBmrCalories_value INTEGER," +
                        "avgBmrCalories_value INTEGER," +
                        "sumDistance_value INTEGER," +
                        "avgDistance_value INTEGER," +
                        "sumSleep_value INTEGER," +
                        "avgSleep_value INTEGER," +
                        "connection_id INTEGER )"
        );

        tryExecSqlWithCrashLog(db,
                "CREATE TABLE wellness_month_summary (" +
                        "_id INTEGER PRIMARY KEY," +
                        "count INTEGER," +
                        "month INTEGER," +
                        "year INTEGER," +
                        "sumSteps_value INTEGER," +
                        "avgSteps_value INTEGER," +
                        "sumCalories_value INTEGER," +
                        "avgCalories_value INTEGER," +
                        "sumActiveCalories_value INTEGER," +
                        "avgActiveCalories_value INTEGER," +
                        "sumBmrCalories_value INTEGER," +
                        "avgBmrCalories_value INTEGER," +
                        "sumDistance_value INTEGER," +
                        "avgDistance_value INTEGER," +
                        "sumSleep_value INTEGER," +
                        "avgSleep_value INTEGER," +
                        "connection_id INTEGER )"
        );

        // Also created in case 5 of onUpgrade, with the same columns and the same index name.
        tryExecSqlWithCrashLog(db,
                "CREATE TABLE daily_heart_rate_summary (" +
                        "_id INTEGER PRIMARY KEY," +
                        "userProfilePK INTEGER," +
                        "calendarDate DATE," +
                        "startTimestampGMT DATE," +
                        "endTimestampGMT DATE," +
                        "startTimestampLocal DATE," +
                        "endTimestampLocal DATE," +
                        "maxHeartRate INTEGER," +
                        "minHeartRate INTEGER," +
                        "lastSevenDaysAvgRestingHeartRate INTEGER )"
        );
        tryExecSqlWithCrashLog(db, "CREATE INDEX daily_heart_rate_summary_calendarDate_idx ON daily_heart_rate_summary(calendarDate);");

        // Holds one heartrate value per timestamp, grouped by calendarDate, which is indexed for
        // lookups by day.
        tryExecSqlWithCrashLog(db,
                "CREATE TABLE daily_heart_rate_points (" +
                        "_id INTEGER PRIMARY KEY," +
                        "calendarDate DATE," +
                        "heartrate INTEGER," +
                        "timestamp INTEGER," +
                        "userProfilePK INTEGER )"
        );
        tryExecSqlWithCrashLog(db, "CREATE INDEX daily_heart_rate_points_calendarDate_idx ON daily_heart_rate_points(calendarDate);");

        // sleep summary
        tryExecSqlWithCrashLog(db,
                "CREATE TABLE week_sleepSummary (" +
                        "_id TEXT PRIMARY KEY," +
                        "count INTEGER," +
                        "week_of_year INTEGER," +
                        "year INTEGER," +
                        "avgDurationActivityLevel0 DOUBLE," +
                        "avgDurationActivityLevel1 DOUBLE," +
                        "avgDurationActivityLevel2 DOUBLE," +
                        "duration DOUBLE," +
                        "avgDuration DOUBLE," +
                        "countResultTypeOk INTEGER," +
                        "countResultTypeGreat INTEGER," +
                        "countResultTypeBad INTEGER," +
                        "countResultTypeUnknown INTEGER )"
        );
        // The four sleep summary tables share the same measure columns and differ in grouping:
        // week keeps week_of_year and year, month keeps month and year, year keeps only year, and
        // all keeps none. Each uses a TEXT _id.
        tryExecSqlWithCrashLog(db,
                "CREATE TABLE month_sleepSummary (" +
                        "_id TEXT PRIMARY KEY," +
                        "count INTEGER," +
                        "month INTEGER," +
                        "year INTEGER," +
                        "avgDurationActivityLevel0 DOUBLE," +
                        "avgDurationActivityLevel1 DOUBLE," +
                        "avgDurationActivityLevel2 DOUBLE," +
                        "duration DOUBLE," +
                        "avgDuration DOUBLE," +
                        "countResultTypeOk INTEGER," +
                        "countResultTypeGreat INTEGER," +
                        "countResultTypeBad INTEGER," +
                        "countResultTypeUnknown INTEGER )"
        );
        tryExecSqlWithCrashLog(db,
                "CREATE TABLE year_sleepSummary (" +
                        "_id TEXT PRIMARY KEY," +
                        "count INTEGER," +
                        "year INTEGER," +
                        "avgDurationActivityLevel0 DOUBLE," +
                        "avgDurationActivityLevel1 DOUBLE," +
                        "avgDurationActivityLevel2 DOUBLE," +
                        "duration DOUBLE," +
                        "avgDuration DOUBLE," +
                        "countResultTypeOk INTEGER," +
                        "countResultTypeGreat INTEGER," +
                        "countResultTypeBad INTEGER," +
                        "countResultTypeUnknown INTEGER )"
        );
        // The last table created; the same four definitions are repeated in case 6 of onUpgrade.
        tryExecSqlWithCrashLog(db,
                "CREATE TABLE all_sleepSummary (" +
                        "_id TEXT PRIMARY KEY," +
                        "count INTEGER," +
                        "avgDurationActivityLevel0 DOUBLE," +
                        "avgDurationActivityLevel1 DOUBLE," +
                        "avgDurationActivityLevel2 DOUBLE," +
                        "duration DOUBLE," +
                        "avgDuration DOUBLE," +
                        "countResultTypeOk INTEGER," +
                        "countResultTypeGreat INTEGER," +
                        "countResultTypeBad INTEGER," +
                        "countResultTypeUnknown INTEGER )"
        );
    }

    /**
     * Each case holds the changes that took the schema from that version to the next. No case ends
     * in a break before case 8, so control enters at the stored version and runs every later case.
     * Example: a database at version 6 runs case 6 (sleep summary tables), case 7 (connection_id
     * on both wellness summaries) and case 8 (userProfilePK columns, then Update). A stored
     * version of 1 runs all eight cases, while an oldVersion outside 1 to 8 matches no case and
     * changes nothing. newVersion is not read.
     */
    @Override
    public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion ) {
        switch( oldVersion ) {
            // Adds the sleep columns present in onCreate but missing at version 1. ADD COLUMN
            // leaves these fields NULL in existing rows.
            case 1:
                tryExecSql( db, "ALTER TABLE sleep ADD COLUMN sleepWindowConfirmationType  TEXT" );
                tryExecSql( db, "ALTER TABLE sleep ADD COLUMN autoSleepStartTimestampGMT  INTEGER" );
                tryExecSql( db, "ALTER TABLE sleep ADD COLUMN autoSleepEndTimestampGMT  INTEGER" );
            // Adds the average columns to both wellness summary tables. Rows already present keep
            // NULL in them.
            case 2:
                // new values for week and month summaries
                tryExecSql( db, "ALTER TABLE wellness_week_summary ADD COLUMN avgSteps_value  INTEGER" );
                tryExecSql( db, "ALTER TABLE wellness_week_summary ADD COLUMN avgCalories_value  INTEGER" );
                tryExecSql( db, "ALTER TABLE wellness_week_summary ADD COLUMN avgActiveCalories_value  INTEGER" );
                tryExecSql( db, "ALTER TABLE wellness_week_summary ADD COLUMN avgBmrCalories_value  INTEGER" );
                tryExecSql( db, "ALTER TABLE wellness_week_summary ADD COLUMN avgDistance_value  INTEGER" );
                tryExecSql( db, "ALTER TABLE wellness_week_summary ADD COLUMN avgSleep_value  INTEGER" );

                tryExecSql( db, "ALTER TABLE wellness_month_summary ADD COLUMN avgSteps_value  INTEGER" );
                tryExecSql( db, "ALTER TABLE wellness_month_summary ADD COLUMN avgCalories_value  INTEGER" );
                tryExecSql( db, "ALTER TABLE wellness_month_summary ADD COLUMN avgActiveCalories_value  INTEGER" );
                tryExecSql( db, "ALTER TABLE wellness_month_summary ADD COLUMN avgBmrCalories_value  INTEGER" );
                tryExecSql( db, "ALTER TABLE wellness_month_summary ADD COLUMN avgDistance_value  INTEGER" );
                tryExecSql( db, "ALTER TABLE wellness_month_summary ADD COLUMN avgSleep_value  INTEGER" );
            // Recreates the onCreate definition and index name of sleep_point_level exactly, so
            // both paths end with the same table.
            case 3:
                tryExecSql( db,
                        "CREATE TABLE sleep_point_level (" +
                                "_id INTEGER PRIMARY KEY," +
                                "date DATE," +
                                "startGMT DATE," +
                                "endGMT DATE," +
                                "activityLevel DOUBLE," +
                                "userProfilePK INTEGER )" );
                tryExecSql( db, "CREATE INDEX sleep_point_level_date_idx ON sleep_point_level(date);" );
            // These thirteen columns are appended to wellness in the same order onCreate lists
            // them after goalValue, so the column order of upgraded and fresh databases matches.
            case 4:
                tryExecSql( db, "ALTER TABLE wellness ADD COLUMN lastSyncTimestampGMT  DATE" );
                tryExecSql( db, "ALTER TABLE wellness ADD COLUMN wellnessDailySummaryPk  INTEGER" );
                tryExecSql( db, "ALTER TABLE wellness ADD COLUMN durationInMilliseconds  INTEGER" );
                tryExecSql( db, "ALTER TABLE wellness ADD COLUMN floorsAscendedInMeters  DOUBLE" );
                tryExecSql( db, "ALTER TABLE wellness ADD COLUMN floorsAscended  DOUBLE" );
                tryExecSql( db, "ALTER TABLE wellness ADD COLUMN floorsDescendedInMeters  DOUBLE" );
                tryExecSql( db, "ALTER TABLE wellness ADD COLUMN floorsDescended  DOUBLE" );
                tryExecSql( db, "ALTER TABLE wellness ADD COLUMN userFloorsAscendedGoal  INTEGER" );
                tryExecSql( db, "ALTER TABLE wellness ADD COLUMN moderateIntensityMinutes  DOUBLE" );
                tryExecSql( db, "ALTER TABLE wellness ADD COLUMN vigorousIntensityMinutes  DOUBLE" );
                tryExecSql( db, "ALTER TABLE wellness ADD COLUMN intensityMinutesGoal  INTEGER" );
                tryExecSql( db, "ALTER TABLE wellness ADD COLUMN minHeartRate  DOUBLE" );
                tryExecSql( db, "ALTER TABLE wellness ADD COLUMN maxHeartRate  DOUBLE" );
            // Adds both heart-rate tables with their calendarDate indexes. The points table gets
            // its userProfilePK column here, and case 8 adds it again through tryExecSql.
            case 5:
                tryExecSql( db,
                        "CREATE TABLE daily_heart_rate_summary (" +
                                "_id INTEGER PRIMARY KEY," +
                                "userProfilePK INTEGER," +
                                "calendarDate DATE," +
                                "startTimestampGMT DATE," +
                                "endTimestampGMT DATE," +
                                "startTimestampLocal DATE," +
                                "endTimestampLocal DATE," +
                                "maxHeartRate INTEGER," +
                                "minHeartRate INTEGER," +
                                "lastSevenDaysAvgRestingHeartRate INTEGER )" );
                tryExecSql( db, "CREATE INDEX daily_heart_rate_summary_calendarDate_idx ON daily_heart_rate_summary(calendarDate);" );

                tryExecSql( db,
                        "CREATE TABLE daily_heart_rate_points (" +
                                "_id INTEGER PRIMARY KEY," +
                                "calendarDate DATE," +
                                "heartrate INTEGER," +
                                "timestamp INTEGER," +
                                "userProfilePK INTEGER )" );
                tryExecSql( db, "CREATE INDEX daily_heart_rate_points_calendarDate_idx ON daily_heart_rate_points(calendarDate);" );
            // The four sleep summary tables start empty here; nothing in this switch fills them.
            case 6:
                // sleep summary
                tryExecSql( db,
                        "CREATE TABLE week_sleepSummary (" +
                                "_id TEXT PRIMARY KEY," +
                                "count INTEGER," +
                                "week_of_year INTEGER," +
                                "year INTEGER," +
                                "avgDurationActivityLevel0 DOUBLE," +
                                "avgDurationActivityLevel1 DOUBLE," +
                                "avgDurationActivityLevel2 DOUBLE," +
                                "duration DOUBLE," +
                                "avgDuration DOUBLE," +
                                "countResultTypeOk INTEGER," +
                                "countResultTypeGreat INTEGER," +
                                "countResultTypeBad INTEGER," +
                                "countResultTypeUnknown INTEGER )" );
                tryExecSql( db,
                        "CREATE TABLE month_sleepSummary (" +
                                "_id TEXT PRIMARY KEY," +
                                "count INTEGER," +
                                "month INTEGER," +
                                "year INTEGER," +
                                "avgDurationActivityLevel0 DOUBLE," +
                                "avgDurationActivityLevel1 DOUBLE," +
                                "avgDurationActivityLevel2 DOUBLE," +
                                "duration DOUBLE," +
                                "avgDuration DOUBLE," +
                                "countResultTypeOk INTEGER," +
                                "countResultTypeGreat INTEGER," +
                                "countResultTypeBad INTEGER," +
                                "countResultTypeUnknown INTEGER )" );
                tryExecSql( db,
                        "CREATE TABLE year_sleepSummary (" +
                                "_id TEXT PRIMARY KEY," +
                                "count INTEGER," +
                                "year INTEGER," +
                                "avgDurationActivityLevel0 DOUBLE," +
                                "avgDurationActivityLevel1 DOUBLE," +
                                "avgDurationActivityLevel2 DOUBLE," +
                                "duration DOUBLE," +
                                "avgDuration DOUBLE," +
                                "countResultTypeOk INTEGER," +
                                "countResultTypeGreat INTEGER," +
                                "countResultTypeBad INTEGER," +
                                "countResultTypeUnknown INTEGER )" );
                tryExecSql( db,
                        "CREATE TABLE all_sleepSummary (" +
                                "_id TEXT PRIMARY KEY," +
                                "count INTEGER," +
                                "avgDurationActivityLevel0 DOUBLE," +
                                "avgDurationActivityLevel1 DOUBLE," +
                                "avgDurationActivityLevel2 DOUBLE," +
                                "duration DOUBLE," +
                                "avgDuration DOUBLE," +
                                "countResultTypeOk INTEGER," +
                                "countResultTypeGreat INTEGER," +
                                "countResultTypeBad INTEGER," +
                                "countResultTypeUnknown INTEGER )" );
            // connection_id stays NULL in existing summary rows until Update runs at the end of
            // case 8. Case 7 always falls into case 8, so every path that adds these columns also
            // backfills them.
            case 7:
                tryExecSql( db, "ALTER TABLE wellness_month_summary ADD COLUMN connection_id  INTEGER" );
                tryExecSql( db, "ALTER TABLE wellness_week_summary ADD COLUMN connection_id  INTEGER" );
            // Adds userProfilePK to the point tables, and Update must follow these statements
            // because it writes into the new columns. For a database stored at version 8,
            // connection_id already existed, and Update overwrites it as well.
            case 8:
                tryExecSql( db, "ALTER TABLE wellness_points ADD COLUMN userProfilePK  INTEGER" );
                tryExecSql( db, "ALTER TABLE sleep_point ADD COLUMN userProfilePK  INTEGER" );
                tryExecSql( db, "ALTER TABLE sleep_point_level ADD COLUMN userProfilePK  INTEGER" );

                tryExecSql( db, "ALTER TABLE daily_heart_rate_points ADD COLUMN userProfilePK  INTEGER" );

                Update( db );
                // The only break in the switch. A later migration added as a new case after case 8
                // needs this break moved below it, or databases at versions 1 to 8 would stop here
                // and skip it.
                break;
        }
    }
}
