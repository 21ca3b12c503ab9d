/*
 * Holds the JSON start and limit as nullable Long fields, without accessors.
 */
package com.selrato.diarygarmin.garminconnect.data.json;

import com.google.gson.annotations.Expose;

public class JSON_pagination {

    @Expose
    private Long start;
    @Expose
    private Long limit;



}
