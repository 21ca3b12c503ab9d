/*
 * Represents one connected user as parsed by Gson: ids, names, profile image links, connection
 * request and status values, roles, visibility and a pro flag. Most accessors just store and
 * return fields; getName picks which of the two names to show.
 */
package com.selrato.diarygarmin.garminconnect.data.json.connections;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JSON_UserConnection {

    /**
     * The long fields default to -1 and keep it when the JSON omits them.
     */
    @Expose
    private long userId = -1;
    @Expose
    private String displayName = "";
    @Expose
    private String fullName = "";
    @Expose
    private String profileImageUrlMedium = "";
    @Expose
    private String profileImageUrlSmall = "";
    @Expose
    private long connectionRequestId = -1;
    @Expose
    private long userConnectionStatus = -1;
    /**
     * Has no initialiser, so unlike the other strings it is null when absent.
     */
    @Expose
    private String location;
    /**
     * Defaults to an empty list; getUserRoles returns this same list, so edits by the caller
     * change the object.
     */
    @Expose
    private List<String> userRoles = new ArrayList<>();
    @Expose
    private long profileVisibility = -1;
    @Expose
    private boolean userPro = false;

    public long getConnectionRequestId() {
        return connectionRequestId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Prefers the full name and falls back to the display name: with fullName "" and displayName
     * "runner1" it returns "runner1", and if both are missing it returns displayName, which may be
     * empty or null.
     */
    public String getName() {

        // The null check matters because a JSON null replaces the empty default.
        if (fullName != null && !fullName.isEmpty()) {

            return fullName;

        }

        return displayName;

    }

    public String getProfileImageUrlMedium() {
        return profileImageUrlMedium;
    }

    public String getProfileImageUrlSmall() {
        return profileImageUrlSmall;
    }

    public long getProfileVisibility() {
        return profileVisibility;
    }

    public long getUserConnectionStatus() {
        return userConnectionStatus;
    }

    public long getUserId() {
        return userId;
    }

    public boolean getUserPro() {
        return userPro;
    }

    public List<String> getUserRoles() {
        return userRoles;
    }

    public void setConnectionRequestId(long connectionRequestId) {
        this.connectionRequestId = connectionRequestId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setProfileImageUrlMedium(String profileImageUrlMedium) {
        this.profileImageUrlMedium = profileImageUrlMedium;
    }

    public void setProfileImageUrlSmall(String profileImageUrlSmall) {
        this.profileImageUrlSmall = profileImageUrlSmall;
    }

    public void setProfileVisibility(long profileVisibility) {
        this.profileVisibility = profileVisibility;
    }

    public void setUserConnectionStatus(long userConnectionStatus) {
        this.userConnectionStatus = userConnectionStatus;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserPro(boolean userPro) {
        this.userPro = userPro;
    }

    public void setUserRoles(List<String> userRoles) {
        this.userRoles = userRoles;
    }

}
