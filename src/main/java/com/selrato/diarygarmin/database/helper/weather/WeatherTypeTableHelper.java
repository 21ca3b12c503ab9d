/*
 * Keeps weather type rows, with the type's key stored in _id and its description and image text.
 * insert deletes any row with the same key and then inserts, so repeated inserts leave one row per
 * key holding the latest values. select turns that row back into a JSON_weatherType, or returns
 * null when the key is absent. ActivityWeatherTableHelper uses this class for the type linked to
 * an activity's weather.
 */
package com.selrato.diarygarmin.database.helper.weather;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.WeatherContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.weather.JSON_weatherType;

public class WeatherTypeTableHelper extends BaseTableHelper {
    public WeatherTypeTableHelper(Context context) {
        super(context);
    }
    public WeatherTypeTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    @Override
    protected Uri getUri() {
        return WeatherContentProvider.CONTENT_WEATHER_TYPE_URI;
    }

    /**
     * getDesc is stored in the description column, which select reads back into setDesc.
     */
    private ContentValues generateValues(JSON_weatherType weatherType) {
        ContentValues values = new ContentValues();

        values.put("_id", weatherType.getWeatherTypePk());
        values.put("description", weatherType.getDesc());
        values.put("image", weatherType.getImage());
        return values;
    }

    /**
     * Returns null when the cursor is null or has no row; otherwise the first matching row fills a
     * new type object.
     */
    public JSON_weatherType select(long weatherTypePk) {
        JSON_weatherType weatherType = null;
        Cursor cursor = contentResolver.query(getUri(), null, "_id = " + weatherTypePk, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                weatherType = new JSON_weatherType();

                weatherType.setWeatherTypePk(cursor.getLong(cursor.getColumnIndex("_id")));
                weatherType.setDesc(cursor.getString(cursor.getColumnIndex("description")));
                weatherType.setImage(cursor.getString(cursor.getColumnIndex("image")));
            }

            cursor.close();
        }

        return weatherType;
    }

    /**
     * Null input is ignored. The old row is removed first so that the insert acts as a replace for
     * a key already stored.
     */
    public void insert(JSON_weatherType weatherType) {
        ContentValues values;

        if (weatherType == null) {
            return;
        }

        // delete old entry
        this.delete(weatherType.getWeatherTypePk());

        // insert new entry
        values = this.generateValues(weatherType);
        contentResolver.insert(this.getUri(), values);
    }

    /**
     * Deletes by _id and reports whether any row was removed.
     */
    public boolean delete(long weatherTypePk) {
        int count = contentResolver.delete(getUri(), "_id = " + weatherTypePk, null);

        return (count > 0);
    }
}
