/*
 * Holds an access rule's numeric id and text key as read from JSON, and turns the key into a
 * PrivacyType on request through TypeStringConverter.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activityNew;

import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.types.PrivacyType;
import com.google.gson.annotations.Expose;

@SuppressWarnings({"unused", "WeakerAccess"})
public class JSON_AccessControlRuleDTO {
    @Expose private long typeId;
    @Expose private String  typeKey;

    // Converts typeKey anew on each call and caches nothing, so a later setTypeKey changes the
    // result.
    public PrivacyType getPrivacyType(){
        return TypeStringConverter.getPrivacyType(typeKey);
    }

    public long getTypeId() {
        return typeId;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }
}
