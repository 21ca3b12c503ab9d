/*
 * Holds the fields of a comment as Gson maps them to and from JSON: each @Expose field is read or
 * written by name, and the getters and setters pass the stored values through with no checks.
 */
package com.selrato.diarygarmin.garminconnect.data.json.comments;

import com.google.gson.annotations.Expose;

public class JSON_add_comment {

    @Expose
    private boolean likedByUser = false;
    @Expose
    private String body = "";
    /**
     * Starts at 0 and keeps that value when the JSON omits it, because Gson builds the object with
     * its no-argument constructor before filling fields.
     */
    @Expose
    private long numberOfLikes = 0;
    @Expose
    private boolean authorPro = false;

    public String getBody() {
        return body;
    }

    public long getNumberOfLikes() {
        return numberOfLikes;
    }

    public boolean isAuthorPro() {
        return authorPro;
    }

    public boolean isLikedByUser() {
        return likedByUser;
    }

    public void setAuthorPro(boolean authorPro) {
        this.authorPro = authorPro;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setLikedByUser(boolean likedByUser) {
        this.likedByUser = likedByUser;
    }

    public void setNumberOfLikes(long numberOfLikes) {
        this.numberOfLikes = numberOfLikes;
    }

}
