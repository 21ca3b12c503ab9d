package com.selrato.diarygarmin.drawercontrols.courses.overview;

/**
 * Different views for the course tab.
 */
public enum CourseViewType {
    /**
     * Renaming a constant changes the name that valueOf and name() return for it.
     */
    map, activities, overview,
}
