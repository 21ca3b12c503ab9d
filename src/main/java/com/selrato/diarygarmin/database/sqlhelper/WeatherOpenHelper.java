/*
 * Builds the weather.db schema: lookup tables for weather types and stations, and an
 * activity_weather table of readings per activity. Readings point to a station and a type through
 * weatherStationPK and weatherTypePK, and those two columns are indexed along with activityPk.
 * onUpgrade is empty at version 1.
 */
package com.selrato.diarygarmin.database.sqlhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class WeatherOpenHelper extends BaseOpenHelper {

    private static final String DATABASE_NAME = "weather.db";
    /**
     * onUpgrade does nothing, so raising this number without adding statements there would leave
     * an existing file's tables unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    public WeatherOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        tryExecSqlWithCrashLog(db, "CREATE TABLE weather_type (_id INTEGER PRIMARY KEY," +
                "description TEXT," +
                "image TEXT" +
                " )");

        // weather_station has a text id column separate from the integer _id. No foreign key is
        // declared, so the schema does not decide which of the two a weatherStationPK value
        // matches.
        tryExecSqlWithCrashLog(db, "CREATE TABLE weather_station (_id INTEGER PRIMARY KEY," +
                "id TEXT," +
                "name TEXT," +
                "timezone TEXT" +
                " )");

        tryExecSqlWithCrashLog(db, "CREATE TABLE activity_weather (_id INTEGER PRIMARY KEY," +
                "activityPk INTEGER," +
                "issueDate DATE," +
                "temp INTEGER," +
                "apparentTemp INTEGER," +
                "dewPoint INTEGER," +
                "relativeHumidity INTEGER," +
                "windDirection INTEGER," +
                "windDirectionCompassPoint TEXT," +
                "windSpeed INTEGER," +
                "latitude DOUBLE," +
                "longitude DOUBLE," +
                "weatherStationPK INTEGER," +
                "weatherTypePK INTEGER" +
                " )");
        tryExecSqlWithCrashLog(db, "CREATE INDEX activity_weather_activityPk_idx ON activity_weather(activityPk);");
        tryExecSqlWithCrashLog(db, "CREATE INDEX activity_weather_weatherStationPK_idx ON activity_weather(weatherStationPK);");
        tryExecSqlWithCrashLog(db, "CREATE INDEX activity_weather_weatherTypePK_idx ON activity_weather(weatherTypePK);");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
