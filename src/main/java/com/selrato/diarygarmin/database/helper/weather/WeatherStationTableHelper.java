/*
 * Keeps weather station rows keyed in _id by the station's own key. insert replaces any row with
 * that key by deleting it and then inserting, so a station shared by several activities holds the
 * values from its most recent insert. select rebuilds a JSON_weatherStation from that row, or
 * returns null when none exists. ActivityWeatherTableHelper calls these methods for the station
 * attached to each activity's weather.
 */
package com.selrato.diarygarmin.database.helper.weather;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.WeatherContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.weather.JSON_weatherStation;

public class WeatherStationTableHelper extends BaseTableHelper {
    public WeatherStationTableHelper(Context context) {
        super(context);
    }
    public WeatherStationTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    @Override
    protected Uri getUri() {
        return WeatherContentProvider.CONTENT_WEATHER_STATION_URI;
    }

    /**
     * Maps the station key to _id, the column select and delete filter on; the remaining fields
     * are copied one for one.
     */
    private ContentValues generateValues(JSON_weatherStation weatherStation) {
        ContentValues values = new ContentValues();

        values.put("_id", weatherStation.getWeatherStationPk());
        values.put("id", weatherStation.getId());
        values.put("name", weatherStation.getName());
        values.put("timezone", weatherStation.getTimezone());
        return values;
    }

    /**
     * Returns null when the cursor is null or no row has this key; otherwise the first matching
     * row fills a new station object.
     */
    public JSON_weatherStation select(long weatherStationPk) {
        JSON_weatherStation weatherStation = null;
        Cursor cursor = contentResolver.query(getUri(), null, "_id = " + weatherStationPk, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                weatherStation = new JSON_weatherStation();

                weatherStation.setWeatherStationPk(cursor.getLong(cursor.getColumnIndex("_id")));
                weatherStation.setId(cursor.getString(cursor.getColumnIndex("id")));
                weatherStation.setName(cursor.getString(cursor.getColumnIndex("name")));
                weatherStation.setTimezone(cursor.getString(cursor.getColumnIndex("timezone")));
            }

            cursor.close();
        }

        return weatherStation;
    }

    /**
     * Null input is ignored. The delete comes before the insert so that inserting an existing
     * station replaces its row instead of adding a second row with the same key.
     */
    public void insert(JSON_weatherStation weatherStation) {
        ContentValues values;

        if (weatherStation == null) {
            return;
        }

        // delete old entry
        this.delete(weatherStation.getWeatherStationPk());

        // insert new entry
        values = this.generateValues(weatherStation);
        contentResolver.insert(this.getUri(), values);
    }

    /**
     * Returns true when a row with this key was removed, and false when none existed.
     */
    public boolean delete(long weatherStationPk) {
        int count = contentResolver.delete(getUri(), "_id = " + weatherStationPk, null);

        return (count > 0);
    }
}
