/*
 * Drives the activity sync's upload path from file to stored activity. GPX and TCX text and a FIT
 * file built with the FIT SDK are written to the app's files directory, wrapped in an
 * ActivityToUpload JSON under the activitiesToUpload extra, and synced. Assertions read the test
 * store for created activities, the shadow NotificationManager for refusal and failure messages,
 * and the server's request log for gear and record links. Files are rewritten on each call, so a
 * second upload under the same name replaces the first file on disk.
 */
package com.selrato.diarygarmin.garminconnect;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.garmin.fit.DateTime;
import com.garmin.fit.FileEncoder;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.Fit;
import com.garmin.fit.LapMesg;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.SessionMesg;
import com.garmin.fit.Sport;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.helper.records.PersonalRecordTypeTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.personalRecords.JSON_personal_record_type;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.EventType;
import com.selrato.diarygarmin.types.PrivacyType;
import com.selrato.diarygarmin.upload.data.ActivityToUpload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Upload .gpx, .tcx and .fit files; a refused file reports the server's message. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest extends ActivityTestBase {
    /**
     * Two track points five minutes apart; the upload names used with this file are set per test.
     */
    private static final String GPX = "<?xml version=\"1.0\"?><gpx version=\"1.1\"><trk><name>Lake loop</name><trkseg>"
            + "<trkpt lat=\"48.1\" lon=\"11.5\"><ele>520</ele><time>2024-07-01T06:00:00Z</time></trkpt>"
            + "<trkpt lat=\"48.11\" lon=\"11.5\"><ele>525</ele><time>2024-07-01T06:05:00Z</time></trkpt></trkseg></trk></gpx>";
    /**
     * Biking TCX whose second trackpoint sits at 5500 metres, the distance the first test expects
     * for Commute.
     */
    private static final String TCX = "<?xml version=\"1.0\"?><TrainingCenterDatabase><Activities><Activity Sport=\"Biking\"><Id>x</Id>"
            + "<Lap StartTime=\"2024-07-02T06:00:00Z\"><Track>"
            + "<Trackpoint><Time>2024-07-02T06:00:00Z</Time><Position><LatitudeDegrees>48.2</LatitudeDegrees><LongitudeDegrees>11.6</LongitudeDegrees></Position><DistanceMeters>0</DistanceMeters></Trackpoint>"
            + "<Trackpoint><Time>2024-07-02T06:10:00Z</Time><Position><LatitudeDegrees>48.25</LatitudeDegrees><LongitudeDegrees>11.6</LongitudeDegrees></Position><DistanceMeters>5500</DistanceMeters></Trackpoint>"
            + "</Track></Lap></Activity></Activities></TrainingCenterDatabase>";

    /**
     * Writes the text into the app's files directory, replacing any file of that name;
     * try-with-resources closes the writer before the file is returned.
     */
    private File write(String name, String content) throws Exception {
        File f = new File(app.getFilesDir(), name);
        try (FileWriter w = new FileWriter(f)) {
            w.write(content);
        }
        return f;
    }

    /**
     * Encodes a small FIT activity in this order: a file id, one lap, three records one minute
     * apart, then a walking session; the encoder is closed before the file is returned.
     */
    private File fit() {
        File f = new File(app.getFilesDir(), "swim.fit");
        FileEncoder encoder = new FileEncoder(f, Fit.ProtocolVersion.V2_0);
        // Start time in epoch milliseconds; record i is stamped start + i * 60000.
        long start = 1719990000000L;
        FileIdMesg id = new FileIdMesg();
        id.setType(com.garmin.fit.File.ACTIVITY);
        id.setManufacturer(1);
        id.setSerialNumber(1L);
        id.setTimeCreated(new DateTime(new Date(start)));
        encoder.write(id);
        LapMesg lap = new LapMesg();
        lap.setStartTime(new DateTime(new Date(start)));
        encoder.write(lap);
        for (int i = 0; i < 3; i++) {
            RecordMesg r = new RecordMesg();
            r.setTimestamp(new DateTime(new Date(start + i * 60000L)));
            // FIT stores coordinates as semicircles, degrees divided by 180 / 2^31; latitude stays
            // fixed while longitude moves by 0.01 degrees per record.
            r.setPositionLat((int) (48.3 / (180.0 / Math.pow(2, 31))));
            r.setPositionLong((int) ((11.7 + i * 0.01) / (180.0 / Math.pow(2, 31))));
            // Distances of 0, 700 and 1400 metres; the last, 1400, is the Walk distance asserted
            // later.
            r.setDistance(i * 700f);
            r.setHeartRate((short) (120 + i));
            encoder.write(r);
        }
        SessionMesg session = new SessionMesg();
        session.setSport(Sport.WALKING);
        session.setStartTime(new DateTime(new Date(start)));
        encoder.write(session);
        // Closing completes the FIT file on disk before its path is handed to the upload.
        encoder.close();
        return f;
    }

    /**
     * Builds the upload extras and runs the activity sync; when links is given, that same Bundle
     * gets the upload JSON added, so the caller's gear and record links travel with the upload.
     */
    private void upload(File file, String name, Bundle links) throws Exception {
        Bundle extras = links == null ? new Bundle() : links;
        // Every upload is sent as running, training and private, whatever sport the file itself
        // names.
        extras.putString("activitiesToUpload", new Gson().toJson(new ActivityToUpload(name, file.getPath(),
                ActivityType.running, EventType.training, PrivacyType.Private, "", 0)));
        syncActivities(extras);
    }

    @Test
    public void uploadedFilesBecomeActivitiesThatTheNextSyncShows() throws Exception {
        upload(write("lake.gpx", GPX), "Lake loop", null);
        upload(write("ride.tcx", TCX), "Commute", null);
        upload(fit(), "Walk", null);

        // Three uploads yield three activities in the store, one per file type.
        assertEquals(3, store.list("activities").size());
        JsonObject lake = store.find("activities", "activityName", "Lake loop");
        // The type comes from the ActivityToUpload, so the GPX activity is running.
        assertEquals("running", lake.getAsJsonObject("activityTypeDTO").get("typeKey").getAsString());
        // Distances come from the files: 5500 from the last TCX trackpoint and 1400 from the last
        // FIT record.
        assertEquals(5500.0, store.find("activities", "activityName", "Commute").getAsJsonObject("summaryDTO").get("distance").getAsDouble(), 0.1);
        assertEquals(1400.0, store.find("activities", "activityName", "Walk").getAsJsonObject("summaryDTO").get("distance").getAsDouble(), 0.1);

        // A full sync afterwards brings all three uploads into the local table, where the GPX one
        // is found by the id the store gave it.
        syncAllActivities();
        assertEquals(3, new ActivityTableHelper(app).getCount());
        assertNotNull(new ActivityTableHelper(app).getActivityOverview(lake.get("activityId").getAsLong()));
    }

    @Test
    public void aRefusedFileReportsTheServersMessage() throws Exception {
        // A minimal GPX the upload is expected to refuse: no activity may be stored and a
        // notification must carry the server's message.
        upload(write("broken.gpx", "<gpx><trk><trkseg><trkpt lat=\"1\" lon=\"2\"/></trkseg></trk></gpx>"), "Broken", null);

        assertEquals(0, store.list("activities").size());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean shown = false;
        // The notification id is not fixed in this test, so the text of every posted notification
        // is searched.
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
            shown |= text != null && text.toString().contains("could not be read");
        }
        assertTrue(shown);
    }

    @Test
    public void aFileTheServerAlreadyHasGoesOnWithItsActivity() throws Exception {
        upload(write("lake.gpx", GPX), "Lake loop", null);
        // the server answers 409 with the id of the activity it has; the upload renames that one
        upload(write("lake.gpx", GPX), "Lake again", null);

        // Still one activity: the duplicate did not add another, and the existing one took the new
        // upload's name.
        assertEquals(1, store.list("activities").size());
        assertNotNull(store.find("activities", "activityName", "Lake again"));
    }

    @Test
    public void aFailedChangeOfTheUploadStaysNotified() throws Exception {
        upload(write("lake.gpx", GPX), "Lake loop", null);
        long id = store.find("activities", "activityName", "Lake loop").get("activityId").getAsLong();
        // Only the change to the existing activity answers 503; the file upload itself still gets
        // its duplicate answer.
        server.server().failWith("/proxy/activity-service/activity/" + id, 503);
        // the server has this file: the upload goes on to rename its activity, which fails
        upload(write("lake.gpx", GPX), "Lake again", null);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 110 is the same id as the activity notification in SyncNotificationTest; the title names
        // the upload and the text is the status code with its reason phrase.
        Notification shown = shadowOf(nm).getNotification(110);
        assertEquals(app.getString(R.string.upload_failed, "Lake again"), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("503 Service Unavailable", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void theChosenGearAndRecordsAreLinkedToTheUpload() throws Exception {
        // The record type with id 3 is stored locally first, matching the value given under
        // link_record_type_0 below.
        JSON_personal_record_type fastest5k = new JSON_personal_record_type();
        fastest5k.setId(3);
        fastest5k.setKey("pr.label.5k.run");
        new PersonalRecordTypeTableHelper(app).insert(Collections.singletonList(fastest5k));
        Bundle links = new Bundle();
        // Links are passed as a count plus indexed keys: gear by uuid string, record types by long
        // id.
        links.putInt("link_gears_count", 1);
        links.putString("link_gears_0", "shoe-1");
        links.putInt("link_record_types_count", 1);
        links.putLong("link_record_type_0", 3);
        upload(write("lake.gpx", GPX), "Lake loop", links);

        long id = store.find("activities", "activityName", "Lake loop").get("activityId").getAsLong();
        // The request log is matched by exact string, so the gear link must name the uuid and the
        // id of the newly created activity.
        assertTrue(server.server().requests().contains("PUT /proxy/gear-service/gear/link/shoe-1/activity/" + id));
        assertTrue(server.server().requests().contains("PUT /proxy/personalrecord-service/personalrecord/"));
    }
}
