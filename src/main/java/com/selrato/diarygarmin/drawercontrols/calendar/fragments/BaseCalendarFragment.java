/*
 * Loads per-day calendar values on a background thread, shows them, and opens whatever entry the
 * user picks from a day. refresh() sets loadingValues and starts a thread running the loadValues
 * runnable. That runnable calls the subclass's loadValues(Activity) and posts a RefreshRunnable to
 * mHandler. RefreshRunnable calls refreshGui, swaps the progress and refreshable controls back,
 * and clears loadingValues, so only one load runs at a time. CheckOpenItem and OpenItem turn a
 * tapped DayItem into a detail screen or a dialog, choosing by the runtime type of each entry.
 */
package com.selrato.diarygarmin.drawercontrols.calendar.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.fragment.RefreshFragment;
import com.selrato.diarygarmin.data.ActivityOverview;
import com.selrato.diarygarmin.database.helper.trainingplan.TrainingPlanTaskTableHelper;
import com.selrato.diarygarmin.database.helper.workout.WorkoutTableHelper;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.calendar.adapter.items.DayItem;
import com.selrato.diarygarmin.drawercontrols.trainingplan.details.TrainingPlanDetailActivity;
import com.selrato.diarygarmin.drawercontrols.workout.details.WorkoutDetailActivity;
import com.selrato.diarygarmin.garminconnect.data.json.calendar.JSON_CalendarItem;
import com.selrato.diarygarmin.garminconnect.data.json.trainingPlan.JSON_trainingTask;
import com.selrato.diarygarmin.garminconnect.data.json.workout.JSON_workout;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.helper.VisibilityAnimationUtil;
import com.selrato.diarygarmin.types.UnitType;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public abstract class BaseCalendarFragment extends RefreshFragment {

    /**
     * Started by refresh() on a new thread. It stops early if the fragment has lost its activity
     * or is no longer added, and then clears loadingValues.
     */
    private final Runnable loadValues = new Runnable() {

        @Override
        public void run() {
            FragmentActivity activity = getActivity();
            if (activity == null || isDetached() || !isAdded()) {
                loadingValues = false;
                return;
            }

            loadingValues = true;

            SparseArray<List<Object>> values = loadValues(activity);

            mHandler.post(new RefreshRunnable(values));
        }

    };
    private DecimalFormat decimalFormat = new DecimalFormat("#,##0.0");
    /**
     * Volatile because the loader thread, the handler thread and refresh() all read and write this
     * flag; while it is true, refresh() starts no new load.
     */
    private volatile boolean loadingValues = false;
    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs the
     * fragment, and RefreshRunnable runs there.
     */
    private Handler mHandler = new Handler();

    /**
     * Does nothing for a null day or an empty detailItems list. With exactly one entry it opens
     * that entry directly. With two or more it shows a cancelable single-choice dialog, and each
     * choice goes through OpenItem.
     */
    protected void CheckOpenItem(final DayItem dayItem) {
        if (dayItem != null) {
            if (dayItem.detailItems.size() == 1) {
                OpenItem(dayItem.detailItems.get(0));
            } else if (dayItem.detailItems.size() > 1) {
                // ArrayAdapter labels each row with the entry's toString(), so that method decides
                // what the chooser shows.
                final ArrayAdapter<Object> adapter = new ArrayAdapter<>(
                        getActivity(),
                        android.R.layout.simple_spinner_dropdown_item,
                        dayItem.detailItems
                );

                if (tracker != null) {
                    this.tracker.logUserEvent("Open", "Calendar items", "Multiple items found in calendar");
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setCancelable(true);
                builder.setTitle(R.string.choose_one);
                // A checked index of -1 means no row starts selected. Tapping a row opens its
                // entry at once and closes the dialog, so there is no confirm button.
                builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        Object object = adapter.getItem(item);

                        OpenItem(object);
                        dialog.dismiss();

                    }
                });
                builder.create().show();
            }
        }
    }

    /**
     * Dispatches on the entry's runtime type. An ActivityOverview opens ActivityDetailActivity
     * with its id. A JSON_CalendarItem is routed by its item type. Anything else, or a calendar
     * item whose type matches no case, is ignored. All paths stop if the fragment has no activity.
     */
    protected void OpenItem(Object object) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (object instanceof ActivityOverview) {
            /// Open details activity
            if (tracker != null) {
                tracker.logOpenDetailsEvent(ActivityDetailActivity.class, this.getClass());
            }
            Intent intent = new Intent(activity, ActivityDetailActivity.class);

            Bundle bundle = new Bundle();
            // The extra's key must match the one the detail activity reads.
            bundle.putLong("ActivityDetailActivity.ActivityId", ((ActivityOverview) object).getActivityId());
            intent.putExtras(bundle);

            startActivity(intent);
        } else if (object instanceof JSON_CalendarItem) {
            JSON_CalendarItem calendarObj = (JSON_CalendarItem) object;

            // A calendar item without an id cannot be matched to database rows, so nothing opens.
            if (calendarObj.getId() == null) {
                // Probably not in the database
                return;
            }

            if (calendarObj.getItemType() == null) {
                return;
            }

            // Lower-casing with Locale.ENGLISH keeps the match independent of the device locale.
            // For example, "Workout" becomes "workout" even under locales with special casing
            // rules.
            switch (calendarObj.getItemType().toLowerCase(Locale.ENGLISH)) {
                case "note": // Open note from training plan
                {
                    if (tracker != null) {
                        this.tracker.logUserEvent("Open", "Note", "Open from calendar");
                    }
                    TrainingPlanTaskTableHelper trainingPlanTaskTableHelper = new TrainingPlanTaskTableHelper(activity);

                    // Note entries are found through the training plan task that scheduled them;
                    // the dialog shows the note title and description only if both the task and
                    // its note exist.
                    JSON_trainingTask task = trainingPlanTaskTableHelper.selectByScheduledNoteId(calendarObj.getId());

                    if (task != null && task.getTaskNote() != null) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                        builder.setMessage(task.getTaskNote().getNoteDescription());
                        builder.setTitle(task.getTaskNote().getNote());
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);

                        builder.create().show();
                    } else {
                        if (tracker != null) {
                            tracker.logEvent("Strange", "Task for not found");
                        }
                    }

                }
                break;
                case "weight": {
                    if (tracker != null) {
                        this.tracker.logUserEvent("Open", "Weight", "Open from calendar");
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    // The stored weight is formatted as a gram value and converted to the user's
                    // unit for display.
                    builder.setMessage(UnitConverter.formatConvertValue(UnitType.gram, calendarObj.getWeight()));
                    builder.setTitle(R.string.weight);
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);

                    builder.create().show();
                }
                break;
                case "trainingplan": {
                    if (tracker != null) {
                        tracker.logOpenDetailsEvent(TrainingPlanDetailActivity.class, this.getClass());
                    }
                    Intent intent = new Intent(activity, TrainingPlanDetailActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putLong("TrainingPlanDetailActivity.TrainingPlanId", calendarObj.getTrainingPlanId());
                    intent.putExtras(bundle);

                    startActivity(intent);
                }
                break;
                case "workout": {
                    // Needs two lookups: the training plan task by its scheduled id, then the
                    // workout by the task's workout id. The detail screen opens only when both
                    // exist; otherwise the miss is only logged.
                    TrainingPlanTaskTableHelper trainingPlanTaskTableHelper = new TrainingPlanTaskTableHelper(activity);

                    JSON_trainingTask task = trainingPlanTaskTableHelper.selectByScheduledId(calendarObj.getId());

                    if (task != null && task.getTaskWorkout() != null && task.getTaskWorkout().getWorkoutId() != null) {
                        WorkoutTableHelper workoutTableHelper = new WorkoutTableHelper(activity);

                        JSON_workout workout = workoutTableHelper.select(task.getTaskWorkout().getWorkoutId().longValue());

                        if (workout != null && workout.getWorkoutId() != null) {

                            /// Open details activity
                            if (tracker != null) {
                                tracker.logOpenDetailsEvent(WorkoutDetailActivity.class, this.getClass());
                            }
                            Intent intent = new Intent(activity, WorkoutDetailActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putLong("WorkoutDetailActivity.WorkoutId", workout.getWorkoutId());
                            intent.putExtras(bundle);

                            startActivity(intent);

                        } else {
                            if (tracker != null) {
                                tracker.logEvent("Strange", "Workout not found");
                            }
                        }
                    } else {
                        if (tracker != null) {
                            tracker.logEvent("Strange", "Task for workout not found");
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * The base refresh runs first. A new loader thread starts only when none is running and an
     * activity exists. The refreshable control stays hidden behind the progress view until
     * RefreshRunnable swaps them back.
     */
    @Override
    public void refresh() {
        super.refresh();

        FragmentActivity activity = getActivity();
        if (!this.loadingValues && activity != null) {
            this.loadingValues = true;
            new Thread(null, loadValues).start();

            VisibilityAnimationUtil.animateHideControl(refreshableControl, activity);
            VisibilityAnimationUtil.animateShowingControl(progress, activity);
        }
    }

    /**
     * Runs on the loader thread, so implementations must not touch views. The result is handed
     * unchanged to refreshGui, keyed by int.
     */
    protected abstract SparseArray<List<Object>> loadValues(Activity activity);

    /**
     * Runs on mHandler's thread with the values returned by loadValues.
     */
    protected abstract void refreshGui(Activity activity, SparseArray<List<Object>> dailyItems);

    /**
     * Carries the loaded values from the loader thread to mHandler's thread.
     */
    private class RefreshRunnable implements Runnable {

        private final SparseArray<List<Object>> dailyItems;

        public RefreshRunnable(SparseArray<List<Object>> dailyItems) {
            this.dailyItems = dailyItems;
        }

        @Override
        public void run() {
            FragmentActivity a = getActivity();

            // The fragment may have been detached while loading; the flag is still cleared so a
            // later refresh can start a new load.
            if (isDetached() || !isAdded() || a == null) {
                loadingValues = false;
                return;
            }

            refreshGui(a, dailyItems);

            VisibilityAnimationUtil.animateHideControl(progress, a);
            VisibilityAnimationUtil.animateShowingControl(refreshableControl, a);

            loadingValues = false;
        }
    }

}
