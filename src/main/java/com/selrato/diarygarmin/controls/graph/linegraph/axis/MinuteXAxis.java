/*
 * Labels x values through UnitConverter, treating each value as seconds tagged with
 * UnitType.second.
 */
package com.selrato.diarygarmin.controls.graph.linegraph.axis;

import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

public class MinuteXAxis extends XAxis
{
	@Override
	public String formatValue(float value)
	{
		return UnitConverter.formatValueWithUnit(UnitType.second, (double) value);
	}
}
