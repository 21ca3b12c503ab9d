/*
 * Syncs an activity and its conversation from the rule's server. It then sends comments and likes
 * through conversation syncs started by ServiceHandler, each with one instruction in its extras.
 * After each step it compares the server store with the local comment and like tables. One test
 * also opens ActivityConversationActivity and checks that the comment row is laid out.
 */
package com.selrato.diarygarmin.garminconnect;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.helper.activity.ActivityCommentsTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityLikesTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.conversations.ActivityConversationActivity;
import com.selrato.diarygarmin.garminconnect.data.json.comments.JSON_comment;
import com.selrato.diarygarmin.service.ServiceHandler;
import com.selrato.diarygarmin.testing.ScreenTesting;
import com.selrato.diarygarmin.testing.TestActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Comment, like and unlike an activity and a comment, sync comments and likes. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest extends ActivityTestBase {

    /**
     * Requests a conversation sync with these extras and runs it at once.
     */
    private void syncConversations(Bundle extras) throws Exception {
        ServiceHandler.startConversationServices(app, extras);
        runner.runRequested();
    }

    /** Activity 401 with a friend's comment "Strong!", synced. */
    private void syncedComment() throws Exception {
        TestActivities.put(store, 401, "Hill repeats", "2024-08-01T06:00:00.0", 3);
        store.add("conversations", TestActivities.json("{conversationPk:1,conversationUuid:'c-401',resourceType:'ACTIVITY',resourceId:'401',lastUpdatedDate:'2024-08-01T08:00:00.0'}"));
        store.add("comments", TestActivities.json("{conversationCommentUuid:'k-1',conversationCommentPk:11,conversationUuid:'c-401',userProfilePk:99,authorDisplayName:'Friend',body:'Strong!',createDate:1722499200000}"));
        // Activities are synced first, then a full conversation sync brings in the friend's
        // comment on 401.
        syncAllActivities();
        Bundle all = new Bundle();
        all.putBoolean("sync_all", true);
        syncConversations(all);
    }

    /** On the comments page of the conversation screen a comment row gives its text room. */
    @Test
    public void commentRowsShowTheirText() throws Exception {
        syncedComment();

        Intent intent = new Intent(app, ActivityConversationActivity.class);
        intent.putExtra(ActivityConversationActivity.ACTIVITY_ID_ARG, 401L);
        ActivityConversationActivity conversation = ScreenTesting.start(ActivityConversationActivity.class, intent);
        ViewPager pager = conversation.findViewById(R.id.pager);
        // The pager gets its adapter after the screen loads, so this waits for it before asking
        // for page 0.
        ScreenTesting.settle(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0, 3000);
        ListView list = ScreenTesting.page(pager, 0).findViewById(R.id.listview);
        // One row, the single synced comment.
        ScreenTesting.settle(() -> list.getChildCount() == 1, 3000);
        TextView text = list.getChildAt(0).findViewById(R.id.comment_content);
        assertEquals("Strong!", text.getText().toString());
        // A positive width shows the row's text view was laid out with room.
        assertTrue(text.getWidth() > 0);
    }

    @Test
    public void commentsAndLikesGoToTheServerAndComeBack() throws Exception {
        syncedComment();
        ActivityCommentsTableHelper comments = new ActivityCommentsTableHelper(app);
        assertEquals("Strong!", comments.select("c-401").get(0).getBody());

        Bundle comment = new Bundle();
        comment.putLong("add_comment_activity", 401);
        // Posts Thanks on activity 401.
        comment.putString("add_comment_content", "Thanks");
        syncConversations(comment);
        // The server now has both comments, and after the sync the local table has both too.
        assertEquals(2, store.findAll("comments", "conversationUuid", "c-401").size());
        List<JSON_comment> local = comments.select("c-401");
        assertEquals(2, local.size());

        Bundle likeActivity = new Bundle();
        likeActivity.putLong("change_like_activity", 401);
        // change_like_activity with 401 adds a like; the same extras sent again further down
        // remove it.
        syncConversations(likeActivity);
        assertEquals(1, store.findAll("likes", "conversationUuid", "c-401").size());
        assertEquals(1, new ActivityLikesTableHelper(app).select("c-401").size());

        Bundle likeComment = new Bundle();
        likeComment.putString("change_like_comment", "k-1");
        syncConversations(likeComment);
        assertEquals(1, store.findAll("commentLikes", "conversationCommentUuid", "k-1").size());
        // The local comment table records that the user liked k-1.
        assertTrue(comments.selectLikedByUser("k-1"));

        // Sending the same two like changes a second time takes both likes back, on the server and
        // locally.
        syncConversations(likeActivity);
        syncConversations(likeComment);
        assertEquals(0, store.findAll("likes", "conversationUuid", "c-401").size());
        assertEquals(0, store.findAll("commentLikes", "conversationCommentUuid", "k-1").size());
        assertFalse(comments.selectLikedByUser("k-1"));
    }
}
