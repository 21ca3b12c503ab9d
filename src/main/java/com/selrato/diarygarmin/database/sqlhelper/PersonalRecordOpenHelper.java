/*
 * Opens PersonalRecords.db at version 2 with three tables. personal_record_types holds the record
 * kinds and their limits. personal_record_activities holds the activities that set a record. badge
 * holds awarded badges. Version 2 added the badge table, so onCreate makes all three, and
 * onUpgrade creates only badge for version-1 files.
 */
package com.selrato.diarygarmin.database.sqlhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class PersonalRecordOpenHelper extends BaseOpenHelper {

    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "PersonalRecords.db";

    public PersonalRecordOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        tryExecSqlWithCrashLog(sqLiteDatabase,
                "CREATE TABLE personal_record_types (" +
                        "_id INTEGER PRIMARY KEY," +
                        "key TEXT," +
                        "visible INTEGER," +
                        "sport TEXT," +
                        "minValue DOUBLE," +
                        "maxValue DOUBLE )");

        tryExecSqlWithCrashLog(sqLiteDatabase,
                "CREATE TABLE personal_record_activities (" +
                        "_id INTEGER PRIMARY KEY," +
                        "typeId INTEGER," +
                        "activityId INTEGER," +
                        "activityName TEXT," +
                        "activityStartDateTimeInGMT DATE," +
                        "activityStartDateTimeLocal DATE," +
                        "value DOUBLE," +
                        "prStartTimeGmt DATE," +
                        "prTypeLabelKey TEXT )");

        // Same definition as the CREATE in onUpgrade case 1. Both must change together so upgraded
        // and fresh files end up alike.
        tryExecSqlWithCrashLog(sqLiteDatabase,
                "CREATE TABLE badge (" +
                        "_id INTEGER PRIMARY KEY," +
                        "userProfilePk INTEGER," +
                        "badgeCategoryType TEXT," +
                        "badgeCategoryTypePk INTEGER," +
                        "badgeAwardedDate DATE," +
                        "createDate DATE," +
                        "updateDate DATE," +
                        "badgeViewed INTEGER," +
                        "hideBadge INTEGER," +
                        "badgeCategory TEXT," +
                        "badgeCategoryId INTEGER," +
                        "badgeImageUrl TEXT," +
                        "badgeImageSmallUrl TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        // Case 1 falls through to case 2, which ends the switch. A version-1 file gains the badge
        // table, and a version-2 file is left unchanged.
        switch (oldVersion) {
            case 1:
                // On a fresh file, checkManualUpgrade replays from version 1 while badge already
                // exists. The CREATE fails, tryExecSql prints it, and version 2 is then stored.
                tryExecSql(sqLiteDatabase,
                        "CREATE TABLE badge (" +
                                "_id INTEGER PRIMARY KEY," +
                                "userProfilePk INTEGER," +
                                "badgeCategoryType TEXT," +
                                "badgeCategoryTypePk INTEGER," +
                                "badgeAwardedDate DATE," +
                                "createDate DATE," +
                                "updateDate DATE," +
                                "badgeViewed INTEGER," +
                                "hideBadge INTEGER," +
                                "badgeCategory TEXT," +
                                "badgeCategoryId INTEGER," +
                                "badgeImageUrl TEXT," +
                                "badgeImageSmallUrl TEXT )");

            case 2:
                break;
        }
    }
}
