/*
 * Gson binding for the user record inside JSON_user_container: height, weight, activity class,
 * gender, birth date and numeric id, with accessors for some of these.
 */
package com.selrato.diarygarmin.garminconnect.data.json.user;

import com.selrato.diarygarmin.garminconnect.data.json.JSON_unitValue;
import com.google.gson.annotations.Expose;

public class JSON_user {
    @Expose
    private JSON_unitValue height;
    @Expose
    private JSON_activityClass weight;
    @Expose
    private JSON_activityClass activityClass;
    @Expose
    private String genderType;
    @Expose
    private String birthDate;
    /**
     * Stays -1 when the JSON has no userId, because Gson leaves the initializer value in place.
     */
    @Expose
    private long userId = -1;

    public String getBirthDate() {
        return birthDate;
    }

    /**
     * The accessor names differ from the fields: getGender and setGender use genderType, and getId
     * and setId use userId.
     */
    public String getGender() {
        return genderType;
    }

    public JSON_unitValue getHeight() {
        return height;
    }

    public long getId() {
        return userId;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setGender(String genderType) {
        this.genderType = genderType;
    }

    public void setHeight(JSON_unitValue height) {
        this.height = height;
    }

    public void setId(long userId) {
        this.userId = userId;
    }

}
