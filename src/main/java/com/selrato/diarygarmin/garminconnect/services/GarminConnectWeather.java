/*
 * Fetches the weather record for one Garmin Connect activity and stores it in the local activity
 * weather table, with an optional progress notification shown while the single request runs. The
 * caller supplies the activity id, which is appended to the weather-service URL. Errors are
 * handled as in the VO2 max sync: I/O failures are counted and tracked, and anything else becomes
 * a failure notification.
 */
package com.selrato.diarygarmin.garminconnect.services;

import android.content.Context;
import android.content.SyncResult;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.database.helper.weather.ActivityWeatherTableHelper;
import com.selrato.diarygarmin.garminconnect.data.json.weather.JSON_activityWeather;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.TrackerHelper;

import java.io.IOException;

class GarminConnectWeather extends BaseGarminConnect {

    private final ActivityWeatherTableHelper weatherTableHelper;


    GarminConnectWeather(final Context context, final TrackerHelper trackerHelper, final SyncResult syncResult,
                         final boolean useProgressNotification, final boolean useResultNotification, final boolean useErrorNotification, final HttpHelper httpHelper) {
        super(context, trackerHelper, ServiceType.weather, syncResult, useProgressNotification, useResultNotification, useErrorNotification, R.drawable.ic_sun, httpHelper);

        weatherTableHelper = new ActivityWeatherTableHelper(context);
    }

    /**
     * Package-private. The id is a number placed straight into the path, so it needs no URL
     * encoding, unlike the user name in the VO2 max URLs.
     */
    void getActivityWeather(long id) {

        //Notification builden und starten
        if (this.useProgressNotification) {
            this.mBuilder.setTicker(this.context.getString(R.string.synchronizing, context.getString(R.string.weather)));
            this.mBuilder.setContentTitle(
                    this.context.getString(R.string.synchronizing, context.getString(R.string.weather)));
            this.mBuilder.setContentText(this.context.getString(R.string.synchronizing, context.getString(R.string.weather)));
            this.mBuilder.setProgress(0, 0, false);
            notifyNotification();
        }
        try {
            String url = "https://connect.garmin.com/proxy/weather-service/weather/" + id;

            JSON_activityWeather activityWeather = this.httpHelper.getObject(url, JSON_activityWeather.class);

            this.weatherTableHelper.insert(activityWeather);

            cancelNotification();
        } catch (IOException e) {
            incrementIoException();
            sendExceptionTracker(e);
            cancelNotification();
        } catch (Exception error) {
            sendFailedNotification(error, context.getString(R.string.download_failed, context.getString(R.string.weather)), error.getLocalizedMessage());
        }


    }
}
