/*
 * Holds one conversation record mapped to and from JSON by Gson: counts of comments and likes,
 * owner keys, two timestamps kept as raw strings, and the resource the conversation is attached
 * to. No field has @SerializedName, so each JSON key matches the field name exactly. A missing key
 * leaves the initializer value: zero for counters and keys, empty strings for text, and false for
 * the like flag.
 */
package com.selrato.diarygarmin.garminconnect.data.json.conversation;

import com.google.gson.annotations.Expose;

public class JSON_conversation {

    @Expose private long conversationPk = 0;
    @Expose private String conversationUuid = "";
    /**
     * Unlike the other strings, neither date field has an initializer, so both are null when their
     * keys are absent, and they are never parsed here.
     */
    @Expose private String createdDate;
    @Expose private String lastUpdatedDate;
    @Expose private long numberOfComments = 0;
    @Expose private long numberOfLikes = 0;
    @Expose private String ownerDisplayName = "";
    @Expose private long ownerProfilePk = 0;
    @Expose private String resourceId = "";
    @Expose private String resourceType = "";
    @Expose private long userGroupPk = 0;
    @Expose private boolean likedByUser = false;

    public long getConversationPk() {
        return conversationPk;
    }

    public String getConversationUuid() {
        return conversationUuid;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public long getNumberOfComments() {
        return numberOfComments;
    }

    public long getNumberOfLikes() {
        return numberOfLikes;
    }

    public String getOwnerDisplayName() {
        return ownerDisplayName;
    }

    public long getOwnerProfilePk() {
        return ownerProfilePk;
    }

    public String getResourceId() {
        return resourceId;
    }

    /**
     * Parses resourceId as a signed decimal long and returns -1 on any failure, including the
     * empty default, null or text such as "abc"; "12345" yields 12345. A stored "-1" also gives
     * -1, so the result alone cannot tell it apart from a parse failure.
     */
    public long getResourceLongId() {
        try {
            return Long.valueOf(resourceId);
        } catch (Exception ex) {
            return -1;
        }
    }

    public String getResourceType() {
        return resourceType;
    }

    public long getUserGroupPk() {
        return userGroupPk;
    }

    public boolean isLikedByUser() {
        return likedByUser;
    }

    public void setConversationPk(long conversationPk) {
        this.conversationPk = conversationPk;
    }

    public void setConversationUuid(String conversationUuid) {
        this.conversationUuid = conversationUuid;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public void setLikedByUser(boolean likedByUser) {
        this.likedByUser = likedByUser;
    }

    public void setNumberOfComments(long numberOfComments) {
        this.numberOfComments = numberOfComments;
    }

    public void setNumberOfLikes(long numberOfLikes) {
        this.numberOfLikes = numberOfLikes;
    }

    public void setOwnerDisplayName(String ownerDisplayName) {
        this.ownerDisplayName = ownerDisplayName;
    }

    public void setOwnerProfilePk(long ownerProfilePk) {
        this.ownerProfilePk = ownerProfilePk;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setUserGroupPk(long userGroupPk) {
        this.userGroupPk = userGroupPk;
    }
}
