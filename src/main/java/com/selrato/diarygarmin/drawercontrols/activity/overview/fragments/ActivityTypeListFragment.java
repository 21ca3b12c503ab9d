/*
 * Lists the user's own activities that have no multiSportParentId, with a header row showing
 * totals for the same type filter and search text. onCreate copies the filter state from the
 * parent drawer fragment once. onCreateViewInternal inflates the header and keeps its text views.
 * setHeader fills them from ActivitySummaryTableHelper and runs again on every onCreateLoader
 * call, so the totals follow the search text. onItemSelected opens the selected activity's
 * details.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.fragment.BaseSortableCursorListFragment;
import com.selrato.diarygarmin.data.SummaryActivities;
import com.selrato.diarygarmin.database.contentprovider.ActivityConversationJoinContentProvider;
import com.selrato.diarygarmin.database.helper.activity.ActivitySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.tables.activity.ActivityTable;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.overview.ActivityListDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityCursorAdapter;

public class ActivityTypeListFragment extends BaseSortableCursorListFragment<ActivityCursorAdapter> {

    /**
     * Null until onCreateViewInternal runs; setHeader checks it, so calls made before the view
     * exists leave the header untouched.
     */
    private ActivitySummaryTableHelper summaryTableHelper;
    private TextView textViewDistance;
    private TextView textViewDuration;
    private TextView textViewCount;
    private TextView textViewUpward;
    private TextView textViewDownward;
    private TextView textViewCalories;

    /**
     * Null means no type filter. It is set only in onCreate and only when the parent is an
     * ActivityListDrawerFragment.
     */
    private Enum filterViewType=null;
    private boolean groupView=false;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        Fragment parentFragment=this.getParentFragment();
        ActivityListDrawerFragment fragment=null;
        if(parentFragment instanceof ActivityListDrawerFragment){
            fragment=(ActivityListDrawerFragment)parentFragment;
        }
        if(fragment==null){
            return;
        }
        filterViewType=fragment.getFilterViewType();
        groupView=fragment.isGroupViewType();
    }

    @Override
    protected void onCreateViewInternal(LayoutInflater inflater, View v, ViewGroup parent, Bundle bundle){
        summaryTableHelper=new ActivitySummaryTableHelper(getActivity());
        // Inflated without a parent because it is attached as a list header rather than added to a
        // view group.
        View headerView = inflater.inflate(R.layout.activity_lokal_list_group, null);

        TextView header=headerView.findViewById(R.id.textView_detailHeader);
        textViewDistance=headerView.findViewById(R.id.distance);
        textViewDuration=headerView.findViewById(R.id.duration);
        textViewCount=headerView.findViewById(R.id.count);
        textViewUpward=headerView.findViewById(R.id.upward_altitude);
        textViewDownward=headerView.findViewById(R.id.downward_altitude);
        textViewCalories=headerView.findViewById(R.id.calories);


        String title=getString(R.string.summary);
        header.setText(title);

        // Passing false makes the header row non-selectable. As the list's first row, it shifts
        // every activity's position by one.
        listView.addHeaderView(headerView, null, false);

        setHeader();
    }



    /**
     * Recomputes the totals on each call, which happens once when the view is built and again on
     * every loader creation.
     */
    private void setHeader(){
        if(summaryTableHelper!=null){
            SummaryActivities summary=summaryTableHelper.getSummary(filterViewType, groupView, currentStringFilter);
            textViewCount.setText(summary.getSummary().getTotalActivitiesWithUnit());
            textViewDistance.setText(summary.getSummary().getTotalDistanceWithUnit());
            textViewDownward.setText(summary.getSummary().getTotalDownwardAltitudeWithUnit());
            textViewUpward.setText(summary.getSummary().getTotalUpdwardAltitudeWithUnit());
            textViewCalories.setText(summary.getSummary().getTotalCaloriesWithUnit());

            // Shows moving time or total time depending on the app-wide setting; any other unit
            // leaves the duration text unchanged.
            switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                case moving:
                    textViewDuration.setText(summary.getSummary().getTotalMovingDurationWithUnit());
                    break;
                case time:
                    textViewDuration.setText(summary.getSummary().getTotalDurationWithUnit());
                    break;
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        String[] columns = ActivityCursorAdapter.COLUMNS;

        // The base condition is always present, so the type filter and search clause are each
        // appended with " and ".
        String where="multiSportParentId is null";
        where= filterViewType !=null ? where + " and " +  ActivityTableHelper.getEnumFilter( filterViewType, groupView, activity) : where;
        String sort= getAdapter().getSortingColumn();
        String[] whereArgs=null;
        // Unlike the connections' list, an empty search string adds no clause. The search text is
        // matched as a substring of the activity name only.
        if(currentStringFilter!=null && !currentStringFilter.isEmpty()) {
            String whereClause= ActivityTable.addPrefix("name") + " LIKE ?";
            whereArgs=new String[]{"%"+currentStringFilter+"%"};
            where=where+" and " + whereClause;
        }
        // Refreshing the header here keeps the totals in step with the filter and search text the
        // new loader uses.
        setHeader();

        return new CursorLoader(activity, ActivityConversationJoinContentProvider.CONTENT_ACTIVITY_URI, columns, where, whereArgs ,sort);
    }

    /**
     * Opens the details of the selected activity.
     *
     * @param id The id of the selected activity.
     */
    @Override
    protected void onItemSelected(long id) {
        FragmentActivity activity = this.getActivity();

        if (activity == null) {
            return;
        }

        tracker.logOpenDetailsEvent(ActivityDetailActivity.class, ActivityTypeListFragment.class);

        Intent intent = new Intent(activity, ActivityDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putLong("ActivityDetailActivity.ActivityId", id);
        // Only the activity id is passed; from_other_user is not set for the user's own
        // activities.
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    protected ActivityCursorAdapter createAdapter(Activity activity) {
        return new ActivityCursorAdapter(activity, true, filterViewType, groupView);
    }
}
