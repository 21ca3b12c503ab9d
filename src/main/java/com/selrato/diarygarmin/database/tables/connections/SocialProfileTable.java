/*
 * Defines the SQLite schema for stored social profiles as string constants: a table name, one
 * constant per column name, an array of all columns, and the CREATE TABLE statement built from
 * them. The only work done is the one-time concatenation of these static finals, so the class
 * keeps no state and needs no call order. The inherited BaseColumns._ID is the row key, while the
 * separate id column holds a profile number with no key or uniqueness constraint. A new column has
 * to be added to both TABLE_COLUMNS and SQL_CREATE_ENTRIES to keep the two in step.
 */
package com.selrato.diarygarmin.database.tables.connections;

import android.provider.BaseColumns;

public class SocialProfileTable implements BaseColumns {

    /**
     * Separator for alias-style column names of the form table + joiner + column, the same
     * character the gear tables use in their addAliasPrefix helpers.
     */
    public static final String ALIAS_JOINER = "_";

    public static final String TABLE_NAME = "social_profile";
    /**
     * Stored as a plain INTEGER column; unlike _ID it is neither the primary key nor declared
     * unique, so the schema alone lets two rows carry the same value.
     */
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_DISPLAY_NAME = "displayName";
    public static final String COLUMN_NAME_FULL_NAME = "fullName";
    public static final String COLUMN_NAME_USER_NAME = "userName";

    /**
     * Each of the three profile image sizes gets its own TEXT column, so they are written and read
     * independently.
     */
    public static final String COLUMN_NAME_PROFILE_IMAGE_LARGE = "profileImageUrlLarge";
    public static final String COLUMN_NAME_PROFILE_IMAGE_MEDIUM = "profileImageUrlMedium";
    public static final String COLUMN_NAME_PROFILE_IMAGE_SMALL = "profileImageUrlSmall";

    public static final String COLUMN_NAME_LOCATION = "location";
    public static final String COLUMN_NAME_FACEBOOK_URL = "facebookUrl";
    public static final String COLUMN_NAME_TWITTER_URL = "twitterUrl";
    public static final String COLUMN_NAME_PERSONAL_WEBSITE = "personalWebsite";
    /**
     * Declared INTEGER in SQL_CREATE_ENTRIES, whereas the related otherMotivationString column is
     * TEXT, so the two take values of different kinds.
     */
    public static final String COLUMN_NAME_MOTIVATION = "motivation";
    public static final String COLUMN_NAME_BIO = "bio";

    public static final String COLUMN_NAME_PRIMARY_ACTIVITY = "primaryActivity";
    public static final String COLUMN_NAME_FAVORITE_ACTIVITY_TYPES = "favoriteActivityTypes";
    /**
     * These speed columns and cyclingMaxAvgPower are declared DOUBLE, which SQLite gives REAL
     * affinity because the type name contains DOUB.
     */
    public static final String COLUMN_NAME_RUNNING_TRAINING_SPEED = "runningTrainingSpeed";
    public static final String COLUMN_NAME_CYCLING_TRAINING_SPEED = "cyclingTrainingSpeed";
    public static final String COLUMN_NAME_FAVORITE_CYCLING_ACTIVITY_TYPES = "favoriteCyclingActivityTypes";
    public static final String COLUMN_NAME_CYCLING_CLASSIFICATION = "cyclingClassification";
    public static final String COLUMN_NAME_CYCLING_MAX_AVG_POWER = "cyclingMaxAvgPower";
    public static final String COLUMN_NAME_SWIMMING_TRAINING_SPEED = "swimmingTrainingSpeed";

    /**
     * All six visibility settings are TEXT columns, so each holds a string value rather than a
     * number.
     */
    public static final String COLUMN_NAME_PROFILE_VISIBILITY = "profileVisibility";
    public static final String COLUMN_NAME_ACTIVITY_START_VISIBILITY = "activityStartVisibility";
    public static final String COLUMN_NAME_ACTIVITY_MAP_VISIBILITY = "activityMapVisibility";
    public static final String COLUMN_NAME_COURSE_VISIBILITY = "courseVisibility";
    public static final String COLUMN_NAME_ACTIVITY_HEART_RATE_VISIBILITY = "activityHeartRateVisibility";
    public static final String COLUMN_NAME_ACTIVITY_POWER_VISIBILITY = "activityPowerVisibility";

