/*
 * Stores and reads back a connection's social profile through a ContentResolver, one row per
 * profile, keyed by its profile id in the _id column. generateValues flattens a JSON_socialProfile
 * into ContentValues, joining its three string lists into comma-separated text. select rebuilds
 * the object from a cursor, splitting that text and turning the flag columns back into booleans.
 * Both insert methods first delete any row with the same profile id, so storing a profile again
 * replaces its row instead of adding a second one. Every operation goes to the URI that getUri
 * returns.
 */
package com.selrato.diarygarmin.database.helper.connections;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_socialProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Column names are written in generateValues and read in select, so a column renamed in one must
 * be renamed in the other or that field no longer round-trips.
 */
public class SocialProfileTableHelper extends BaseTableHelper {

    public SocialProfileTableHelper(Context context) {
        super(context);
    }

    public SocialProfileTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    /**
     * Builds one row from a profile. Every list getter must return a non-null list, because each
     * join loop calls size() on it.
     */
    private ContentValues generateValues(JSON_socialProfile socialProfile) {
        ContentValues values = new ContentValues();
        // _id holds the profile id, which delete and select match on. The separate id column keeps
        // getId and is not used as a key in this class.
        values.put("_id", socialProfile.getProfileId());
        values.put("id", socialProfile.getId());
        values.put("displayName", socialProfile.getDisplayName());
        values.put("fullName", socialProfile.getFullName());
        values.put("userName", socialProfile.getUserName());
        values.put("profileImageUrlLarge", socialProfile.getProfileImageUrlLarge());
        values.put("profileImageUrlMedium", socialProfile.getProfileImageUrlMedium());
        values.put("profileImageUrlSmall", socialProfile.getProfileImageUrlSmall());
        values.put("location", socialProfile.getLocation());
        values.put("facebookUrl", socialProfile.getFacebookUrl());
        values.put("twitterUrl", socialProfile.getTwitterUrl());
        values.put("personalWebsite", socialProfile.getPersonalWebsite());
        values.put("motivation", socialProfile.getMotivation());
        values.put("bio", socialProfile.getBio());
        values.put("primaryActivity", socialProfile.getPrimaryActivity());

        // Puts a comma before every entry except the first. For example, [running, cycling] gives
        // "running,cycling", a single entry is stored with no comma, and an empty list gives "",
        // which select reads back as an empty list. Because select splits on commas, an entry that
        // itself contains a comma comes back as two entries.
        String favoriteActivityTypes = "";
        for (int i = 0; i < socialProfile.getFavoriteActivityTypes().size(); i++) {
            String type = socialProfile.getFavoriteActivityTypes().get(i);
            if (i != 0) {
                favoriteActivityTypes = favoriteActivityTypes + ",";
            }
            favoriteActivityTypes = favoriteActivityTypes + type;
        }

        values.put("favoriteActivityTypes", favoriteActivityTypes);
        values.put("runningTrainingSpeed", socialProfile.getRunningTrainingSpeed());
        values.put("cyclingTrainingSpeed", socialProfile.getCyclingTrainingSpeed());

        // Uses the same comma join as favoriteActivityTypes, stored in its own column.
        String favoriteCyclingActivityTypes = "";
        for (int i = 0; i < socialProfile.getFavoriteCyclingActivityTypes().size(); i++) {
            String type = socialProfile.getFavoriteCyclingActivityTypes().get(i);
            if (i != 0) {
                favoriteCyclingActivityTypes = favoriteCyclingActivityTypes + ",";
            }
            favoriteCyclingActivityTypes = favoriteCyclingActivityTypes + type;
        }

        values.put("favoriteCyclingActivityTypes", favoriteCyclingActivityTypes);
        values.put("cyclingClassification", socialProfile.getCyclingClassification());
        values.put("cyclingMaxAvgPower", socialProfile.getCyclingMaxAvgPower());

        values.put("swimmingTrainingSpeed", socialProfile.getSwimmingTrainingSpeed());

        values.put("profileVisibility", socialProfile.getProfileVisibility());
        values.put("activityStartVisibility", socialProfile.getActivityStartVisibility());
        values.put("activityMapVisibility", socialProfile.getActivityMapVisibility());
        values.put("courseVisibility", socialProfile.getCourseVisibility());
        values.put("activityHeartRateVisibility", socialProfile.getActivityHeartRateVisibility());
        values.put("activityPowerVisibility", socialProfile.getActivityPowerVisibility());

        // Flags are put in as Boolean values. select treats a stored 1 as true and any other value
        // as false.
        values.put("showAge", socialProfile.isShowAge());
        values.put("showWeight", socialProfile.isShowWeight());
        values.put("showHeight", socialProfile.isShowHeight());
        values.put("showWeightClass", socialProfile.isShowWeightClass());
        values.put("showAgeRange", socialProfile.isShowAgeRange());
        values.put("showGender", socialProfile.isShowGender());
        values.put("showActivityClass", socialProfile.isShowActivityClass());
        values.put("showVO2Max", socialProfile.isShowVO2Max());
        values.put("showPersonalRecords", socialProfile.isShowPersonalRecords());
        values.put("showLast12Months", socialProfile.isShowLast12Months());
        values.put("showLifetimeTotals", socialProfile.isShowLifetimeTotals());
        values.put("showUpcomingEvents", socialProfile.isShowUpcomingEvents());
        values.put("showRecentFavorites", socialProfile.isShowRecentFavorites());
        values.put("showRecentDevice", socialProfile.isShowRecentDevice());
        values.put("otherActivity", socialProfile.getOtherActivity());
        values.put("otherPrimaryActivity", socialProfile.getOtherPrimaryActivity());
        // The column is named otherMotivationString, not otherMotivation. select reads the same
        // name, so the two must change together.
        values.put("otherMotivationString", socialProfile.getOtherMotivation());

        // Roles use the same comma join, so one role is stored as just that role and no roles are
        // stored as "".
        String userRoles = "";
        for (int i = 0; i < socialProfile.getUserRoles().size(); i++) {
            String role = socialProfile.getUserRoles().get(i);
            if (i != 0) {
                userRoles = userRoles + ",";
            }
            userRoles = userRoles + role;
        }

        values.put("userRoles", userRoles);
        values.put("userPro", socialProfile.isUserPro());

        return values;
    }

