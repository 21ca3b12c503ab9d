/*
 * Fills the sleep description row from one daily sleep record: total sleep time as hh:mm:ss, an
 * icon for the sleep result type, and formatted start and end date-times. The constructor looks up
 * the four views once. SetValues can then be called again for each new record to overwrite their
 * contents.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.details.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.data.resources.SleepResultTypeResources;
import com.selrato.diarygarmin.drawercontrols.sleep.details.adapter.SleepOverviewListAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_sleep;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SleepDescriptionViewHolder extends BaseViewHolder<SleepOverviewListAdapter.ViewType>
{
    private final TextView txt_duration_sleep;
    private final TextView txt_start_time;
    private final TextView txt_end_time;
    private final ImageView img_woke_feeling;
    private final DecimalFormat hourFormat;

    public SleepDescriptionViewHolder(View view)
    {
        super(view, SleepOverviewListAdapter.ViewType.description);

        hourFormat = new DecimalFormat("00");
        txt_duration_sleep = view.findViewById(R.id.duration_sleep);
        txt_start_time = view.findViewById(R.id.start_time);
        txt_end_time = view.findViewById(R.id.end_time);
        img_woke_feeling = view.findViewById(R.id.sleep_image);
    }

    public void SetValues(JSON_daily_sleep dailySleep, Context context)
    {
        Date date;
        date = new Date();
        // The duration in seconds is turned into milliseconds and loaded into a calendar pinned to
        // UTC, so its minute and second fields reflect the raw duration rather than a
        // time-zone-shifted clock time.
        date.setTime(dailySleep.getSleepTimeSeconds()*1000L);
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTime(date);
        // Hours are the floor of seconds over 3600, so they keep counting past 24 instead of
        // wrapping, while minutes and seconds come from the calendar; e.g. 27,930 s gives
        // 07:45:30.
        String text = hourFormat.format(Math.floor(dailySleep.getSleepTimeSeconds()/3600)) + ":" +
                hourFormat.format(c.get(Calendar.MINUTE)) + ":" + hourFormat.format(c.get(Calendar.SECOND));
        txt_duration_sleep.setText(text);

        img_woke_feeling.setImageDrawable(SleepResultTypeResources.getIconFromType(context, dailySleep.getSleepResultTypePK()));

        // The start and end timestamps are used as epoch milliseconds and shown in the device's
        // default locale and time zone, in medium date and time style.
        text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault()).format(new Date(dailySleep.getSleepStartTimestampGMT()));
        txt_start_time.setText(text);

        text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault()).format(new Date(dailySleep.getSleepEndTimestampGMT()));
        txt_end_time.setText(text);
    }
}
