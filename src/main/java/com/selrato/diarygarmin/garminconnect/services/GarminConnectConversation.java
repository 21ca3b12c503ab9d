/*
 * Syncs the comments and likes on Garmin Connect activities between the conversation service and
 * local database tables, and lets the user add a comment or toggle a like. The read path runs from
 * checkActivities through checkActivityConversationWithCatch into checkActivityConversation. That
 * method fetches the online conversation and, only when its last-updated date or its comment or
 * like counts differ from the stored row, downloads the activity likes, then the comments and each
 * comment's likes, and then stores the conversation. Write methods post to the service, update the
 * local tables, and then call checkActivityConversation to refresh. Progress and errors go through
 * the inherited notification builder mBuilder and failure counters.
 */
package com.selrato.diarygarmin.garminconnect.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.data.ActivityOverview;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.database.helper.activity.ActivityCommentLikesTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityCommentsTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityConversationTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityLikesTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.exceptions.WrongGarminResponseException;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.comments.JSON_add_comment;
import com.selrato.diarygarmin.garminconnect.data.json.comments.JSON_comment;
import com.selrato.diarygarmin.garminconnect.data.json.conversation.JSON_conversation;
import com.selrato.diarygarmin.garminconnect.data.json.conversation.JSON_create_conversation;
import com.selrato.diarygarmin.garminconnect.data.json.likes.JSON_commentLikes;
import com.selrato.diarygarmin.garminconnect.data.json.likes.JSON_likes;
import com.selrato.diarygarmin.garminconnect.syncadapter.BaseGarminSyncAdapter;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.LocalImageLoader;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GarminConnectConversation extends BaseGarminConnect {
    /**
     * Read once in the constructor. A value of -1 means no id is stored, and both like-removal
     * methods then return early because they look up the user's own like row by this id.
     */
    private final long userId;
    /**
     * All five table helpers are created in the constructor from the same context; the methods
     * below read and write the local copy of conversations, comments and likes only through them.
     */
    protected ActivityTableHelper activityTableHelper;
    protected ActivityConversationTableHelper conversationTableHelper;
    protected ActivityCommentsTableHelper commentsTableHelper;
    protected ActivityLikesTableHelper likesTableHelper;
    protected ActivityCommentLikesTableHelper commentLikesTableHelper;

    /**
     * Convenience constructor that fixes the service type to ServiceType.conversation and passes
     * every other argument to the full constructor.
     */
    public GarminConnectConversation(Context context, TrackerHelper tracker,
                                     SyncResult syncResult, boolean useProgressNotification, boolean useResultNotification,
                                     boolean useErrorNotification, HttpHelper httpHelper) {
        this(context, tracker, ServiceType.conversation, syncResult, useProgressNotification, useResultNotification, useErrorNotification, httpHelper);
    }

    public GarminConnectConversation(Context context, TrackerHelper tracker, ServiceType serviceType, SyncResult syncResult, boolean
            useProgressNotification, boolean useResultNotification, boolean useErrorNotification, HttpHelper httpHelper) {
        // The base class receives ic_comments as the notification icon; the activity-specific
        // methods below may replace it with an icon for the activity type.
        super(context, tracker, serviceType, syncResult, useProgressNotification, useResultNotification, useErrorNotification, R.drawable.ic_comments, httpHelper);

        conversationTableHelper = new ActivityConversationTableHelper(context);
        commentsTableHelper = new ActivityCommentsTableHelper(context);
        likesTableHelper = new ActivityLikesTableHelper(context);
        commentLikesTableHelper = new ActivityCommentLikesTableHelper(context);
        activityTableHelper = new ActivityTableHelper(context);

        SharedPreferences sp = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);
        // The key is read from the multi-process preference file; -1L is returned when the key is
        // absent, and that value disables like removal.
        userId = sp.getLong("garmin_connect_user_id", -1L);
    }

    /**
     * The resource type is always "ACTIVITY"; the activity id becomes both the path segment and
     * the resourceId field of the request body.
     */
    private JSON_conversation createActivityConversation(Long activityId) throws Exception {
        return createConversation("ACTIVITY", activityId);
    }

    /**
     * POSTs to the same URL that getConversation reads. For example, type "activity" with id 42
     * posts to .../conversation/ACTIVITY/42 with resourceId "42" and resourceType "ACTIVITY", and
     * returns the server's conversation parsed from the response.
     */
    private JSON_conversation createConversation(String type, long activity_id) throws Exception {
        String url = "https://connect.garmin.com/proxy/conversation-service/conversation/" + type.toUpperCase() + "/" + activity_id;

        JSON_create_conversation conversation = new JSON_create_conversation();
        conversation.setResourceId(String.valueOf(activity_id));
        conversation.setResourceType(type.toUpperCase());

        String json = gson.toJson(conversation);

        return httpHelper.postJsonObject(url, json, JSON_conversation.class);
    }

    private JSON_conversation getActivityConversation(long activityId) throws Exception {
        return getConversation("ACTIVITY", activityId);
    }

    private JSON_conversation getConversation(String type, long activityId) throws Exception {
        String url = "https://connect.garmin.com/proxy/conversation-service/conversation/" + type.toUpperCase() + "/" + activityId;
        // Exceptions are not caught here. checkActivityConversation treats a
        // WrongGarminResponseException from this call as "nothing to sync", while the write
        // methods report it as a failure.
        return httpHelper.getObject(url, JSON_conversation.class);
    }

    private JSON_comment addComment(String conversationUuid, JSON_add_comment comment) throws Exception {
        // The progress text is updated before the request, so it stays visible while the call is
        // pending.
        if (useProgressNotification) {
            mBuilder.setContentText(context.getString(R.string.title_changing, context.getString(R.string.comment)));
            notifyNotification();
        }

        // The trailing "/null" is sent as literal path text after the conversation UUID.
        String url = "https://connect.garmin.com/proxy/conversation-service/conversation/comment/" + conversationUuid + "/null";

        String json = gson.toJson(comment);

        return httpHelper.postJsonObject(url, json, JSON_comment.class);
    }

    /**
     * Posts a like for one comment, stores the like row the server returns, and then refreshes the
     * parent activity. All errors are caught here, so invertCommentLike carries on to its own
     * re-download even when this request fails.
     */
    private void addLikeToComment(String commentUuid) {
        try {
            if (commentUuid == null || commentUuid.isEmpty())
                return;

            if (useProgressNotification) {
                mBuilder.setContentText(context.getString(R.string.title_changing, context.getString(R.string.like)));
                notifyNotification();
            }

            String url = "https://connect.garmin.com/proxy/conversation-service/conversation/comment/like/" + commentUuid;
            JSON_commentLikes likes = httpHelper.postObject(url, JSON_commentLikes.class);

            if (likes != null)
                commentLikesTableHelper.insert(likes);

            // The refresh walks from the comment to its conversation UUID, then to the stored
            // conversation, and finally to the activity id. It therefore depends on the comment
            // and conversation rows already being in the local tables.
            String conversationUuid = commentsTableHelper.selectConversationUuid(commentUuid);
            JSON_conversation conversation = conversationTableHelper.select(conversationUuid);
            checkActivityConversation(conversation.getResourceLongId());

            cancelNotification();
        } catch (IOException e) {
            // An IOException is counted and reported with the no-internet message; any other
            // exception is reported with its own localized message.
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.title_changing_failed, context.getString(R.string.like)), context.getString(R.string.no_internet_connect));
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.title_changing_failed, context.getString(R.string.like)), e.getLocalizedMessage());
        }
    }

    /**
     * Same flow as addLikeToComment, but for the activity's conversation: post a like, store the
     * returned row, then refresh the activity.
     */
    private void addLikeToConversation(String conversationUuid) {
        try {
            if (conversationUuid == null || conversationUuid.isEmpty())
                return;

            if (useProgressNotification) {
                mBuilder.setContentText(context.getString(R.string.title_changing, context.getString(R.string.like)));
                notifyNotification();
            }

            String url = "https://connect.garmin.com/proxy/conversation-service/conversation/like/" + conversationUuid;

            // A response body that Gson cannot parse is ignored, so the refresh below still runs
            // and can pick up the new like from the likes list if the conversation's counts or
            // date changed.
            try {
                JSON_likes likes = httpHelper.postObject(url, JSON_likes.class);
                if (likes != null) {
                    likesTableHelper.insert(likes);
                }
            } catch (JsonSyntaxException e) {
                //ignore
            }

            JSON_conversation conversation = conversationTableHelper.select(conversationUuid);
            checkActivityConversation(conversation.getResourceLongId());

            cancelNotification();
        } catch (IOException e) {
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.title_changing_failed, context.getString(R.string.like)), context.getString(R.string.no_internet_connect));
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.title_changing_failed, context.getString(R.string.like)), e.getLocalizedMessage());
        }
    }

    /**
     * Downloads the activity's comments and, for each one, rewrites its author image URL and
     * downloads its likes, then inserts the whole list. The insert runs even when getComments
     * returned null or an empty list, so the table helper receives that value as it is.
     */
    private void getActivityComments(long activityId) throws Exception {
        List<JSON_comment> comments = getComments("ACTIVITY", activityId);

        if (comments != null && comments.size() > 0) {
            for (int i = 0; i < comments.size(); i++) {
                JSON_comment comment = comments.get(i);

                if (useProgressNotification) {
                    // The progress bar shows i of the list size. For 5 comments it steps through
                    // 0, 1, 2, 3, 4 and never reaches 5 within this loop.
                    mBuilder.setProgress(comments.size(), i, false);
                    notifyNotification();
                }

                // The stored comment keeps whatever saveWebFile returns in place of the original
                // author image URL, so the row is rewritten before the insert below.
                comment.setAuthorImageUrl(LocalImageLoader.saveWebFile(comment.getAuthorImageUrl(), context));
                // One extra request per comment, so n comments cost n + 1 requests in this method.
                // Any exception other than a JSON syntax error aborts the loop, and the comments
                // list is then never inserted.
                getCommentLikes(comment.getConversationCommentUuid());
            }

            tracker.logSyncEvent(serviceType, "Downloaded " + comments.size() + " comments of an activity");
        }

        commentsTableHelper.insert(comments);
    }

    /**
     * Likes are inserted before the log check, so a null or empty result is still handed to the
     * table helper.
     */
    private void getActivityLikes(long activityId) throws Exception {
        List<JSON_likes> likes = getLikes("ACTIVITY", activityId);
        likesTableHelper.insert(likes);

        if (likes != null && likes.size() > 0)
            tracker.logSyncEvent(serviceType, "Downloaded " + likes.size() + " likes of an activity");
    }

    /**
     * Downloads the likes of one comment into the comment-likes table. A malformed body is ignored
     * so that one bad comment does not stop getActivityComments; other exceptions propagate to the
     * caller.
     */
    private void getCommentLikes(String commentUuid) throws Exception {
        String url = "https://connect.garmin.com/proxy/conversation-service/conversation/comment/likes/" + commentUuid;

        if (useProgressNotification) {
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.like)));
            notifyNotification();
        }

        try {
            // The anonymous TypeToken subclass keeps the generic type List<JSON_commentLikes>,
            // which Gson needs to build typed elements despite erasure.
            Type listType = new TypeToken<List<JSON_commentLikes>>() {
            }.getType();
            List<JSON_commentLikes> likes = httpHelper.getObject(url, listType);

            if (likes != null && likes.size() > 0) {
                commentLikesTableHelper.insert(likes);
                tracker.logSyncEvent(serviceType, "Downloaded " + likes.size() + " likes of an comment");
            }
        } catch (JsonSyntaxException e) {
            //ignore
        }
    }

    /**
     * Fetches only the first page, with start=1 and limit=100. An activity with more than 100
     * comments therefore stores at most 100 per sync.
     */
    private List<JSON_comment> getComments(String type, long activityId) throws Exception {
        if (useProgressNotification) {
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.comments)));
            notifyNotification();
        }

        String url = "https://connect.garmin.com/proxy/conversation-service/conversation/comments/" + type.toUpperCase() + "/" + activityId + "?start=1&limit=100";
        Type listType;

        try {
            listType = new TypeToken<List<JSON_comment>>() {
            }.getType();
            // Returns null when the body is not a valid JSON list or the service answers with a
            // WrongGarminResponseException; IOExceptions propagate to the caller.
            return httpHelper.getObject(url, listType);
        } catch (JsonSyntaxException | WrongGarminResponseException e) {
            //ignore
        }

        return null;
    }

    /**
     * @param activityType resource type, e.g. "ACTIVITY"
     * @param activityId   id of the activity
     * @return a list of likes
     */
    private List<JSON_likes> getLikes(String activityType, long activityId) throws Exception {
        // The URL is built before the progress update. Unlike getComments, only
        // WrongGarminResponseException is swallowed here, so a JsonSyntaxException propagates and
        // checkActivityConversationWithCatch counts it as a parse error, being a
        // JsonParseException.
        String url = "https://connect.garmin.com/proxy/conversation-service/conversation/likes/" + activityType.toUpperCase() + "/" + activityId;

        if (useProgressNotification) {
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.like)));
            notifyNotification();
        }

        Type listType;

        try {
            listType = new TypeToken<List<JSON_likes>>() {
            }.getType();
            return httpHelper.getObject(url, listType);
        } catch (WrongGarminResponseException e) {
            //ignore
        }

        return null;
    }

    /**
     * Chooses between adding and removing a like from the locally stored liked-by-user flag, so
     * the choice is only as current as the last sync. The log records the intended new state even
     * if the request failed, because both branches catch their own errors.
     */
    private void invertConversationLike(String conversationId) {
        if (conversationId != null && !conversationId.isEmpty()) {
            boolean like = !conversationTableHelper.selectLikedByUser(conversationId);
            if (like) {
                addLikeToConversation(conversationId);
            } else {
                removeConversationLike(conversationId);
            }
            tracker.logSyncEvent(serviceType, "Changed like of an activity to '" + like + "'");
        }
    }

    /**
     * Removes the user's like from a comment. The like's primary key comes from the local row
     * matching this comment and userId, and the method returns silently when there is no user id
     * or no such row.
     */
    private void removeCommentLike(String commentUuid) {
        try {
            if (userId == -1)
                return;

            JSON_commentLikes like = commentLikesTableHelper.select(commentUuid, userId);

            if (like == null)
                return;

            if (useProgressNotification) {
                mBuilder.setContentText(context.getString(R.string.title_changing, context.getString(R.string.like)));
                notifyNotification();
            }

            // The comment UUID is URL-encoded for the path; the like's primary key is appended
            // unencoded.
            String key = URLEncoder.encode(commentUuid, "UTF-8");
            String url = "https://connect.garmin.com/proxy/conversation-service/conversation/comment/like/" + key + "/" + like.getConversationCommentLikePk();

            HashMap<String, String> header = new HashMap<>();
            // The request is sent as a POST carrying an x-http-method-override header of DELETE;
            // Accept is widened to any type.
            header.put("x-http-method-override", "DELETE");
            header.put("Accept", "*/*");

            httpHelper.post(url, header);

            // The local row is deleted only after post returns without throwing, so a failed
            // request leaves the stored like in place.
            commentLikesTableHelper.deleteByKey(like.getConversationCommentLikePk());

            // Resolves comment, then conversation, then activity id, so the refresh can pick up
            // the changed like count.
            String conversationUuid = commentsTableHelper.selectConversationUuid(commentUuid);
            JSON_conversation conversation = conversationTableHelper.select(conversationUuid);
            checkActivityConversation(conversation.getResourceLongId());
            cancelNotification();
        } catch (IOException e) {
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.title_changing_failed, context.getString(R.string.like)), context.getString(R.string.no_internet_connect));
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.title_changing_failed, context.getString(R.string.like)), e.getLocalizedMessage());
        }
    }

    /**
     * Conversation-level counterpart of removeCommentLike. It looks up the user's like of this
     * conversation by userId, sends an overridden DELETE with that like's primary key, deletes the
     * row locally, and refreshes the activity.
     */
    private void removeConversationLike(String conversationId) {
        try {
            if (userId == -1)
                return;

            // A null result means the user has no stored like on this conversation, and the method
            // then ends without a request.
            JSON_likes json_likes = likesTableHelper.select(conversationId, userId);

            if (json_likes == null)
                return;

            if (useProgressNotification) {
                mBuilder.setContentText(context.getString(R.string.title_changing, context.getString(R.string.like)));
                notifyNotification();
            }

            String key = URLEncoder.encode(conversationId, "UTF-8");
            String url = "https://connect.garmin.com/proxy/conversation-service/conversation/like/" + key + "/" + json_likes.getConversationLikePk();

            HashMap<String, String> header = new HashMap<>();
            header.put("x-http-method-override", "DELETE");
            header.put("Accept", "*/*");

            httpHelper.post(url, header);

            likesTableHelper.deleteByKey(json_likes.getConversationLikePk());

            JSON_conversation conversation = conversationTableHelper.select(conversationId);
            checkActivityConversation(conversation.getResourceLongId());
            cancelNotification();
        } catch (IOException e) {
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.title_changing_failed, context.getString(R.string.like)), context.getString(R.string.no_internet_connect));
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.title_changing_failed, context.getString(R.string.like)), e.getLocalizedMessage());
        }
    }

    /**
     * Adds a comment to an activity, first creating the conversation on the server and storing it
     * locally if no row with a UUID exists. It then titles the notification, posts the comment,
     * and replaces the stored conversation with a fresh copy from the server.
     */
    public void addActivityComment(Long activityId, String text) {
        try {
            JSON_conversation conversation = conversationTableHelper.selectByResourceId(activityId);

            if (conversation == null || conversation.getConversationUuid() == null) {
                conversation = createActivityConversation(activityId);
                conversationTableHelper.insert(conversation);
            }

            // A null here means the create call returned no conversation, so there is nothing to
            // comment on.
            if (conversation == null) {
                return;
            }

            ActivityOverview activityOverview = activityTableHelper.getActivityOverview(activityId);
            if (activityOverview != null) {
                // The type-specific small icon is set only on API 21 and above; on older versions
                // the builder keeps its existing icon.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    mBuilder.setSmallIcon(ActivityTypeResources.getNotificationIconFromType(activityOverview.getActivityType()));

                mBuilder.setContentTitle(activityOverview.getActivityName());
                notifyNotification();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    mBuilder.setSmallIcon(R.drawable.ic_comments);

                mBuilder.setContentTitle(context.getString(R.string.title_changing, context.getString(R.string.activity)));
                notifyNotification();
            }

            // addCommentToConversation catches its own errors, so the re-fetch below runs even
            // when posting the comment failed.
            addCommentToConversation(conversation.getConversationUuid(), text);

            // Uses the resource type and id stored in the conversation, so the local row ends up
            // with the server's current counts and last-updated date.
            conversation = getConversation(conversation.getResourceType(), conversation.getResourceLongId());
            conversationTableHelper.insert(conversation);

            tracker.logSyncEvent(serviceType, "Added comment");
        } catch (IOException e) {
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.title_changing_failed, context.getString(R.string.like)), context.getString(R.string.no_internet_connect));
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.title_changing_failed, context.getString(R.string.like)), e.getLocalizedMessage());
        }
    }

    /**
     * Posts the text, stores the returned comment, and refreshes the activity. It returns silently
     * on empty text or an empty UUID; in that case the notification is not cancelled here.
     */
    private void addCommentToConversation(String conversationUuid, String comment) {
        try {
            if (comment == null || comment.isEmpty())
                return;

            if (conversationUuid == null || conversationUuid.isEmpty())
                return;

            JSON_add_comment add_comment = new JSON_add_comment();
            add_comment.setBody(comment);

            JSON_comment json_comment = addComment(conversationUuid, add_comment);
            if (json_comment != null) {
                commentsTableHelper.insert(json_comment);
            }

            // The conversation is looked up by UUID after the insert so that
            // checkActivityConversation can be given the activity id.
            JSON_conversation conversation = conversationTableHelper.select(conversationUuid);
            checkActivityConversation(conversation.getResourceLongId());

            cancelNotification();
        } catch (IOException e) {
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.title_changing_failed, context.getString(R.string.comment)), context.getString(R.string.no_internet_connect));
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.title_changing_failed, context.getString(R.string.comment)), e.getLocalizedMessage());
        }
    }

    /**
     * Checks the conversations of up to max locally stored activities, stopping early when
     * canRunWifi returns false. With max 20 and 20 ids, indices 0 to 19 are checked; a max of zero
     * or less removes the index limit from the loop condition.
     */
    public void checkActivities(int max, BaseGarminSyncAdapter garminSyncAdapter) {
        List<Long> activityIdList = activityTableHelper.selectActivityId(max);

        if (useProgressNotification) {
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.comments)));
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.comments)));
            notifyNotification();
        }

        for (int i = 0; i < activityIdList.size() && (max <= 0 || i < max) && canRunWifi(garminSyncAdapter); i++) {
            long activityId = activityIdList.get(i);

            if (useProgressNotification) {
                mBuilder.setProgress(activityIdList.size(), i, false);
                notifyNotification();
            }

            // The first failing activity ends the whole pass. The remaining activities are left
            // for the next run, and the final cancelNotification is skipped because the failure
            // path has already handled the notification.
            if (!checkActivityConversationWithCatch(activityId)) {
                return;
            }
        }

        cancelNotification();
    }

    /**
     * Refreshes one activity's likes and comments when the server reports a change. An id of -1 is
     * ignored, and a WrongGarminResponseException while fetching is treated as "nothing to do";
     * any other exception propagates.
     */
    public void checkActivityConversation(long activityId) throws Exception {
        if (activityId == -1) {
            return;
        }

        JSON_conversation storedConversation = conversationTableHelper.selectByResourceId(activityId);
        JSON_conversation onlineConversation;

        try {
            onlineConversation = getActivityConversation(activityId);
        } catch (WrongGarminResponseException e) {
            return;
        }

        // reload likes and comments only when the online conversation differs from the stored one
        if (onlineConversation != null && onlineConversation.getLastUpdatedDate() != null && !onlineConversation.getLastUpdatedDate().isEmpty()
                && (storedConversation == null || storedConversation.getLastUpdatedDate() == null
                || storedConversation.getLastUpdatedDate().isEmpty()
                || DateConverter.getDateDate(storedConversation.getLastUpdatedDate()) == null
                || DateConverter.getDateDate(onlineConversation.getLastUpdatedDate()) == null
                || DateConverter.getDateDate(storedConversation.getLastUpdatedDate()).getTime()
                != DateConverter.getDateDate(onlineConversation.getLastUpdatedDate()).getTime()
                || storedConversation.getNumberOfComments() != onlineConversation.getNumberOfComments()
                || storedConversation.getNumberOfLikes() != onlineConversation.getNumberOfLikes())) {
            if (useProgressNotification) {
                // Only sets the content info; it becomes visible on the next notifyNotification
                // call made by the downloads.
                mBuilder.setContentInfo(context.getString(R.string.synchronizing, context.getString(R.string.activity)));
            }

            getActivityLikes(activityId);
            getActivityComments(activityId);
            // The conversation is stored last. If a download throws, the stored row keeps its old
            // date and counts, so the next check sees a difference and retries.
            conversationTableHelper.insert(onlineConversation);
        }
    }

    /**
     * Returns true on success and false on any exception. Parse and IO errors are counted, sent to
     * the tracker and the notification is cancelled silently; any other exception produces a
     * visible download-failed notification.
     */
    public boolean checkActivityConversationWithCatch(long activityId) {
        try {
            checkActivityConversation(activityId);
            return true;
        } catch (JsonParseException e) {
            incrementParseException();
            sendExceptionTracker(e);
            cancelNotification();
        } catch (IOException e) {
            incrementIoException();
            sendExceptionTracker(e);
            cancelNotification();
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.comments)), e.getLocalizedMessage());
        }

        return false;
    }

    /**
     * Toggles the user's like on an activity, first creating and storing the conversation if it is
     * missing. The notification is titled only when progress notifications are enabled, and the
     * stored conversation is then replaced from the server.
     */
    public void invertActivityLike(Long activityId) {
        try {
            JSON_conversation conversation = conversationTableHelper.selectByResourceId(activityId);

            if (conversation == null || conversation.getConversationUuid() == null) {
                conversation = createActivityConversation(activityId);
                conversationTableHelper.insert(conversation);
            }

            if (conversation == null) {
                return;
            }

            // This check runs after the conversation lookup and possible creation, so it only
            // prevents the toggle and the re-fetch.
            if (activityId == -1) {
                return;
            }

            if (useProgressNotification) {
                ActivityOverview activityOverview = activityTableHelper.getActivityOverview(activityId);
                if (activityOverview != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        mBuilder.setSmallIcon(ActivityTypeResources.getNotificationIconFromType(activityOverview.getActivityType()));

                    mBuilder.setContentTitle(activityOverview.getActivityName());
                    notifyNotification();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        mBuilder.setSmallIcon(R.drawable.ic_comments);

                    mBuilder.setContentTitle(context.getString(R.string.title_changing, context.getString(R.string.activity)));
                    notifyNotification();
                }
            }

            invertConversationLike(conversation.getConversationUuid());

            // invertConversationLike handles its own errors, so this re-fetch runs even if the
            // like change failed.
            conversation = getConversation(conversation.getResourceType(), conversation.getResourceLongId());
            conversationTableHelper.insert(conversation);
        } catch (IOException e) {
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.title_changing_failed, context.getString(R.string.like)), context.getString(R.string.no_internet_connect));
            return;
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.title_changing_failed, context.getString(R.string.like)), e.getLocalizedMessage());
            return;
        }

        // Reached only on success; both catch blocks return after sending a failure notification.
        cancelNotification();
    }

    /**
     * Toggles the user's like on a comment using the flag in the comments table, then re-downloads
     * all comments of the owning activity. The activity is resolved from the comment's
     * conversation.
     */
    public void invertCommentLike(String commentUuid) {
        try {
            if (commentUuid == null || commentUuid.isEmpty())
                return;

            // The flag is read before the change. Its negation is the state being requested, and
            // that state is also what gets logged.
            boolean like = !commentsTableHelper.selectLikedByUser(commentUuid);


            JSON_conversation conversation = conversationTableHelper.select(commentsTableHelper.selectConversationUuid(commentUuid));

            if (useProgressNotification) {
                ActivityOverview activityOverview = activityTableHelper.getActivityOverview(conversation.getResourceLongId());
                if (activityOverview != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        mBuilder.setSmallIcon(ActivityTypeResources.getNotificationIconFromType(activityOverview.getActivityType()));

                    mBuilder.setContentTitle(activityOverview.getActivityName());
                    notifyNotification();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        mBuilder.setSmallIcon(R.drawable.ic_comments);

                    mBuilder.setContentTitle(context.getString(R.string.title_changing, context.getString(R.string.activity)));
                    notifyNotification();
                }
            }

            if (like) {
                addLikeToComment(commentUuid);
            } else {
                removeCommentLike(commentUuid);
            }

            // Runs unconditionally, unlike the date and count check in checkActivityConversation,
            // so the comments and their like rows are fetched again even if the nested refresh
            // skipped them.
            getActivityComments(conversation.getResourceLongId());

            tracker.logSyncEvent(serviceType, "Changed like of an activivty to '" + like + "'");
        } catch (IOException e) {
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.title_changing_failed, context.getString(R.string.like)), context.getString(R.string.no_internet_connect));
            return;
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.title_changing_failed, context.getString(R.string.like)), e.getLocalizedMessage());
            return;
        }

        cancelNotification();
    }
}