    /**
     * Removes the row whose _id equals the given profile id. It returns true only if at least one
     * row was deleted, so it returns false when nothing was stored under that id. The long is
     * written straight into the selection text.
     */
    public boolean delete(long profileId) {
        return contentResolver.delete(getUri(), "_id = " + profileId, null) > 0;
    }

    @Override
    protected Uri getUri() {
        return ConnectionContentProvider.CONTENT_SOCIAL_PROFILE_URI;
    }

    /**
     * Deleting first means a profile already stored is replaced, not kept beside the new row.
     * generateValues runs only after the delete.
     */
    public void insert(JSON_socialProfile socialProfile) {
        delete(socialProfile.getProfileId());
        ContentValues values = generateValues(socialProfile);
        contentResolver.insert(getUri(), values);
    }

    /**
     * adds a list of connections to database.
     *
     */
    public void insert(List<JSON_socialProfile> socialProfileList) {
        // The old rows are deleted one profile at a time inside the loop. All new rows are
        // collected and written in a single bulkInsert call after the loop, so no new row exists
        // until every delete has run. An empty list still calls bulkInsert with no rows.
        List<ContentValues> listValues = new ArrayList<>();
        // Start time for the log line below, which reports the combined delete and insert time in
        // milliseconds.
        long startTime = System.currentTimeMillis();
        for (JSON_socialProfile socialProfile : socialProfileList) {
            ContentValues values = generateValues(socialProfile);
            delete(socialProfile.getProfileId());
            listValues.add(values);
        }

        bulkInsert(listValues);

        Log.i("add connections", System.currentTimeMillis() - startTime + " ms");

    }

