/*
 * Describes the device a user last used, as Gson reads it from JSON: numeric identifiers, an
 * application key and name, an upload time, an image URL and a released flag. Getters and setters
 * store and return the fields without checks or conversion.
 */
package com.selrato.diarygarmin.garminconnect.data.json.connections;

import com.google.gson.annotations.Expose;

public class JSON_DeviceInformation {


    /**
     * Every field has a non-null default, 0, empty string or false, which it keeps when the JSON
     * leaves the key out, so a missing value reads like a real zero or blank.
     */
    @Expose
    private long userDeviceNumber = 0;
    @Expose
    private long userProfileNumber = 0;
    @Expose
    private long applicationNumber = 0;
    @Expose
    private long applicationVersionNumber = 0;
    @Expose
    private String lastUsedDeviceApplicationKey = "";
    @Expose
    private String lastUsedDeviceName = "";
    /**
     * Held as a plain long with no unit conversion; any reading of it as a time is left to
     * callers.
     */
    @Expose
    private long lastUsedDeviceUploadTime = 0;
    /**
     * An explicit JSON null for this or the other String fields still overwrites the empty
     * default, so callers may see null.
     */
    @Expose
    private String imageUrl = "";
    @Expose
    private boolean released = false;

    public long getApplicationNumber() {
        return applicationNumber;
    }

    public long getApplicationVersionNumber() {
        return applicationVersionNumber;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLastUsedDeviceApplicationKey() {
        return lastUsedDeviceApplicationKey;
    }

    public String getLastUsedDeviceName() {
        return lastUsedDeviceName;
    }

    public long getLastUsedDeviceUploadTime() {
        return lastUsedDeviceUploadTime;
    }

    public long getUserDeviceNumber() {
        return userDeviceNumber;
    }

    public long getUserProfileNumber() {
        return userProfileNumber;
    }

    public boolean isReleased() {
        return released;
    }

    public void setApplicationNumber(long applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    public void setApplicationVersionNumber(long applicationVersionNumber) {
        this.applicationVersionNumber = applicationVersionNumber;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLastUsedDeviceApplicationKey(String lastUsedDeviceApplicationKey) {
        this.lastUsedDeviceApplicationKey = lastUsedDeviceApplicationKey;
    }

    public void setLastUsedDeviceName(String lastUsedDeviceName) {
        this.lastUsedDeviceName = lastUsedDeviceName;
    }

    public void setLastUsedDeviceUploadTime(long lastUsedDeviceUploadTime) {
        this.lastUsedDeviceUploadTime = lastUsedDeviceUploadTime;
    }

    public void setReleased(boolean released) {
        this.released = released;
    }

    public void setUserDeviceNumber(long userDeviceNumber) {
        this.userDeviceNumber = userDeviceNumber;
    }

    public void setUserProfileNumber(long userProfileNumber) {
        this.userProfileNumber = userProfileNumber;
    }

}
