/*
 * Downloads one record as an export file in the background and saves it in an app-named folder on
 * external storage, naming the file after the screen title. The constructor prepares an HTTP
 * helper, the tracker and a sign-in client. doInBackground builds the target path, signs in,
 * fetches the file and logs out in a finally block, reporting each stage as progress text.
 * onProgressUpdate writes that text into the dialog, and onPostExecute shows a toast or opens a
 * viewer before dismissing the dialog. Both callbacks stop early once the screen is destroyed, the
 * dialog is closed or the task is cancelled.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.garminconnect.Authentication;
import com.selrato.diarygarmin.garminconnect.ExportType;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectActivity;
import com.selrato.diarygarmin.garminconnect.services.GarminConnectSignIn;
import com.selrato.diarygarmin.garminconnect.services.ServiceType;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.HttpHelper;
import com.selrato.diarygarmin.helper.TrackerHelper;

import java.io.File;

public class DownloadActivityTask extends AsyncTask<Long, String, File> {
	private final AlertDialog dialog;
	private final ActivityDetailActivity activity;
	private GarminConnectSignIn connect;
	private TrackerHelper tracker;
	private HttpHelper httpHelper;
	private ExportType exportType;

	/**
	 * With a null screen only the three final-style fields are set, and connect stays null, so
	 * doInBackground returns null at once.
	 */
	public DownloadActivityTask(ActivityDetailActivity activity, AlertDialog dialog, ExportType exportType) {
		this.activity = activity;
		this.dialog = dialog;
		this.exportType = exportType;

		if (this.activity == null) return;

		this.httpHelper = new HttpHelper(this.activity);

		this.tracker = ApplicationFinder.getRealApplication(this.activity).getTrackerHelper();

		Authentication.GetAuthenticationFromSettings(ApplicationFinder.getRealApplication(this.activity));

		connect = new GarminConnectSignIn(this.activity, tracker, ServiceType.activity, null, false, false, false, -1, httpHelper);
	}

	@Override
	protected File doInBackground(Long... params) {
		if (connect == null) return null;

		if (isCancelled()) return null;
		long activityId = params[0];

		File exportFile;
		try {
			// Example: a screen titled "Run 5/3" exporting gpx gives a file named "Run 5_3.gpx" in
			// the app folder. Replacing the separator keeps the title a single path segment.
			File filePath = new File(Environment.getExternalStorageDirectory() + File.separator + activity.getString(R.string.app_name));
			if (!filePath.exists()) {
				filePath.mkdir();
			}
			exportFile = new File(filePath.getPath() + File.separator + activity.getTitle().toString().replace(File.separatorChar, '_') + "." + exportType.toString());
		} catch (Exception e) {
			publishProgress(e.getLocalizedMessage());
			tracker.logException(e);
			return null;
		}

		publishProgress(activity.getString(R.string.garmin_connect_authentication));
		if (connect.signIn(Authentication.UserName, Authentication.Password)) {
			// Cancellation is checked again after sign-in, so a task cancelled during sign-in
			// skips the download.
			if (isCancelled()) return null;
			publishProgress(activity.getString(R.string.search));
			try {
				return new GarminConnectActivity(activity, tracker, ServiceType.activity, null, false, false, false, httpHelper)
						.getActivityFile(activityId, exportType, exportFile);
			} catch (Exception e) {
				publishProgress(e.getLocalizedMessage());
				tracker.logException(e);
			} finally {
				// Logout runs whether the download returns a file or throws.
				connect.logOut();
			}
		} else {
			publishProgress(activity.getString(R.string.authentication_failed));
		}
		return null;
	}

	@Override
	protected void onPostExecute(File file) {
		// Only a non-null file leads to a toast or a viewer; a null result just dismisses the
		// dialog.
		if (activity.isDestroyed()) return;
		if (!dialog.isShowing()) return;
		if (isCancelled()) return;

		if (file != null) {
			try {
				// KML files open through the file provider, with read permission granted to the
				// viewer. Other formats only report the folder and file name where they were
				// saved.
				if (exportType == ExportType.kml) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(FileProvider.getUriForFile(activity, "com.selrato.diarygarmin.provider", file), "application/vnd.google-earth.kml+xml");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra("com.google.earth.EXTRA.tour_feature_id", "track");
					if (intent.resolveActivity(activity.getPackageManager()) != null) {
						activity.startActivity(intent);
					} else {
						Toast.makeText(activity, "Google earth not found", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(activity, activity.getString(R.string.file_saved,
							file.getParentFile().getName() + "/" + file.getName()), Toast.LENGTH_LONG).show();
				}
			} catch (Exception exc) {
				Toast.makeText(activity, exc.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
			}
		}

		dialog.dismiss();
	}

	@Override
	protected void onProgressUpdate(String... values) {
		// Only the first value is shown, and empty updates are ignored.
		if (values.length <= 0) return;
		if (activity.isDestroyed()) return;
		if (!dialog.isShowing()) return;
		if (isCancelled()) return;

		dialog.setMessage(values[0]);
	}
}
