/*
 * Fills a dropdown with course names from the database and returns the course id for a chosen row.
 * The constructor loads id/name pairs through CourseTableHelper, adds one blank row with id 0, and
 * sorts all rows by name. getView, getItem and indexOf all index that sorted list.
 */
package com.selrato.diarygarmin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import androidx.collection.LongSparseArray;

import com.selrato.diarygarmin.database.helper.course.CourseTableHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CourseAdapter extends BaseAdapter {
    /**
     * String.compareTo puts the empty name of the blank row before any non-empty name, so that row
     * sits at position 0.
     */
    private static final Comparator<CourseAdapter.CourseDefinition> ASCENDING_DESCRIPTION = new Comparator<CourseAdapter.CourseDefinition>() {
        @Override
        public int compare(CourseAdapter.CourseDefinition itemOne, CourseAdapter.CourseDefinition itemTwo) {
            return itemOne.CourseName.compareTo(itemTwo.CourseName);
        }
    };

    private final Context context;
    private final List<CourseAdapter.CourseDefinition> items = new ArrayList<>();


    public CourseAdapter(Context context){
        // Null makes the private constructor query the database, so each new adapter reads the
        // course names afresh.
        this(context, (LongSparseArray<String>)null);
    }

    private CourseAdapter(Context context, LongSparseArray<String> items){
        this.context = context;

        if(items == null){
            CourseTableHelper db = new CourseTableHelper(this.context);
            items = db.selectNames();
        }

        // When the query returns null or nothing, the blank row is the only row.
        if(items != null && items.size() > 0){
            for (int i = 0; i < items.size(); i++) {
                this.items.add(new CourseDefinition(items.keyAt(i), items.valueAt(i)));
            }
        }

        // Added on every path, so getCount is at least 1 and indexOf(0) finds this row.
        this.items.add(new CourseDefinition(0, ""));

        Collections.sort(this.items, ASCENDING_DESCRIPTION);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the id boxed as a Long, so callers must cast to Long, not Integer.
        return this.items.get(position).CourseId;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the course id comes from getItem instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row, or inflates the platform dropdown row whose root is the
        // CheckedTextView cast below.
        if (convertView == null){
            LayoutInflater layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        CourseDefinition item = this.items.get(position);
        CheckedTextView t = (CheckedTextView)convertView;
        t.setText(item.CourseName);

        return convertView;
    }

    /**
     * Scans the sorted rows for the first matching id; e.g. indexOf(0) returns the blank row's
     * position, and an unknown id returns -1.
     */
    public int indexOf(long courseId){
        int index = -1;

        for (CourseAdapter.CourseDefinition item : this.items) {
            if(item.CourseId == courseId){
                index =  this.items.indexOf(item);
                break;
            }
        }

        return index;
    }

    /**
     * Links a database id to the name that sorting and display use.
     */
    private class CourseDefinition {
        private final String CourseName;
        private final long CourseId;

        private CourseDefinition(long courseId, String courseName){
            this.CourseName = courseName;
            this.CourseId = courseId;
        }
    }
}
