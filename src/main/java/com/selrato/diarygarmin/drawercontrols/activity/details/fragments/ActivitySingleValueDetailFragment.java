/*
 * Shows one metric of the current activity, such as speed, heart rate, power or a running dynamic,
 * through an ActivitySingleValueAdapter whose content depends on a view type. The requested type
 * arrives in the fragment arguments and is kept as viewType, while internalViewType holds the
 * variant actually rendered. onCreate and onCreateView derive that variant from the user's speed
 * unit and from what the activity data offers, and a spinner lets the user switch variants,
 * rebuilding the adapter each time. An options menu switches the graph axis between time and
 * distance as a global setting.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.activity.BaseRefreshActivity;
import com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment;
import com.selrato.diarygarmin.data.UsedGraphAxis;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.details.ViewType;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.ViewSpinnerAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.detail.ActivitySingleValueAdapter;
import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.ViewSpinnerItem;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.garminconnect.data.ActivityPointMetricKey;

import java.util.ArrayList;
import java.util.List;

public class ActivitySingleValueDetailFragment extends BaseRecycleFragment<ActivitySingleValueAdapter> {

    /**
     * Argument key under which callers pass the ViewType to show; onCreate reads it back as a
     * Serializable.
     */
    public static final String ACTIVITY_DETAIL_VIEW_TYPE = "ActivitySingleValueDetailFragment.ViewType";

    /**
     * viewType is the metric requested by the caller and is only set in onCreate, while
     * internalViewType is the concrete variant handed to the adapter and changes with the spinner.
     */
    private ViewType viewType;
    private ViewType internalViewType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle bundle = getArguments();

        if (bundle != null && bundle.containsKey(ACTIVITY_DETAIL_VIEW_TYPE)) {
            viewType = (ViewType) bundle.getSerializable(ACTIVITY_DETAIL_VIEW_TYPE);
        }

        // Requires the arguments to carry the view type. Speed and swim speed are split into a
        // pace or speed variant by the user's speed unit, and every other type renders as
        // requested; for example, a speed request with the unit set to pace renders speed_pace.
        switch (viewType) {
            case speed:
                switch (GarminApp.MANAGER.getUsedSpeedUnit()) {
                    case pace:
                        internalViewType = ViewType.speed_pace;
                        break;
                    case speed:
                        internalViewType = ViewType.speed;
                        break;
                }
                break;
            case swim_speed:
                switch (GarminApp.MANAGER.getUsedSpeedUnit()) {
                    case pace:
                        internalViewType = ViewType.swim_speed_pace;
                        break;
                    case speed:
                        internalViewType = ViewType.swim_speed;
                        break;
                }
                break;
            default:
                internalViewType = viewType;
        }
    }

    /**
     * The graph axis actions are only inflated when the activity has GPS points; otherwise only
     * the base menu is built.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        ActivityDetailActivity activity = (ActivityDetailActivity) getActivity();

        if (activity == null) {
            return;
        }

        Activity currentActivity = activity.getCurrentActivity();

        if (currentActivity == null || currentActivity.getGpsValues().getPoints().size() == 0) {
            super.onCreateOptionsMenu(menu, menuInflater);
            return;
        }

        menuInflater.inflate(R.menu.graph_actions, menu);

        super.onCreateOptionsMenu(menu, menuInflater);

        // The axis choice is offered only when the summary distance is present and nonzero and
        // there is no directLengthIndex measurement, so a summary distance of 0 hides it.
        MenuItem itemAxis = menu.findItem(R.id.action_axis);
        if (currentActivity.getSummaryDTO().getDistance() != null && currentActivity.getSummaryDTO().getDistance().doubleValue() != 0 && !currentActivity.getGpsValues().getMeasurements().containsKey(ActivityPointMetricKey.directLengthIndex)) {
            itemAxis.setVisible(true);
        } else {
            itemAxis.setVisible(false);
        }

        MenuItem itemTime = menu.findItem(R.id.graph_axis_time);
        MenuItem itemDistance = menu.findItem(R.id.graph_axis_distance);

        // The check mark mirrors the stored global axis, falling back to time for any value other
        // than distance.
        if (GarminApp.MANAGER.getUsedGraphAxis() == UsedGraphAxis.distance) {
            itemDistance.setChecked(true);
        } else {
            itemTime.setChecked(true);
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_detail_single_value;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View result = super.onCreateView(inflater, container, savedInstanceState);

        Spinner spinner = result.findViewById(R.id.viewSpinner);
        View selectView = result.findViewById(R.id.selectView);

        // The selector row starts hidden and is shown below only when there is more than one
        // variant to pick from.
        selectView.setVisibility(View.GONE);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ViewType newViewType = (ViewType) adapterView.getAdapter().getItem(i);

                // The spinner also reports its initial selection, but the first item added for
                // each metric equals the internalViewType set with it, so that callback does
                // nothing. A real change stores the new variant, logs it against the requested
                // viewType, and rebuilds the adapter before refreshing, so the refresh uses the
                // new type.
                if (newViewType != internalViewType) {
                    internalViewType = newViewType;
                    tracker.logUserEvent("View", "Activity " + viewType, "Changed to '" + internalViewType + "'");

                    reCreateAdapter();
                    refresh();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        List<ViewSpinnerItem> adapterList = new ArrayList<>();
        ActivityDetailActivity activity = (ActivityDetailActivity) getActivity();

        // Recomputes internalViewType each time the view is created, so a variant picked earlier
        // in the spinner is replaced by the default when the view is rebuilt. Each case adds its
        // default variant first.
        if (activity != null && activity.getCurrentActivity() != null && activity.getCurrentActivity().getSummaryDTO() != null) {
            switch (viewType) {
                // For speed, the user's unit decides whether pace or speed is the default and
                // comes first in the list.
                case speed:
                    switch (GarminApp.MANAGER.getUsedSpeedUnit()) {
                        case pace:
                            internalViewType = ViewType.speed_pace;
                            adapterList.add(new ViewSpinnerItem(activity.getString(R.string.pace), ViewType.speed_pace));
                            adapterList.add(new ViewSpinnerItem(activity.getString(R.string.speed), ViewType.speed));
                            break;
                        case speed:
                            internalViewType = ViewType.speed;
                            adapterList.add(new ViewSpinnerItem(activity.getString(R.string.speed), ViewType.speed));
                            adapterList.add(new ViewSpinnerItem(activity.getString(R.string.pace), ViewType.speed_pace));
                            break;
                    }
                    break;
                // Swim speed always renders as swim_speed_pace here, replacing the choice made in
                // onCreate, and adds no spinner items.
                case swim_speed:
                    internalViewType = ViewType.swim_speed_pace;
                    break;
                // Another user's activity offers only raw heart rate, while the user's own
                // activity defaults to heart rate zones and also offers raw heart rate and percent
                // of maximum.
                case heart_rate:
                    if (activity.isFromOtherUser()) {
                        internalViewType = ViewType.heart_rate;
                        adapterList.add(new ViewSpinnerItem(getString(R.string.heart_rate), ViewType.heart_rate));
                    } else {
                        internalViewType = ViewType.heart_rate_zone;
                        adapterList.add(new ViewSpinnerItem(getString(R.string.heart_rate_zone), ViewType.heart_rate_zone));
                        adapterList.add(new ViewSpinnerItem(getString(R.string.heart_rate), ViewType.heart_rate));
                        adapterList.add(new ViewSpinnerItem(getString(R.string.heart_rate_percent_max), ViewType.heart_rate_percent));
                    }
                    break;
                // The balance variant is offered only when the summary has a left ground contact
                // balance value.
                case ground_contact_time:
                    if (activity.getCurrentActivity().getSummaryDTO().getGroundContactBalanceLeft() != null) {
                        internalViewType = ViewType.ground_contact_time;
                        adapterList.add(new ViewSpinnerItem(getString(R.string.ground_contact_time), ViewType.ground_contact_time));
                        adapterList.add(new ViewSpinnerItem(getString(R.string.ground_contact_balance), ViewType.ground_contact_balance));
                    } else {
                        internalViewType = ViewType.ground_contact_time;
                        adapterList.add(new ViewSpinnerItem(getString(R.string.ground_contact_time), ViewType.ground_contact_time));
                    }
                    break;
                // The vertical ratio variant is offered only when the summary has a vertical ratio
                // value.
                case vertical_oscillation:
                    if (activity.getCurrentActivity().getSummaryDTO().getVerticalRatio() != null) {
                        internalViewType = ViewType.vertical_oscillation;
                        adapterList.add(new ViewSpinnerItem(getString(R.string.vertical_oscillation), ViewType.vertical_oscillation));
                        adapterList.add(new ViewSpinnerItem(getString(R.string.vertical_ratio), ViewType.vertical_ratio));
                    } else {
                        internalViewType = ViewType.vertical_oscillation;
                        adapterList.add(new ViewSpinnerItem(getString(R.string.vertical_oscillation), ViewType.vertical_oscillation));
                    }
                    break;
                // Power zones are offered, and used as the default, only for the user's own
                // activity.
                case power:
                    if (activity.isFromOtherUser()) {
                        internalViewType = ViewType.power;
                        adapterList.add(new ViewSpinnerItem(getString(R.string.power), ViewType.power));
                    } else {
                        internalViewType = ViewType.power_zone;
                        adapterList.add(new ViewSpinnerItem(getString(R.string.power_zone), ViewType.power_zone));
                        adapterList.add(new ViewSpinnerItem(getString(R.string.power), ViewType.power));
                    }
                    break;
            }

            // Types without a case keep the value from onCreate and an empty list, so the selector
            // stays hidden, just as it does for a single variant.
            if (adapterList.size() > 1) {
                selectView.setVisibility(View.VISIBLE);
            } else {
                selectView.setVisibility(View.GONE);
            }

            spinner.setAdapter(new ViewSpinnerAdapter(activity, adapterList));
            // The adapter is rebuilt only after internalViewType is settled, so it renders the
            // chosen default.
            reCreateAdapter();
        }

        return result;
    }

    /**
     * Returns null when the host has no current activity; otherwise the adapter gets that activity
     * and the current internalViewType.
     */
    @Override
    protected ActivitySingleValueAdapter createAdapter(android.app.Activity activity, boolean isTablet) {

        ActivityDetailActivity detailActivity = (ActivityDetailActivity) activity;

        Activity currentActivity = detailActivity.getCurrentActivity();

        if (currentActivity == null) {
            return null;

        }
        return new ActivitySingleValueAdapter(currentActivity, internalViewType, detailActivity);
    }

    /**
     * Both axis actions store the global axis setting and refresh the host activity, while any
     * other item is passed to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        BaseRefreshActivity activity = (BaseRefreshActivity) getActivity();
        if (activity == null) {
            return false;
        }

        switch (item.getItemId()) {
            case R.id.graph_axis_time:
                GarminApp.MANAGER.setUsedGraphAxis(UsedGraphAxis.time, activity);
                tracker.logUserEvent("Settings", "default_graph_axis", "Changed to 'time'");
                activity.refresh();
                return true;
            case R.id.graph_axis_distance:
                GarminApp.MANAGER.setUsedGraphAxis(UsedGraphAxis.distance, activity);
                tracker.logUserEvent("Settings", "default_graph_axis", "Changed to 'distance'");
                activity.refresh();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
