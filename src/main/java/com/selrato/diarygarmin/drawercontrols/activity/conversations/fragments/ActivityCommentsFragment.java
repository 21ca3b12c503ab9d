/*
 * Lists the comments of the activity currently shown by ActivityConversationActivity, and lets the
 * user like that activity and add a comment to it. onCreate picks the table helper for the user's
 * own activities or for another user's. onCreateLoader uses that helper to find the conversation
 * uuid, then queries the matching content provider with the adapter's projection and sort order,
 * plus any text filter. Likes and new comments are not written here: they go to the conversation
 * service as Bundle arguments, after which the activity shows refreshing and rebuilds its options
 * menu. The add-comment dialog is kept in a field so it can survive a pause and resume.
 */
package com.selrato.diarygarmin.drawercontrols.activity.conversations.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.fragment.BaseSortableCursorListFragment;
import com.selrato.diarygarmin.database.contentprovider.ActivityContentProvider;
import com.selrato.diarygarmin.database.contentprovider.ConnectionContentProvider;
import com.selrato.diarygarmin.database.helper.activity.ActivityConversationTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityConversationTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.conversations.ActivityConversationActivity;
import com.selrato.diarygarmin.drawercontrols.activity.conversations.adapter.ActivityCommentsCursorAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.conversation.JSON_conversation;
import com.selrato.diarygarmin.service.ServiceHandler;

import java.util.Locale;

/**
 * Show all comments available
 */
public class ActivityCommentsFragment extends BaseSortableCursorListFragment<ActivityCommentsCursorAdapter> {

    /**
     * Chosen in onCreate by isFromOtherUser, then used by the loader and the menu to look up the
     * conversation of the current activity; it stays null if the fragment had no activity at that
     * moment.
     */
    private ActivityConversationTableHelper conversationTableHelper;

    /**
     * Kept so the dialog can be dismissed on pause and shown again on resume
     */
    private AlertDialog addCommentDialog;

    @Override
    protected ActivityCommentsCursorAdapter createAdapter(Activity activity) {
        return new ActivityCommentsCursorAdapter(activity);
    }

    @Override
    protected void onItemSelected(long id) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityConversationActivity activity = (ActivityConversationActivity) getActivity();
        if (activity != null) {
            if (activity.isFromOtherUser())
                conversationTableHelper = new ConnectionActivityConversationTableHelper(activity);
            else
                conversationTableHelper = new ActivityConversationTableHelper(activity);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        final String[] projection = ActivityCommentsCursorAdapter.COLUMNS;
        String selection;
        String[] selectionArgs = null;
        final String sortOrder = getAdapter().getSortingColumn();

        final ActivityConversationActivity activity = (ActivityConversationActivity) getActivity();
        // A null loader is returned when there is no activity, no current activity id (0), or the
        // fragment is not attached.
        if (activity == null) return null;

        final long activityId = activity.getCurrentActivityId();
        if (activityId == 0) return null;

        if (!isAdded()) return null;

        final JSON_conversation conversation = conversationTableHelper.selectByResourceId(activityId);

        // When no conversation row exists yet, the query still filters on a fixed value, so the
        // selection always has its argument.
        final String conversationUuid = String.valueOf(conversation != null ? conversation.getConversationUuid() : "123");
        selection = "conversationUuid = ?";
        selectionArgs = new String[]{conversationUuid};

        // The text filter adds two LIKE arguments after the uuid, and their order must match the
        // placeholders. For example, the filter run gives the selection "conversationUuid = ? and
        // (authorDisplayName LIKE ? OR body LIKE ?)" with the arguments uuid, %run%, %run%.
        if (currentStringFilter != null) {
            selection += " and (authorDisplayName LIKE ? OR body LIKE ?)";
            selectionArgs = new String[]{
                    conversationUuid,
                    "%" + currentStringFilter + "%",
                    "%" + currentStringFilter + "%"
            };
        }

        // Comments on the user's own activities and on other users' activities live behind
        // different content provider URIs.
        if (activity.isFromOtherUser())
            return new CursorLoader(activity, ConnectionContentProvider.CONTENT_ACTIVITY_COMMENTS_URI, projection,
                    selection, selectionArgs, sortOrder);
        else
            return new CursorLoader(activity, ActivityContentProvider.CONTENT_ACTIVITY_COMMENTS_URI, projection,
                    selection, selectionArgs, sortOrder);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        final ActivityConversationActivity activity = (ActivityConversationActivity) getActivity();

        // The like and comment actions are added only while neither an activity sync nor a
        // conversation sync is running.
        if (activity != null && !ServiceHandler.isActivitySyncActive(activity) && !ServiceHandler.isConversationSyncActive(activity)) {
            final long activityId = activity.getCurrentActivityId();
            if (activityId == 0) return;

            if (!isAdded()) return;

            final JSON_conversation conversation = conversationTableHelper.selectByResourceId(activityId);

            inflater.inflate(R.menu.comment_actions, menu);
            LinearLayout linearLayout = (LinearLayout) menu.findItem(R.id.action_like).getActionView();
            TextView likeText = linearLayout.findViewById(R.id.text);
            ImageView imageView = linearLayout.findViewById(R.id.image);
            if (conversation != null)
                likeText.setText(String.format(Locale.getDefault(), "%1$d", conversation.getNumberOfLikes()));
            else
                likeText.setText("0");

            final boolean isChecked = conversation != null && conversation.isLikedByUser();
            // A liked conversation tints the icon with the theme's colorPrimaryDark, falling back
            // to yellow if that attribute is missing; the TypedArray is recycled after the read.
            if (isChecked) {
                int[] attrs = new int[] { R.attr.colorPrimaryDark };
                TypedArray ta = getContext().obtainStyledAttributes(attrs);

                imageView.setColorFilter(ta.getColor(0, Color.YELLOW));
                ta.recycle();
            }
            else
                imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.icon_header_color));

