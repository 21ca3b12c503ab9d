/*
 * Sums a night's sleep points into a pie of time spent in deep sleep, light sleep and awake, plus
 * a list giving each part's duration and share. SetValues adds up interval lengths per level and
 * adds three slices. It then reads the slices back from the graph to compute the total and build
 * one SleepLevelValue row per slice for a SleepLevelAdapter.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.details.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.controls.graph.piegraph.PieGraph;
import com.selrato.diarygarmin.controls.graph.piegraph.PieSlice;
import com.selrato.diarygarmin.drawercontrols.sleep.details.adapter.SleepLevelAdapter;
import com.selrato.diarygarmin.drawercontrols.sleep.details.adapter.SleepOverviewListAdapter;
import com.selrato.diarygarmin.drawercontrols.sleep.details.adapter.item.SleepLevelValue;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_sleep_point;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SleepLevelViewHolder extends BaseViewHolder<SleepOverviewListAdapter.ViewType>
{
    private final PieGraph graph;
    private final ListView listItems;

    public SleepLevelViewHolder(View view)
    {
        super(view, SleepOverviewListAdapter.ViewType.level_summary);

        TextView title = view.findViewById(R.id.title);
        graph = view.findViewById(R.id.pieGraph);
        listItems = view.findViewById(R.id.listItems);

        title.setText(R.string.sleep_level);
    }

    public void SetValues(List<JSON_daily_sleep_point> values, Context context)
    {
        // Removing the old slices first keeps a rebound holder from mixing two records' slices.
        graph.removeSlices();
        List<SleepLevelValue> listValues = new ArrayList<>();

        long deepSleepDuration = 0, lightSleepDuration = 0, awakeDuration = 0;
        Date start, end;

        for(JSON_daily_sleep_point value : values)
        {
            start = DateConverter.getDateLocal(value.getStartGMT(), "yyyy-MM-dd'T'HH:mm:ss.SSS");
            end = DateConverter.getDateLocal(value.getEndGMT(), "yyyy-MM-dd'T'HH:mm:ss.SSS");
            // The interval length is end minus start in milliseconds; it is only added for levels
            // 0, 1 and 2, so null and other levels contribute nothing.
            long diff = end.getTime()-start.getTime();
            if(value.getActivityLevel() == null)
            {
                continue;
            }
            if(value.getActivityLevel() == 0)
            {
                deepSleepDuration += diff;
            }
            else if(value.getActivityLevel() == 1)
            {
                lightSleepDuration += diff;
            }
            else if(value.getActivityLevel() == 2)
            {
                awakeDuration += diff;
            }
        }

        // A slice is added even when its duration is zero, so a level with no time still gets a
        // list row.
        PieSlice slice_deep = new PieSlice();
        slice_deep.setColor(ContextCompat.getColor(context, R.color.sleep_level_deep_sleep));
        slice_deep.setTitle(context.getResources().getString(R.string.sleep_level_deep_sleep));
        slice_deep.setValue(deepSleepDuration);
        graph.addSlice(slice_deep);

        PieSlice slice_light = new PieSlice();
        slice_light.setColor(ContextCompat.getColor(context, R.color.sleep_level_light_sleep));
        slice_light.setTitle(context.getResources().getString(R.string.sleep_level_light_sleep));
        slice_light.setValue(lightSleepDuration);
        graph.addSlice(slice_light);

        PieSlice slice_awake = new PieSlice();
        slice_awake.setColor(ContextCompat.getColor(context, R.color.sleep_level_awake));
        slice_awake.setTitle(context.getResources().getString(R.string.sleep_level_awake));
        slice_awake.setValue(awakeDuration);
        graph.addSlice(slice_awake);

        // The total is the sum of the slice values; if every level sums to zero, the division
        // below is 0/0 and yields NaN.
        float dailySleepTime = 0;
        for(PieSlice slice : graph.getSlices())
        {
            dailySleepTime += slice.getValue();
        }

        String duration, percent;
        for(PieSlice slice : graph.getSlices())
        {
            // E.g. 2 h deep, 4 h light and 2 h awake give 25 %, 50 % and 25 %, rounded to whole
            // numbers by the "0" pattern.
            float per = slice.getValue()/dailySleepTime*100;
            DecimalFormat perDF = new DecimalFormat("0");
            percent = perDF.format(per) + " %";

            Date date = new Date();
            date.setTime((long) slice.getValue());
            DecimalFormat hourFormat = new DecimalFormat("00");
            // The UTC calendar reads the duration's minute and second fields without any time-zone
            // shift.
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.setTime(date);
            // Hours are the floor of the milliseconds over 3,600,000, and minutes and seconds come
            // from the calendar; e.g. 5,430,000 ms gives 01:30:30.
            duration = hourFormat.format(Math.floor((slice.getValue()/3600000))) + ":" +
                    hourFormat.format(c.get(Calendar.MINUTE)) + ":" + hourFormat.format(c.get(Calendar.SECOND));
            SleepLevelValue levelValue = new SleepLevelValue(slice.getTitle(), duration, percent, slice.getColor());
            listValues.add(levelValue);
        }

        // A new adapter is set on each call, replacing the rows from any earlier record.
        SleepLevelAdapter adapter = new SleepLevelAdapter(context, listValues);
        listItems.setAdapter(adapter);
    }
}
