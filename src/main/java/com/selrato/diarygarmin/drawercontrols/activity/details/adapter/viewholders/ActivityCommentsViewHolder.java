/*
 * Binds the comments card of the activity detail screen: a cursor-backed list of comments plus two
 * counters for comments and likes, read from a stored conversation record. SetValues first lets
 * the base list holder bind the cursor, then looks up the conversation for the activity the
 * hosting detail screen currently shows. It picks the connection table helper when that activity
 * belongs to another user. Tapping any row opens the conversation screen for the whole activity;
 * the id of the tapped row is not passed on.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.viewholders;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseListViewHolder;
import com.selrato.diarygarmin.database.helper.activity.ActivityConversationTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityConversationTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.conversations.ActivityConversationActivity;
import com.selrato.diarygarmin.drawercontrols.activity.conversations.adapter.ActivityCommentsCursorAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Activity2;
import com.selrato.diarygarmin.garminconnect.data.json.conversation.JSON_conversation;

public class ActivityCommentsViewHolder extends BaseListViewHolder<ViewType> {

    private final TextView count_comments;
    private final TextView count_likes;

    public ActivityCommentsViewHolder(Context context, View v) {
        super(context, v, ViewType.comments);
        count_comments = v.findViewById(R.id.count_comments);
        count_likes = v.findViewById(R.id.count_likes);
    }

    @Override
    public void SetValues(Context context, Cursor cursor) {
        super.SetValues(context, cursor);
        ActivityDetailActivity activity = (ActivityDetailActivity) context;
        if (activity == null) {
            return;
        }

        JSON_Activity2 currentActivity = activity.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }

        JSON_conversation conversation;

        // Conversations of a connection's activity and of the user's own activities are read
        // through separate table helpers, and each is queried with the same activity id.
        if (activity.isFromOtherUser()) {
            conversation = new ConnectionActivityConversationTableHelper(activity).selectByResourceId(currentActivity.getActivityId());
        } else {
            conversation = new ActivityConversationTableHelper(activity).selectByResourceId(currentActivity.getActivityId());
        }

        if (conversation != null) {
            count_comments.setText(String.valueOf(conversation.getNumberOfComments()));
            count_likes.setText(String.valueOf(conversation.getNumberOfLikes()));
        } else {
            count_comments.setText("0");
            count_likes.setText("0");
        }
    }

    @Override
    protected CursorAdapter createAdapter(Context context) {
        ActivityCommentsCursorAdapter adapter = new ActivityCommentsCursorAdapter(context);
        adapter.setEnabled(true);
        return adapter;
    }

    @Override
    protected void onItemClick(Context context, long id) {
        // The open event is logged before the null check, so it is recorded even when no activity
        // is loaded and no screen is opened.
        tracker.logOpenDetailsEvent(ActivityConversationActivity.class, ActivityDetailActivity.class);

        ActivityDetailActivity activity = (ActivityDetailActivity) context;
        JSON_Activity2 currentActivity = activity.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }

        Intent intent = new Intent(context, ActivityConversationActivity.class);
        Bundle bundle = new Bundle();
        // These extras keys are prefixed with the target class name, and
        // ActivityConversationActivity has to read exactly these two keys.
        bundle.putLong("ActivityConversationActivity.ActivityId", currentActivity.getActivityId());
        bundle.putBoolean("ActivityConversationActivity.from_other_user", activity.isFromOtherUser());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void setCustomTexts(Context context) {
        title.setText(context.getString(R.string.comments));
        no_values.setText(context.getString(R.string.loading_values));
        // The loading text is hidden right after it is set, unlike the course and gear holders,
        // which only set its text.
        no_values.setVisibility(View.GONE);
    }
}
