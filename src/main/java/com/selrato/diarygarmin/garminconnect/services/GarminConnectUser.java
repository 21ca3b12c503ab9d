/*
 * Downloads the signed-in user's account data from Garmin Connect and stores it locally. download
 * runs six fetches in a fixed order. Each fetch catches its own errors, so one failure does not
 * stop the rest: parse and IO failures are counted, and any other exception goes to
 * sendExceptionTracker. The results go to multiprocess preferences (personal info, units, first
 * week day, privacy, the activity type list as JSON) and to the zone tables through
 * ZoneTableHelper. When ApplicationFinder finds the application, units and first week day are also
 * pushed to GarminApp.MANAGER.
 */
package com.selrato.diarygarmin.garminconnect.services;

import android.content.Context;
import android.content.SyncResult;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.database.helper.ZoneTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_activityTypeDefinition;
import com.selrato.diarygarmin.garminconnect.data.json.user.JSON_firstDayOfWeek;
import com.selrato.diarygarmin.garminconnect.data.json.user.JSON_heartRateZoneDefinition;
import com.selrato.diarygarmin.garminconnect.data.json.user.JSON_powerZoneDefinition;
import com.selrato.diarygarmin.garminconnect.data.json.user.JSON_user;
import com.selrato.diarygarmin.garminconnect.data.json.user.JSON_userProfile_settings;
import com.selrato.diarygarmin.garminconnect.data.json.user.JSON_user_container;
import com.selrato.diarygarmin.garminconnect.data.json.user.JSON_user_privacy;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.types.FirstWeekDayType;
import com.selrato.diarygarmin.types.PrivacyType;
import com.selrato.diarygarmin.types.UnitSystemType;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

public class GarminConnectUser extends BaseGarminConnect {

    public GarminConnectUser(Context context, TrackerHelper tracker,
                             SyncResult syncResult, boolean useProgressNotification, boolean useResultNotification, boolean useErrorNotification, HttpHelper httpHelper) {
        // The service type is fixed to user, and -1 is passed as the small icon resource.
        super(context, tracker, ServiceType.user, syncResult, useProgressNotification, useResultNotification, useErrorNotification, -1, httpHelper);
    }

