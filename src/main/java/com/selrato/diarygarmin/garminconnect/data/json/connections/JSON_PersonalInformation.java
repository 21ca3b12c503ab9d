/*
 * Bundles a user's info, biometric profile, and locale, time zone, gender and birth date strings
 * as Gson reads them from JSON.
 */
package com.selrato.diarygarmin.garminconnect.data.json.connections;

import com.google.gson.annotations.Expose;

public class JSON_PersonalInformation {

    /**
     * Nested objects start as fresh instances, so chained calls such as
     * getBiometricProfile().getWeight() don't hit a null object when the key is absent, though a
     * JSON null would still set them to null.
     */
    @Expose
    private JSON_UserInfo userInfo = new JSON_UserInfo();
    @Expose
    private JSON_BiometricProfile biometricProfile = new JSON_BiometricProfile();
    @Expose
    private String locale = "";
    @Expose
    private String timeZone = "";
    @Expose
    private String gender = "";
    /**
     * Kept as the raw string from the JSON; nothing here parses or validates it.
     */
    @Expose
    private String birthDate = "";

    public JSON_BiometricProfile getBiometricProfile() {
        return biometricProfile;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getGender() {
        return gender;
    }

    public String getLocale() {
        return locale;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public JSON_UserInfo getUserInfo() {
        return userInfo;
    }

    public void setBiometricProfile(JSON_BiometricProfile biometricProfile) {
        this.biometricProfile = biometricProfile;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setUserInfo(JSON_UserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
