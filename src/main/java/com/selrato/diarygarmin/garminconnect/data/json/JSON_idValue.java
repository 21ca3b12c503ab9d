/*
 * Wraps the single nullable Integer held under the JSON key idValue.
 */
package com.selrato.diarygarmin.garminconnect.data.json;

import com.google.gson.annotations.Expose;

public class JSON_idValue {

    @Expose
    Integer idValue;

}
