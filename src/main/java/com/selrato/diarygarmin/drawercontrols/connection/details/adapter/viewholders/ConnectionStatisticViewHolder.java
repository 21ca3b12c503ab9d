/*
 * Shows a connection's totals in one row: number of activities, distance, moving time and
 * elevation gain. SetValues reads only the first entry of the statistic's user metrics and formats
 * each value into its text view.
 */
package com.selrato.diarygarmin.drawercontrols.connection.details.adapter.viewholders;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.connection.details.adapter.ConnectionDetailListAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_ConnectionStatistic;
import com.selrato.diarygarmin.garminconnect.data.json.connections.JSON_UserMetric;
import com.selrato.diarygarmin.helper.UnitConverter;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ConnectionStatisticViewHolder extends BaseViewHolder<ConnectionDetailListAdapter.ViewType> {
    /**
     * Formats with grouping separators and no fraction digits, so 12345 becomes 12,345.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#,##0");

    private final TextView txtActivities;
    private final TextView txtDistance;
    private final TextView txtTime;
    private final TextView txtUpward;

    public ConnectionStatisticViewHolder(View itemView) {
        super(itemView, ConnectionDetailListAdapter.ViewType.statistic);

        txtActivities = itemView.findViewById(R.id.activities);
        txtDistance = itemView.findViewById(R.id.distance);
        txtTime = itemView.findViewById(R.id.time);
        txtUpward = itemView.findViewById(R.id.upward_altitude);
    }

    @SuppressLint("SetTextI18n")
    public void SetValues(final JSON_ConnectionStatistic connectionStatistic) {
        if (connectionStatistic == null) return;

        final JSON_UserMetric userMetric = connectionStatistic.getUserMetrics().get(0);

        txtActivities.setText(String.valueOf(userMetric.getTotalActivities()));

        final Date date = new Date();
        // The total duration is in seconds. It is turned into milliseconds so that a UTC calendar
        // can supply the minute and second parts.
        date.setTime((long) userMetric.getTotalDuration() * 1000);

        final DecimalFormat df = new DecimalFormat("00");
        final Calendar cal = Calendar.getInstance();
        // the duration is not a point in time, so no zone offset may be applied
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        cal.setTime(date);
        // Hours are computed directly from the seconds rather than from the calendar, so they can
        // exceed 24. For example, 90061 seconds gives floor(25.02) = 25 hours, and the calendar
        // yields 1 minute and 1 second, shown as 25:01:01. The 00 pattern pads to two digits but
        // allows more.
        final String time = df.format(Math.floor(userMetric.getTotalDuration() / 3600))
                + ":" + df.format(cal.get(Calendar.MINUTE))
                + ":" + df.format(cal.get(Calendar.SECOND));

        txtTime.setText(time);

        txtUpward.setText(decimalFormat.format(userMetric.getTotalElevationGain()) + " " + UnitConverter.getAltitudeUnit());
        // The distance is divided by 1000 before formatting and is shown with the unit label from
        // UnitConverter.
        txtDistance.setText(decimalFormat.format(userMetric.getTotalDistance() / 1000) + " " + UnitConverter.getDistanceUnit());
    }
}
