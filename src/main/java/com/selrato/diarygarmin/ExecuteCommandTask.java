/*
 * Runs as an Android AsyncTask that reports to the user through long toasts on the UI thread. The
 * constructor runs on the caller's thread: it loads stored authentication into Authentication and
 * builds a GarminConnectSignIn for the activity service type. doInBackground checks that object
 * and cancellation, and the UI callbacks show a progress string or a non-null result unless the
 * task was cancelled.
 */
package com.selrato.diarygarmin;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.selrato.diarygarmin.garminconnect.Authentication;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectSignIn;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.TrackerHelper;

public class ExecuteCommandTask extends AsyncTask<String, String, String> {
    private final Activity activity;
    private GarminConnectSignIn connect;

    ExecuteCommandTask(Activity activity) {


        this.activity = activity;

        // With a null activity the constructor returns early and connect stays null, so
        // doInBackground returns null at once and onPostExecute shows nothing.
        if (this.activity == null)
            return;

        TrackerHelper tracker = ApplicationFinder.getRealApplication(this.activity).getTrackerHelper();

        Authentication.GetAuthenticationFromSettings(ApplicationFinder.getRealApplication(this.activity));

        this.connect = new GarminConnectSignIn(this.activity, tracker, ServiceType.activity, null, false, false, false, -1, new HttpHelper(this.activity));
    }

    @Override
    protected String doInBackground(String... params) {
        if (this.connect == null)
            return null;

        if (isCancelled())
            return null;


        return null;
    }

    @Override
    protected void onPostExecute(final String newName) {
        if (isCancelled())
            return;

        if (newName == null)
            return;

        Toast.makeText(activity, newName, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onProgressUpdate(String... params) {
        // Only the first published string is shown; a call with no strings is ignored.
        if (params.length <= 0)
            return;

        if (isCancelled())
            return;

        Toast.makeText(activity, params[0], Toast.LENGTH_LONG).show();
    }
}
