package com.selrato.diarygarmin.garminconnect.data.json.upload;

import com.google.gson.annotations.Expose;

/**
 * A message of an upload result, e.g. why a file was refused.
 */
public class JSON_Message {
    @Expose
    private String content;

    public String getContent() {
        return content;
    }
}
