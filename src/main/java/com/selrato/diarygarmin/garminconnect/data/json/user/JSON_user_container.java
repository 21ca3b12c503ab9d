/*
 * Gson wrapper whose single userInfo field holds the JSON_user; getUserInfo returns null when that
 * key is absent.
 */
package com.selrato.diarygarmin.garminconnect.data.json.user;

import com.google.gson.annotations.Expose;

public class JSON_user_container {

    @Expose
    private JSON_user userInfo;

    public JSON_user getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(JSON_user userInfo) {
        this.userInfo = userInfo;
    }

}
