package com.selrato.diarygarmin.garminconnect.data.json.workout;

/**
 * Describes who made a workout; JSON_workout refers to it through its author field. userPro and
 * userProfilePk are primitives, so an unset instance reports false and 0 rather than null, and a 0
 * id can't be told apart from an unset one.
 */
public class JSON_workout_author {
    private String displayName;
    private String fullName;
    private String profileImgNameMedium;
    private String profileImgNameSmall;
    private boolean userPro;
    private long userProfilePk;

    public String getDisplayName() {
        return displayName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getProfileImgNameMedium() {
        return profileImgNameMedium;
    }

    public String getProfileImgNameSmall() {
        return profileImgNameSmall;
    }

    public long getUserProfilePk() {
        return userProfilePk;
    }

    /**
     * This boolean getter uses the is prefix, so bean-style tools see the property as userPro.
     */
    public boolean isUserPro() {
        return userPro;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setProfileImgNameMedium(String profileImgNameMedium) {
        this.profileImgNameMedium = profileImgNameMedium;
    }

    public void setProfileImgNameSmall(String profileImgNameSmall) {
        this.profileImgNameSmall = profileImgNameSmall;
    }

    public void setUserPro(boolean userPro) {
        this.userPro = userPro;
    }

    public void setUserProfilePk(long userProfilePk) {
        this.userProfilePk = userProfilePk;
    }

}
