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

/**
 * Reads weight history from the server into the local table, and uploads one weight entry as a FIT
 * file.
 */
public class GarminConnectHealth extends BaseGarminConnect {

    private final HealthTableHelper healthTableHelper;

    public GarminConnectHealth(Context c, TrackerHelper tracker, SyncResult result, boolean showprogress,
            boolean logInOnlyWifi, boolean showNotificationOnFailure, HttpHelper httpHelper) {
        super(c, tracker, ServiceType.health, result, showprogress, logInOnlyWifi, showNotificationOnFailure,
                R.drawable.ic_scale, httpHelper);

        healthTableHelper = new HealthTableHelper(c);
    }

    public void FindHealthHistory() {
        if (useProgressNotification) {
            mBuilder.setTicker(context.getString(R.string.synchronizing, context.getString(R.string.health)));

            mBuilder.setContentTitle(context.getString(R.string.synchronizing, context.getString(R.string.health)));
            mBuilder.setContentText(context.getString(R.string.synchronizing, context.getString(R.string.health)));
            mBuilder.setProgress(0, 0, false);
            notifyNotification();
        }

        // Start of the epoch in local time, used as reference for the millisecond range
        Calendar previousCalendar = Calendar.getInstance();
        previousCalendar.set(Calendar.YEAR, 1970);
        previousCalendar.set(Calendar.MONTH, 0);
        previousCalendar.set(Calendar.DAY_OF_MONTH, 1);
        previousCalendar.set(Calendar.HOUR_OF_DAY, 0);
        previousCalendar.set(Calendar.MINUTE, 0);
        previousCalendar.set(Calendar.SECOND, 0);
        previousCalendar.set(Calendar.MILLISECOND, 0);

        // The range runs from five years ago to now. Both ends are measured from local midnight of
        // 1970-01-01, not from UTC. At UTC+1 that instant is -3,600,000 ms, so both bounds end up
        // one hour later than the plain epoch millis.
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.add(Calendar.YEAR, -5);

        String urlString = "https://connect.garmin.com/proxy"
                + String.format("/userprofile-service/userprofile/personal-information/weightWithOutbound/filterByDay?from=%1$s&until=%2$s",
                currentCalendar.getTimeInMillis() - previousCalendar.getTimeInMillis(),
                Calendar.getInstance().getTimeInMillis() - previousCalendar.getTimeInMillis());

        try {
            List<JSON_healthValues> health = (List<JSON_healthValues>) httpHelper.getObject(urlString, new TypeToken<List<JSON_healthValues>>() {
            }.getType());


            // Only a non-empty reply replaces the table. A null or empty reply leaves the stored
            // values untouched.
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

    public void UploadHealth(HealthToUpload healthToUpload) {
        if (useProgressNotification) {
            mBuilder.setContentTitle(context.getString(R.string.uploading, context.getString(R.string.health)));
            mBuilder.setTicker(context.getString(R.string.uploading, context.getString(R.string.health)));
            notifyNotification();
        }

        // "kk" gives hours 1 to 24, so midnight is written as 24. Names are unique only to the
        // second.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_kkmmss");
        Date dateInput = new Date();
        String filename = "ws_" + simpleDateFormat.format(dateInput) + ".fit";

        File f = new File(context.getFilesDir() + File.separator + filename);
        try {

            // A leftover file with the same name is removed so the encoder starts from an empty
            // file.
            if (f.exists()) {
                f.delete();
            }

            FileEncoder encode = new FileEncoder(f);

            // The file ID message goes first and marks the file as a weight file. Manufacturer,
            // product and serial are fixed at 1.
            FileIdMesg file = new FileIdMesg();
            file.setType(com.garmin.fit.File.WEIGHT);
            file.setManufacturer(1);
            file.setProduct(1);
            file.setSerialNumber(1L);
            encode.write(file);


            WeightScaleMesg weightScale = new WeightScaleMesg();

            // Each optional field below is set only when it has a value; absent ones stay unset in
            // the message.
            weightScale.setTimestamp(new DateTime(healthToUpload.date));

            if (healthToUpload.weight != null)
                weightScale.setWeight(healthToUpload.weight);

            if (healthToUpload.body_fat != null)
                weightScale.setPercentFat(healthToUpload.body_fat);

            if (healthToUpload.body_water != null)
                weightScale.setPercentHydration(healthToUpload.body_water);

            if (healthToUpload.body_muscle_mass != null)
                weightScale.setMuscleMass(healthToUpload.body_muscle_mass);

            // shortValue keeps only the low 16 bits, so an intake above 32767 wraps before the
            // float conversion.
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

            encode.write(weightScale);

            // Closing finishes the FIT file, so it has to happen before the upload reads it.
            encode.close();

            String urlString = "https://connect.garmin.com/proxy/upload-service/upload/.fit";

            httpHelper.postFile(urlString, f);

            tracker.logSyncEvent(serviceType, "Uploaded health");
        } catch (IOException e) {
            // I/O failures are shown as having no internet connection, not with the exception
            // text.
            incrementIoException();
            sendFailedNotification(e, context.getString(R.string.upload_failed, context.getString(R.string.health)),
                    context.getString(R.string.no_internet_connect));
        } catch (Exception e) {

            sendFailedNotification(e, context.getString(R.string.upload_failed, context.getString(R.string.health)),
                    e.getLocalizedMessage());
        } finally {
            // The temporary file is removed whether the upload succeeded or failed.
            if (f.exists()) {
                f.delete();
            }
        }
    }
}
