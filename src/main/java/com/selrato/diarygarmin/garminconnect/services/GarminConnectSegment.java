/*
 * Downloads Garmin Connect course segments and their leaderboards and stores them in local
 * database tables. findSegments reads a summary list, skips segments whose stored modification
 * date matches the server's, and for each new or changed segment fetches its details plus three
 * leaderboard views through saveLeaderBoardSegment, inserting the details as one batch at the end.
 * loadSingleSegment does the same for one segment UUID and inserts it straight away. Leaderboard
 * image URLs are replaced with the result of LocalImageLoader.saveWebFile before rows are stored.
 * Progress and failures are reported through the notification builder, HTTP helper and counters
 * that BaseGarminConnect provides.
 */
package com.selrato.diarygarmin.garminconnect.services;

import android.content.Context;
import android.content.SyncResult;

import androidx.core.app.NotificationCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.helper.segment.ConnectionsSegmentLeaderBoardSummaryTableHelper;
import com.selrato.diarygarmin.database.helper.segment.MySegmentLeaderBoardSummaryTableHelper;
import com.selrato.diarygarmin.database.helper.segment.SegmentLeaderBoardSummaryTableHelper;
import com.selrato.diarygarmin.database.helper.segment.SegmentTableHelper;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_found_segment;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_search_segments;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_segment;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_segment_leader_board;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_segment_leader_board_search;
import com.selrato.diarygarmin.garminconnect.data.json.segment.JSON_segment_leader_board_summary;
import com.selrato.diarygarmin.garminconnect.syncadapter.BaseGarminSyncAdapter;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.LocalImageLoader;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each instance opens its own four table helpers in the constructor; context, gson, httpHelper,
 * mBuilder, tracker and syncResult are inherited fields, not declared here.
 */
public class GarminConnectSegment extends BaseGarminConnect {
    private final SegmentTableHelper segmentTableHelper;
    /**
     * These three leaderboard tables share one JSON summary type and are told apart only by which
     * filter flag the search request carried.
     */
    private final SegmentLeaderBoardSummaryTableHelper segmentLeaderBoardAllTableHelper;
    private final ConnectionsSegmentLeaderBoardSummaryTableHelper connectionsSegmentLeaderBoardTableHelper;
    private final MySegmentLeaderBoardSummaryTableHelper mySegmentLeaderBoardSummaryTableHelper;

    public GarminConnectSegment(Context context, TrackerHelper tracker, SyncResult syncResult,
                                boolean useProgressNotification, boolean useResultNotification, boolean useErrorNotification, HttpHelper httpHelper) {
        // Registers this service as ServiceType.segment with the leaderboard icon, so
        // notifications and tracker events from the base class are labelled for segments.
        super(context, tracker, ServiceType.segment, syncResult, useProgressNotification, useResultNotification, useErrorNotification, R.drawable.ic_leaderboard, httpHelper);
        segmentTableHelper = new SegmentTableHelper(context);
        segmentLeaderBoardAllTableHelper = new SegmentLeaderBoardSummaryTableHelper(context);
        connectionsSegmentLeaderBoardTableHelper = new ConnectionsSegmentLeaderBoardSummaryTableHelper(context);
        mySegmentLeaderBoardSummaryTableHelper = new MySegmentLeaderBoardSummaryTableHelper(context);
    }

    /**
     * Plain GET of one segment's details; any HTTP or parse failure propagates to the calling
     * method's catch blocks.
     */
    private JSON_segment getSegment(String segmentUuid) throws Exception {
        String url = "https://connect.garmin.com/proxy/course-service/segment/" + segmentUuid;
        return httpHelper.getObject(url, JSON_segment.class);
    }

