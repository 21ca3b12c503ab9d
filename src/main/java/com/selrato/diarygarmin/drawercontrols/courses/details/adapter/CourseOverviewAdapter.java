/*
 * Builds the list on a course's overview page: a general card, an altitude card and, when the
 * course came from an activity, a card for that parent activity. The list of cards is fixed in the
 * constructor. Each position is its own view type, and onCreateViewHolder maps that index back to
 * a card type. To fill the parent card, callers get a loader from createCursorParentActivity, load
 * it, and pass the cursor to setAdapterParents. refresh swaps in new course data for the first two
 * cards only. CourseDetailActivity uses the adapter both on screen and for PDF export.
 */
package com.selrato.diarygarmin.drawercontrols.courses.details.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.database.contentprovider.ActivityConversationJoinContentProvider;
import com.selrato.diarygarmin.database.tables.activity.ActivityTable;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.courses.details.adapter.viewholders.CourseActivityCreatedViewHolder;
import com.selrato.diarygarmin.drawercontrols.courses.details.adapter.viewholders.CourseAltitudeViewHolder;
import com.selrato.diarygarmin.drawercontrols.courses.details.adapter.viewholders.CourseGeneralViewHolder;
import com.selrato.diarygarmin.garminconnect.data.json.course.JSON_course;

import java.util.ArrayList;
import java.util.List;

public class CourseOverviewAdapter extends RecyclerView.Adapter<BaseViewHolder<CourseOverviewAdapter.ViewType>> {

    public enum ViewType {
        general,
        altitude,
        parentActivity
    }

    private final Activity runningActivity;
    private JSON_course courseDetails;

    /**
     * Cursor for the parent activity card; it is null until setAdapterParents is called and is
     * passed to the holder as it is.
     */
    private Cursor adapterParents;

    /**
     * The order of this list sets the card positions: general at 0, altitude at 1, and
     * parentActivity at 2 when present.
     */
    private final List<ViewType> availableViews = new ArrayList<>();

    public CourseOverviewAdapter(JSON_course currentCourse, Activity activity){
        runningActivity = activity;
        this.courseDetails = currentCourse;
        availableViews.clear();

        availableViews.add(ViewType.general);
        availableViews.add(ViewType.altitude);

        // The null checks come first because comparing with 1 unboxes the source type id.
        if(currentCourse.getSourceTypeId() != null && currentCourse.getSourceTypeId() == 1 && currentCourse.getSourcePk() != null){
            // It was created with an activity...
            availableViews.add(ViewType.parentActivity);
        }
    }

    /**
     * Creates the cursor loader for the parent activity.
     * @return Returns a cursor for the parent activity.
     */
    public CursorLoader createCursorParentActivity(){
        // With no course there is nothing to query, so null is returned instead of a loader.
        if(courseDetails == null){
            return null;
        }

        final String[] projection = ActivityCursorAdapter.COLUMNS;
        // LIMIT 1 is appended to the sort order, so the query returns at most one row, the newest
        // by local start time.
        final String sortOrder = ActivityTable.addPrefix("startTimeLocal") + " DESC LIMIT 1";

        String[] selectionArgs = { String.valueOf(courseDetails.getSourcePk()) };
        // Selects the activity whose _id equals the course's source pk, which is bound as a string
        // argument.
        final String where = ActivityTable.addPrefix("_id") + " = ?";

        return new CursorLoader(runningActivity, ActivityConversationJoinContentProvider.CONTENT_ACTIVITY_URI, projection,where , selectionArgs, sortOrder);
    }

    @Override
    public int getItemCount() {
        return availableViews.size();
    }

    public void refresh(JSON_course course){
        this.courseDetails = course;
        // Only the general and altitude cards are rebound; the parent activity card keeps its
        // cursor.
        notifyItemChanged(availableViews.indexOf(ViewType.general));
        notifyItemChanged(availableViews.indexOf(ViewType.altitude));
    }

    /**
     * Sets the cursor for the parent activity.
     * @param cursor The cursor.
     */
    public void setAdapterParents(Cursor cursor){
        adapterParents = cursor;

        // The check matters because indexOf would return -1 for a course without a parent card.
        if(availableViews.contains(ViewType.parentActivity)) {
            notifyItemChanged(availableViews.indexOf(ViewType.parentActivity));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<ViewType> holder, int position) {
        // Sets the values on the given ViewHolders. If none is known, do nothing
        // and leave the default values.

        ViewType type = holder.getViewType();
        // Each cast holds because the holder was created in onCreateViewHolder for the same type.
        switch(type){
            case general: ((CourseGeneralViewHolder)holder).SetValues(courseDetails); break;
            case altitude: ((CourseAltitudeViewHolder)holder).SetValues(courseDetails); break;
            case parentActivity: ((CourseActivityCreatedViewHolder)holder).SetValues(runningActivity,adapterParents); break;
        }
    }

    @NonNull
    @Override
    public BaseViewHolder<ViewType> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Creates the view holder for the given position. The view type is the position,
        // so the type is looked up in the available views.

        ViewType type = availableViews.get(viewType);
        switch(type){
            case general:
                return new CourseGeneralViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.course_general, parent, false));
            case altitude:
                return new CourseAltitudeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.course_altitude, parent, false));
            case parentActivity:
                return new CourseActivityCreatedViewHolder(parent.getContext(),LayoutInflater.from(parent.getContext()).inflate(R.layout.general_list_items, parent, false),type);
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // With cards [general, altitude, parentActivity], position 2 gives view type 2, which
        // onCreateViewHolder maps to parentActivity. Since no two positions share a type, a holder
        // is never reused for a different card.
        return position;
    }
}
