/*
 * Update time read from a two-key JSON object: SerializedName maps the "@class" key to
 * classContent and the "$" key to timestamp. The timestamp stays an unparsed string, and both
 * fields are empty when absent.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_updatedDate {
    @Expose
    @SerializedName("@class")
    String classContent = "";

    @Expose
    @SerializedName("$")
    String timestamp = "";

    public String getClassContent(){
        return this.classContent;
    }

    public String getTimestamp(){
        return this.timestamp;
    }

    public void setClassContent(String s) {
        this.classContent = s;
    }

    public void setTimestamp(String s) {
        this.timestamp = s;
    }
}