    /**
     * Each show flag is declared INTEGER; SQLite has no separate boolean storage class, so these
     * settings are held as integers.
     */
    public static final String COLUMN_NAME_SHOW_AGE = "showAge";
    public static final String COLUMN_NAME_SHOW_WEIGHT = "showWeight";
    public static final String COLUMN_NAME_SHOW_HEIGHT = "showHeight";
    public static final String COLUMN_NAME_SHOW_WEIGHT_CLASS = "showWeightClass";
    public static final String COLUMN_NAME_SHOW_AGE_RANGE = "showAgeRange";
    public static final String COLUMN_NAME_SHOW_GENDER = "showGender";
    public static final String COLUMN_NAME_SHOW_ACTIVITY_CLASS = "showActivityClass";
    public static final String COLUMN_NAME_SHOW_VO2_MAX = "showVO2Max";
    public static final String COLUMN_NAME_SHOW_PERSONAL_RECORDS = "showPersonalRecords";
    public static final String COLUMN_NAME_SHOW_LAST_12_MONTHS = "showLast12Months";
    public static final String COLUMN_NAME_SHOW_LIFETIME_TOTALS = "showLifetimeTotals";
    public static final String COLUMN_NAME_SHOW_UPCOMING_EVENTS = "showUpcomingEvents";
    public static final String COLUMN_NAME_SHOW_RECENT_FAVORITES = "showRecentFavorites";
    public static final String COLUMN_NAME_SHOW_RECENT_DEVICE = "showRecentDevice";

    public static final String COLUMN_NAME_OTHER_ACTIVITY = "otherActivity";
    public static final String COLUMN_NAME_OTHER_PRIMARY_ACTIVITY = "otherPrimaryActivity";
    public static final String COLUMN_NAME_OTHER_MOTIVATION = "otherMotivationString";

    /**
     * userRoles is a single TEXT column, so several roles share one string value; userPro is
     * declared INTEGER.
     */
    public static final String COLUMN_NAME_PROFILE_USER_ROLES = "userRoles";
    public static final String COLUMN_NAME_USER_PRO = "userPro";

