/*
 * Lists segments from SegmentContentProvider through a CursorLoader and opens
 * SegmentDetailActivity when a row is tapped. The query projects SegmentCursorAdapter.COLUMNS and
 * orders rows by the adapter's current sorting column. When a text filter is set, it also
 * restricts rows to names containing that text.
 */
package com.selrato.diarygarmin.drawercontrols.segment.overview.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseSortableCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.SegmentContentProvider;
import com.selrato.diarygarmin.drawercontrols.segment.details.SegmentDetailActivity;
import com.selrato.diarygarmin.drawercontrols.segment.overview.adapter.SegmentCursorAdapter;

public class SegmentListFragment extends
		BaseSortableCursorListFragment<SegmentCursorAdapter> {

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		String[] projection = SegmentCursorAdapter.COLUMNS;

		// The order comes from the adapter's current sort type, so a new sort choice only takes
		// effect when the loader is created again.
		String sortOrder = getAdapter().getSortingColumn();

		String selectionClause = null;
		String[] selectionArgs = null;

		if (this.currentStringFilter != null) {

			StringBuilder selectionClauseBuilder = new StringBuilder();
			selectionClauseBuilder.append("name").append(
					" LIKE ?");

			selectionClause = selectionClauseBuilder.toString();

			// The filter is bound as an argument wrapped in % wildcards. For filter "alp", the
			// clause is name LIKE ? with argument %alp%, which matches any name containing alp. A
			// % or _ typed by the user still acts as a wildcard.
			selectionArgs = new String[] { "%" + currentStringFilter + "%" };
		}

		return new CursorLoader(getActivity(),
				SegmentContentProvider.CONTENT_SEGMENT_URI, projection,
				selectionClause, selectionArgs, sortOrder);
	}

	@Override
	protected void onItemSelected(long id) {
		tracker.logOpenDetailsEvent(SegmentDetailActivity.class,
				SegmentListFragment.class);
		Intent i = new Intent(getActivity(), SegmentDetailActivity.class);
		Bundle bundle = new Bundle();
		// The selected row's id is passed under this key in the intent extras.
		bundle.putLong("SegmentDetailActivity.SegmentId", id);

		i.putExtras(bundle);

		startActivity(i);
	}

	@Override
	protected SegmentCursorAdapter createAdapter(Activity activity) {
		return new SegmentCursorAdapter(activity);
	}
}
