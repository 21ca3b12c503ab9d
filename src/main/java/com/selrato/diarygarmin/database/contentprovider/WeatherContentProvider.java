/*
 * Maps URIs of this authority onto three tables of the weather database, weather_station,
 * weather_type and activity_weather, each reachable whole or as one row by numeric id. The static
 * block registers both forms of each path in the sURIMatcher inherited from BaseContentProvider.
 * The overrides translate a matched code into its table, its _id column and the request kind, and
 * onCreate sets the inherited database field to a WeatherOpenHelper.
 */
package com.selrato.diarygarmin.database.contentprovider;

import android.net.Uri;

import com.selrato.diarygarmin.database.sqlhelper.WeatherOpenHelper;

public class WeatherContentProvider extends BaseContentProvider {
    private static final String WEATHER_STATION_TABLE = "weather_station";
    private static final String WEATHER_TYPE_TABLE = "weather_type";
    private static final String ACTIVITY_WEATHER_TABLE = "activity_weather";
    /**
     * AUTHORITY is declared further down, but as a static final String initialised with a literal
     * it is a compile-time constant and inlined, so these URIs still get the full authority rather
     * than null.
     */
    public static final Uri CONTENT_WEATHER_STATION_URI = Uri
            .parse("content://" + WeatherContentProvider.AUTHORITY + "/"
                    + WEATHER_STATION_TABLE);
    public static final Uri CONTENT_WEATHER_TYPE_URI = Uri
            .parse("content://" + WeatherContentProvider.AUTHORITY + "/"
                    + WEATHER_TYPE_TABLE);
    public static final Uri CONTENT_ACTIVITY_WEATHER_URI = Uri
            .parse("content://" + WeatherContentProvider.AUTHORITY + "/"
                    + ACTIVITY_WEATHER_TABLE);
    public static final String AUTHORITY = "com.selrato.diarygarmin.WeatherContentProvider";
    // used for the UriMatcher
    private static final int WEATHER_STATION_VALUES = 10;
    private static final int WEATHER_STATION_ID = 11;
    private static final int WEATHER_TYPE_VALUES = 20;
    private static final int WEATHER_TYPE_ID = 21;
    private static final int ACTIVITY_WEATHER_VALUES = 30;
    private static final int ACTIVITY_WEATHER_ID = 31;

    static {
        // Codes 10, 20, 30 are the bare paths and 11, 21, 31 the path/# forms; the "#" only
        // matches a numeric segment, so .../weather_type/abc matches nothing.
        sURIMatcher.addURI(AUTHORITY, WEATHER_STATION_TABLE,
                WEATHER_STATION_VALUES);
        sURIMatcher.addURI(AUTHORITY, WEATHER_STATION_TABLE + "/#",
                WEATHER_STATION_ID);
        sURIMatcher.addURI(AUTHORITY, WEATHER_TYPE_TABLE, WEATHER_TYPE_VALUES);
        sURIMatcher.addURI(AUTHORITY, WEATHER_TYPE_TABLE + "/#",
                WEATHER_TYPE_ID);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_WEATHER_TABLE,
                ACTIVITY_WEATHER_VALUES);
        sURIMatcher.addURI(AUTHORITY, ACTIVITY_WEATHER_TABLE + "/#",
                ACTIVITY_WEATHER_ID);
    }

    /**
     * All three tables key on _id; any other code, such as NO_MATCH, throws
     * IllegalArgumentException.
     */
    @Override
    protected String getTableId(int uriType) {
        switch (uriType) {
            case WEATHER_STATION_ID:
            case WEATHER_STATION_VALUES:
            case WEATHER_TYPE_ID:
            case WEATHER_TYPE_VALUES:
            case ACTIVITY_WEATHER_ID:
            case ACTIVITY_WEATHER_VALUES:
                return "_id";
            default:
                throw new IllegalArgumentException("Unknown URI type: "
                        + uriType);
        }
    }

    @Override
    protected String getTableName(int uriType) {
        switch (uriType) {
            case WEATHER_STATION_ID:
            case WEATHER_STATION_VALUES:
                return WEATHER_STATION_TABLE;
            case WEATHER_TYPE_ID:
            case WEATHER_TYPE_VALUES:
                return WEATHER_TYPE_TABLE;
            case ACTIVITY_WEATHER_ID:
            case ACTIVITY_WEATHER_VALUES:
                return ACTIVITY_WEATHER_TABLE;
            default:
                throw new IllegalArgumentException("Unknown URI type: "
                        + uriType);
        }
    }

    /**
     * isTable takes the three bare-path codes and isValue the three /# codes, so no code is both.
     */
    @Override
    protected Boolean isTable(int uriType) {
        return (uriType == WEATHER_STATION_VALUES || uriType == WEATHER_TYPE_VALUES || uriType == ACTIVITY_WEATHER_VALUES);
    }

    @Override
    protected Boolean isValue(int uriType) {
        return (uriType == WEATHER_STATION_ID || uriType == WEATHER_TYPE_ID || uriType == ACTIVITY_WEATHER_ID);
    }

    /**
     * Only constructs the helper; the database file is opened when first requested.
     */
    @Override
    public boolean onCreate() {
        database = new WeatherOpenHelper(getContext());
        return false;
    }
}
