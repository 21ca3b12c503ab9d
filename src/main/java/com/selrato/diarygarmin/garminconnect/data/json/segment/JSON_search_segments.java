/*
 * Holds a segment search result: a total count and the list of found segments, each a
 * JSON_found_segment, filled by Gson through the @Expose fields.
 */
package com.selrato.diarygarmin.garminconnect.data.json.segment;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JSON_search_segments {

    @Expose
    private int segmentTotalCount;
    @Expose
    private List<JSON_found_segment> segmentUserDTOList;

    public JSON_search_segments() {
        super();
        // Nothing ties segmentTotalCount to the list size; -1 stays when the key is absent, and
        // the list starts empty rather than null.
        segmentTotalCount = -1;
        segmentUserDTOList = new ArrayList<>();
    }

    public int getSegmentTotalCount() {
        return segmentTotalCount;
    }

    public List<JSON_found_segment> getSegmentUserDTOList() {
        return segmentUserDTOList;
    }

    public void setSegmentTotalCount(int segmentTotalCount) {
        this.segmentTotalCount = segmentTotalCount;
    }

    public void setSegmentUserDTOList(List<JSON_found_segment> segmentUserDTOList) {
        this.segmentUserDTOList = segmentUserDTOList;
    }
}
