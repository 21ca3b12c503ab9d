/*
 * Prints axis values as durations by treating them as seconds, in place of the span-based decimal
 * format.
 */
package com.selrato.diarygarmin.controls.graph.bargraph.axis;

import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

public class HourYBarAxis extends YBarAxis
{
	
	@Override
	public String formatValue(double value)
	{
		return UnitConverter.formatValueWithUnit(UnitType.second, value);
	}
}
