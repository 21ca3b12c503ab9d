/*
 * Shows one training plan in a tabbed detail screen: loadValues reads the plan using the ID from
 * the intent extras, and refreshGui passes it to the pager adapter and sets the title and icon, or
 * closes the screen when no plan was loaded. A refresh asks ServiceHandler to start the workout
 * services for that single plan, and the refresh indicator follows whether workout sync is active
 * or deactivated. getPagesForExport builds an overview page plus one page per distinct week of the
 * plan's tasks, creating the week cursor adapters on the UI thread while the calling thread waits.
 */
package com.selrato.diarygarmin.drawercontrols.trainingplan.details;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.core.util.Pair;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.ViewManager;
import com.selrato.diarygarmin.bases.activity.BaseAsyncTabDetailActivity;
import com.selrato.diarygarmin.database.helper.trainingplan.TrainingPlanTableHelper;
import com.selrato.diarygarmin.drawercontrols.trainingplan.details.adapter.TrainingPlanDetailsPagerAdapter;
import com.selrato.diarygarmin.drawercontrols.trainingplan.details.adapter.TrainingPlanOverviewListAdapter;
import com.selrato.diarygarmin.drawercontrols.trainingplan.details.adapter.TrainingPlanTaskCursorAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.trainingPlan.JSON_trainingPlan;
import com.selrato.diarygarmin.garminconnect.data.json.trainingPlan.JSON_trainingTask;
import com.selrato.diarygarmin.helper.BlockingOnUIRunnable;
import com.selrato.diarygarmin.helper.BlockingOnUIRunnableListener;
import com.selrato.diarygarmin.service.ServiceHandler;
import com.selrato.diarygarmin.types.TrainingType;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity representing a single training plan detail screen.
 */
public class TrainingPlanDetailActivity extends BaseAsyncTabDetailActivity<TrainingPlanDetailsPagerAdapter> {
    /**
     * The intent extra holding the ID of the training plan to show.
     */
    public static final String TRAINING_PLAN_ID_ARG = "TrainingPlanDetailActivity.TrainingPlanId";

    /**
     * Null before loadValues runs or when the select finds no plan; refreshGui then finishes the
     * activity.
     */
    private JSON_trainingPlan trainingPlan;

    /**
     * Returns null when no plan is loaded; otherwise the overview page comes first, followed by
     * the week pages in order of first appearance.
     */
    @Override
    protected List<Pair<String, ArrayList<Object>>> getPagesForExport() {
        if (trainingPlan == null) {
            return null;
        }

        List<Pair<String, ArrayList<Object>>> pages = new ArrayList<>();

        Pair<String, ArrayList<Object>> pageOverview = new Pair<>(getString(R.string.overview), new ArrayList<>());
        pageOverview.second.add(new TrainingPlanOverviewListAdapter(this, trainingPlan));
        pages.add(pageOverview);

        if (trainingPlan.getTaskList() != null) {
            List<Integer> weekIds = new ArrayList<>();

            for (JSON_trainingTask task : trainingPlan.getTaskList()) {
                Integer weekId = task.getWeekId();
                // Tasks without a week id are grouped under week 0.
                if (weekId == null) {
                    weekId = 0;
                }

                // The contains check removes duplicates while keeping first-appearance order, so
                // tasks with weeks 2, 1, 2 give pages for week 2 and then week 1.
                if (!weekIds.contains(weekId)) {
                    weekIds.add(weekId);
                }
            }

            // init cursor adapter on ui
            new BlockingOnUIRunnable(this, new BlockingOnUIRunnableListener() {
                // startOnUiAndWait blocks the calling thread until this body has run, so pages is
                // complete when the method returns it.
                @Override
                public void onRunOnUIThread() {
                    for (int i = 0; i < weekIds.size(); i++) {
                        int week = weekIds.get(i);
                        String pageTitle = getString(R.string.week) + " " + week;
                        Pair<String, ArrayList<Object>> pageWeek = new Pair<>(pageTitle, new ArrayList<>());

                        TrainingPlanTaskCursorAdapter cursorAdapter = new TrainingPlanTaskCursorAdapter(
                                TrainingPlanDetailActivity.this, week, trainingPlan.getTrainingPlanId());
                        // The cursor is loaded synchronously by calling loadInBackground directly,
                        // here on the UI thread, instead of through a LoaderManager.
                        cursorAdapter.swapCursor(cursorAdapter.createCursor().loadInBackground());
                        pageWeek.second.add(cursorAdapter);
                        pages.add(pageWeek);
                    }
                }
            }).startOnUiAndWait();
        }

        return pages;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    public JSON_trainingPlan getTrainingPlan() {
        return trainingPlan;
    }

    /**
     * After hiding the indicator, pull-to-refresh is enabled only while workout sync is not
     * deactivated.
     */
    @Override
    public void hideRefreshing() {
        super.hideRefreshing();

        if (ServiceHandler.isWorkoutSyncDeactivated(this)) {
            disableRefreshing();
        } else {
            enableRefreshing();
        }
    }

    @Override
    protected void loadValues() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }

