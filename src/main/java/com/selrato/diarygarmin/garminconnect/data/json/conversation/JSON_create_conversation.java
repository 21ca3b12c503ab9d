/*
 * Carries the five fields sent as JSON to create a conversation, with the same names and defaults
 * as in JSON_conversation but no conversation key, UUID, owner or dates. Missing keys keep zero
 * counts, empty resource strings and false, and resourceId stays a plain string with no numeric
 * accessor.
 */
package com.selrato.diarygarmin.garminconnect.data.json.conversation;

import com.google.gson.annotations.Expose;

public class JSON_create_conversation {

    @Expose private long numberOfComments = 0;
    @Expose private long numberOfLikes = 0;
    @Expose private String resourceId = "";
    @Expose private String resourceType = "";
    @Expose private boolean likedByUser = false;


    public long getNumberOfComments() {
        return numberOfComments;
    }

    public long getNumberOfLikes() {
        return numberOfLikes;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public boolean isLikedByUser() {
        return likedByUser;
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

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }
}
