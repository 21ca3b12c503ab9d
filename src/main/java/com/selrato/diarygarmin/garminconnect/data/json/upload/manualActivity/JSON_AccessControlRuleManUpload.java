/*
 * Carries a privacy rule for a manual activity upload as a numeric typeId and a string typeKey,
 * and derives a PrivacyType from the key on demand.
 */
package com.selrato.diarygarmin.garminconnect.data.json.upload.manualActivity;

import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.types.PrivacyType;
import com.google.gson.annotations.Expose;

public class JSON_AccessControlRuleManUpload {
    @Expose
    private Integer typeId;
    @Expose
    private String typeKey;

    /**
     * Converted on every call from typeKey alone; typeId plays no part in the result.
     */
    public PrivacyType getPrivacyType() {
        return TypeStringConverter.getPrivacyType(typeKey);
    }

    public Integer getTypeId() {
        return typeId;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeId(final Integer typeId) {
        this.typeId = typeId;
    }

    public void setTypeKey(final String typeKey) {
        this.typeKey = typeKey;
    }

}
