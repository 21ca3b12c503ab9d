/*
 * Privacy entry whose getPrivacyType maps the inherited string key to the app's PrivacyType
 * through TypeStringConverter.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activity;

import com.selrato.diarygarmin.garminconnect.data.json.JSON_enumType;
import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.types.PrivacyType;

public class JSON_privacyEnumType extends JSON_enumType {
    public PrivacyType getPrivacyType() {
        return TypeStringConverter.getPrivacyType(this.getKey());
    }
}