    /**
     * Posts the search object as gson JSON, normalises the reply with checkFormats, rewrites all
     * profile image URLs, then picks the target table from the request's flags rather than from
     * the response.
     */
    private void saveLeaderBoardSegment(JSON_segment_leader_board_search searchSegmentLeaderBoard, long segmentPk) throws Exception {

        JSON_segment_leader_board_summary json_segment_leader_board_summary = httpHelper.postJsonObject("https://connect.garmin.com/proxy/course-service/leaderboard/search/", gson.toJson(searchSegmentLeaderBoard), JSON_segment_leader_board_summary.class);
        json_segment_leader_board_summary.checkFormats(context);
        saveProfileImages(json_segment_leader_board_summary);
        saveProfileImages(json_segment_leader_board_summary.getLeaderboardIncNonPublicList());
        saveProfileImages(json_segment_leader_board_summary.getLeaderboardRowDTOList());

        // The flags are Boolean objects that callers reset to null, so each is null-checked before
        // unboxing; meOnly is tested first, and a request with neither flag set lands in the
        // all-athletes table.
        if (searchSegmentLeaderBoard.getMeOnly() != null && searchSegmentLeaderBoard.getMeOnly()) {
            mySegmentLeaderBoardSummaryTableHelper.insert(json_segment_leader_board_summary, segmentPk);
        } else if (searchSegmentLeaderBoard.getConnectionsOnly() != null && searchSegmentLeaderBoard.getConnectionsOnly()) {
            connectionsSegmentLeaderBoardTableHelper.insert(json_segment_leader_board_summary, segmentPk);
        } else {
            segmentLeaderBoardAllTableHelper.insert(json_segment_leader_board_summary, segmentPk);
        }
    }

    /**
     * Rewrites each row's image URL in place; the list must be non-null, since a for-each over
     * null throws NullPointerException.
     */
    private void saveProfileImages(List<JSON_segment_leader_board> leaders) {
        for (JSON_segment_leader_board leader : leaders) {
            leader.setImageUrl(LocalImageLoader.saveWebFile(leader.getImageUrl(), context));
        }
    }

    /**
     * The summary keeps four separate portrait URLs (last, leader, second, third), each rewritten
     * independently.
     */
    private void saveProfileImages(JSON_segment_leader_board_summary json_segment_leader_board_summary) {
        json_segment_leader_board_summary.setLastImageUrl(LocalImageLoader.saveWebFile(json_segment_leader_board_summary.getLastImageUrl(), context));
        json_segment_leader_board_summary.setLeaderImageUrl(LocalImageLoader.saveWebFile(json_segment_leader_board_summary.getLeaderImageUrl(), context));
        json_segment_leader_board_summary.setSecondPlaceImageUrl(LocalImageLoader.saveWebFile(json_segment_leader_board_summary.getSecondPlaceImageUrl(), context));
        json_segment_leader_board_summary.setThirdPlaceImageUrl(LocalImageLoader.saveWebFile(json_segment_leader_board_summary.getThirdPlaceImageUrl(), context));
    }

