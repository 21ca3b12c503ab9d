/*
 * Gson binding for a number or date format: id, key, display pattern, fraction digit limits and
 * grouping flag.
 */
package com.selrato.diarygarmin.garminconnect.data.json.user;

import com.google.gson.annotations.Expose;

public class JSON_valueFormat {
    @Expose
    Integer formatId;

    @Expose
    String formatKey;

    @Expose
    String displayFormat;

    @Expose
    Integer minFraction;

    @Expose
    Integer maxFraction;

    @Expose
    Boolean groupingUsed;
}
