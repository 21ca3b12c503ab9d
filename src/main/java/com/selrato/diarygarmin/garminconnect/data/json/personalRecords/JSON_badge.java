/*
 * Maps one awarded badge record to and from JSON through Gson, with no logic beyond accessors. It
 * holds dates, category data, image locations, view and hide flags, and the identifiers that tie
 * the badge to a user. Identifiers mix primitive long and Long: a missing key gives 0 for the
 * primitive ones and null for badgeCategoryId. The two Boolean flags can be true, false or null,
 * and every date stays as the raw JSON string.
 */
package com.selrato.diarygarmin.garminconnect.data.json.personalRecords;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_badge {
    @SerializedName("badgeAwardedDate")
    @Expose
    private String badgeAwardedDate;

    @SerializedName("badgeCategory")
    @Expose
    private String badgeCategory;

    /**
     * badgeCategoryId is the only identifier here that can be null, so unboxing it into a long
     * throws NullPointerException when the key was absent.
     */
    @SerializedName("badgeCategoryId")
    @Expose
    private Long badgeCategoryId;

    @SerializedName("badgeCategoryType")
    @Expose
    private String badgeCategoryType;

    /**
     * As a primitive long, badgeCategoryTypePk reads as 0 both when the key is missing and when
     * the JSON gives null, since Gson does not store null into a primitive field.
     */
    @SerializedName("badgeCategoryTypePk")
    @Expose
    private long badgeCategoryTypePk;

    /**
     * The image URLs are stored exactly as received; nothing here checks or builds them.
     */
    @SerializedName("badgeImageSmallUrl")
    @Expose
    private String badgeImageSmallUrl;

    @SerializedName("badgeImageUrl")
    @Expose
    private String badgeImageUrl;

    /**
     * The Boolean flags must be null-checked before use in a condition: if (getHideBadge()) throws
     * NullPointerException when hideBadge was absent.
     */
    @SerializedName("badgeViewed")
    @Expose
    private Boolean badgeViewed;

    /**
     * createDate and updateDate, like badgeAwardedDate, are kept as text, with no parsing and no
     * ordering check between them.
     */
    @SerializedName("createDate")
    @Expose
    private String createDate;

    @SerializedName("hideBadge")
    @Expose
    private Boolean hideBadge;

    @SerializedName("updateDate")
    @Expose
    private String updateDate;

    /**
     * userBadgePk and userProfilePk start at 0 rather than at a sentinel such as -1, so 0 can mean
     * either a missing key or a real zero.
     */
    @SerializedName("userBadgePk")
    @Expose
    private long userBadgePk;

    @SerializedName("userProfilePk")
    @Expose
    private long userProfilePk;

    public String getBadgeAwardedDate() {
        return badgeAwardedDate;
    }

    public String getBadgeCategory() {
        return badgeCategory;
    }

    public Long getBadgeCategoryId() {
        return badgeCategoryId;
    }

    public String getBadgeCategoryType() {
        return badgeCategoryType;
    }

    public long getBadgeCategoryTypePk() {
        return badgeCategoryTypePk;
    }

    public String getBadgeImageSmallUrl() {
        return badgeImageSmallUrl;
    }

    public String getBadgeImageUrl() {
        return badgeImageUrl;
    }

    public Boolean getBadgeViewed() {
        return badgeViewed;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Boolean getHideBadge() {
        return hideBadge;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public long getUserBadgePk() {
        return userBadgePk;
    }

    public long getUserProfilePk() {
        return userProfilePk;
    }

    public void setBadgeAwardedDate(String badgeAwardedDate) {
        this.badgeAwardedDate = badgeAwardedDate;
    }

    public void setBadgeCategory(String badgeCategory) {
        this.badgeCategory = badgeCategory;
    }

    public void setBadgeCategoryId(Long badgeCategoryId) {
        this.badgeCategoryId = badgeCategoryId;
    }

    public void setBadgeCategoryType(String badgeCategoryType) {
        this.badgeCategoryType = badgeCategoryType;
    }

    public void setBadgeCategoryTypePk(long badgeCategoryTypePk) {
        this.badgeCategoryTypePk = badgeCategoryTypePk;
    }

    public void setBadgeImageSmallUrl(String badgeImageSmallUrl) {
        this.badgeImageSmallUrl = badgeImageSmallUrl;
    }

    public void setBadgeImageUrl(String badgeImageUrl) {
        this.badgeImageUrl = badgeImageUrl;
    }

    public void setBadgeViewed(Boolean badgeViewed) {
        this.badgeViewed = badgeViewed;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setHideBadge(Boolean hideBadge) {
        this.hideBadge = hideBadge;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUserBadgePk(long userBadgePk) {
        this.userBadgePk = userBadgePk;
    }

    public void setUserProfilePk(long userProfilePk) {
        this.userProfilePk = userProfilePk;
    }
}