            // A custom action view takes its own taps, so the like is also wired here and not only
            // in onOptionsItemSelected.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeLike();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_like:
                changeLike();
                return true;
            case R.id.action_comment:
                showAddComment();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the activity id under a key that depends on whose activity it is; showRefreshing
     * follows only a successful start, and the menu is rebuilt regardless.
     */
    private void changeLike() {
        final ActivityConversationActivity activity = (ActivityConversationActivity) getActivity();
        if (activity == null) return;

        final long activityId = activity.getCurrentActivityId();
        if (activityId == 0) return;

        final Bundle args = new Bundle();
        if (activity.isFromOtherUser())
            args.putLong("change_like_connection_activity", activityId);
        else
            args.putLong("change_like_activity", activityId);

        final boolean result = ServiceHandler.startConversationServices(activity, args);
        if (result) activity.showRefreshing();

        activity.invalidateOptionsMenu();
    }

    private void showAddComment() {
        final ActivityConversationActivity activity = (ActivityConversationActivity) getActivity();
        if (activity == null) return;

        final long activityId = activity.getCurrentActivityId();
        if (activityId == 0) return;

        final View dialogLayout = View.inflate(activity, R.layout.dialog_add_comment, null);
        final EditText content = dialogLayout.findViewById(R.id.content);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(R.string.comments).setView(dialogLayout)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        addCommentDialog = alertDialogBuilder.create();

        addCommentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                addCommentDialog = null;
            }
        });

        // The positive button's listener is replaced only after show(), because the dialog's
        // buttons exist only from then on; replacing it stops the default dismiss, so empty text
        // keeps the dialog open.
        addCommentDialog.show();

        addCommentDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty text leaves the dialog open; during a conversation sync the text is
                // discarded, but the dialog still closes.
                final String contentString = content.getText().toString();
                if (contentString.isEmpty()) return;

                if (!ServiceHandler.isConversationSyncActive(activity)) {
                    final Bundle args = new Bundle();
                    if (activity.isFromOtherUser()) {
                        args.putLong("add_comment_connection_activity", activityId);
                        args.putString("add_comment_content", contentString);
                    } else {
                        args.putLong("add_comment_activity", activityId);
                        args.putString("add_comment_content", contentString);
                    }

                    ServiceHandler.startConversationServices(activity, args);
                    activity.showRefreshing();

                    activity.invalidateOptionsMenu();
                }

                addCommentDialog.dismiss();
                addCommentDialog = null;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // A showing dialog is dismissed but kept, so onResume shows it again; a reference to a
        // dialog that is not showing is dropped.
        if (addCommentDialog != null && addCommentDialog.isShowing()) addCommentDialog.dismiss();
        else addCommentDialog = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (addCommentDialog != null) addCommentDialog.show();
    }

}//end ActivityCommentsFragment
