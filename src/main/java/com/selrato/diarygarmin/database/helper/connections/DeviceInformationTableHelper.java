/*
 * Keeps at most one device-information row per user profile in the device information table, with
 * the profile id as _id. insert always clears the old row first. It writes a new row only when the
 * data is present and carries a non-zero profile number. select maps the stored row back to a
 * device object and returns null when nothing is stored.
 */
package com.selrato.diarygarmin.database.helper.connections;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_DeviceInformation;

public class DeviceInformationTableHelper extends BaseTableHelper {

    public DeviceInformationTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    public DeviceInformationTableHelper(Context context) {
        super(context);
    }

    /**
     * _id takes the userProfileId argument, not the profile number inside the data, so lookups and
     * deletes use the caller's id.
     */
    private ContentValues generateValues(long userProfileId, JSON_DeviceInformation jsonDeviceInformation) {
        final ContentValues newValues = new ContentValues();

        newValues.put("_id", userProfileId);
        newValues.put("userDeviceNumber", jsonDeviceInformation.getUserDeviceNumber());
        newValues.put("applicationNumber", jsonDeviceInformation.getApplicationNumber());
        newValues.put("applicationVersionNumber", jsonDeviceInformation.getApplicationVersionNumber());
        newValues.put("lastUsedDeviceApplicationKey", jsonDeviceInformation.getLastUsedDeviceApplicationKey());
        newValues.put("lastUsedDeviceName", jsonDeviceInformation.getLastUsedDeviceName());
        newValues.put("lastUsedDeviceUploadTime", jsonDeviceInformation.getLastUsedDeviceUploadTime());
        newValues.put("imageUrl", jsonDeviceInformation.getImageUrl());
        // released is stored as a boolean, and select reads it back as an int compared with 1.
        newValues.put("released", jsonDeviceInformation.isReleased());

        return newValues;
    }

    /**
     * Returns true only if a row for this profile was actually removed.
     */
    public boolean delete(long userProfileId) {
        return contentResolver.delete(getUri(), "_id = " + userProfileId, null) > 0;
    }

    @Override
    protected Uri getUri() {
        return ConnectionContentProvider.CONTENT_DEVICE_INFORMATION_URI;
    }

    public void insert(long userProfileId, JSON_DeviceInformation jsonDeviceInformation) {
        // Because the delete comes before the checks, passing null or data with profile number 0
        // clears the stored device for this profile.
        delete(userProfileId);

        // A profile number of 0 is treated as empty data, so nothing is written.
        if (jsonDeviceInformation == null || jsonDeviceInformation.getUserProfileNumber() == 0) {
            return;
        }

        final ContentValues values = generateValues(userProfileId, jsonDeviceInformation);

        contentResolver.insert(getUri(), values);
    }

    /**
     * Returns null when the cursor is null or no row matches the profile id.
     */
    public JSON_DeviceInformation select(long userProfileId) {
        final Cursor cursor = contentResolver.query(getUri(), null, "_id = " + userProfileId, null, null);

        JSON_DeviceInformation deviceInformation = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                deviceInformation = new JSON_DeviceInformation();

                // The profile number is restored from _id, which is the id passed to insert and
                // not necessarily the number the original data carried.
                deviceInformation.setUserProfileNumber(cursor.getLong(cursor.getColumnIndex("_id")));
                deviceInformation.setUserDeviceNumber(cursor.getLong(cursor.getColumnIndex("userDeviceNumber")));
                deviceInformation.setApplicationNumber(cursor.getLong(cursor.getColumnIndex("applicationNumber")));
                deviceInformation.setApplicationVersionNumber(cursor.getLong(cursor.getColumnIndex("applicationVersionNumber")));
                deviceInformation.setLastUsedDeviceApplicationKey(cursor.getString(cursor.getColumnIndex("lastUsedDeviceApplicationKey")));
                deviceInformation.setLastUsedDeviceName(cursor.getString(cursor.getColumnIndex("lastUsedDeviceName")));
                deviceInformation.setLastUsedDeviceUploadTime(cursor.getLong(cursor.getColumnIndex("lastUsedDeviceUploadTime")));
                deviceInformation.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
                // Only a stored 1 reads back as released; any other value gives false.
                deviceInformation.setReleased(cursor.getInt(cursor.getColumnIndex("released")) == 1);
            }

            cursor.close();
        }

        return deviceInformation;
    }
}