    /**
     * Each type constant begins with a space so that name + type reads, for example, displayName
     * TEXT with no extra glue.
     */
    public static final String TEXT_TYPE = " TEXT";
    public static final String INT_TYPE = " INTEGER";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String DATE_TYPE = " DATE";
    /**
     * Lists _ID followed by every column constant in exactly the order SQL_CREATE_ENTRIES declares
     * them; a column left out here is absent from any query that passes this array as its
     * projection, so additions belong in both places.
     */
    public static final String[] TABLE_COLUMNS = new String[]{_ID, COLUMN_NAME_ID,
            COLUMN_NAME_DISPLAY_NAME, COLUMN_NAME_FULL_NAME, COLUMN_NAME_USER_NAME, COLUMN_NAME_PROFILE_IMAGE_LARGE,
            COLUMN_NAME_PROFILE_IMAGE_MEDIUM, COLUMN_NAME_PROFILE_IMAGE_SMALL, COLUMN_NAME_LOCATION, COLUMN_NAME_FACEBOOK_URL,
            COLUMN_NAME_TWITTER_URL, COLUMN_NAME_PERSONAL_WEBSITE, COLUMN_NAME_MOTIVATION, COLUMN_NAME_BIO,

            COLUMN_NAME_PRIMARY_ACTIVITY, COLUMN_NAME_FAVORITE_ACTIVITY_TYPES, COLUMN_NAME_RUNNING_TRAINING_SPEED,
            COLUMN_NAME_CYCLING_TRAINING_SPEED, COLUMN_NAME_FAVORITE_CYCLING_ACTIVITY_TYPES, COLUMN_NAME_CYCLING_CLASSIFICATION, COLUMN_NAME_CYCLING_MAX_AVG_POWER,
            COLUMN_NAME_SWIMMING_TRAINING_SPEED,

            COLUMN_NAME_PROFILE_VISIBILITY, COLUMN_NAME_ACTIVITY_START_VISIBILITY, COLUMN_NAME_ACTIVITY_MAP_VISIBILITY,
            COLUMN_NAME_COURSE_VISIBILITY, COLUMN_NAME_ACTIVITY_HEART_RATE_VISIBILITY, COLUMN_NAME_ACTIVITY_POWER_VISIBILITY,

            COLUMN_NAME_SHOW_AGE, COLUMN_NAME_SHOW_WEIGHT, COLUMN_NAME_SHOW_HEIGHT, COLUMN_NAME_SHOW_WEIGHT_CLASS,
            COLUMN_NAME_SHOW_AGE_RANGE, COLUMN_NAME_SHOW_GENDER, COLUMN_NAME_SHOW_ACTIVITY_CLASS, COLUMN_NAME_SHOW_VO2_MAX, COLUMN_NAME_SHOW_PERSONAL_RECORDS,
            COLUMN_NAME_SHOW_LAST_12_MONTHS, COLUMN_NAME_SHOW_LIFETIME_TOTALS, COLUMN_NAME_SHOW_UPCOMING_EVENTS, COLUMN_NAME_SHOW_RECENT_FAVORITES,
            COLUMN_NAME_SHOW_RECENT_DEVICE,

            COLUMN_NAME_OTHER_ACTIVITY, COLUMN_NAME_OTHER_PRIMARY_ACTIVITY, COLUMN_NAME_OTHER_MOTIVATION,

            COLUMN_NAME_PROFILE_USER_ROLES, COLUMN_NAME_USER_PRO};
    public static final String COMMA_SEP = ",";
    /**
     * Joins each name with its type and a comma, e.g. COLUMN_NAME_DISPLAY_NAME + TEXT_TYPE +
     * COMMA_SEP gives displayName TEXT, and the whole string starts CREATE TABLE social_profile
     * (_id INTEGER PRIMARY KEY,id INTEGER,... . The last column, userPro, gets no COMMA_SEP before
     * the closing ' )', since a trailing comma would make the statement invalid SQL. Because _id
     * is declared INTEGER PRIMARY KEY, SQLite makes it the rowid alias and assigns it on insert
     * when no value is given.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + SocialProfileTable.TABLE_NAME + " (" +
                    SocialProfileTable._ID + " INTEGER PRIMARY KEY," +
                    SocialProfileTable.COLUMN_NAME_ID + INT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_DISPLAY_NAME + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_FULL_NAME + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_USER_NAME + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_PROFILE_IMAGE_LARGE + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_PROFILE_IMAGE_MEDIUM + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_PROFILE_IMAGE_SMALL + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_LOCATION + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_FACEBOOK_URL + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_TWITTER_URL + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_PERSONAL_WEBSITE + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_MOTIVATION + INT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_BIO + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_PRIMARY_ACTIVITY + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_FAVORITE_ACTIVITY_TYPES + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_RUNNING_TRAINING_SPEED + DOUBLE_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_CYCLING_TRAINING_SPEED + DOUBLE_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_FAVORITE_CYCLING_ACTIVITY_TYPES + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_CYCLING_CLASSIFICATION + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_CYCLING_MAX_AVG_POWER + DOUBLE_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_SWIMMING_TRAINING_SPEED + DOUBLE_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_PROFILE_VISIBILITY + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_ACTIVITY_START_VISIBILITY + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_ACTIVITY_MAP_VISIBILITY + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_COURSE_VISIBILITY + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_ACTIVITY_HEART_RATE_VISIBILITY + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_ACTIVITY_POWER_VISIBILITY + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_SHOW_AGE + INT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_SHOW_WEIGHT + INT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_SHOW_HEIGHT + INT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_SHOW_WEIGHT_CLASS + INT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_SHOW_AGE_RANGE + INT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_SHOW_GENDER + INT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_SHOW_ACTIVITY_CLASS + INT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_SHOW_VO2_MAX + INT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_SHOW_PERSONAL_RECORDS + INT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_SHOW_LAST_12_MONTHS + INT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_SHOW_LIFETIME_TOTALS + INT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_SHOW_UPCOMING_EVENTS + INT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_SHOW_RECENT_FAVORITES + INT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_SHOW_RECENT_DEVICE + INT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_OTHER_ACTIVITY + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_OTHER_PRIMARY_ACTIVITY + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_OTHER_MOTIVATION + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_PROFILE_USER_ROLES + TEXT_TYPE + COMMA_SEP +
                    SocialProfileTable.COLUMN_NAME_USER_PRO + INT_TYPE +
                    " )";
}
