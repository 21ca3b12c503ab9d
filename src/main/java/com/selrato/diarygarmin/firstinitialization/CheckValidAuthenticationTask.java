/*
 * Checks a user name and password off the UI thread and reports the outcome back to the sign-in
 * activity. The activity passes the two credentials to execute, and doInBackground signs in
 * through the sign-in service built in the constructor. It returns the user name on success and
 * null otherwise. onPostExecute then runs on the UI thread and either shows the name and calls
 * saveAuthentication, or calls wrongAuthentication when the result is null.
 */
package com.selrato.diarygarmin.firstinitialization;

import android.os.AsyncTask;
import android.widget.Toast;

import com.selrato.diarygarmin.garminconnect.services.GarminConnectSignIn;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.TrackerHelper;

public class CheckValidAuthenticationTask extends AsyncTask<String, String, String> {

    private final InitializeActivity activity;
    private GarminConnectSignIn connect;

    CheckValidAuthenticationTask(InitializeActivity activity) {
        this.activity = activity;
        if (this.activity == null)
            return;
        TrackerHelper trackerHelper = ApplicationFinder.getRealApplication(activity).getTrackerHelper();
        connect = new GarminConnectSignIn(this.activity, trackerHelper, ServiceType.activity, null, false, false, false, - 1, new HttpHelper(this.activity));
    }

    @Override
    protected String doInBackground(String... strings) {
        // A null activity leaves connect unset, so the task yields null without attempting a
        // sign-in.
        if (connect == null)
            return null;
        if (isCancelled())
            return null;
        // strings[0] is the user name and strings[1] the password, in the order InitializeActivity
        // passes them to execute.
        if (connect.signIn(strings[0], strings[1]))
            return connect.getUser_name();
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // Once cancelled, the task leaves the activity untouched.
        if (!isCancelled()) {
            if (result != null) {
                Toast.makeText(activity, result, Toast.LENGTH_LONG).show();

                activity.saveAuthentication();
            } else {
                activity.wrongAuthentication();
            }
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        if (values.length > 0) {
            String value = values[0];
            if (!isCancelled())
                Toast.makeText(activity, value, Toast.LENGTH_LONG).show();
        }
    }
}
