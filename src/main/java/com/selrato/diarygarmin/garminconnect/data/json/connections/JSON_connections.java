/*
 * Wraps a list of user connections together with a full name, as read from JSON by Gson.
 */
package com.selrato.diarygarmin.garminconnect.data.json.connections;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JSON_connections {

    /**
     * Starts empty, so a missing key gives no entries; getUserConnections returns this list
     * itself.
     */
    @Expose
    private List<JSON_UserConnection> userConnections = new ArrayList<>();
    @Expose
    private String fullName;

    public String getFullName() {
        return fullName;
    }

    public List<JSON_UserConnection> getUserConnections() {
        return userConnections;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setUserConnections(List<JSON_UserConnection> userConnections) {
        this.userConnections = userConnections;
    }

}
