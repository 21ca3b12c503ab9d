/*
 * Base for pages that can refresh and export themselves to PDF. onCreate fetches the tracker that
 * the later methods use. A progress dialog is kept across pause and resume: dismissed in onPause
 * and shown again in onResume. exportContentInPdf shows that dialog, runs exportContent on a new
 * thread, opens the resulting file in a PDF viewer through FileProvider and clears the dialog on
 * every path out.
 */
package com.selrato.diarygarmin.bases.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.IRefreshControl;
import com.selrato.diarygarmin.bases.activity.BaseRefreshActivity;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

import java.io.File;

public abstract class RefreshFragment extends Fragment implements IRefreshControl {
    protected ProgressBar progress;
    /**
     * Set in onCreate; onPause and the export task call it, so they rely on onCreate having run.
     */
    protected TrackerHelper tracker;

    /**
     * Set by subclasses to their scrolling view; tab hosts read it through getRefreshableControl
     * for the pull-to-refresh check.
     */
    protected View refreshableControl;

    /**
     * Non-null only while an export is in progress, or after a pause interrupted one.
     */
    protected ProgressDialog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = ApplicationFinder.getRealApplication(getContext()).getTrackerHelper();
    }

    public View getRefreshableControl() {
        return refreshableControl;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onPause() {
        super.onPause();

        // A showing dialog is dismissed but stays referenced, so onResume shows it again. For
        // example, if the user leaves during an export, the dialog reappears on return until the
        // task clears it. A dialog that is not showing is dropped.
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            else
                progressDialog = null;
        } catch (Exception ex) {

            // If dismissing fails, the dialog is dropped and the error is logged.
            progressDialog = null;

            tracker.logException(ex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ProgressDialog dialog = progressDialog;
        if (dialog != null)
            dialog.show();
    }

    public boolean goBack() {
        // False means back was not consumed, and BaseTabDrawerFragment goes on to its own tab
        // handling.
        return false;
    }

    protected void exportContentInPdf() {
        // The host must be a BaseRefreshActivity, because it is cast without a check.
        final BaseRefreshActivity activity = (BaseRefreshActivity) getActivity();
        if (activity == null) {

            if (progressDialog != null)
                progressDialog.dismiss();
            progressDialog = null;

            return;
        }

        // Without permission nothing is shown and no thread starts.
        if (activity.checkPermissions() == false)
            return;

        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(getContext().getString(R.string.export) + "...");
        // Not cancelable, so the user cannot close the dialog while the export runs.
        progressDialog.setCancelable(false);

        progressDialog.show();

        // The task runs off the UI thread. Toasts are posted with runOnUiThread, and each exit
        // path dismisses the dialog and sets it to null.
        Runnable exportTask = new Runnable() {
            public void run() {
                Activity currentActivity = getActivity();
                // Checked again inside the task, because the fragment may detach between start and
                // run.
                if (currentActivity == null || isDetached()) {

                    progressDialog.dismiss();
                    progressDialog = null;

                    return;
                }

                tracker.logUserEvent("Export", RefreshFragment.this.getClass().getName(), "Generate pdf");

                File file;
                try {
                    // Any exception from a subclass export is logged and shown as a toast, and the
                    // task ends.
                    file = exportContent(currentActivity);
                } catch (final Exception e) {
                    tracker.logException(e);

                    currentActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(currentActivity, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

                    progressDialog.dismiss();
                    progressDialog = null;

                    return;
                }

                // A null file counts as failure; the default exportContent always returns null.
                if (file == null) {
                    progressDialog.dismiss();
                    progressDialog = null;

                    currentActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(currentActivity, R.string.export_failed, Toast.LENGTH_LONG).show();
                        }
                    });
                } else if (isDetached()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                    return;
                } else {
                    try {
                        Intent intentShareFile = new Intent(Intent.ACTION_VIEW);
                        // The authority must match a FileProvider declared in the manifest. The
                        // read flag lets the viewer open the content Uri.
                        Uri fileUri = FileProvider.getUriForFile(
                                currentActivity,
                                "com.selrato.diarygarmin.provider",
                                file);
                        intentShareFile.setDataAndType(fileUri, "application/pdf");
                        intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // A failure here, for example no app that can view PDF, is logged and
                        // shown as a toast. The dialog is still dismissed afterwards.
                        startActivity(intentShareFile);

                    } catch (final Exception e) {
                        tracker.logException(e);
                        currentActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(currentActivity, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        };

        new Thread(null, exportTask).start();
    }

    /**
     * Subclasses return the written PDF file, or null on failure.
     */
    protected File exportContent(Activity activity) {
        return null;
    }

    /**
     * Returns null while the fragment is detached, so callers must check the result.
     */
    protected MultiprocessPreferences.MultiProcessSharedPreferences getSharedPreference() {
        FragmentActivity activity = getActivity();
        if (activity != null)
            return SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(activity);
        return null;
    }

    protected MultiprocessPreferences.MultiProcessSharedPreferences getSharedPreference(Activity activity) {
        if (activity != null)
            return SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(activity);
        return null;
    }
}