    /**
     * Errors split two ways: an IOException is counted, sent to the tracker and the notification
     * is cancelled quietly, while any other exception shows a failure notification with its
     * message.
     */
    public void findSegments(int maxSegments, BaseGarminSyncAdapter syncAdapter) {
        if (useProgressNotification) {
            mBuilder.setTicker(context.getString(R.string.synchronizing, context.getString(R.string.segments)));
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.segments)));
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.segments)));
            mBuilder.setProgress(0, 0, false);
            notifyNotification();
        }

        try {

            // Asks for at most maxSegments summaries starting at position 1; with maxSegments 20
            // the request ends in limit=20.
            String url = "https://connect.garmin.com/proxy/course-service/segment/filter/summarylist/all?start=1&limit="+maxSegments;
            JSON_search_segments jsonSearchSegments = httpHelper.getObject(url, JSON_search_segments.class);
            // The server's total, not the returned list size, is the progress maximum, so with 50
            // segments and limit 20 the bar stops at 20 of 50.
            int totalSegments = jsonSearchSegments.getSegmentTotalCount();

            int newCount = 0;
            int updateCount = 0;

            List<JSON_segment> segments = new ArrayList<>();

            // A null list skips the loop, and the method still reports zero new and zero updated
            // segments.
            if (jsonSearchSegments.getSegmentUserDTOList() != null) {
                // One-based position in the list, used only for the progress text and bar.
                int number = 1;
                for (JSON_found_segment segment : jsonSearchSegments.getSegmentUserDTOList()) {

                    // Leaving early still runs the batch insert below, so details already fetched
                    // are kept.
                    if(!canRunWifi(syncAdapter))break;

                    // A null date means the segment has never been stored, which decides between
                    // counting an insert or an update.
                    Date lastModifiedDB = segmentTableHelper.getUpdatedDate(segment.getSegmentPk());

                    // skip segments whose modification date is unchanged
                    if(lastModifiedDB != null && lastModifiedDB.getTime() == DateConverter.getDate(segment.getLastModifiedDate(), "MMM dd, yyyy h:mm:ss a", Locale.US).getTime()) {
                        // An unchanged segment costs no network call; only the progress bar
                        // advances.
                        if(useProgressNotification) {
                            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.segments)));
                            mBuilder.setProgress(totalSegments, number, false);
                            notifyNotification();
                        }
                    } else {
                        // For example, a segment absent locally raises newCount and
                        // syncResult.stats.numInserts, while one stored with an older date raises
                        // updateCount and numUpdates.
                        if(lastModifiedDB == null) {
                            newCount++;
                            if(syncResult != null) syncResult.stats.numInserts++;
                        }
                        else  {
                            updateCount++;
                            if(syncResult != null) syncResult.stats.numUpdates++;
                        }

                        if(useProgressNotification) {
                            mBuilder.setContentText(context.getString(R.string.downloading, number, totalSegments));
                            mBuilder.setProgress(totalSegments, number, false);
                            notifyNotification();
                        }

                        // Details are held in memory until the loop ends, but the leaderboards
                        // below are written to the database immediately, so an exception later in
                        // the loop keeps those leaderboards while losing every collected detail.
                        JSON_segment segmentDetails = getSegment(segment.getSegmentUuid());

                        // One request object is reused for three posts; each flag is set to null
                        // again before the next call so only one filter travels per request.
                        JSON_segment_leader_board_search segmentLeaderBoard = new JSON_segment_leader_board_search();
                        segmentLeaderBoard.setSegmentUuid(segment.getSegmentUuid());

                        segmentLeaderBoard.setConnectionsOnly(true);
                        saveLeaderBoardSegment(segmentLeaderBoard, segment.getSegmentPk());

                        // Clearing connectionsOnly matters: saveLeaderBoardSegment tests meOnly
                        // first, but the server would otherwise receive both filters at once.
                        segmentLeaderBoard.setConnectionsOnly(null);
                        segmentLeaderBoard.setMeOnly(true);
                        saveLeaderBoardSegment(segmentLeaderBoard, segment.getSegmentPk());

                        // With both flags null this third post fetches the unfiltered leaderboard.
                        segmentLeaderBoard.setMeOnly(null);
                        saveLeaderBoardSegment(segmentLeaderBoard, segment.getSegmentPk());

                        segments.add(segmentDetails);
                    }
                    // Counts skipped segments too, so the position stays aligned with the list
                    // index.
                    number++;
                }
            }

            // Skips the database call when every segment was unchanged or none were returned.
            if(segments.size() > 0) {
                segmentTableHelper.insert(segments);
            }
            setUpdatedNotification(newCount, updateCount);
        } catch (IOException e) {
            incrementIoException();
            sendExceptionTracker(e);
            cancelNotification();
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.segments)), e.getLocalizedMessage());
        }
    }

    /**
     * The segment primary key comes from the details response, and the segment row is inserted
     * before its leaderboards rather than batched.
     */
    public void loadSingleSegment(String segmentUuid) {
        if (useProgressNotification) {
            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.segments)));
            mBuilder.setTicker(context.getString(R.string.synchronizing, context.getString(R.string.segments)));
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.segments)));
            notifyNotification();
        }
        try {
            JSON_segment segment = getSegment(segmentUuid);
            segmentTableHelper.insert(segment);

            JSON_segment_leader_board_search segmentLeaderBoard = new JSON_segment_leader_board_search();
            segmentLeaderBoard.setSegmentUuid(segmentUuid);

            segmentLeaderBoard.setConnectionsOnly(true);
            saveLeaderBoardSegment(segmentLeaderBoard, segment.getSegmentPk());

            segmentLeaderBoard.setConnectionsOnly(null);
            segmentLeaderBoard.setMeOnly(true);
            saveLeaderBoardSegment(segmentLeaderBoard, segment.getSegmentPk());

            segmentLeaderBoard.setMeOnly(null);
            saveLeaderBoardSegment(segmentLeaderBoard, segment.getSegmentPk());

            tracker.logSyncEvent(serviceType, "Downloaded segment");

        } catch (JsonParseException e) {
            // Parse failures are counted apart from I/O failures but show the same no-connection
            // message to the user.
            incrementParseException();
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.segments)), context.getString(R.string.no_internet_connect));
        } catch (IOException e) {
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.segments)), context.getString(R.string.no_internet_connect));
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.segments)), e.getLocalizedMessage());
        }
        // Runs after success and after every handled exception, so the progress notification never
        // outlives this call.
        cancelNotification();
    }
}
