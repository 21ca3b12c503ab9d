/*
 * Maps one activity type entry (its id and key, a parent id and a sort order) onto package-private
 * fields that Gson fills and plain accessors read and replace.
 */
package com.selrato.diarygarmin.garminconnect.data.json;

import com.google.gson.annotations.Expose;

public class JSON_activityTypeDefinition {

    /**
     * Like sortOrder and typeId, this stays 0 when the key is absent, since int fields have no
     * other default.
     */
    @Expose
    int parentTypeId;
    @Expose
    int sortOrder;
    @Expose
    int typeId;
    @Expose
    String typeKey;

    public int getParentTypeId() {
        return parentTypeId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public void setParentTypeId(int parentTypeId) {
        this.parentTypeId = parentTypeId;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }
}
