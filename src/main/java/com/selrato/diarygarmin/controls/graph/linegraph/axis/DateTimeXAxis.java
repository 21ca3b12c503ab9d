/*
 * Labels x values, read as epoch milliseconds, as two-digit local hour and minute such as "07:05".
 * The one Calendar is reused and changed on every call.
 */
package com.selrato.diarygarmin.controls.graph.linegraph.axis;

import java.text.DecimalFormat;
import java.util.Calendar;

public class DateTimeXAxis extends XAxis
{
    private final DecimalFormat hourFormat = new DecimalFormat("00");
	private final Calendar cal = Calendar.getInstance();

	@Override
	public String formatValue(float value)
	{
		this.cal.setTimeInMillis((long) value);
		return this.hourFormat.format(this.cal.get(Calendar.HOUR_OF_DAY)) + ":" + this.hourFormat.format(this.cal.get(Calendar.MINUTE));
	}
}
