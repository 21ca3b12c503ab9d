/*
 * Holds one like on a conversation comment, read from or written to JSON by Gson, with getters and
 * setters only. Fields start at -1 or the empty string. Because the class has an implicit
 * no-argument constructor, Gson runs those initializers before filling in keys, so a key absent
 * from the JSON keeps its default instead of becoming 0 or null.
 */
package com.selrato.diarygarmin.garminconnect.data.json.likes;

import com.google.gson.annotations.Expose;

public class JSON_commentLikes {
    @Expose
    private long conversationCommentLikePk = -1;


    /**
     * An explicit JSON null still replaces the empty-string default, since the field is a
     * reference type.
     */
    @Expose
    private String conversationCommentUuid = "";


    @Expose
    private long userProfilePk = -1;


    @Expose
    private String displayName = "";


    /**
     * createdDate is a plain long, and no unit or conversion is applied to it here.
     */
    @Expose
    private long createdDate = -1;


    public long getConversationCommentLikePk() {
        return conversationCommentLikePk;
    }


    public String getConversationCommentUuid() {
        return conversationCommentUuid;
    }


    public long getCreatedDate() {
        return createdDate;
    }


    public String getDisplayName() {
        return displayName;
    }


    public long getUserProfilePk() {
        return userProfilePk;
    }


    public void setConversationCommentLikePk(long conversationCommentLikePk) {
        this.conversationCommentLikePk = conversationCommentLikePk;
    }


    public void setConversationCommentUuid(String conversationCommentUuid) {
        this.conversationCommentUuid = conversationCommentUuid;
    }


    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }


    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }


    public void setUserProfilePk(long userProfilePk) {
        this.userProfilePk = userProfilePk;
    }

}
