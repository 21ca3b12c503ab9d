/*
 * Maps two tables, course and course_point, onto URIs under its own authority for the shared logic
 * in BaseContentProvider, and backs them with the database from CourseOpenHelper. Each table has a
 * list path and a numeric single-row path, and the overridden hooks translate the four codes below
 * into a table name and an id column.
 */
package com.selrato.diarygarmin.database.contentprovider;

import android.net.Uri;

import com.selrato.diarygarmin.database.sqlhelper.CourseOpenHelper;

public class CourseContentProvider extends BaseContentProvider {

    public static final String AUTHORITY = "com.selrato.diarygarmin.CourseContentProvider";


    private static final String COURSE_TABLE = "course";
    private static final String COURSE_POINTS_TABLE = "course_point";


    public static final Uri CONTENT_COURSE_URI = Uri.parse("content://" + AUTHORITY + "/" +
            COURSE_TABLE);
    public static final Uri CONTENT_COURSE_POINTS_URI = Uri.parse("content://" + AUTHORITY + "/" +
            COURSE_POINTS_TABLE);


    /**
     * Tens mark the course table and twenties the point table; the ones digit tells a list (0)
     * from a single row (1).
     */
    private static final int COURSE = 10;
    private static final int COURSE_ID = 11;
    private static final int COURSE_POINTS = 20;
    private static final int COURSE_POINTS_ID = 21;

    static {
        // Registered in the inherited static matcher, so course_point/8 yields 21 and course_point
        // alone yields 20.
        sURIMatcher.addURI(AUTHORITY, COURSE_TABLE, COURSE);
        sURIMatcher.addURI(AUTHORITY, COURSE_TABLE + "/#", COURSE_ID);
        sURIMatcher.addURI(AUTHORITY, COURSE_POINTS_TABLE, COURSE_POINTS);
        sURIMatcher.addURI(AUTHORITY, COURSE_POINTS_TABLE + "/#", COURSE_POINTS_ID);
    }


    @Override
    public boolean onCreate() {
        database = new CourseOpenHelper(getContext());
        return false;
    }

    @Override
    protected String getTableId(int uriType) {
        // Both tables key on _id, so all four codes give the same column.
        switch (uriType) {
            case COURSE:
            case COURSE_ID:
                return "_id";
            case COURSE_POINTS:
            case COURSE_POINTS_ID:
                return "_id";
            default:
                throw new IllegalArgumentException("Unknown URI type: " + uriType);
        }
    }

    @Override
    protected String getTableName(int uriType) {
        switch (uriType) {
            case COURSE:
            case COURSE_ID:
                return COURSE_TABLE;
            case COURSE_POINTS:
            case COURSE_POINTS_ID:
                return COURSE_POINTS_TABLE;
            default:
                throw new IllegalArgumentException("Unknown URI type: " + uriType);
        }
    }

    @Override
    protected Boolean isTable(int uriType) {
        // Codes 10 and 20 are the list paths; isValue covers the single-row codes 11 and 21.
        return uriType == COURSE || uriType == COURSE_POINTS;
    }

    @Override
    protected Boolean isValue(int uriType) {
        return uriType == COURSE_ID || uriType == COURSE_POINTS_ID;
    }

}
