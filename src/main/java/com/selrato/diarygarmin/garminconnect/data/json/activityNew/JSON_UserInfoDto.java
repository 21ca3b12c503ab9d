/*
 * Holds a user's display name, full name, two profile image URLs, a pro flag and a profile key as
 * Gson fields. Strings stay null when the reply lacks them, while the flag and key fall back to
 * false and 0.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activityNew;

import com.google.gson.annotations.Expose;

public class JSON_UserInfoDto {

    @Expose
    private String displayname;

    @Expose
    private String fullname;

    /**
     * The image URLs are plain strings; nothing here checks their format or fetches them.
     */
    @Expose
    private String profileImageUrlMedium;

    @Expose
    private String profileImageUrlSmall;

    /**
     * false and 0 match Java defaults, so isUserPro() returning false covers both a non-pro user
     * and a missing key.
     */
    @Expose
    private boolean userPro = false;

    @Expose
    private long userProfilePk = 0;

    public String getDisplayname() {
        return displayname;
    }

    public String getFullname() {
        return fullname;
    }

    public String getProfileImageUrlMedium() {
        return profileImageUrlMedium;
    }

    public String getProfileImageUrlSmall() {
        return profileImageUrlSmall;
    }

    public long getUserProfilePk() {
        return userProfilePk;
    }

    public boolean isUserPro() {
        return userPro;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setProfileImageUrlMedium(String profileImageUrlMedium) {
        this.profileImageUrlMedium = profileImageUrlMedium;
    }

    public void setProfileImageUrlSmall(String profileImageUrlSmall) {
        this.profileImageUrlSmall = profileImageUrlSmall;
    }

    public void setUserPro(boolean userPro) {
        this.userPro = userPro;
    }

    public void setUserProfilePk(long userProfilePk) {
        this.userProfilePk = userProfilePk;
    }
}
