package com.selrato.diarygarmin.drawercontrols.activity;

import android.accounts.Account;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrato.diarygarmin.testing.ScreenTesting;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.SyncRunner;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.OutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Test data for the activity screens: GPX tracks uploaded to the stand-in server (as a device
 * upload would), then brought into the app by the activity sync.
 */
public final class ActivityData {
    private ActivityData() {
    }

    /** A GPX track of the given type with a point a minute, ~150 m apart, heart rate and elevation. */
    public static String gpx(String name, String type, Instant start, int points) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><gpx><trk><name>").append(name)
                .append("</name><type>").append(type).append("</type><trkseg>");
        for (int i = 0; i < points; i++) {
            b.append(String.format(Locale.US, "<trkpt lat=\"%.5f\" lon=\"%.5f\"><ele>%d</ele><time>%s</time>"
                            + "<extensions><gpxtpx:hr>%d</gpxtpx:hr></extensions></trkpt>",
                    48.1 + i * 0.001, 11.5 + i * 0.001, 500 + i * 3, start.plusSeconds(60L * i), 120 + i));
            if (i == points / 2 && points > 3)
                b.append("</trkseg><trkseg>");
        }
        return b.append("</trkseg></trk></gpx>").toString();
    }

    /** Uploads a GPX file to the server; returns the new activity's id. */
    public static long upload(String baseUrl, String gpx) throws Exception {
        String boundary = "testboundary";
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + "/proxy/upload-service/upload/.gpx").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"t.gpx\"\r\n\r\n"
                    + gpx + "\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject o = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return o.getAsJsonObject("detailedImportResult").getAsJsonArray("successes").get(0)
                    .getAsJsonObject().get("internalId").getAsLong();
        }
    }

    /** Uploads one activity a day, newest first: types[i] started i+1 days ago, named "Run i"... */
    public static long[] uploadDays(String baseUrl, String... types) throws Exception {
        long[] ids = new long[types.length];
        Instant today = Instant.now().truncatedTo(ChronoUnit.DAYS).plus(8, ChronoUnit.HOURS);
        for (int i = 0; i < types.length; i++) {
            ids[i] = upload(baseUrl, gpx(types[i] + " " + i, types[i], today.minus(i + 1, ChronoUnit.DAYS), 6 + i));
        }
        return ids;
    }

    /**
     * Signs in the server's account and runs the full activity sync, then the conversation sync and
     * the syncs of the further providers named (e.g. "GearContentProvider").
     */
    public static SyncRunner synced(String... more) throws Exception {
        List<String> providers = new ArrayList<>(List.of("ActivityContentProvider", "ActivityConversationJoinContentProvider"));
        providers.addAll(List.of(more));
        return ScreenTesting.synced(providers.toArray(new String[0]));
    }

    /** The extras of the last sync that the app requested for the provider (as the screen handed it on). */
    public static Bundle requested(String provider) {
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(
                new Account(StandInServerRule.USER, StandInServerRule.ACCOUNT_TYPE), "com.selrato.diarygarmin." + provider);
        return status == null ? null : status.syncExtras;
    }

    /**
     * Runs the last requested sync of the provider now and ends it (the sync manager's part), so the
     * server's store changes and the sync no longer counts as active.
     */
    public static void send(SyncRunner runner, String provider) throws Exception {
        Account account = new Account(StandInServerRule.USER, StandInServerRule.ACCOUNT_TYPE);
        runner.run("com.selrato.diarygarmin." + provider, account, requested(provider));
    }
}
