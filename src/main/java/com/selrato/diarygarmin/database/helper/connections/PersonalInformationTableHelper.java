/*
 * Stores one row per user in the personal information table, keyed by user id as _id. Each row
 * holds the top-level settings plus flattened user-info and biometric fields. The nested objects
 * are written as extra columns only when they are present. select always rebuilds both nested
 * objects, so a part that was absent at insert comes back as an object built from empty columns
 * rather than as null. insert replaces by deleting first, and passing null only clears the row.
 */
package com.selrato.diarygarmin.database.helper.connections;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_BiometricProfile;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_PersonalInformation;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_UserInfo;

public class PersonalInformationTableHelper extends BaseTableHelper {

    public PersonalInformationTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    public PersonalInformationTableHelper(Context context) {
        super(context);
    }

    /**
     * The top-level columns and their userInfo_ counterparts hold separate values. The user-info
     * gender comes from getGenderType and goes into userInfo_gender.
     */
    private ContentValues generateValues(long userId, JSON_PersonalInformation personalInformation) {
        final ContentValues newValues = new ContentValues();

        newValues.put("_id", userId);
        newValues.put("locale", personalInformation.getLocale());
        newValues.put("timeZone", personalInformation.getTimeZone());
        newValues.put("gender", personalInformation.getGender());
        newValues.put("birthDate", personalInformation.getBirthDate());

        // When userInfo is null, its five userInfo_ columns are left out of the values, so the
        // insert gives them whatever the table defines.
        if (personalInformation.getUserInfo() != null) {
            newValues.put("userInfo_locale", personalInformation.getUserInfo().getLocale());
            newValues.put("userInfo_timeZone", personalInformation.getUserInfo().getTimeZone());
            newValues.put("userInfo_gender", personalInformation.getUserInfo().getGenderType());
            newValues.put("userInfo_birthDate", personalInformation.getUserInfo().getBirthDate());
            newValues.put("userInfo_email", personalInformation.getUserInfo().getEmail());
        }

        // The biometric columns use plain names without a prefix. Like the user-info columns, they
        // are omitted entirely when the biometric profile is null.
        if (personalInformation.getBiometricProfile() != null) {
            newValues.put("height", personalInformation.getBiometricProfile().getHeight());
            newValues.put("weight", personalInformation.getBiometricProfile().getWeight());
            newValues.put("vo2Max", personalInformation.getBiometricProfile().getVo2Max());
            newValues.put("activityClass", personalInformation.getBiometricProfile().getActivityClass());
        }

        return newValues;
    }

    /**
     * Returns true only if a row for this user was actually removed.
     */
    public boolean delete(long userProfileId) {
        return contentResolver.delete(getUri(), "_id = " + userProfileId, null) > 0;
    }

    @Override
    protected Uri getUri() {
        return ConnectionContentProvider.CONTENT_PERSONAL_INFORMATION_URI;
    }

    public void insert(long userId, JSON_PersonalInformation personalInformation) {
        // The delete comes before the null check, so insert(userId, null) removes the stored
        // information and writes nothing.
        delete(userId);

        if (personalInformation == null) {
            return;
        }

        ContentValues values = generateValues(userId, personalInformation);

        contentResolver.insert(getUri(), values);
    }

    /**
     * Returns null when the cursor is null or no row has this user id.
     */
    public JSON_PersonalInformation select(long userId) {
        final Cursor cursor = contentResolver.query(getUri(), null, "_id = " + userId, null, null);

        JSON_PersonalInformation personalInformation = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                personalInformation = new JSON_PersonalInformation();

                personalInformation.setLocale(cursor.getString(cursor.getColumnIndex("locale")));
                personalInformation.setTimeZone(cursor.getString(cursor.getColumnIndex("timeZone")));
                personalInformation.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                personalInformation.setBirthDate(cursor.getString(cursor.getColumnIndex("birthDate")));

                // The user info is built unconditionally, so a returned object never has a null
                // user info even when none was stored.
                JSON_UserInfo userInfo = new JSON_UserInfo();

                userInfo.setLocale(cursor.getString(cursor.getColumnIndex("userInfo_locale")));
                userInfo.setTimeZone(cursor.getString(cursor.getColumnIndex("userInfo_timeZone")));
                userInfo.setGenderType(cursor.getString(cursor.getColumnIndex("userInfo_gender")));
                userInfo.setBirthDate(cursor.getString(cursor.getColumnIndex("userInfo_birthDate")));
                userInfo.setEmail(cursor.getString(cursor.getColumnIndex("userInfo_email")));

                personalInformation.setUserInfo(userInfo);

                JSON_BiometricProfile biometricProfile = new JSON_BiometricProfile();

                // The biometric user id comes from _id, the same user id the row is keyed by.
                biometricProfile.setUserId(cursor.getLong(cursor.getColumnIndex("_id")));
                // These columns may hold nothing for a row whose biometric profile was null at
                // insert. They are therefore read through the base class helpers checkDoubleValue
                // and checkIntValue rather than the plain cursor getters used for the strings
                // above.
                biometricProfile.setHeight(checkDoubleValue(cursor, cursor.getColumnIndex("height")));
                biometricProfile.setWeight(checkDoubleValue(cursor, cursor.getColumnIndex("weight")));
                biometricProfile.setVo2Max(checkDoubleValue(cursor, cursor.getColumnIndex("vo2Max")));
                biometricProfile.setActivityClass(checkIntValue(cursor, cursor.getColumnIndex("activityClass")));

                personalInformation.setBiometricProfile(biometricProfile);
            }

            // The cursor is closed whether or not a row was found.
            cursor.close();
        }

        return personalInformation;
    }
}
