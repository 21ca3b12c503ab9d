/*
 * Shows the overview page of the current activity through an ActivityOverviewAdapter. Up to four
 * cursor loaders feed its course, gears, comments and records sections. refresh checks the local
 * database for each section and restarts that section's loader only when there is something to
 * show. onCreateLoader gets each cursor loader from the adapter, onLoadFinished hands the cursor
 * to the matching adapter section, and onLoaderReset clears that section with null. The four
 * loader ids tie the three callbacks together.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment;
import com.selrato.diarygarmin.database.helper.activity.ActivityConversationTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityConversationTableHelper;
import com.selrato.diarygarmin.database.helper.gear.ActivityGearsTableHelper;
import com.selrato.diarygarmin.database.helper.records.PersonalRecordActivityTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.overview.ActivityOverviewAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Activity2;
import com.selrato.diarygarmin.garminconnect.data.json.conversation.JSON_conversation;

public class ActivityDetailFragment extends BaseRecycleFragment<ActivityOverviewAdapter> implements
		LoaderManager.LoaderCallbacks<Cursor> {
	
	/** The Constant LOADER_PARENT_ACTIVITY_GEARS. */
	protected final int LOADER_PARENT_ACTIVITY_GEARS = 1;
	
	/** The Constant LOADER_PARENT_ACTIVITY_COMMENTS. */
	protected final int LOADER_PARENT_ACTIVITY_COMMENTS = 2;

    /** The Constant LOADER_PARENT_ACTIVITY_RECORDS. */
    protected final int LOADER_PARENT_ACTIVITY_RECORDS = 3;

    /** The Constant LOADER_PARENT_ACTIVITY_COURSE. */
    protected final int LOADER_PARENT_ACTIVITY_COURSE = 4;

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		ActivityDetailActivity activity = (ActivityDetailActivity) getActivity();
		// Returns no loader when the fragment is detached, has no current activity, or is not
		// added.
		if (activity == null) {
			return null;
		}
		JSON_Activity2 currentActivity = activity.getCurrentActivity();
		if (currentActivity == null || !isAdded()) {
			return null;
		}

		// Each id maps to the adapter's matching cursor-loader factory; any other id falls through
		// and yields null.
		switch (id) {
		case LOADER_PARENT_ACTIVITY_GEARS :
			return getAdapter().createCursorGears();

		case LOADER_PARENT_ACTIVITY_COMMENTS :
			return getAdapter().createCursorComments();
		case LOADER_PARENT_ACTIVITY_RECORDS :
            return getAdapter().createCursorRecords();
        case LOADER_PARENT_ACTIVITY_COURSE :
            return getAdapter().createCursorCourse();

        default :
			break;
		}

		return null;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		if (loader == null) {
			return;
		}
		// Any exception while handing over a cursor is logged through the tracker and swallowed,
		// so one failing section does not stop the others.
		try {
			ActivityOverviewAdapter adapter = getAdapter();
			// The adapter is null when createAdapter found no current activity.
			if (adapter == null) {
				return;
			}
			switch (loader.getId()) {
			case LOADER_PARENT_ACTIVITY_GEARS :
				adapter.setAdapterGears(data);
				break;
			case LOADER_PARENT_ACTIVITY_COMMENTS :
				adapter.setAdapterComments(data);
				break;
			case LOADER_PARENT_ACTIVITY_RECORDS :
				adapter.setAdapterRecords(data);
                break;
            case LOADER_PARENT_ACTIVITY_COURSE :
                adapter.setAdapterCourse(data);
                break;

            default :
				break;
			}
		} catch (Exception e) {
			tracker.logException(e);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (loader == null) {
			return;
		}
		try {
			ActivityOverviewAdapter adapter = getAdapter();
			if (adapter == null) {
				return;
			}
			// Passing null makes the adapter drop the cursor that the reset loader is about to
			// close.
			switch (loader.getId()) {
			case LOADER_PARENT_ACTIVITY_GEARS :
				adapter.setAdapterGears(null);
				break;
			case LOADER_PARENT_ACTIVITY_COMMENTS :
				adapter.setAdapterComments(null);
				break;
			case LOADER_PARENT_ACTIVITY_RECORDS :
			    adapter.setAdapterRecords(null);
                break;
            case LOADER_PARENT_ACTIVITY_COURSE :
                adapter.setAdapterCourse(null);
                break;

            default :
				break;
			}
		} catch (Exception e) {
            tracker.logException(e);
        }
	}

	/* (non-Javadoc)
     * @see com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment#createAdapter(android.app.Activity, boolean)
     */
    @Override
    protected ActivityOverviewAdapter createAdapter(Activity activity, boolean forceNew) {
        ActivityDetailActivity detailActivity = (ActivityDetailActivity) activity;
        com.selrato.diarygarmin.garminconnect.data.Activity currentActivity = detailActivity.getCurrentActivity();

        // Returns null without a current activity; forceNew is not used.
        if (currentActivity == null) {
            return null;
        }

        return new ActivityOverviewAdapter(currentActivity, detailActivity);
    }

    /* (non-Javadoc)
	 * @see com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment#refresh()
	 */
	@Override
	public void refresh() {
		// The base refresh runs first, and the loaders are restarted only if the fragment is still
		// attached and added.
		super.refresh();

		ActivityDetailActivity activity = (ActivityDetailActivity) getActivity();
		if (activity == null || !isAdded() || isDetached()) {
			return;
		}
		JSON_Activity2 currentActivity = activity.getCurrentActivity();
		if (currentActivity == null) {
			return;
		}

        // The course section loads only for a positive associated course id.
        if (currentActivity.getMetadataDTO().getAssociatedCourseId() > 0) {
            // Destroying before restarting discards the previous loader and its cursor, so the
            // section is queried again from scratch.
            getLoaderManager().destroyLoader(LOADER_PARENT_ACTIVITY_COURSE);
            getLoaderManager().restartLoader(LOADER_PARENT_ACTIVITY_COURSE, null, this);
        }


        // activity gears
		ActivityGearsTableHelper activityGearsTableHelper = new ActivityGearsTableHelper(activity);
		// Gears are counted in the local table first, so a loader starts only when the activity
		// has at least one gear row.
		if (activityGearsTableHelper.getCountWithActivity(currentActivity.getActivityId()) > 0) {
			getLoaderManager().destroyLoader(LOADER_PARENT_ACTIVITY_GEARS);
			// reload
			getLoaderManager().restartLoader(LOADER_PARENT_ACTIVITY_GEARS, null, this);
		}
		// comments loader

		ActivityConversationTableHelper activityConversationTableHelper;
		// Activities of other users read their conversation from the connection table. The helper
		// is a subclass, so the lookup below is the same.
		if (activity.isFromOtherUser()) {
			activityConversationTableHelper = new ConnectionActivityConversationTableHelper(activity);
		} else {
			activityConversationTableHelper = new ActivityConversationTableHelper(activity);
		}

		JSON_conversation activityConversation = activityConversationTableHelper
				.selectByResourceId(currentActivity.getActivityId());

		// A missing conversation or zero comments leaves the comments loader untouched.
		if (activityConversation != null && activityConversation.getNumberOfComments() > 0) {
			getLoaderManager().destroyLoader(LOADER_PARENT_ACTIVITY_COMMENTS);
			// reload
			getLoaderManager().restartLoader(LOADER_PARENT_ACTIVITY_COMMENTS, null, this);
		}

        // records loader
        PersonalRecordActivityTableHelper helper = new PersonalRecordActivityTableHelper(activity);
        // The records loader starts only when at least one personal record row refers to this
        // activity.
        if (helper.selectActivity(currentActivity.getActivityId()).size() > 0) {
            getLoaderManager().destroyLoader(LOADER_PARENT_ACTIVITY_RECORDS);
            getLoaderManager().restartLoader(LOADER_PARENT_ACTIVITY_RECORDS, null, this);
        }

    }


}
