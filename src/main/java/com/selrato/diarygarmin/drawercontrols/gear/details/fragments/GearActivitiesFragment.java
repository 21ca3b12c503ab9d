/*
 * Shows the activities linked to the gear currently open in GearDetailActivity, with a summary
 * header above the list. onCreateViewInternal builds the header and its text views. Each loader
 * creation then looks up the gear's activity ids, turns them into an SQL where clause, adds the
 * optional name filter and refreshes the header from ActivitySummaryTableHelper with that clause.
 * The rows themselves come from the adapter's createCursorWitGear query, and tapping a row opens
 * ActivityDetailActivity for its id.
 */
package com.selrato.diarygarmin.drawercontrols.gear.details.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.loader.content.Loader;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.fragment.BaseSortableCursorListFragment;
import com.selrato.diarygarmin.data.SummaryActivities;
import com.selrato.diarygarmin.database.helper.activity.ActivitySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.gear.ActivityGearsTableHelper;
import com.selrato.diarygarmin.database.tables.activity.ActivityTable;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.gear.details.GearDetailActivity;
import com.selrato.diarygarmin.garminconnect.data.json.gear.JSON_gear;

import java.util.List;

public class GearActivitiesFragment extends BaseSortableCursorListFragment<ActivityCursorAdapter> {

    //region Fields

    private TextView textViewCount;
    private TextView textViewDistance;
    private TextView textViewDuration;
    private TextView textViewUpward;
    private TextView textViewDownward;
    /**
     * Assigned in onCreateViewInternal just before the header text views, so a non-null helper
     * also means those views exist.
     */
    private ActivitySummaryTableHelper summaryTableHelper;
    private TextView textViewCalories;

    //endregion

    //region Methods

    private void setHeader(String where, String[] whereArgs) {
        // setHeader can be reached from onCreateLoader before the view is built; this check then
        // skips the update instead of touching unassigned text views.
        if (summaryTableHelper != null) {
            SummaryActivities sActivities = summaryTableHelper.getSummary(null, false, where, whereArgs);

            textViewCount.setText(sActivities.getSummary().getTotalActivitiesWithUnit());
            textViewDistance.setText(sActivities.getSummary().getTotalDistanceWithUnit());
            textViewDownward.setText(sActivities.getSummary().getTotalDownwardAltitudeWithUnit());
            textViewUpward.setText(sActivities.getSummary().getTotalUpdwardAltitudeWithUnit());
            textViewCalories.setText(sActivities.getSummary().getTotalCaloriesWithUnit());

            //region Set up duration
            switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                case moving:
                    textViewDuration.setText(sActivities.getSummary().getTotalMovingDurationWithUnit());
                    break;
                case time:
                    textViewDuration.setText(sActivities.getSummary().getTotalDurationWithUnit());
                    break;
            }
            //endregion
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String where = null;
        String[] whereArgs = null;

        GearDetailActivity activity = (GearDetailActivity) getActivity();
        // Without a host activity no gear can be read, so no loader is created.
        if (activity == null) {
            return null;
        }
        JSON_gear currentGear = activity.getCurrentGear();

        where = ActivityTable.addPrefix("_id") + " is null";

        // The where clause starts as a prefixed _id is-null condition and keeps it only when there
        // is no gear or the gear has no linked activities.
        if (currentGear != null) {

            ActivityGearsTableHelper activityGearsTableHelper = new ActivityGearsTableHelper(activity);
            List<Long> activityIds = activityGearsTableHelper.selectActivities(currentGear.getGearPk());

            if (activityIds != null && activityIds.size() > 0) {
                // The first pass discards the is-null start instead of appending to it; ids 5 and
                // 9 give "<_id> = 5 or <_id> = 9", with each id written into the text as a number.
                for (int i = 0; i < activityIds.size(); i++) {
                    where = (i == 0 ? "" : where + " or ") + ActivityTable.addPrefix("_id") + " = " + activityIds.get(i);
                }
            }
        }

        // The name filter is bound as a LIKE parameter rather than written into the clause; a
        // filter of run becomes %run%.
        if (currentStringFilter != null) {
            String whereName = ActivityTable.addPrefix("name") + " LIKE ?";
            whereArgs = new String[]{"%" + currentStringFilter + "%"};
            // Id conditions are grouped so the name filter applies to all of them
            where = "(" + where + ") and " + whereName;
        }

        // The header summary uses this clause, while the list rows come from the adapter's own
        // query built from the same filter and gear.
        setHeader(where, whereArgs);

        return getAdapter().createCursorWitGear(currentStringFilter, currentGear);
    }

    //endregion

    //region BaseFragment implementation

    @Override
    protected void onCreateViewInternal(LayoutInflater inflater, View v, ViewGroup container, Bundle savedInstanceState) {
        summaryTableHelper = new ActivitySummaryTableHelper(getActivity());
        // Inflated without a parent because the list view, not a container, takes ownership when
        // it is added as a header.
        View headerView = inflater.inflate(R.layout.activity_lokal_list_group, null);
        TextView headerText = (TextView) headerView.findViewById(R.id.textView_detailHeader);
        textViewDistance = (TextView) headerView.findViewById(R.id.distance);
        textViewDuration = (TextView) headerView.findViewById(R.id.duration);
        textViewCount = (TextView) headerView.findViewById(R.id.count);
        textViewUpward = (TextView) headerView.findViewById(R.id.upward_altitude);
        textViewDownward = (TextView) headerView.findViewById(R.id.downward_altitude);
        textViewCalories = (TextView) headerView.findViewById(R.id.calories);

        headerText.setText(getString(R.string.summary));
        // Added with isSelectable false, so the list does not treat the summary row as a
        // selectable item.
        listView.addHeaderView(headerView, null, false);
        // Fills the header once with no where clause; the next onCreateLoader replaces it with the
        // gear-specific summary.
        setHeader(null, null);
    }

    //endregion

    //region BaseListFragment implementation

    @Override
    protected void onItemSelected(long id) {
        tracker.logOpenDetailsEvent(ActivityDetailActivity.class, GearActivitiesFragment.class);
        // The row id is passed under the key ActivityDetailActivity.ActivityId, which the detail
        // screen must read back with the same key.
        Intent details = new Intent(getActivity(), ActivityDetailActivity.class);
        Bundle b = new Bundle();
        b.putLong("ActivityDetailActivity.ActivityId", id);
        details.putExtras(b);
        startActivity(details);
    }

    @Override
    protected ActivityCursorAdapter createAdapter(Activity activity) {
        return new ActivityCursorAdapter(activity, true);
    }
    //endregion
}
