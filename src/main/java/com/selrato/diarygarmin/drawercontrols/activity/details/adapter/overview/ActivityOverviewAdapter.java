/*
 * Builds the rows of an activity's detail screen as a RecyclerView adapter. The constructor
 * decides once which sections exist and records them, in display order, in a list of view types.
 * The four createCursor methods build loaders for comments, course, gear and personal records.
 * Their results come back through the matching setters, which store the cursor and refresh only
 * that section's row. Because each row's view type is its position, onCreateViewHolder maps a
 * position back to a section and onBindViewHolder hands each holder either the activity or its
 * cursor.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.overview;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.database.contentprovider.ActivityContentProvider;
import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.contentprovider.CourseContentProvider;
import com.selrato.diarygarmin.database.contentprovider.GearContentProvider;
import com.selrato.diarygarmin.database.contentprovider.PersonalRecordActivityJoinContentProvider;
import com.selrato.diarygarmin.database.helper.activity.ActivityConversationTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityConversationTableHelper;
import com.selrato.diarygarmin.database.helper.gear.ActivityGearsTableHelper;
import com.selrato.diarygarmin.database.helper.records.PersonalRecordActivityTableHelper;
import com.selrato.diarygarmin.database.helper.weather.ActivityWeatherTableHelper;
import com.selrato.diarygarmin.database.tables.records.PersonalRecordActivityTable;
import com.selrato.diarygarmin.drawercontrols.activity.conversations.adapter.ActivityCommentsCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ActivityBaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ViewHolderCreator;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityCommentsViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityCourseViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityGearViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityRecordViewHolder;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders.ActivityWeatherViewHolder;
import com.selrato.diarygarmin.drawercontrols.courses.overview.adapter.CourseCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.gear.overview.adapter.GearCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.record.overview.adapter.RecordTypeCursorAdapter;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.garminconnect.data.json.conversation.JSON_conversation;

import java.util.ArrayList;
import java.util.List;

public class ActivityOverviewAdapter extends RecyclerView.Adapter<BaseViewHolder<ViewType>> {
    /**
     * Row order and section membership; index i of this list is both adapter position i and view
     * type i, so it must not change after construction without notifying the adapter.
     */
    List<ViewType> availableViews = new ArrayList<>();
    Activity assignedActivity;
    ActivityDetailActivity runningActivity;


    /**
     * Queries several table helpers synchronously for gear count, record rows, conversation and
     * weather, then inspects the summary fields. Each section is appended only when its data
     * exists, so general and time are the only rows always present.
     */
    public ActivityOverviewAdapter(Activity assignedActivity, ActivityDetailActivity runningActivity) {
        this.assignedActivity = assignedActivity;
        this.runningActivity = runningActivity;

        availableViews.clear();
        availableViews.add(ViewType.general);
        // A course id of zero or below means no course row, and createCursorCourse is then never
        // needed for display.
        if (assignedActivity.getMetadataDTO().getAssociatedCourseId() > 0)
            availableViews.add(ViewType.course);

        if (new PersonalRecordActivityTableHelper(runningActivity).selectActivity(assignedActivity.getActivityId()).size() > 0)
            availableViews.add(ViewType.personal_record);

        if (new ActivityGearsTableHelper(runningActivity).getCountWithActivity(assignedActivity.getActivityId()) > 0)
            availableViews.add(ViewType.gear);

        // Conversation counts come from the connection table when the activity belongs to another
        // user, otherwise from the user's own table; the same choice is repeated in
        // createCursorComments.
        JSON_conversation c = runningActivity.isFromOtherUser() ?
                new ConnectionActivityConversationTableHelper(runningActivity).selectByResourceId(assignedActivity.getActivityId()) :
                new ActivityConversationTableHelper(runningActivity).selectByResourceId(assignedActivity.getActivityId());

        // A conversation row with zero comments and zero likes is treated the same as no
        // conversation.
        if (c != null && (c.getNumberOfComments() > 0 || c.getNumberOfLikes() > 0))
            availableViews.add(ViewType.comments);

        if (new ActivityWeatherTableHelper(runningActivity).select(assignedActivity.getActivityId()) != null)
            availableViews.add(ViewType.weather);

        availableViews.add(ViewType.time);

        // Swim speed and speed are mutually exclusive: a non-null average swim cadence marks a
        // swim, which gets swim_speed only if average speed is set and never the plain speed row.
        if(assignedActivity.getSummaryDTO().getAverageSwimCadence() != null) {
            if(assignedActivity.getSummaryDTO().getAverageSpeed() != null) {
                availableViews.add(ViewType.swim_speed);
            }
        } else {
            // For non-swims either moving speed or overall speed is enough to show the speed row.
            if(assignedActivity.getSummaryDTO().getAverageMovingSpeed() != null || assignedActivity.getSummaryDTO().getAverageSpeed() != null)
                availableViews.add(ViewType.speed);
        }

        if(assignedActivity.getSummaryDTO().getAverageHR() != null || assignedActivity.getSummaryDTO().getMaxHR() != null)
            availableViews.add(ViewType.heart_rate);

		if(assignedActivity.getSummaryDTO().getElevationGain() != null || assignedActivity.getSummaryDTO().getElevationLoss() != null)
			availableViews.add(ViewType.elevation);

		if(assignedActivity.getSummaryDTO().getAverageTemperature() != null || assignedActivity.getSummaryDTO().getMaxTemperature() != null || assignedActivity.getSummaryDTO().getMinTemperature() != null)
			availableViews.add(ViewType.temperature);

        if(assignedActivity.getSummaryDTO().getAverageBikeCadence() != null || assignedActivity.getSummaryDTO().getMaxBikeCadence() != null)
            availableViews.add(ViewType.bike_cadence);

        if (assignedActivity.getSummaryDTO().getAverageStrokes() != null ||
                assignedActivity.getSummaryDTO().getTotalNumberOfStrokes() != null)
            availableViews.add(ViewType.swim_stroke);

        if (assignedActivity.getSummaryDTO().getAverageRunCadence() != null)
            availableViews.add(ViewType.run_cadence);

        if (assignedActivity.getSummaryDTO().getGroundContactTime() != null)
            availableViews.add(ViewType.ground_contact_time);
        // Only the left ground contact balance is checked to decide the balance row.
        if (assignedActivity.getSummaryDTO().getGroundContactBalanceLeft() != null)
            availableViews.add(ViewType.ground_contact_balance);
        if (assignedActivity.getSummaryDTO().getVerticalOscillation() != null)
            availableViews.add(ViewType.vertical_oscillation);
        if (assignedActivity.getSummaryDTO().getVerticalRatio() != null)
            availableViews.add(ViewType.vertical_ratio);
        if (assignedActivity.getSummaryDTO().getStrideLength() != null)
            availableViews.add(ViewType.stride_length);

        // Training effect and power need a positive value, not just a non-null one, so a stored 0
        // hides the row.
        if(assignedActivity.getSummaryDTO().getTrainingEffect() != null && assignedActivity.getSummaryDTO().getTrainingEffect() > 0)
            availableViews.add(ViewType.training_effect);

        if (assignedActivity.getSummaryDTO().getAveragePower() != null && assignedActivity.getSummaryDTO().getAveragePower() > 0)
            availableViews.add(ViewType.power);
    }

    /**
     * Builds a loader for the activity's conversation comments, reading the conversation again to
     * get its uuid.
     */
    public CursorLoader createCursorComments(){
        String[] columns = ActivityCommentsCursorAdapter.COLUMNS;
        JSON_conversation c = runningActivity.isFromOtherUser() ?
                new ConnectionActivityConversationTableHelper(runningActivity).selectByResourceId(assignedActivity.getActivityId()) :
                new ActivityConversationTableHelper(runningActivity).selectByResourceId(assignedActivity.getActivityId());

        // When no conversation row exists, the clause compares against the fixed literal in place
        // of a uuid. The uuid is concatenated inside quotes rather than passed as a selection
        // argument.
        String where = "conversationUuid = '" + (c != null ? c.getConversationUuid() : "123") + "'";

        // The sort order string carries LIMIT 1, so with createDate DESC the cursor holds only the
        // newest comment.
        if (runningActivity.isFromOtherUser())
            return new CursorLoader(runningActivity, ConnectionContentProvider.CONTENT_ACTIVITY_COMMENTS_URI, columns, where, null, "createDate DESC LIMIT 1" );
        else
            return new CursorLoader(runningActivity, ActivityContentProvider.CONTENT_ACTIVITY_COMMENTS_URI, columns, where, null, "createDate DESC LIMIT 1" );
    }

    public CursorLoader createCursorCourse(){
        String[] columns = CourseCursorAdapter.COLUMNS;
        // Selects the single course whose _id equals the activity's associated course id, e.g. 42
        // gives "_id = 42".
        String where = "_id = " + assignedActivity.getMetadataDTO().getAssociatedCourseId();

        return new CursorLoader(runningActivity, CourseContentProvider.CONTENT_COURSE_URI, columns, where, null, null);
    }

    /**
     * Builds a loader for every gear item linked to the activity by OR-ing one equality per id.
     */
    public CursorLoader createCursorGears(){
        String[] columns = GearCursorAdapter.COLUMNS;
        List<Long> gearIds = new ActivityGearsTableHelper(runningActivity).selectGear(assignedActivity.getActivityId());

        // Default clause used when the activity has no linked gear ids.
        String where = "_id is null";
        if (gearIds != null && gearIds.size() > 0) {
            where = "";

            // Ids [5, 9] produce "_id = 5 or _id = 9"; the first term gets no leading "or".
            for(int i = 0; i < gearIds.size(); i++)
                where +=  (i == 0 ? "" : " or ") + "_id = " + gearIds.get(i);
        }

        return new CursorLoader(runningActivity, GearContentProvider.CONTENT_GEAR_URI, columns, where, null, null);
    }

    public CursorLoader createCursorRecords(){
        String[] columns = RecordTypeCursorAdapter.COLUMNS;
        // The column is prefixed through PersonalRecordActivityTable because the provider queries
        // a join, where a bare activityId could be ambiguous.
        String where = PersonalRecordActivityTable.addPrefix("activityId") + " = " + assignedActivity.getActivityId();

        return new CursorLoader(runningActivity, PersonalRecordActivityJoinContentProvider.CONTENT_PERSONAL_RECORD_TYPE_URI, columns, where, null, null);
    }


    /**
     * Cursors delivered by the loaders; each stays null until its setter runs, so holders can be
     * bound with null before the data arrives.
     */
    private Cursor adapterComments;
    private Cursor adapterRecords;
    private Cursor adapterGear;
    private Cursor adapterCourse;

    @Override
    public int getItemCount() {
        return availableViews.size();
    }

    @Override
    public int getItemViewType(int i){
        // Returning the position makes every row its own view type, so a holder is never reused
        // for a different section and onCreateViewHolder receives the position as i.
        return i;
    }

    /**
     * Stores the comments cursor and rebinds only the comments row; if that section was not added
     * in the constructor the cursor is kept but nothing is refreshed.
     */
    public void setAdapterComments(Cursor adapterComments) {
        this.adapterComments = adapterComments;
        if(availableViews.contains(ViewType.comments))
            notifyItemChanged(availableViews.indexOf(ViewType.comments));
    }

    /**
     * Same pattern as the comments setter, for the course row.
     */
    public void setAdapterCourse(Cursor adapterCourse) {
        this.adapterCourse = adapterCourse;
        if(availableViews.contains(ViewType.course))
            notifyItemChanged(availableViews.indexOf(ViewType.course));
    }

    /**
     * Same pattern, for the gear row; indexOf locates its position in the list.
     */
    public void setAdapterGears(Cursor adapterGears) {
        this.adapterGear = adapterGears;
        if(availableViews.contains(ViewType.gear))
            notifyItemChanged(availableViews.indexOf(ViewType.gear));
    }

    /**
     * Same pattern, for the personal record row.
     */
    public void setAdapterRecords(Cursor adapterRecords) {
        this.adapterRecords = adapterRecords;
        if(availableViews.contains(ViewType.personal_record))
            notifyItemChanged(availableViews.indexOf(ViewType.personal_record));
    }

    /**
     * Dispatches on the holder's runtime class; the checks run in order and only the first match
     * is bound, so ActivityBaseViewHolder instances receive the activity itself.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<ViewType> holder, int position) {
        // A holder matching none of these classes is left unbound.
        if (holder instanceof ActivityBaseViewHolder)
            ((ActivityBaseViewHolder) holder).SetValues(assignedActivity, runningActivity);
        else if (holder instanceof ActivityGearViewHolder)
            ((ActivityGearViewHolder) holder).SetValues(runningActivity, adapterGear);
        else if (holder instanceof ActivityCommentsViewHolder)
            ((ActivityCommentsViewHolder) holder).SetValues(runningActivity, adapterComments);
        else if (holder instanceof ActivityRecordViewHolder)
            ((ActivityRecordViewHolder) holder).SetValues(runningActivity, adapterRecords);
        else if (holder instanceof ActivityWeatherViewHolder)
            ((ActivityWeatherViewHolder) holder).SetValues(assignedActivity, runningActivity);
        else if (holder instanceof ActivityCourseViewHolder)
            ((ActivityCourseViewHolder) holder).SetValues(runningActivity, adapterCourse);
    }

    @NonNull
    @Override
    public BaseViewHolder<ViewType> onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        BaseViewHolder<ViewType> holder;
        ViewType type = availableViews.get(i);


            // The five sections that need a cursor or weather data get dedicated holders; comments
            // and weather use their own layouts while gear, records and course share a generic
            // list layout.
            if (type == ViewType.comments) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_details_comments, viewGroup, false);
                holder = new ActivityCommentsViewHolder(viewGroup.getContext(), view);
            }
            else if (type == ViewType.gear) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.general_list_items, viewGroup, false);
                holder = new ActivityGearViewHolder(viewGroup.getContext(), view);
            }
            else if (type == ViewType.personal_record) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.general_list_items, viewGroup, false);
                holder = new ActivityRecordViewHolder(viewGroup.getContext(), view);
            }
            else if(type == ViewType.weather){
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_details_weather, viewGroup, false);
                holder = new ActivityWeatherViewHolder(viewGroup.getContext(), view);
            }
            else if(type == ViewType.course){
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.general_list_items, viewGroup, false);
                holder = new ActivityCourseViewHolder(viewGroup.getContext(), view);
            }
            else {
                // Every remaining section, from general to power, is built by ViewHolderCreator
                // from the type and the running activity.
                holder = ViewHolderCreator.createViewHolder(type, viewGroup, runningActivity);
            }


        return holder;
    }
}
