/*
 * Shows only a progress spinner while an AsyncTask runs up to three data conversions in the
 * background, then returns to MainActivity. Each step checks its own boolean preference first and
 * sets it when done, so a finished step is skipped on every later run. The steps run in a fixed
 * order: the activity format, then calories, then the wellness and sleep statistics. The first two
 * steps each run once for the own activity database and once for the connections database.
 */
package com.selrato.diarygarmin.drawercontrols;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.MainActivity;
import com.selrato.diarygarmin.database.ActivityCaloriesConverter;
import com.selrato.diarygarmin.database.ActivityFormatConverter;
import com.selrato.diarygarmin.database.helper.activity.ActivityLabsTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityLengthsTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivitySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityLabsTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityLengthsTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivitySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.SleepSummaryTableHelper;
import com.selrato.diarygarmin.database.helper.wellness.WellnessSummaryTableHelper;
import com.selrato.diarygarmin.database.sqlhelper.ActivityOpenHelper;
import com.selrato.diarygarmin.database.sqlhelper.ConnectionOpenHelper;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

/**
 * Runs the one-time data conversions that MainActivity asks for, sets each flag once its step is
 * done and returns to MainActivity.
 */
public class ConvertingActivity extends Activity {

    /**
     * Preference keys whose true value marks a step as done. A missing key reads as false, so the
     * step still runs.
     */
    public static final String VALUES_CONVERTED = "VALUES_CONVERTED";
    public static final String CALORIES_CONVERTED = "CALORIES_CONVERTED";
    public static final String RECALCULATE_WELLNESS = "RECALCULATE_WELLNESS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the window being created.
        setTheme(GarminApp.MANAGER.getCurrentTheme());
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));

        // The conversions run off the main thread; onPostExecute then runs back on the main
        // thread.
        new ConvertTask().execute();
    }

    private class ConvertTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            final MultiprocessPreferences.MultiProcessSharedPreferences prefs = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(ConvertingActivity.this);
            final android.content.Context ctx = getApplicationContext();

            if (!prefs.getBoolean(VALUES_CONVERTED, false)) {
                // The same converter runs twice, first with the own-activity helpers and then with
                // the connection helpers. The flag is set only after both calls return.
                new ActivityFormatConverter(new ActivityOpenHelper(ctx), new ActivityTableHelper(ctx),
                        new ActivityLengthsTableHelper(ctx), new ActivityLabsTableHelper(ctx),
                        new ActivitySummaryTableHelper(ctx)).copyToNewActivityFormat();
                new ActivityFormatConverter(new ConnectionOpenHelper(ctx), new ConnectionActivityTableHelper(ctx),
                        new ConnectionActivityLengthsTableHelper(ctx), new ConnectionActivityLabsTableHelper(ctx),
                        new ConnectionActivitySummaryTableHelper(ctx)).copyToNewActivityFormat();
                setFlag(prefs, VALUES_CONVERTED);
            }

            // Runs after the format step in the same pass, again for both databases.
            if (!prefs.getBoolean(CALORIES_CONVERTED, false)) {
                new ActivityCaloriesConverter(new ActivityOpenHelper(ctx), new ActivitySummaryTableHelper(ctx)).copyCalories();
                new ActivityCaloriesConverter(new ConnectionOpenHelper(ctx), new ConnectionActivitySummaryTableHelper(ctx)).copyCalories();
                setFlag(prefs, CALORIES_CONVERTED);
            }

            // Rebuilds the statistics of the wellness summary and then of the sleep summary.
            if (!prefs.getBoolean(RECALCULATE_WELLNESS, false)) {
                new WellnessSummaryTableHelper(ctx).recalculateStatistics();
                new SleepSummaryTableHelper(ctx).recalculateStatistics();
                setFlag(prefs, RECALCULATE_WELLNESS);
            }
            return null;
        }

        /**
         * Writes one flag as true. It is called right after its own step, so later steps do not
         * decide whether earlier flags are stored.
         */
        private void setFlag(MultiprocessPreferences.MultiProcessSharedPreferences prefs, String key) {
            MultiprocessPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, true);
            editor.apply();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            final Intent i = new Intent(ConvertingActivity.this, MainActivity.class);
            // CLEAR_TOP removes any activities above an existing MainActivity in the task.
            // finish() then closes this screen as well.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }
}
