package com.selrato.diarygarmin.controls.graph.linegraph.axis;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class SwimMinuteYAxis extends YAxis
{
	@Override
	public String formatValue(float value)
	{
		Date d = new Date();
		// The value is in minutes: 1.5 becomes 90000 ms, shown as the minute:second fields of that
		// instant.
		d.setTime(((long) ( value * 60000 )));
		DecimalFormat df = new DecimalFormat("00");
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		return df.format(cal.get(Calendar.MINUTE)) + ":" + df.format(cal.get(Calendar.SECOND));
	}
}
