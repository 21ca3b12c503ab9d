/*
 * Labels x values, read as epoch milliseconds, in the default locale's date format.
 */
package com.selrato.diarygarmin.controls.graph.linegraph.axis;

import java.sql.Date;
import java.text.DateFormat;

public class DateXAxis extends XAxis
{
	@Override
	public String formatValue(float value)
	{
		return DateFormat.getDateInstance().format(new Date((long) value));
	}

}
