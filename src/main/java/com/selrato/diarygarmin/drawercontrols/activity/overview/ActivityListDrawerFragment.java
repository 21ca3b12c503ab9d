/*
 * A tabbed drawer fragment that reads an optional filter enum and a grouping flag from its
 * arguments and passes both into the pager adapter it creates. It also drives the pull-to-refresh
 * indicator from the state of two background syncs, one for activities and one for conversations.
 * A refresh gesture starts each sync that is not deactivated. The spinner stays visible while
 * either sync runs. When neither runs, pending refresh flags on the app manager trigger a page
 * reload. Refreshing stays enabled unless both syncs are deactivated.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.bases.fragment.BaseTabDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityTypePagerAdapter;
import com.selrato.diarygarmin.service.ServiceHandler;

public class ActivityListDrawerFragment extends BaseTabDrawerFragment<ActivityTypePagerAdapter> {

    public static final String GROUP_VIEW_TYPE = "ActivityListDrawerFragment.GroupViewType";
    public static final String FILTER_VIEW_TYPE = "ActivityListDrawerFragment.FilterViewType";
    /**
     * Null when the arguments carry no filter; passed unchanged to the adapter.
     */
    private Enum filterViewType;
    /**
     * False when the arguments carry no grouping entry.
     */
    private boolean groupViewType;

    public ActivityListDrawerFragment() {
        super();
    }

    public Enum getFilterViewType() {
        return filterViewType;
    }

    @Override
    public void hideRefreshing() {
        super.hideRefreshing();

        // After the spinner is hidden, this decides whether the refresh gesture stays usable; a
        // detached fragment has no activity, so it stops after hiding.
        final FragmentActivity activityContext = this.getActivity();
        if (activityContext == null) {
            return;
        }

        // Refreshing is disabled only when both syncs are deactivated; if either one may run, the
        // gesture is re-enabled.
        if (ServiceHandler.isActivitySyncDeactivated(activityContext) &&
                ServiceHandler.isConversationSyncDeactivated(activityContext)) {
            disableRefreshing();
        } else {
            enableRefreshing();
        }
    }

    public boolean isGroupViewType() {
        return groupViewType;
    }

    @Override
    protected ActivityTypePagerAdapter createAdapter(@NonNull Activity activity) {
        return new ActivityTypePagerAdapter(this.getChildFragmentManager(),
                activity,
                this.filterViewType,
                this.groupViewType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both settings are read before super.onCreate, so any adapter creation during the base
        // class's onCreate already sees them.
        Bundle b = getArguments();
        if (b != null && b.containsKey(FILTER_VIEW_TYPE)) {
            filterViewType = (Enum) b.getSerializable(FILTER_VIEW_TYPE);
        } else {
            filterViewType = null;
        }

        if (b != null && b.containsKey(GROUP_VIEW_TYPE)) {
            groupViewType = b.getBoolean(GROUP_VIEW_TYPE);
        } else {
            groupViewType = false;
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        FragmentActivity activityContext = this.getActivity();
        if (activityContext == null) {
            return;
        }
        // Each flag is set only when that sync is allowed and its start call returns true. For
        // example, with activity sync deactivated and a conversation start that returns false,
        // both stay false, the spinner is hidden, and hideRefreshing then re-evaluates whether
        // refreshing stays enabled.
        boolean activityStarted = false;
        boolean conversationsStarted = false;

        if (!ServiceHandler.isActivitySyncDeactivated(activityContext)) {
            if (ServiceHandler.startActivityServices(activityContext, null)) {
                activityStarted = true;
            }
        }

        if (!ServiceHandler.isConversationSyncDeactivated(activityContext)) {
            if (ServiceHandler.startConversationServices(activityContext, null)) {
                conversationsStarted = true;
            }
        }

        if (activityStarted || conversationsStarted) {
            this.showRefreshing();
        } else {
            this.hideRefreshing();
        }
    }

    @Override
    public void refresh() {
        // The adapter can still be null if no adapter has been created yet.
        if (this.pagerAdapter != null) {
            this.pagerAdapter.setCurrentPages();
        }

        super.refresh();
    }

    @Override
    public void showRefreshingOfCurrentView(Context context) {
        // While either sync is still running the spinner stays visible; otherwise pending refresh
        // flags reload the pages first, then the spinner is hidden.
        if (ServiceHandler.isActivitySyncActive(context) || ServiceHandler.isConversationSyncActive(context)) {
            this.showRefreshing();
        } else {
            if (GarminApp.MANAGER.TO_REFRESH_ACTIVITIES || GarminApp.MANAGER.TO_REFRESH_SINGLE_ACTIVITY) {
                this.refresh();
            }
            this.hideRefreshing();
        }
    }
}
