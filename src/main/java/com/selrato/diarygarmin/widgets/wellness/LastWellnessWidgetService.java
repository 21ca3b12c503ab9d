/*
 * Supplies the rows of the wellness-day list widget. The factory loads a preference-controlled
 * number of daily summaries in onDataSetChanged. getViewAt then builds one row per day with sleep
 * time, calories, date and a step-goal pie chart rendered to a bitmap. Without premium, only the
 * first row gets the full layout and a click fill-in intent, while later rows use a disabled
 * layout.
 */
package com.selrato.diarygarmin.widgets.wellness;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.graph.piegraph.PieGraph;
import com.selrato.diarygarmin.controls.graph.piegraph.PieSlice;
import com.selrato.diarygarmin.data.WellnessOverview;
import com.selrato.diarygarmin.database.helper.wellness.DailySummaryTableHelper;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;
import com.selrato.diarygarmin.types.UnitType;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class LastWellnessWidgetService extends RemoteViewsService {

    /**
     * Grouping separators and no decimals, e.g. 12345.6 becomes "12,346" in a locale using commas.
     */
    private final DecimalFormat fullFormat = new DecimalFormat("#,##0");
    /**
     * Zero-pads each part of the sleep time to two digits, e.g. 7 becomes "07".
     */
    private final DecimalFormat df = new DecimalFormat("00");
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Each adapter connection gets a new factory bound to the application context; the
        // intent's extras are not read.
        return new WellnessDayRemoteViewsFactory(this.getApplicationContext());
    }

    class WellnessDayRemoteViewsFactory implements RemoteViewsFactory {

        private final Context context;
        private final DailySummaryTableHelper tableHelper;
        /**
         * Starts empty, so getCount returns 0 until the first load replaces the whole list.
         */
        private List<WellnessOverview> items = new ArrayList<>();

        public WellnessDayRemoteViewsFactory(Context context) {
            this.context = context;
            this.tableHelper = new DailySummaryTableHelper(context);
        }

        @Override
        public void onCreate() {
        }

        @Override
        public void onDataSetChanged() {
            // Acquire thread because database access.
            Thread t = new Thread() {
                @Override
                public void run() {
                    MultiprocessPreferences.MultiProcessSharedPreferences preferences = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);
                    // The number of days comes from the multi-process preference and defaults to 7
                    // when unset.
                    int counts = preferences.getInt("widgets_count_last_movement", 7);
                    items = tableHelper.getDayOverviews(counts);
                }
            };
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            RemoteViews row = null;

            boolean showContent;
            // Premium users see every row in full; otherwise only position 0 does.
            if (GarminApp.MANAGER.isPremium || position < 1)
                showContent = true;
            else showContent = false;

            if (showContent) {
                row = new RemoteViews(context.getPackageName(), R.layout.widget_wellness_day);
            } else {
                row = new RemoteViews(context.getPackageName(), R.layout.widget_wellness_day_disabled);
            }

            WellnessOverview item = items.get(position);
            PieGraph pie = new PieGraph(context);
            pie.setRange(180);
            pie.setThickness(10);

            // sleep
            if (item.getSleep() != null) {
                // Sleep is stored in seconds. Hours come from plain division, so totals over a day
                // are kept, while minutes and seconds come from a UTC calendar. For example, 27000
                // s gives 07:30:00 and 90000 s gives 25:00:00.
                Date d = new Date();
                d.setTime(((long) (double) item.getSleep()) * 1000);
                Calendar tc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                tc.setTime(d);
                String text = df.format(Math.floor(item.getSleep() / 3600d)) + ":" + df.format(tc.get(Calendar.MINUTE)) + ":" + df.format(tc.get(Calendar.SECOND));
                row.setTextViewText(R.id.row_sleeping, text);
            } else
                row.setTextViewText(R.id.row_sleeping, "");

            // Calories
            row.setTextViewText(R.id.row_calories, UnitConverter.formatConvertValue(UnitType.calories, item.getCalories()));
            row.setTextViewText(R.id.row_date, DateFormat.getDateInstance().format(item.getDate()));

            // Steps
            Double steps = item.getSteps();
            Double goal = item.getGoal();
            // Without both steps and goal, the title is cleared and the pie is drawn with no
            // slices.
            if (steps != null && goal != null) {
                PieSlice sliceValue = new PieSlice();
                sliceValue.setValue((float) (double)steps);
                pie.addSlice(sliceValue);


                // Set color and remaining value
                if (steps < goal) {
                    // Below the goal a second slice shows the shortfall, e.g. 6000 of 10000 steps
                    // gives slices of 6000 and 4000. At or above the goal, a single slice uses the
                    // win color.
                    PieSlice missingSlice = new PieSlice();
                    missingSlice.setColor(ContextCompat.getColor(context, R.color.goal_missing));
                    missingSlice.setValue((float) (goal - steps));
                    pie.addSlice(missingSlice);
                    sliceValue.setColor(ContextCompat.getColor(context, R.color.goal_value));
                } else {
                    sliceValue.setColor(ContextCompat.getColor(context, R.color.goal_win));
                }


                String text = context.getString(R.string.description_goal, fullFormat.format(steps), fullFormat.format(goal));

                row.setTextViewText(R.id.row_title, text);
            } else {
                row.setTextViewText(R.id.row_title, "");
            }



            float density = context.getResources().getDisplayMetrics().density;
            // This factory's helper expects pixels, so the 100 by 70 dp size is converted here,
            // e.g. to 200 by 140 px at density 2.0.
            measureViewAndAdd(pie, R.id.graph, row, (int) (100 * density), (int) (70 * density));
            // setup the intent that populates the details view

            if (showContent) {

                Intent fillIntent = new Intent();
                // The wellness id goes under the key that LastWellnessWidget.onReceive reads to
                // open the detail screen.
                fillIntent.putExtra(LastWellnessWidget.START_WELLNESS_ACTIVITY, item.getId());
                // filled into the click template of the list
                row.setOnClickFillInIntent(R.id.container, fillIntent);
            }
            return row;
        }

        protected void measureViewAndAdd(View convertView, int imageViewId, RemoteViews views, int width, int height) {
            // A non-positive size skips rendering and leaves the image view unset, and rendering
            // errors are only logged.
            if (width > 0 && height > 0) {
                try {
                    convertView.measure(width, height);
                    convertView.layout(0, 0, width, height);
                    convertView.setDrawingCacheEnabled(true);
                    views.setImageViewBitmap(imageViewId, convertView.getDrawingCache());
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }
        }

        @Override
        public RemoteViews getLoadingView() {
            return null;
        }

        @Override
        public int getViewTypeCount() {
            // Matches the two row layouts, the full one and the disabled one.
            return 2;
        }

        @Override
        public long getItemId(int position) {
            // The day's timestamp serves as the stable id, so rows are keyed by date.
            return items.get(position).getDate().getTime();
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

    }
}
