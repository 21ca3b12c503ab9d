/*
 * Defines the SQLite schema of Segments.db and the steps that bring an older copy of that file up
 * to version 6. onCreate builds every table in one pass: segment and segment_point, plus three
 * parallel leader-board families (segment_, my_ and connections_). Each family has a summary table
 * and an entry table, and the entry table's segment column is indexed. onUpgrade picks its work
 * from the old version alone. Versions 1 to 4 end in one shared block that drops and rebuilds the
 * two older entry tables and adds the connections_ family, while version 5 only adds that family.
 * All statements go through helpers inherited from BaseOpenHelper: onCreate uses the crash-log
 * variant and onUpgrade the plain one.
 */
package com.selrato.diarygarmin.database.sqlhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SegmentOpenHelper extends BaseOpenHelper {

    /**
     * File name passed to the base constructor; the Vo2Max and Weather helpers use their own file
     * names, so table names only need to be unique within this file.
     */
    private static final String DATABASE_NAME = "Segments.db";
    /**
     * Target schema version. onUpgrade has explicit cases only for old versions 1 to 5, and any
     * other value reaches default and returns. Raising this to 7 without adding a case 6 would
     * therefore run no statements at all for a file at version 6.
     */
    private static final int DATABASE_VERSION = 6;

    /**
     * Every instance uses the same fixed name and version, with null as the third argument, so all
     * of them describe the same file and the same target schema.
     */
    public SegmentOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Declared types follow SQLite affinity rules: DOUBLE gives REAL affinity and DATE gives
        // NUMERIC affinity, so how the four date columns are stored depends on the values writers
        // insert. _id INTEGER PRIMARY KEY aliases the rowid and is assigned on insert when left
        // out.
        tryExecSqlWithCrashLog(db, "CREATE TABLE segment (_id INTEGER PRIMARY KEY," +
                "uuid TEXT," +
                "name TEXT," +
                "ownerPk INTEGER," +
                "activityId INTEGER," +
                "activityTypePk INTEGER," +
                "surfaceTypePk INTEGER," +
                "classificationPk INTEGER," +
                "uniqueActivitiesForSegment INTEGER," +
                "uniqueUsersForSegment INTEGER," +
                "ascent DOUBLE," +
                "descent DOUBLE," +
                "distance DOUBLE," +
                "grade DOUBLE," +
                "favorite INTEGER," +
                "description TEXT," +
                "updateDate DATE," +
                "createDate DATE," +
                "searchHistDate DATE," +
                "lastModifiedDate DATE," +
                "segmentMatchStatus INTEGER" +
                " )");

        // Point rows carry a segment value beside their coordinates, elevation, distance and
        // timestamp. No foreign key is declared, so the schema does not enforce that segment
        // matches any row of the segment table.
        tryExecSqlWithCrashLog(db, "CREATE TABLE segment_point (_id INTEGER PRIMARY KEY," +
                "segment INTEGER," +
                "latitude DOUBLE," +
                "longitude DOUBLE," +
                "elevation DOUBLE," +
                "distance DOUBLE," +
                "timestamp INTEGER" +
                " )");

        // The index lets queries that filter points by segment avoid a full scan. It must come
        // after the CREATE TABLE it refers to, because an index cannot be built on a table that
        // does not exist yet.
        tryExecSqlWithCrashLog(db, "CREATE INDEX segment_point_segment_idx ON segment_point(segment);");

        // Summary tables have no segment column and no index, so the schema itself does not tie a
        // summary row to a segment. This column list is repeated for the my_ and connections_
        // families and again in onUpgrade. A column change must be made in every copy, or created
        // and upgraded files will differ.
        tryExecSqlWithCrashLog(db, "CREATE TABLE segment_leader_board_summary (_id INTEGER PRIMARY KEY," +
                "bestUserRank INTEGER," +
                "bestElapsedTime INTEGER," +
                "bestActivityElapsedTime INTEGER," +
                "favorite INTEGER," +
                "leaderElapsedTime INTEGER," +
                "leaderActivityElapsedTime INTEGER," +
                "leaderImageUrl TEXT," +
                "leaderDisplayName TEXT," +
                "leaderUserProfilePk INTEGER," +
                "secondPlaceElapsedTime INTEGER," +
                "secondPlaceActivityElapsedTime INTEGER," +
                "secondPlaceImageUrl TEXT," +
                "secondPlaceDisplayName TEXT," +
                "secondPlaceUserProfilePk INTEGER," +
                "thirdPlaceElapsedTime INTEGER," +
                "thirdPlaceActivityElapsedTime INTEGER," +
                "thirdPlaceImageUrl TEXT," +
                "thirdPlaceDisplayName TEXT," +
                "thirdPlaceUserProfilePk INTEGER," +
                "lastUserRank INTEGER," +
                "lastElapsedTime INTEGER," +
                "lastActivityElapsedTime INTEGER," +
                "lastImageUrl TEXT," +
                "lastDisplayName TEXT," +
                "lastUserProfilePk INTEGER" +
                " )");

        // Entry table of the first family. Its column list matches my_segment_leader_board and
        // connections_segment_leader_board, and the same text appears in case 1, case 5 and the
        // shared rebuild of onUpgrade. timeEntered and timeExited are declared TEXT, while
        // activityCreatedDate is declared DATE.
        tryExecSqlWithCrashLog(db, "CREATE TABLE segment_leader_board (_id INTEGER PRIMARY KEY," +
                "segment INTEGER," +
                "geoActivityPk INTEGER," +
                "uuid TEXT," +
                "matchSequence INTEGER," +
                "timeEntered TEXT," +
                "timeExited TEXT," +
                "averageHeartRate DOUBLE," +
                "averageCadence DOUBLE," +
                "averagePower DOUBLE," +
                "windDirection DOUBLE," +
                "windDirectionCompassPoint TEXT," +
                "windSpeed DOUBLE," +
                "activityPrivacy TEXT," +
                "activityID INTEGER," +
                "activityCreatedDate DATE," +
                "segmentUUID TEXT," +
                "favorite INTEGER," +
                "rank INTEGER," +
                "imageUrl TEXT," +
                "fullName TEXT," +
                "displayName TEXT," +
                "userPro INTEGER," +
                "socialProfilePk INTEGER," +
                "elapsedMilliseconds INTEGER" +
                " )");

        // Same purpose as the segment_point index: lookups of entries by segment value skip a full
        // scan. The name must match the one used in onUpgrade so both paths yield the same index
        // set.
        tryExecSqlWithCrashLog(db, "CREATE INDEX segment_leader_board_segment_idx ON segment_leader_board(segment);");

        // Same columns as segment_leader_board_summary, kept as a separate table for the my_
        // family.
        tryExecSqlWithCrashLog(db, "CREATE TABLE my_segment_leader_board_summary (_id INTEGER PRIMARY KEY," +
                "bestUserRank INTEGER," +
                "bestElapsedTime INTEGER," +
                "bestActivityElapsedTime INTEGER," +
                "favorite INTEGER," +
                "leaderElapsedTime INTEGER," +
                "leaderActivityElapsedTime INTEGER," +
                "leaderImageUrl TEXT," +
                "leaderDisplayName TEXT," +
                "leaderUserProfilePk INTEGER," +
                "secondPlaceElapsedTime INTEGER," +
                "secondPlaceActivityElapsedTime INTEGER," +
                "secondPlaceImageUrl TEXT," +
                "secondPlaceDisplayName TEXT," +
                "secondPlaceUserProfilePk INTEGER," +
                "thirdPlaceElapsedTime INTEGER," +
                "thirdPlaceActivityElapsedTime INTEGER," +
                "thirdPlaceImageUrl TEXT," +
                "thirdPlaceDisplayName TEXT," +
                "thirdPlaceUserProfilePk INTEGER," +
                "lastUserRank INTEGER," +
                "lastElapsedTime INTEGER," +
                "lastActivityElapsedTime INTEGER," +
                "lastImageUrl TEXT," +
                "lastDisplayName TEXT," +
                "lastUserProfilePk INTEGER" +
                " )");

        // Same definition as segment_leader_board; only the table name differs.
        tryExecSqlWithCrashLog(db, "CREATE TABLE my_segment_leader_board (_id INTEGER PRIMARY KEY," +
                "segment INTEGER," +
                "geoActivityPk INTEGER," +
                "uuid TEXT," +
                "matchSequence INTEGER," +
                "timeEntered TEXT," +
                "timeExited TEXT," +
                "averageHeartRate DOUBLE," +
                "averageCadence DOUBLE," +
                "averagePower DOUBLE," +
                "windDirection DOUBLE," +
                "windDirectionCompassPoint TEXT," +
                "windSpeed DOUBLE," +
                "activityPrivacy TEXT," +
                "activityID INTEGER," +
                "activityCreatedDate DATE," +
                "segmentUUID TEXT," +
                "favorite INTEGER," +
                "rank INTEGER," +
                "imageUrl TEXT," +
                "fullName TEXT," +
                "displayName TEXT," +
                "userPro INTEGER," +
                "socialProfilePk INTEGER," +
                "elapsedMilliseconds INTEGER" +
                " )");
        // Index name is reused verbatim in case 1, case 3 and the rebuild of onUpgrade.
        tryExecSqlWithCrashLog(db, "CREATE INDEX my_segment_leader_board_segment_idx ON my_segment_leader_board(segment);");

        // The connections_ family repeats the summary and entry layout a third time. These three
        // statements are the only work case 5 does in onUpgrade.
        tryExecSqlWithCrashLog(db, "CREATE TABLE connections_segment_leader_board_summary (_id INTEGER PRIMARY KEY," +
                "bestUserRank INTEGER," +
                "bestElapsedTime INTEGER," +
                "bestActivityElapsedTime INTEGER," +
                "favorite INTEGER," +
                "leaderElapsedTime INTEGER," +
                "leaderActivityElapsedTime INTEGER," +
                "leaderImageUrl TEXT," +
                "leaderDisplayName TEXT," +
                "leaderUserProfilePk INTEGER," +
                "secondPlaceElapsedTime INTEGER," +
                "secondPlaceActivityElapsedTime INTEGER," +
                "secondPlaceImageUrl TEXT," +
                "secondPlaceDisplayName TEXT," +
                "secondPlaceUserProfilePk INTEGER," +
                "thirdPlaceElapsedTime INTEGER," +
                "thirdPlaceActivityElapsedTime INTEGER," +
                "thirdPlaceImageUrl TEXT," +
                "thirdPlaceDisplayName TEXT," +
                "thirdPlaceUserProfilePk INTEGER," +
                "lastUserRank INTEGER," +
                "lastElapsedTime INTEGER," +
                "lastActivityElapsedTime INTEGER," +
                "lastImageUrl TEXT," +
                "lastDisplayName TEXT," +
                "lastUserProfilePk INTEGER" +
                " )");

        tryExecSqlWithCrashLog(db, "CREATE TABLE connections_segment_leader_board (_id INTEGER PRIMARY KEY," +
                "segment INTEGER," +
                "geoActivityPk INTEGER," +
                "uuid TEXT," +
                "matchSequence INTEGER," +
                "timeEntered TEXT," +
                "timeExited TEXT," +
                "averageHeartRate DOUBLE," +
                "averageCadence DOUBLE," +
                "averagePower DOUBLE," +
                "windDirection DOUBLE," +
                "windDirectionCompassPoint TEXT," +
                "windSpeed DOUBLE," +
                "activityPrivacy TEXT," +
                "activityID INTEGER," +
                "activityCreatedDate DATE," +
                "segmentUUID TEXT," +
                "favorite INTEGER," +
                "rank INTEGER," +
                "imageUrl TEXT," +
                "fullName TEXT," +
                "displayName TEXT," +
                "userPro INTEGER," +
                "socialProfilePk INTEGER," +
                "elapsedMilliseconds INTEGER" +
                " )");
        // Case 5 in onUpgrade runs the same three connections_ statements, so a file upgraded from
        // 5 gains exactly what this block adds.
        tryExecSqlWithCrashLog(db, "CREATE INDEX connections_segment_leader_board_segment_idx ON connections_segment_leader_board(segment);");
    }

    /**
     * Dispatches on oldVersion alone; newVersion is not read. Cases 1, 2, 3 and 4 leave the switch
     * with break and then run the shared rebuild after it, while case 5 and default return first.
     * An oldVersion without its own case goes to default and changes nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no fall-through chain from one version to the next, so each case, together with
        // the shared block after the switch when it breaks, must by itself bring its version to
        // the full current schema.
        switch (oldVersion) {
            case 1:
                // Trace for oldVersion 1: this case creates the segment_ and my_ summary and entry
                // tables with their indexes, then breaks. The shared block drops both entry tables
                // just made, recreates them empty and adds the connections_ family. The file ends
                // with the same leader-board tables as onCreate.
                tryExecSql(db, "CREATE TABLE segment_leader_board_summary (_id INTEGER PRIMARY KEY," +
                        "bestUserRank INTEGER," +
                        "bestElapsedTime INTEGER," +
                        "bestActivityElapsedTime INTEGER," +
                        "favorite INTEGER," +
                        "leaderElapsedTime INTEGER," +
                        "leaderActivityElapsedTime INTEGER," +
                        "leaderImageUrl TEXT," +
                        "leaderDisplayName TEXT," +
                        "leaderUserProfilePk INTEGER," +
                        "secondPlaceElapsedTime INTEGER," +
                        "secondPlaceActivityElapsedTime INTEGER," +
                        "secondPlaceImageUrl TEXT," +
                        "secondPlaceDisplayName TEXT," +
                        "secondPlaceUserProfilePk INTEGER," +
                        "thirdPlaceElapsedTime INTEGER," +
                        "thirdPlaceActivityElapsedTime INTEGER," +
                        "thirdPlaceImageUrl TEXT," +
                        "thirdPlaceDisplayName TEXT," +
                        "thirdPlaceUserProfilePk INTEGER," +
                        "lastUserRank INTEGER," +
                        "lastElapsedTime INTEGER," +
                        "lastActivityElapsedTime INTEGER," +
                        "lastImageUrl TEXT," +
                        "lastDisplayName TEXT," +
                        "lastUserProfilePk INTEGER" +
                        " )");

                tryExecSql(db, "CREATE TABLE segment_leader_board (_id INTEGER PRIMARY KEY," +
                        "segment INTEGER," +
                        "geoActivityPk INTEGER," +
                        "uuid TEXT," +
                        "matchSequence INTEGER," +
                        "timeEntered TEXT," +
                        "timeExited TEXT," +
                        "averageHeartRate DOUBLE," +
                        "averageCadence DOUBLE," +
                        "averagePower DOUBLE," +
                        "windDirection DOUBLE," +
                        "windDirectionCompassPoint TEXT," +
                        "windSpeed DOUBLE," +
                        "activityPrivacy TEXT," +
                        "activityID INTEGER," +
                        "activityCreatedDate DATE," +
                        "segmentUUID TEXT," +
                        "favorite INTEGER," +
                        "rank INTEGER," +
                        "imageUrl TEXT," +
                        "fullName TEXT," +
                        "displayName TEXT," +
                        "userPro INTEGER," +
                        "socialProfilePk INTEGER," +
                        "elapsedMilliseconds INTEGER" +
                        " )");
                // This name matches onCreate and the rebuild. The rebuild's DROP TABLE removes the
                // index together with its table, so creating it again there does not collide.
                tryExecSql(db, "CREATE INDEX segment_leader_board_segment_idx ON segment_leader_board(segment);");

                tryExecSql(db, "CREATE TABLE my_segment_leader_board_summary (_id INTEGER PRIMARY KEY," +
                        "bestUserRank INTEGER," +
                        "bestElapsedTime INTEGER," +
                        "bestActivityElapsedTime INTEGER," +
                        "favorite INTEGER," +
                        "leaderElapsedTime INTEGER," +
                        "leaderActivityElapsedTime INTEGER," +
                        "leaderImageUrl TEXT," +
                        "leaderDisplayName TEXT," +
                        "leaderUserProfilePk INTEGER," +
                        "secondPlaceElapsedTime INTEGER," +
                        "secondPlaceActivityElapsedTime INTEGER," +
                        "secondPlaceImageUrl TEXT," +
                        "secondPlaceDisplayName TEXT," +
                        "secondPlaceUserProfilePk INTEGER," +
                        "thirdPlaceElapsedTime INTEGER," +
                        "thirdPlaceActivityElapsedTime INTEGER," +
                        "thirdPlaceImageUrl TEXT," +
                        "thirdPlaceDisplayName TEXT," +
                        "thirdPlaceUserProfilePk INTEGER," +
                        "lastUserRank INTEGER," +
                        "lastElapsedTime INTEGER," +
                        "lastActivityElapsedTime INTEGER," +
                        "lastImageUrl TEXT," +
                        "lastDisplayName TEXT," +
                        "lastUserProfilePk INTEGER" +
                        " )");

                tryExecSql(db, "CREATE TABLE my_segment_leader_board (_id INTEGER PRIMARY KEY," +
                        "segment INTEGER," +
                        "geoActivityPk INTEGER," +
                        "uuid TEXT," +
                        "matchSequence INTEGER," +
                        "timeEntered TEXT," +
                        "timeExited TEXT," +
                        "averageHeartRate DOUBLE," +
                        "averageCadence DOUBLE," +
                        "averagePower DOUBLE," +
                        "windDirection DOUBLE," +
                        "windDirectionCompassPoint TEXT," +
                        "windSpeed DOUBLE," +
                        "activityPrivacy TEXT," +
                        "activityID INTEGER," +
                        "activityCreatedDate DATE," +
                        "segmentUUID TEXT," +
                        "favorite INTEGER," +
                        "rank INTEGER," +
                        "imageUrl TEXT," +
                        "fullName TEXT," +
                        "displayName TEXT," +
                        "userPro INTEGER," +
                        "socialProfilePk INTEGER," +
                        "elapsedMilliseconds INTEGER" +
                        " )");
                // The break that follows, rather than a return, is what sends version 1 on into
                // the shared rebuild.
                tryExecSql(db, "CREATE INDEX my_segment_leader_board_segment_idx ON my_segment_leader_board(segment);");
                break;
            case 3:
                // Trace for oldVersion 3: the index is made on the existing
                // my_segment_leader_board, then the rebuild drops that table, taking the index
                // with it, and recreates both. The net effect on the my_ entry table is therefore
                // the same as for cases 2 and 4.
                tryExecSql(db, "CREATE INDEX my_segment_leader_board_segment_idx ON my_segment_leader_board(segment);");
                break;
            // Versions 2 and 4 need nothing beyond the shared rebuild, so these cases only leave the
            // switch.
            case 2:
            case 4:
                break;
            case 5:
                // Version 5 skips the rebuild: it only adds the connections_ tables and index with
                // the same definitions onCreate uses. Rows already in the segment_ and my_ entry
                // tables are kept.
                tryExecSql(db, "CREATE TABLE connections_segment_leader_board_summary (_id INTEGER PRIMARY KEY," +
                        "bestUserRank INTEGER," +
                        "bestElapsedTime INTEGER," +
                        "bestActivityElapsedTime INTEGER," +
                        "favorite INTEGER," +
                        "leaderElapsedTime INTEGER," +
                        "leaderActivityElapsedTime INTEGER," +
                        "leaderImageUrl TEXT," +
                        "leaderDisplayName TEXT," +
                        "leaderUserProfilePk INTEGER," +
                        "secondPlaceElapsedTime INTEGER," +
                        "secondPlaceActivityElapsedTime INTEGER," +
                        "secondPlaceImageUrl TEXT," +
                        "secondPlaceDisplayName TEXT," +
                        "secondPlaceUserProfilePk INTEGER," +
                        "thirdPlaceElapsedTime INTEGER," +
                        "thirdPlaceActivityElapsedTime INTEGER," +
                        "thirdPlaceImageUrl TEXT," +
                        "thirdPlaceDisplayName TEXT," +
                        "thirdPlaceUserProfilePk INTEGER," +
                        "lastUserRank INTEGER," +
                        "lastElapsedTime INTEGER," +
                        "lastActivityElapsedTime INTEGER," +
                        "lastImageUrl TEXT," +
                        "lastDisplayName TEXT," +
                        "lastUserProfilePk INTEGER" +
                        " )");

                tryExecSql(db, "CREATE TABLE connections_segment_leader_board (_id INTEGER PRIMARY KEY," +
                        "segment INTEGER," +
                        "geoActivityPk INTEGER," +
                        "uuid TEXT," +
                        "matchSequence INTEGER," +
                        "timeEntered TEXT," +
                        "timeExited TEXT," +
                        "averageHeartRate DOUBLE," +
                        "averageCadence DOUBLE," +
                        "averagePower DOUBLE," +
                        "windDirection DOUBLE," +
                        "windDirectionCompassPoint TEXT," +
                        "windSpeed DOUBLE," +
                        "activityPrivacy TEXT," +
                        "activityID INTEGER," +
                        "activityCreatedDate DATE," +
                        "segmentUUID TEXT," +
                        "favorite INTEGER," +
                        "rank INTEGER," +
                        "imageUrl TEXT," +
                        "fullName TEXT," +
                        "displayName TEXT," +
                        "userPro INTEGER," +
                        "socialProfilePk INTEGER," +
                        "elapsedMilliseconds INTEGER" +
                        " )");
                tryExecSql(db, "CREATE INDEX connections_segment_leader_board_segment_idx ON connections_segment_leader_board(segment);");
                // Using return instead of break is what keeps version 5 out of the
                // drop-and-recreate block below. Changing it to break would empty both older entry
                // tables on every upgrade from 5.
                return;
            default:
                return;
        }

        // Versions 1, 2, 3 and 4: rebuild the leader board tables from scratch
        tryExecSql(db, "DROP TABLE IF EXISTS " + "segment_leader_board");
        // Both drops come before any CREATE, since a CREATE TABLE without IF NOT EXISTS on an
        // existing name would fail. IF EXISTS keeps each drop harmless when a table is absent.
        // Rows held in these two tables are lost, and the tables start empty.
        tryExecSql(db, "DROP TABLE IF EXISTS " + "my_segment_leader_board");
        // Same definition as in onCreate, so after the rebuild an upgraded file and a freshly
        // created one agree on this table.
        tryExecSql(db, "CREATE TABLE segment_leader_board (_id INTEGER PRIMARY KEY," +
                "segment INTEGER," +
                "geoActivityPk INTEGER," +
                "uuid TEXT," +
                "matchSequence INTEGER," +
                "timeEntered TEXT," +
                "timeExited TEXT," +
                "averageHeartRate DOUBLE," +
                "averageCadence DOUBLE," +
                "averagePower DOUBLE," +
                "windDirection DOUBLE," +
                "windDirectionCompassPoint TEXT," +
                "windSpeed DOUBLE," +
                "activityPrivacy TEXT," +
                "activityID INTEGER," +
                "activityCreatedDate DATE," +
                "segmentUUID TEXT," +
                "favorite INTEGER," +
                "rank INTEGER," +
                "imageUrl TEXT," +
                "fullName TEXT," +
                "displayName TEXT," +
                "userPro INTEGER," +
                "socialProfilePk INTEGER," +
                "elapsedMilliseconds INTEGER" +
                " )");
        // Created after its table, and it does not collide because the earlier drop removed the
        // old index along with the table.
        tryExecSql(db, "CREATE INDEX segment_leader_board_segment_idx ON segment_leader_board(segment);");

        // Same definition as in onCreate. The segment, segment_point and both older summary tables
        // are not touched anywhere in this block, so they must already be present for the result
        // to match onCreate.
        tryExecSql(db, "CREATE TABLE my_segment_leader_board (_id INTEGER PRIMARY KEY," +
                "segment INTEGER," +
                "geoActivityPk INTEGER," +
                "uuid TEXT," +
                "matchSequence INTEGER," +
                "timeEntered TEXT," +
                "timeExited TEXT," +
                "averageHeartRate DOUBLE," +
                "averageCadence DOUBLE," +
                "averagePower DOUBLE," +
                "windDirection DOUBLE," +
                "windDirectionCompassPoint TEXT," +
                "windSpeed DOUBLE," +
                "activityPrivacy TEXT," +
                "activityID INTEGER," +
                "activityCreatedDate DATE," +
                "segmentUUID TEXT," +
                "favorite INTEGER," +
                "rank INTEGER," +
                "imageUrl TEXT," +
                "fullName TEXT," +
                "displayName TEXT," +
                "userPro INTEGER," +
                "socialProfilePk INTEGER," +
                "elapsedMilliseconds INTEGER" +
                " )");
        // Completes the segment_ and my_ rebuild; both entry tables now have their segment index
        // again.
        tryExecSql(db, "CREATE INDEX my_segment_leader_board_segment_idx ON my_segment_leader_board(segment);");

        // None of versions 1, 2, 3 and 4 has the connections_ tables, so they are created here. The
        // summary tables of the segment_ and my_ families are not touched by the rebuild.
        tryExecSql(db, "CREATE TABLE connections_segment_leader_board_summary (_id INTEGER PRIMARY KEY," +
                "bestUserRank INTEGER," +
                "bestElapsedTime INTEGER," +
                "bestActivityElapsedTime INTEGER," +
                "favorite INTEGER," +
                "leaderElapsedTime INTEGER," +
                "leaderActivityElapsedTime INTEGER," +
                "leaderImageUrl TEXT," +
                "leaderDisplayName TEXT," +
                "leaderUserProfilePk INTEGER," +
                "secondPlaceElapsedTime INTEGER," +
                "secondPlaceActivityElapsedTime INTEGER," +
                "secondPlaceImageUrl TEXT," +
                "secondPlaceDisplayName TEXT," +
                "secondPlaceUserProfilePk INTEGER," +
                "thirdPlaceElapsedTime INTEGER," +
                "thirdPlaceActivityElapsedTime INTEGER," +
                "thirdPlaceImageUrl TEXT," +
                "thirdPlaceDisplayName TEXT," +
                "thirdPlaceUserProfilePk INTEGER," +
                "lastUserRank INTEGER," +
                "lastElapsedTime INTEGER," +
                "lastActivityElapsedTime INTEGER," +
                "lastImageUrl TEXT," +
                "lastDisplayName TEXT," +
                "lastUserProfilePk INTEGER" +
                " )");

        // Entry table of the connections_ family, identical to the one in onCreate and case 5.
        tryExecSql(db, "CREATE TABLE connections_segment_leader_board (_id INTEGER PRIMARY KEY," +
                "segment INTEGER," +
                "geoActivityPk INTEGER," +
                "uuid TEXT," +
                "matchSequence INTEGER," +
                "timeEntered TEXT," +
                "timeExited TEXT," +
                "averageHeartRate DOUBLE," +
                "averageCadence DOUBLE," +
                "averagePower DOUBLE," +
                "windDirection DOUBLE," +
                "windDirectionCompassPoint TEXT," +
                "windSpeed DOUBLE," +
                "activityPrivacy TEXT," +
                "activityID INTEGER," +
                "activityCreatedDate DATE," +
                "segmentUUID TEXT," +
                "favorite INTEGER," +
                "rank INTEGER," +
                "imageUrl TEXT," +
                "fullName TEXT," +
                "displayName TEXT," +
                "userPro INTEGER," +
                "socialProfilePk INTEGER," +
                "elapsedMilliseconds INTEGER" +
                " )");
        // After this statement, a file coming from versions 1 to 4 has the same connections_
        // tables and index as one upgraded from 5 or created fresh.
        tryExecSql(db, "CREATE INDEX connections_segment_leader_board_segment_idx ON connections_segment_leader_board(segment);");
    }
}
