/*
 * RecyclerView adapter for a connection's overview, showing up to four cards: profile always, then
 * personal, statistic and device, each only when its data is present. The constructor fixes the
 * card order in availableViews once, and later data changes are not picked up. getItemViewType
 * returns the position itself, so onCreateViewHolder maps the position through availableViews to a
 * holder class, and onBindViewHolder dispatches on the holder's own view type to fill it with the
 * matching data object.
 */
package com.selrato.diarygarmin.drawercontrols.connection.details.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.connection.details.adapter.viewholders.ConnectionDeviceViewHolder;
import com.selrato.diarygarmin.drawercontrols.connection.details.adapter.viewholders.ConnectionPersonalViewHolder;
import com.selrato.diarygarmin.drawercontrols.connection.details.adapter.viewholders.ConnectionProfileViewHolder;
import com.selrato.diarygarmin.drawercontrols.connection.details.adapter.viewholders.ConnectionStatisticViewHolder;
import com.selrato.diarygarmin.garminconnect.data.json.JSON_socialProfile;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_ConnectionStatistic;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_DeviceInformation;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_PersonalInformation;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_UserConnection;

import java.util.ArrayList;
import java.util.List;

public class ConnectionDetailListAdapter extends RecyclerView.Adapter<BaseViewHolder<ConnectionDetailListAdapter.ViewType>> {
    /**
     * Card order for this adapter; index equals both adapter position and view type.
     */
    private final List<ViewType> availableViews;
    /**
     * Passed only to the profile holder when it binds.
     */
    private final Activity runningActivity;
    private JSON_socialProfile socialProfile;
    private JSON_DeviceInformation deviceInformation;
    private JSON_PersonalInformation personalInformation;
    private JSON_ConnectionStatistic connectionStatistic;
    private JSON_UserConnection userConnection;

    public ConnectionDetailListAdapter(Activity runningActivity, JSON_socialProfile socialProfile, JSON_DeviceInformation deviceInformation, JSON_PersonalInformation personalInformation, JSON_ConnectionStatistic connectionStatistic, JSON_UserConnection userConnection) {
        this.availableViews = new ArrayList<>();
        this.runningActivity = runningActivity;
        this.socialProfile = socialProfile;
        this.deviceInformation = deviceInformation;
        this.personalInformation = personalInformation;
        this.connectionStatistic = connectionStatistic;
        this.userConnection = userConnection;

        // The profile card is always added, even if both socialProfile and userConnection are
        // null; its holder receives both and decides what to show.
        availableViews.add(ViewType.profile);

        if (personalInformation != null)
            availableViews.add(ViewType.personal);

        // An empty metrics list shows no statistic card, just like a null one.
        if (connectionStatistic != null && connectionStatistic.getUserMetrics() != null && connectionStatistic.getUserMetrics().size() > 0)
            availableViews.add(ViewType.statistic);

        // A device record whose user profile number is 0 gets no card. For example, with only a
        // device record whose number is 0, the list holds just profile.
        if (deviceInformation != null && deviceInformation.getUserProfileNumber() != 0)
            availableViews.add(ViewType.device);
    }

    @Override
    public int getItemCount() {
        return availableViews.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<ViewType> holder, int position) {
        // The casts hold because onCreateViewHolder creates exactly one holder class per ViewType.
        switch (holder.getViewType()) {
            case device:
                ((ConnectionDeviceViewHolder) holder).SetValues(deviceInformation);
                break;
            case personal:
                ((ConnectionPersonalViewHolder) holder).SetValues(personalInformation);
                break;
            case profile:
                ((ConnectionProfileViewHolder) holder).SetValues(runningActivity, userConnection, socialProfile);
                break;
            case statistic:
                ((ConnectionStatisticViewHolder) holder).SetValues(connectionStatistic);
                break;
        }
    }

    @Override
    public BaseViewHolder<ViewType> onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // i is the value from getItemViewType, which is the position, so it indexes availableViews
        // directly. Example: no personal data but metrics present gives [profile, statistic], and
        // i = 1 yields a statistic holder.
        ViewType viewType = availableViews.get(i);

        switch (viewType) {
            case device:
                return new ConnectionDeviceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.connection_device, viewGroup, false));
            case personal:
                return new ConnectionPersonalViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.connection_personal, viewGroup, false));
            case profile:
                return new ConnectionProfileViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.connection_profile, viewGroup, false));
            case statistic:
                return new ConnectionStatisticViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.connection_statistic, viewGroup, false));
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses one card's holder for
        // a different card.
        return position;
    }

    /**
     * The constant order does not set display order; availableViews does.
     */
    public enum ViewType {
        profile,
        statistic,
        personal,
        device
    }
}
