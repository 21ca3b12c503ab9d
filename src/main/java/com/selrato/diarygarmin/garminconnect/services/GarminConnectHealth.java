/*
 * Exchanges body-composition data with Garmin Connect. One method downloads the last five years of
 * weight entries and replaces the local health table with them. The other encodes a single
 * measurement as a FIT weight file and posts it to the upload service. Both show a progress
 * notification when enabled. IOExceptions are counted apart from other failures, and a download
 * IOException only cancels the progress notification.
 */
package com.selrato.diarygarmin.garminconnect.services;

import android.content.Context;
import android.content.SyncResult;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.helper.health.HealthTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.health.JSON_healthValues;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.upload.data.HealthToUpload;
import com.garmin.fit.DateTime;
import com.garmin.fit.FileEncoder;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.WeightScaleMesg;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GarminConnectHealth extends BaseGarminConnect {

    private final HealthTableHelper healthTableHelper;

    public GarminConnectHealth(Context context, TrackerHelper tracker, SyncResult syncResult, boolean useProgressNotification,
            boolean useResultNotification, boolean useErrorNotification, HttpHelper httpHelper) {
        super(context, tracker, ServiceType.health, syncResult, useProgressNotification, useResultNotification, useErrorNotification,
                R.drawable.ic_scale, httpHelper);

        healthTableHelper = new HealthTableHelper(context);
    }

    /**
     * Fetches the weight history from five years ago up to now and rewrites the health table only
     * when the response holds at least one entry.
     */
    public void FindHealthHistory() {
        if (useProgressNotification) {
            mBuilder.setTicker(context.getString(R.string.synchronizing, context.getString(R.string.health)));

            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.health)));
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.health)));
            mBuilder.setProgress(0, 0, false);
            notifyNotification();
        }

        // Start of the epoch in local time, used as reference for the millisecond range
        Calendar epochCalendar = Calendar.getInstance();
        epochCalendar.set(Calendar.YEAR, 1970);
        epochCalendar.set(Calendar.MONTH, Calendar.JANUARY);
        epochCalendar.set(Calendar.DAY_OF_MONTH, 1);
        epochCalendar.set(Calendar.HOUR_OF_DAY, 0);
        epochCalendar.set(Calendar.MINUTE, 0);
        epochCalendar.set(Calendar.SECOND, 0);
        epochCalendar.set(Calendar.MILLISECOND, 0);

        Calendar fromCalendar = Calendar.getInstance();
        // The lower bound is the current moment moved back five calendar years, so the window ends
        // at the call time.
        fromCalendar.add(Calendar.YEAR, -5);

        // Both query values are milliseconds counted from the local-time epoch built above. In a
        // zone at UTC+1 that epoch's getTimeInMillis is -3600000, so each bound comes out 3600000
        // larger than the plain UTC timestamp.
        String urlString = "https://connect.garmin.com/proxy"
                + String.format("/userprofile-service/userprofile/personal-information/weightWithOutbound/filterByDay?from=%1$s&until=%2$s",
                fromCalendar.getTimeInMillis() - epochCalendar.getTimeInMillis(),
                Calendar.getInstance().getTimeInMillis() - epochCalendar.getTimeInMillis());

        try {
            List<JSON_healthValues> health = httpHelper.getObject(urlString, new TypeToken<List<JSON_healthValues>>() {
            }.getType());


            // A null or empty result keeps the stored history instead of clearing it.
            if (health != null && health.size() > 0) {
                healthTableHelper.delete();
                healthTableHelper.insert(health);
            }
            cancelNotification();
        } catch (IOException e) {
            incrementIoException();
            sendExceptionTracker(e);
            cancelNotification();
        } catch (Exception e) {
            sendFailedNotification(e, context.getString(R.string.download_failed, context.getString(R.string.health)),
                    e.getLocalizedMessage());
        }
    }

    /**
     * Writes the measurement to a temporary FIT file in the app's private files directory, posts
     * it, and removes the file afterwards whether or not the upload worked.
     */
    public void UploadHealth(HealthToUpload healthToUpload) {
        if (useProgressNotification) {
            mBuilder.setContentTitle(context.getString(R.string.uploading, context.getString(R.string.health)));
            mBuilder.setTicker(context.getString(R.string.uploading, context.getString(R.string.health)));
            notifyNotification();
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_kkmmss");
        Date dateInput = new Date();
        // The name follows the pattern ws_yyyyMMdd_kkmmss.fit. Two uploads within the same second
        // share a name, so an existing file with that name is deleted first.
        String filename = "ws_" + simpleDateFormat.format(dateInput) + ".fit";

        File f = new File(context.getFilesDir() + File.separator + filename);
        try {

            if (f.exists()) {
                f.delete();
            }

            FileEncoder encoder = new FileEncoder(f);

            FileIdMesg fileIdMesg = new FileIdMesg();
            // The file-id message comes before the data message and marks the file as a weight
            // file. Manufacturer, product and serial number are fixed at 1.
            fileIdMesg.setType(com.garmin.fit.File.WEIGHT);
            fileIdMesg.setManufacturer(1);
            fileIdMesg.setProduct(1);
            fileIdMesg.setSerialNumber(1L);
            encoder.write(fileIdMesg);


            WeightScaleMesg weightScale = new WeightScaleMesg();

            weightScale.setTimestamp(new DateTime(healthToUpload.date));

            // Only fields present on the input are set; absent ones stay unset in the message.
            if (healthToUpload.weight != null)
                weightScale.setWeight(healthToUpload.weight);

            if (healthToUpload.body_fat != null)
                weightScale.setPercentFat(healthToUpload.body_fat);

            if (healthToUpload.body_water != null)
                weightScale.setPercentHydration(healthToUpload.body_water);

            if (healthToUpload.body_muscle_mass != null)
                weightScale.setMuscleMass(healthToUpload.body_muscle_mass);

            if (healthToUpload.daily_caloric_intake != null)
                weightScale.setActiveMet((float) healthToUpload.daily_caloric_intake.shortValue());

            if (healthToUpload.body_physique_rating != null)
                weightScale.setPhysiqueRating(healthToUpload.body_physique_rating);

            if (healthToUpload.body_visceral_fat != null)
                weightScale.setVisceralFatRating(healthToUpload.body_visceral_fat);

            if (healthToUpload.body_bone_mass != null)
                weightScale.setBoneMass(healthToUpload.body_bone_mass);

            if (healthToUpload.body_metabolic_age != null)
                weightScale.setMetabolicAge(healthToUpload.body_metabolic_age);

            encoder.write(weightScale);

            // The encoder is closed before posting so that the finished file is on disk when it is
            // sent.
            encoder.close();

            String urlString = "https://connect.garmin.com/proxy/upload-service/upload/.fit";

            httpHelper.postFile(urlString, f);

            tracker.logSyncEvent(serviceType, "Uploaded health");
        } catch (IOException e) {
            // An IOException is reported with the generic no-connection text, while other failures
            // show the exception's own message.
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.upload_failed, context.getString(R.string.health)),
                    context.getString(R.string.no_internet_connect));
        } catch (Exception e) {

            sendFailedNotification(e, context.getString(R.string.upload_failed, context.getString(R.string.health)),
                    e.getLocalizedMessage());
        } finally {
            // Runs after success and failure alike, so no FIT file is left behind in the files
            // directory.
            if (f.exists()) {
                f.delete();
            }
        }
    }
}
