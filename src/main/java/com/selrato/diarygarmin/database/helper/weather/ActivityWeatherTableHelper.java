/*
 * Stores the weather recorded for an activity across three tables: the activity weather row holds
 * the station and type keys, and the two nested helpers own the station and type rows. insert
 * removes the existing row with the same weather key, has each helper replace its own row, then
 * inserts the main row. select reads the row for an activity, closes the cursor, and then rebuilds
 * the station and type objects through the helpers' select. Methods return null or do nothing when
 * given null input or when no row is found.
 */
package com.selrato.diarygarmin.database.helper.weather;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.WeatherContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.weather.JSON_activityWeather;

public class ActivityWeatherTableHelper extends BaseTableHelper {
    /**
     * Nested helpers that read and write the station and type tables. Both constructors build them
     * from the context alone, so the ContentResolver passed to the second constructor is not
     * handed to them.
     */
    protected WeatherTypeTableHelper weatherTypeTableHelper;
    protected WeatherStationTableHelper weatherStationTableHelper;

    public ActivityWeatherTableHelper(Context context) {
        super(context);

        weatherTypeTableHelper = new WeatherTypeTableHelper(context);
        weatherStationTableHelper = new WeatherStationTableHelper(context);
    }
    public ActivityWeatherTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);

        weatherTypeTableHelper = new WeatherTypeTableHelper(context);
        weatherStationTableHelper = new WeatherStationTableHelper(context);
    }

    @Override
    protected Uri getUri() {
        return WeatherContentProvider.CONTENT_ACTIVITY_WEATHER_URI;
    }

    /**
     * _id is set to the weather key, which is the key that delete(weatherPk) matches on. issueDate
     * is converted from its long form only when present. The station and type keys are added only
     * when their objects exist; otherwise those columns are left out of the row.
     */
    private ContentValues generateValues(JSON_activityWeather weather) {
        ContentValues values = new ContentValues();

        values.put("_id", weather.getWeatherPk());
        values.put("activityPk", weather.getActivityId());
        values.put("apparentTemp", weather.getApparentTemp());
        values.put("dewPoint", weather.getDewPoint());
        if (weather.getIssueDate() != null) {
            values.put("issueDate", DateConverter.getString(weather.getIssueDate().longValue()));
        }
        values.put("latitude", weather.getLatitude());
        values.put("longitude", weather.getLongitude());
        values.put("relativeHumidity", weather.getRelativeHumidity());
        values.put("temp", weather.getTemp());
        if (weather.getWeatherStationDTO() != null) {
            values.put("weatherStationPK", weather.getWeatherStationDTO().getWeatherStationPk());
        }
        if (weather.getWeatherTypeDTO() != null) {
            values.put("weatherTypePK", weather.getWeatherTypeDTO().getWeatherTypePk());
        }
        values.put("windDirection", weather.getWindDirection());
        values.put("windDirectionCompassPoint", weather.getWindDirectionCompassPoint());
        values.put("windSpeed", weather.getWindSpeed());
        return values;
    }

    /**
     * Matches on activityPk and uses only the first row the cursor returns. Returns null when no
     * row exists or the cursor is null.
     */
    public JSON_activityWeather select(long activityPk) {
        JSON_activityWeather weather = null;
        Long weatherStationPk = null;
        Long weatherTypePk = null;
        Cursor cursor = contentResolver.query(getUri(), null, "activityPk = " + activityPk, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                weather = new JSON_activityWeather();

                weather.setWeatherPk(cursor.getLong(cursor.getColumnIndex("_id")));
                weather.setActivityId(cursor.getLong(cursor.getColumnIndex("activityPk")));
                weather.setApparentTemp(this.checkIntValue(cursor, cursor.getColumnIndex("apparentTemp")));
                weather.setDewPoint(this.checkIntValue(cursor, cursor.getColumnIndex("dewPoint")));
                weather.setIssueDateDate(DateConverter.getDate(cursor.getString(cursor.getColumnIndex("issueDate"))));
                weather.setLatitude(this.checkDoubleValue(cursor, cursor.getColumnIndex("latitude")));
                weather.setLongitude(this.checkDoubleValue(cursor, cursor.getColumnIndex("longitude")));
                weather.setRelativeHumidity(this.checkIntValue(cursor, cursor.getColumnIndex("relativeHumidity")));
                weather.setTemp(this.checkIntValue(cursor, cursor.getColumnIndex("temp")));
                weather.setWindDirection(this.checkIntValue(cursor, cursor.getColumnIndex("windDirection")));
                weather.setWindDirectionCompassPoint(cursor.getString(cursor.getColumnIndex("windDirectionCompassPoint")));
                weather.setWindSpeed(this.checkIntValue(cursor, cursor.getColumnIndex("windSpeed")));
                // The foreign keys are kept in locals and resolved only after the cursor is
                // closed, so the nested select queries never run while this cursor is open.
                weatherStationPk = this.checkLongValue(cursor, cursor.getColumnIndex("weatherStationPK"));
                weatherTypePk = this.checkLongValue(cursor, cursor.getColumnIndex("weatherTypePK"));
            }

            cursor.close();
        }

        if (weather != null) {
            // A null key leaves the nested object unset. A key with no matching row sets it to
            // whatever the helper's select returns, which is null.
            if (weatherStationPk != null) {
                weather.setWeatherStationDTO(weatherStationTableHelper.select(weatherStationPk));
            }
            if (weatherTypePk != null) {
                weather.setWeatherTypeDTO(weatherTypeTableHelper.select(weatherTypePk));
            }
        }

        return weather;
    }

    /**
     * Null input is ignored. The main row is deleted first by its weather key. The station and
     * type rows are written before the main row that refers to them; each helper replaces its own
     * row and ignores a null object.
     */
    public void insert(JSON_activityWeather weather) {
        ContentValues values;

        if (weather == null) {
            return;
        }

        // delete old entry
        this.delete(weather.getWeatherPk());

        // insert new entries
        weatherStationTableHelper.insert(weather.getWeatherStationDTO());
        weatherTypeTableHelper.insert(weather.getWeatherTypeDTO());
        values = this.generateValues(weather);
        contentResolver.insert(this.getUri(), values);
    }

    /**
     * Deletes by _id, which holds the weather key. Returns true when a row was removed.
     */
    public boolean delete(long weatherPk) {
        int count = contentResolver.delete(getUri(), "_id = " + weatherPk, null);

        return (count > 0);
    }
}
