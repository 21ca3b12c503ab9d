/*
 * Shows one page of the goals overview as a sortable list, reading goals through the goal content
 * provider. The page kind (active, past, future or other) comes from the fragment arguments in
 * onCreate and is used twice: once to build the loader's state filter and once to pick the
 * matching cursor adapter kind. onCreate must therefore run before the loader or the adapter is
 * created.
 */
package com.selrato.diarygarmin.drawercontrols.goals.overview.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.bases.fragment.BaseSortableCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.GoalContentProvider;
import com.selrato.diarygarmin.drawercontrols.goals.overview.adapter.GoalsCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.goals.overview.adapter.GoalsPageAdapter;

public class GoalsListFragment extends BaseSortableCursorListFragment<GoalsCursorAdapter> {

    public static final String VIEW_TYPE = "View_Type";
    /**
     * Read from the arguments in onCreate and stays null when no view type was passed.
     */
    private GoalsPageAdapter.ViewType currentViewType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(VIEW_TYPE)) {
            currentViewType = (GoalsPageAdapter.ViewType) arguments.getSerializable(VIEW_TYPE);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The adapter's current sorting column is passed as the loader's sort order, so changing
        // the sort needs a new loader.
        String sortingColumn = getAdapter().getSortingColumn();
        String goalState = "";
        String clause = "state = ?";

        // Maps the page kind to a state value, e.g. past gives clause "state = ?" with argument
        // "past"; any other kind drops the state clause.
        switch (currentViewType) {
            case active:
                goalState = "active";
                break;
            case past:
                goalState = "past";
                break;
            case future:
                goalState = "future";
                break;
            default:
                clause = "";
        }

        String[] selectionArgs;
        // With a text filter the name is matched anywhere in it: filter "run" on the active page
        // gives args {"active", "%run%"}.
        if (currentStringFilter != null) {
            clause += " AND name LIKE ?";
            selectionArgs = new String[]{goalState, "%" + currentStringFilter + "%"};
        } else {
            selectionArgs = new String[]{goalState};
        }

        return new CursorLoader(getActivity(), GoalContentProvider.CONTENT_GOAL_URI, GoalsCursorAdapter.COLUMNS, clause, selectionArgs, sortingColumn);
    }

    @Override
    protected void onItemSelected(long id) {

    }

    @Override
    protected GoalsCursorAdapter createAdapter(Activity activity) {
        // Starts at the adapter's "all" kind so a page kind outside the three cases still yields
        // an adapter.
        GoalsCursorAdapter.ViewType type = GoalsCursorAdapter.ViewType.all;

        switch (currentViewType) {
            case active:
                type = GoalsCursorAdapter.ViewType.active;
                break;
            case past:
                type = GoalsCursorAdapter.ViewType.past;
                break;
            case future:
                type = GoalsCursorAdapter.ViewType.future;
                break;
        }

        return new GoalsCursorAdapter(activity, type);
    }
}
