/*
 * Defines the device information table: the device and application numbers, details of the last
 * used device and its upload time, an image url and a released flag. TABLE_COLUMNS lists all nine
 * columns for reading a full row, and SQL_CREATE_ENTRIES creates the table with _id as its primary
 * key. Unlike the other connection tables, it has no index statement and no prefix helpers.
 */
package com.selrato.diarygarmin.database.tables.connections;

import android.provider.BaseColumns;

public class DeviceInformationTable implements BaseColumns {
    public static final String TABLE_NAME = "device_information";

    public static final String ALIAS_JOINER = "_";
    public static final String COLUMN_NAME_USER_DEVICE_NUMBER = "userDeviceNumber";
    public static final String COLUMN_NAME_APPLICATION_NUMBER = "applicationNumber";
    public static final String COLUMN_NAME_APPLICATION_VERSION_NUMBER = "applicationVersionNumber";
    public static final String COLUMN_NAME_LAST_USED_DEVICE_APPLICATION_KEY = "lastUsedDeviceApplicationKey";
    public static final String COLUMN_NAME_LAST_USED_DEVICE_NAME = "lastUsedDeviceName";
    public static final String COLUMN_NAME_LAST_USED_DEVICE_UPLOAD_TIME = "lastUsedDeviceUploadTime";
    public static final String COLUMN_NAME_IMAGE_URL = "imageUrl";
    public static final String COLUMN_NAME_RELEASED = "released";

    /**
     * Full projection in table order, _ID plus eight columns; keep it aligned with
     * SQL_CREATE_ENTRIES when adding or renaming columns.
     */
    public static final String[] TABLE_COLUMNS = {
            _ID,
            COLUMN_NAME_USER_DEVICE_NUMBER,
            COLUMN_NAME_APPLICATION_NUMBER,
            COLUMN_NAME_APPLICATION_VERSION_NUMBER,
            COLUMN_NAME_LAST_USED_DEVICE_APPLICATION_KEY,
            COLUMN_NAME_LAST_USED_DEVICE_NAME,
            COLUMN_NAME_LAST_USED_DEVICE_UPLOAD_TIME,
            COLUMN_NAME_IMAGE_URL,
            COLUMN_NAME_RELEASED
    };

    public static final String TEXT_TYPE = " TEXT";
    public static final String DOUBLE_TYPE = " DOUBLE";
    public static final String INT_TYPE = " INTEGER";
    public static final String DATE_TYPE = " DATE";
    public static final String COMMA_SEP = ",";
    /**
     * The upload time is stored as INTEGER, so readers get a number rather than a formatted date.
     * The last column has no trailing separator before the closing parenthesis.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_USER_DEVICE_NUMBER + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_APPLICATION_NUMBER + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_APPLICATION_VERSION_NUMBER + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_LAST_USED_DEVICE_APPLICATION_KEY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_LAST_USED_DEVICE_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_LAST_USED_DEVICE_UPLOAD_TIME + INT_TYPE + COMMA_SEP +
                    COLUMN_NAME_IMAGE_URL + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_RELEASED + INT_TYPE +
                    " )";
}