        // Bundle.getLong returns 0 when the extra is absent.
        long id = extras.getLong(TRAINING_PLAN_ID_ARG);
        long start = System.currentTimeMillis();

        // Load the content
        trainingPlan = new TrainingPlanTableHelper(this).select(id);

        // Elapsed milliseconds for the database select, logged only when a tracker exists.
        long timer = System.currentTimeMillis() - start;
        if (tracker != null) {
            tracker.logTimer("Database", timer, "Loaded single training plan");
        }
    }

    @Override
    public void onRefresh() {
        // activity was loaded without extras or workout sync is deactivated
        if (getIntent().getExtras() == null
                || ServiceHandler.isWorkoutSyncDeactivated(this)) {
            hideRefreshing();

            return;
        }

        // start refreshing
        Bundle args = new Bundle();
        // The plan id travels to the workout services under the key "single_training_plan".
        args.putLong("single_training_plan",
                getIntent().getExtras().getLong(TRAINING_PLAN_ID_ARG));

        // The indicator is shown only when ServiceHandler reports that the services started.
        if (ServiceHandler.startWorkoutServices(this, args)) {
            showRefreshing();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        ViewManager viewManager = GarminApp.MANAGER;
        // The flag on the shared ViewManager is cleared before refreshing, so setting it once
        // causes exactly one reload here.
        if (viewManager.TO_REFRESH_SINGLE_WORKOUT) {
            viewManager.TO_REFRESH_SINGLE_WORKOUT = false;
            refresh();
        }

        // check if workout sync is active or not
        if (ServiceHandler.isWorkoutSyncActive(this)) {
            showRefreshing();
        } else {
            hideRefreshing();
        }
    }

    @Override
    protected void onWorkoutRefresh() {
        // Clears the same flag checked in onResume, so the update is not loaded a second time when
        // the activity resumes.
        GarminApp.MANAGER.TO_REFRESH_SINGLE_WORKOUT = false;
        refresh();
        hideRefreshing();
    }

    @Override
    protected void refreshGui() {
        // A missing plan closes the screen instead of leaving empty tabs.
        if (trainingPlan == null) {
            finish();
            return;
        }

        TrainingPlanDetailsPagerAdapter pagerAdapter = getPagerAdapter();
        pagerAdapter.setCurrentValues(trainingPlan);

        // set title and icon
        setTitle(trainingPlan.getName());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The icon is set only when the plan has a training type; TrainingType.toEnum maps the
        // type key to the enum that supplies it.
        if (trainingPlan.getTrainingType() != null) {
            TrainingType train = TrainingType.toEnum(trainingPlan
                    .getTrainingType().getTypeKey());

            setIcon(train.getIcon());
        }
    }

    @Override
    protected TrainingPlanDetailsPagerAdapter createAdapter(Activity activity) {
        return new TrainingPlanDetailsPagerAdapter(getSupportFragmentManager(), this);
    }
}