    /**
     * Stores the whole list as one JSON string under garmin_activity_types; nothing is written
     * when the fetch returns null.
     */
    private void saveActivityTypes() {
        try {
            List<JSON_activityTypeDefinition> activityTypes = httpHelper.getObject("https://connect.garmin.com/proxy/activity-service/activity/activityTypes", new TypeToken<List<JSON_activityTypeDefinition>>() {
            }.getType());

            if (activityTypes != null) {
                MultiprocessPreferences.Editor e = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context).edit();
                e.putString("garmin_activity_types", gson.toJson(activityTypes));
                e.apply();

                // Unknown type keys are only logged; they are still kept in the stored JSON.
                for (JSON_activityTypeDefinition activityType : activityTypes) {
                    if (!TypeStringConverter.isKnown(activityType.getTypeKey())) {
                        tracker.logEvent("Not implemented yet", "New activity type found (" + activityType.getTypeKey() + ")");
                    }
                }
            }
        } catch (JsonParseException e) {
            incrementParseException();
        } catch (IOException e) {
            incrementIoException();
        } catch (Exception e) {
            sendExceptionTracker(e);
        }
    }

    /**
     * The zone list is handed to ZoneTableHelper as fetched; a null result leaves the table
     * untouched.
     */
    private void saveHeartRateZones() {
        try {
            List<JSON_heartRateZoneDefinition> heartRateZones = httpHelper.getObject("https://connect.garmin.com/proxy/biometric-service/heartRateZones/", new TypeToken<List<JSON_heartRateZoneDefinition>>() {
            }.getType());

            if (heartRateZones != null) {
                ZoneTableHelper zoneTableHelper = new ZoneTableHelper(context);
                zoneTableHelper.insertHeartRateZones(heartRateZones);
            }
        } catch (JsonParseException e) {
            incrementParseException();
        } catch (IOException e) {
            incrementIoException();
        } catch (Exception e) {
            sendExceptionTracker(e);
        }
    }

    private void savePowerZones() {
        try {
            // Only the cycling power zones are requested.
            JSON_powerZoneDefinition power = httpHelper.getObject("https://connect.garmin.com/proxy/biometric-service/powerZones/sport/cycling", JSON_powerZoneDefinition.class);

            if (power != null) {
                ZoneTableHelper zoneTableHelper = new ZoneTableHelper(context);
                zoneTableHelper.insertPowerZones(power);
            }
        } catch (JsonParseException e) {
            incrementParseException();
        } catch (IOException e) {
            incrementIoException();
        } catch (Exception e) {
            sendExceptionTracker(e);
        }
    }

    /**
     * The caller's userId overwrites any id in the response, so the -1 check below tests the
     * caller's value: passing -1 skips writing the id.
     */
    private void saveUserInfo(String displayName, long userId) {
        String URL = "https://connect.garmin.com/proxy/userprofile-service/userprofile/personal-information/" + displayName;
        try {
            JSON_user_container userContainer = httpHelper.getObject(URL, JSON_user_container.class);

            if (userContainer != null) {
                JSON_user user = userContainer.getUserInfo();
                if (user != null) {
                    user.setId(userId);
                    MultiprocessPreferences.Editor e = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context).edit();

                    if (user.getGender() != null && user.getGender() != null) {
                        e.putString("garmin_connect_user_gender", user.getGender());
                    }
                    if (user.getId() != -1L) {
                        e.putLong("garmin_connect_user_id", user.getId());
                    }
                    if (user.getBirthDate() != null && user.getBirthDate() != null) {
                        e.putString("garmin_connect_user_birth_date", user.getBirthDate());
                    }

                    // numUpdates goes up once per successful fetch, whichever fields were written;
                    // syncResult may be null.
                    if (syncResult != null) syncResult.stats.numUpdates++;

                    e.apply();
                }
            }
        } catch (JsonParseException e) {
            incrementParseException();
        } catch (IOException e) {
            incrementIoException();
        } catch (Exception e) {
            sendExceptionTracker(e);
        }
    }

    /**
     * Maps activity visibility to PrivacyType; "following" becomes subscribers. A null or
     * unrecognised value returns without writing, so the previously stored privacy stays in place.
     */
    private void saveUserPreferences(String displayName) {
        String URL = "https://connect.garmin.com/proxy/userprofile-service/socialProfile/privacy/" + displayName;

        try {
            JSON_user_privacy userPrivacy = httpHelper.getObject(URL, JSON_user_privacy.class);
            if (userPrivacy == null) {
                return;
            }
            String privacyStr = userPrivacy.getActivityVisibility();

            PrivacyType privacy;

            if ("public".equalsIgnoreCase(privacyStr)) {
                privacy = PrivacyType.Public;
            } else if ("private".equalsIgnoreCase(privacyStr)) {
                privacy = PrivacyType.Private;
            } else if ("following".equalsIgnoreCase(privacyStr)) {
                privacy = PrivacyType.subscribers;
            } else if ("groups".equalsIgnoreCase(privacyStr)) {
                privacy = PrivacyType.groups;
            } else {
                return;
            }

            MultiprocessPreferences.Editor e = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context).edit();
            e.putString("garmin_connect_user_privacy", privacy.toString());
            e.apply();
        } catch (JsonParseException e) {
            incrementParseException();
        } catch (IOException e) {
            incrementIoException();
        } catch (Exception e) {
            sendExceptionTracker(e);
        }
    }

    /**
     * The raw strings are stored first and then parsed into enums for the manager, with metric and
     * monday as fallbacks when no enum name matches.
     */
    private void saveUserProfileSettings() {
        try {
            JSON_userProfile_settings profileSettings = httpHelper.getObject("https://connect.garmin.com/proxy/userprofile-service/userprofile/settings", JSON_userProfile_settings.class);

            if (profileSettings != null) {
                MultiprocessPreferences.Editor e = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context).edit();
                JSON_firstDayOfWeek firstDayOfWeek = profileSettings.getFirstDayOfWeek();
                if (firstDayOfWeek != null)
                    e.putString("garmin_connect_first_week_day", firstDayOfWeek.getDayName());
                // The measurement system string is written even when it is null.
                e.putString("garmin_connect_unit_system", profileSettings.getMeasurementSystem());
                e.apply();

                if (ApplicationFinder.getRealApplication(context) != null) {

                    UnitSystemType unitSystemType = UnitSystemType.metric;
                    String unitSystemTypeString = profileSettings.getMeasurementSystem();
                    // Matching ignores case and takes the first enum whose name equals the string.
                    for (UnitSystemType t : UnitSystemType.values()) {
                        if (t.toString().equalsIgnoreCase(unitSystemTypeString)) {
                            unitSystemType = t;
                            break;
                        }
                    }

                    // With no first day of week, the manager keeps its current value, while the
                    // unit system is always set below.
                    if (firstDayOfWeek != null) {
                        FirstWeekDayType firstWeekDayType = FirstWeekDayType.monday;
                        String firstWeekDayString = firstDayOfWeek.getDayName();
                        for (FirstWeekDayType t : FirstWeekDayType.values()) {
                            if (t.toString().equalsIgnoreCase(firstWeekDayString)) {
                                firstWeekDayType = t;
                                break;
                            }
                        }
                        GarminApp.MANAGER.setFirstWeekDayType(firstWeekDayType);
                    }

                    GarminApp.MANAGER.setUnitSystemType(unitSystemType);
                }
            }
        } catch (JsonParseException e) {
            incrementParseException();
        } catch (IOException e) {
            incrementIoException();
        } catch (Exception e) {
            sendExceptionTracker(e);
        }
    }

    /**
     * The order only decides which request runs first, since no step reads what an earlier one
     * stored.
     */
    public void download(String displayName, long userId) {
        saveUserInfo(displayName, userId);
        saveUserProfileSettings();
        saveUserPreferences(displayName);
        saveActivityTypes();
        saveHeartRateZones();
        savePowerZones();
    }
}
