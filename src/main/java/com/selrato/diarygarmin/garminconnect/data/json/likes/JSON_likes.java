/*
 * Holds one like on a conversation for Gson to fill or write through plain accessors, with the
 * same field layout as the comment-like class but keyed to a conversation rather than a comment.
 */
package com.selrato.diarygarmin.garminconnect.data.json.likes;

import com.google.gson.annotations.Expose;

public class JSON_likes {
    /**
     * The -1 and "" initial values survive when Gson builds the object through the no-argument
     * constructor and the key is missing, so -1 from a getter means either no value was supplied
     * or -1 itself was.
     */
    @Expose
    private long conversationLikePk = -1;


    /**
     * String fields can still become null when the JSON carries an explicit null, because Gson
     * then overwrites the empty-string default.
     */
    @Expose
    private String conversationUuid = "";


    @Expose
    private long userProfilePk = -1;


    @Expose
    private String displayName = "";


    @Expose
    private long createdDate = -1;


    public long getConversationLikePk() {
        return conversationLikePk;
    }


    public String getConversationUuid() {
        return conversationUuid;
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


    public void setConversationLikePk(long conversationLikePk) {
        this.conversationLikePk = conversationLikePk;
    }


    public void setConversationUuid(String conversationUuid) {
        this.conversationUuid = conversationUuid;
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
