/*
 * Fills one row of the connection detail list with a device's picture, name and last upload time.
 * The constructor looks up the three views once, and SetValues writes into them each time the row
 * is bound. A null device returns before any view is touched.
 */
package com.selrato.diarygarmin.drawercontrols.connection.details.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.connection.details.adapter.ConnectionDetailListAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_DeviceInformation;
import com.selrato.diarygarmin.helper.LocalImageLoader;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class ConnectionDeviceViewHolder extends BaseViewHolder<ConnectionDetailListAdapter.ViewType> {
    private final ImageView imgDeviceImage;
    private final TextView txtDeviceName;
    private final TextView txtDeviceSync;

    public ConnectionDeviceViewHolder(View itemView) {
        super(itemView, ConnectionDetailListAdapter.ViewType.device);

        imgDeviceImage = itemView.findViewById(R.id.deviceImage);
        txtDeviceName = itemView.findViewById(R.id.deviceName);
        txtDeviceSync = itemView.findViewById(R.id.last_sync);
    }

    public void SetValues(final JSON_DeviceInformation deviceInformation) {
        if (deviceInformation == null) return;

        imgDeviceImage.setImageBitmap(LocalImageLoader.loadLocalImage(deviceInformation.getImageUrl()));
        txtDeviceName.setText(deviceInformation.getLastUsedDeviceName());
        // The upload time is read as milliseconds since the epoch. It is shown as a medium date
        // plus a medium time in the default locale, so the layout of the text follows the phone's
        // language setting.
        final Date lastSync = new Date(deviceInformation.getLastUsedDeviceUploadTime());
        final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault());
        txtDeviceSync.setText(dateFormat.format(lastSync));
    }
}
