package com.selrato.diarygarmin.controls.graph.linegraph.axis;

import java.text.DecimalFormat;
import java.util.Date;

public class SwimMinuteYAxis extends YAxis
{
	@Override
	public String formatValue(float value)
	{
		Date d = new Date();
		// The value is in minutes: 1.5 becomes 90000 ms, shown as total minutes and the remaining
		// seconds.
		d.setTime(((long) ( value * 60000 )));
		DecimalFormat df = new DecimalFormat("00");
		return df.format(d.getTime() / 60000) + ":" + df.format((d.getTime() / 1000) % 60);
	}
}
