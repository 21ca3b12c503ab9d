/*
 * Carries one comment read from JSON by Gson: identifiers, author details, body, creation time and
 * like state, with getters and setters that store and return values unchanged. Fields the JSON
 * leaves out keep the defaults set here, because Gson creates the object through its no-argument
 * constructor before filling in the keys it finds.
 */
package com.selrato.diarygarmin.garminconnect.data.json.comments;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JSON_comment {


    @Expose
    private String conversationCommentUuid = "";
    /**
     * -1 is the value left when the JSON has no such key, so callers can test for it, though a
     * genuine -1 in the JSON would look the same.
     */
    @Expose
    private long conversationCommentPk = -1L;
    @Expose
    private String conversationUuid = "";
    @Expose
    private long userProfilePk = -1L;
    @Expose
    private String authorDisplayName = "";
    @Expose
    private String authorImageUrl = "";
    @Expose
    private boolean authorPro = false;
    @Expose
    private String body = "";
    /**
     * createDate and numberOfLikes also start at -1 rather than 0, so a missing like count can be
     * told apart from zero likes.
     */
    @Expose
    private long createDate = -1L;
    @Expose
    private long numberOfLikes = -1L;
    /**
     * Starts as an empty list so iteration never meets null when the key is absent; an explicit
     * JSON null would still replace it with null.
     */
    @Expose
    private List<String> authorRoles = new ArrayList<>();
    @Expose
    private boolean likedByUser = false;


    public String getAuthorDisplayName() {
        return authorDisplayName;
    }

    public String getAuthorImageUrl() {
        return authorImageUrl;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this object.
     */
    public List<String> getAuthorRoles() {
        return authorRoles;
    }

    public String getBody() {
        return body;
    }

    public long getConversationCommentPk() {
        return conversationCommentPk;
    }

    public String getConversationCommentUuid() {
        return conversationCommentUuid;
    }

    public String getConversationUuid() {
        return conversationUuid;
    }

    public long getCreateDate() {
        return createDate;
    }

    public long getNumberOfLikes() {
        return numberOfLikes;
    }

    public long getUserProfilePk() {
        return userProfilePk;
    }

    public boolean isAuthorPro() {
        return authorPro;
    }

    public boolean isLikedByUser() {
        return likedByUser;
    }

    public void setAuthorDisplayName(String authorDisplayName) {
        this.authorDisplayName = authorDisplayName;
    }

    public void setAuthorImageUrl(String authorImageUrl) {
        this.authorImageUrl = authorImageUrl;
    }

    public void setAuthorPro(boolean authorPro) {
        this.authorPro = authorPro;
    }

    /**
     * Keeps the given reference without copying it, and accepts null.
     */
    public void setAuthorRoles(List<String> authorRoles) {
        this.authorRoles = authorRoles;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setConversationCommentPk(long conversationCommentPk) {
        this.conversationCommentPk = conversationCommentPk;
    }

    public void setConversationCommentUuid(String conversationCommentUuid) {
        this.conversationCommentUuid = conversationCommentUuid;
    }

    public void setConversationUuid(String conversationUuid) {
        this.conversationUuid = conversationUuid;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setLikedByUser(boolean likedByUser) {
        this.likedByUser = likedByUser;
    }

    public void setNumberOfLikes(long numberOfLikes) {
        this.numberOfLikes = numberOfLikes;
    }

    public void setUserProfilePk(long userProfilePk) {
        this.userProfilePk = userProfilePk;
    }

}