    /**
     * Matches the argument against _id, so it must be a profile id as stored by generateValues. It
     * returns null when the query gives no cursor or no row. Otherwise it builds a profile from
     * the first row only.
     */
    public JSON_socialProfile select(long connectionId) {
        Cursor cursor = contentResolver.query(getUri(), null, "_id = " + connectionId, null, null);
        JSON_socialProfile data = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                data = new JSON_socialProfile();

                data.setProfileId(cursor.getLong(cursor.getColumnIndex("_id")));
                data.setId(cursor.getLong(cursor.getColumnIndex("id")));
                data.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
                data.setFullName(cursor.getString(cursor.getColumnIndex("fullName")));
                data.setUserName(cursor.getString(cursor.getColumnIndex("userName")));

                data.setProfileImageUrlLarge(cursor.getString(cursor.getColumnIndex("profileImageUrlLarge")));
                data.setProfileImageUrlMedium(cursor.getString(cursor.getColumnIndex("profileImageUrlMedium")));
                data.setProfileImageUrlSmall(cursor.getString(cursor.getColumnIndex("profileImageUrlSmall")));

                data.setLocation(cursor.getString(cursor.getColumnIndex("location")));

                data.setFacebookUrl(cursor.getString(cursor.getColumnIndex("facebookUrl")));
                data.setTwitterUrl(cursor.getString(cursor.getColumnIndex("twitterUrl")));

                data.setPersonalWebsite(cursor.getString(cursor.getColumnIndex("personalWebsite")));

                // Motivation is read back with getLong, whatever type the getter put in.
                data.setMotivation(cursor.getLong(cursor.getColumnIndex("motivation")));
                data.setBio(cursor.getString(cursor.getColumnIndex("bio")));

                data.setPrimaryActivity(cursor.getString(cursor.getColumnIndex("primaryActivity")));
                String activityTypeStr = cursor.getString(cursor.getColumnIndex("favoriteActivityTypes"));
                List<String> activityTypes = new ArrayList<>();
                // A null column gives an empty list. A stored "" also gives an empty list, since
                // "".split(",") would return [""].
                if (activityTypeStr != null && !activityTypeStr.isEmpty())
                    Collections.addAll(activityTypes, activityTypeStr.split(","));
                data.setFavoriteActivityTypes(activityTypes);

                // Training speeds and cyclingMaxAvgPower are read back as doubles.
                data.setRunningTrainingSpeed(cursor.getDouble(cursor.getColumnIndex("runningTrainingSpeed")));
                data.setCyclingTrainingSpeed(cursor.getDouble(cursor.getColumnIndex("cyclingTrainingSpeed")));

                activityTypeStr = cursor.getString(cursor.getColumnIndex("favoriteCyclingActivityTypes"));
                activityTypes = new ArrayList<>();
                if (activityTypeStr != null && !activityTypeStr.isEmpty())
                    Collections.addAll(activityTypes, activityTypeStr.split(","));
                data.setFavoriteCyclingActivityTypes(activityTypes);
                data.setCyclingClassification(cursor.getString(cursor.getColumnIndex("cyclingClassification")));
                data.setCyclingMaxAvgPower(cursor.getDouble(cursor.getColumnIndex("cyclingMaxAvgPower")));
                data.setSwimmingTrainingSpeed(cursor.getDouble(cursor.getColumnIndex("swimmingTrainingSpeed")));

                data.setProfileVisibility(cursor.getString(cursor.getColumnIndex("profileVisibility")));
                data.setActivityStartVisibility(cursor.getString(cursor.getColumnIndex("activityStartVisibility")));
                data.setActivityMapVisibility(cursor.getString(cursor.getColumnIndex("activityMapVisibility")));
                data.setCourseVisibility(cursor.getString(cursor.getColumnIndex("courseVisibility")));
                data.setActivityHeartRateVisibility(cursor.getString(cursor.getColumnIndex("activityHeartRateVisibility")));
                data.setActivityPowerVisibility(cursor.getString(cursor.getColumnIndex("activityPowerVisibility")));

                // Each flag is true only when the stored integer is exactly 1.
                data.setShowAge(cursor.getInt(cursor.getColumnIndex("showAge")) == 1);
                data.setShowWeight(cursor.getInt(cursor.getColumnIndex("showWeight")) == 1);
                data.setShowHeight(cursor.getInt(cursor.getColumnIndex("showHeight")) == 1);
                data.setShowWeightClass(cursor.getInt(cursor.getColumnIndex("showWeightClass")) == 1);
                data.setShowAgeRange(cursor.getInt(cursor.getColumnIndex("showAgeRange")) == 1);
                data.setShowGender(cursor.getInt(cursor.getColumnIndex("showGender")) == 1);
                data.setShowActivityClass(cursor.getInt(cursor.getColumnIndex("showActivityClass")) == 1);
                data.setShowVO2Max(cursor.getInt(cursor.getColumnIndex("showVO2Max")) == 1);
                data.setShowPersonalRecords(cursor.getInt(cursor.getColumnIndex("showPersonalRecords")) == 1);
                data.setShowLast12Months(cursor.getInt(cursor.getColumnIndex("showLast12Months")) == 1);
                data.setShowLifetimeTotals(cursor.getInt(cursor.getColumnIndex("showLifetimeTotals")) == 1);
                data.setShowUpcomingEvents(cursor.getInt(cursor.getColumnIndex("showUpcomingEvents")) == 1);
                data.setShowRecentFavorites(cursor.getInt(cursor.getColumnIndex("showRecentFavorites")) == 1);
                data.setShowRecentDevice(cursor.getInt(cursor.getColumnIndex("showRecentDevice")) == 1);
                data.setOtherActivity(cursor.getString(cursor.getColumnIndex("otherActivity")));
                data.setOtherPrimaryActivity(cursor.getString(cursor.getColumnIndex("otherPrimaryActivity")));
                data.setOtherMotivation(cursor.getString(cursor.getColumnIndex("otherMotivationString")));
                // Roles are split back the same way as the activity lists: a null or empty column
                // gives an empty list, and "a,b" gives two roles.
                String userRolesStr = cursor.getString(cursor.getColumnIndex("userRoles"));
                List<String> roles = new ArrayList<>();
                if (userRolesStr != null && !userRolesStr.isEmpty())
                    Collections.addAll(roles, userRolesStr.split(","));
                data.setUserRoles(roles);

                data.setUserPro(cursor.getInt(cursor.getColumnIndex("userPro")) == 1);
            }
            // The cursor is closed whenever it is non-null, whether or not a row was found.
            cursor.close();
        }
        return data;
    }


}
