/*
 * Holds the locale, time zone, gender, birth date and e-mail of a connection's user as plain
 * strings that Gson fills from the @Expose fields. The getters and setters only read and write
 * them, with no parsing or checks, so any field missing from the answer stays null.
 */
package com.selrato.diarygarmin.garminconnect.data.json.connections;

import com.google.gson.annotations.Expose;

/**
 * User part of a connection's personal information. genderType is "MALE" or "FEMALE"; the birth
 * date stays the raw yyyy-MM-dd string.
 */
public class JSON_UserInfo {

    @Expose
    private String locale;
    @Expose
    private String timeZone;
    @Expose
    private String genderType;
    @Expose
    private String birthDate;
    @Expose
    private String email;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Returns the raw text, so callers compare strings rather than an enum.
     */
    public String getGenderType() {
        return genderType;
    }

    public void setGenderType(String genderType) {
        this.genderType = genderType;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
