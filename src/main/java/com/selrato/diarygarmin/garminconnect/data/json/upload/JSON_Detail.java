/*
 * Pairs a numeric internal id with a list of messages for one upload entry;
 * JSON_DetailedImportResult keeps lists of these as successes and failures.
 */
package com.selrato.diarygarmin.garminconnect.data.json.upload;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JSON_Detail {
    @Expose
    private long         internalId;
    @Expose
    private List<JSON_Message> messages = new ArrayList<>();

    public long getInternalId() {
        return internalId;
    }

    public List<JSON_Message> getMessages() {
        return messages;
    }

    public void setInternalId(final long internalId) {
        this.internalId = internalId;
    }

    public void setMessages(final List<JSON_Message> messages) {
        this.messages = messages;
    }

}
