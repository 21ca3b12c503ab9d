/*
 * Wraps one page of courses from JSON with its filter, pagination data and a total count stored
 * apart from the list.
 */
package com.selrato.diarygarmin.garminconnect.data.json.course;

import com.selrato.diarygarmin.garminconnect.data.json.JSON_pagination;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JSON_courseList {

    @Expose
    private JSON_courseFilter filter;
    @Expose
    private JSON_pagination pagination;
    @Expose
    private int totalCourseCount;
    @Expose
    private List<JSON_course> courseList;

    /**
     * An empty list means a response lacking courseList still gives a non-null list; a JSON null
     * still sets null.
     */
    public JSON_courseList() {
        courseList = new ArrayList<>();
    }

    public List<JSON_course> getCourseList() {
        return courseList;
    }

    public int getTotalCourseCount() {
        return totalCourseCount;
    }

    public void setCourseList(List<JSON_course> courseList) {
        this.courseList = courseList;
    }

    public void setTotalCourseCount(int totalCourseCount) {
        this.totalCourseCount = totalCourseCount;
    }

}
