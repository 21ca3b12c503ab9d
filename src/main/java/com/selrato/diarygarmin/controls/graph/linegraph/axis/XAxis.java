/*
 * Finds the x extent over every point of every line on the axis, and getMax and getMin store the
 * result in max and min. getMaxLim returns the stored max only once a user range is set. getMinLim
 * always returns the stored min, so getMin or setRange must run first.
 */
package com.selrato.diarygarmin.controls.graph.linegraph.axis;

import com.selrato.diarygarmin.controls.graph.linegraph.LinePoint;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.BaseLine;

public class XAxis extends BaseAxis
{

	@Override
	public float getMax()
	{
		// Seeds from the first line's first point, or from 0 when there is no such point.
		float currentMax = this.lines.size() > 0 && this.lines.get(0).getPoints().size() > 0 ? this.lines.get(0).getPoint(0).getX() : 0;
		for (BaseLine baseLine : this.lines)
		{
			for (LinePoint linePoint : baseLine.getPoints())
			{
				if ( linePoint.getX() > currentMax )
				{
					currentMax = linePoint.getX();
				}
			}
		}
		this.max = currentMax;
		return this.max;
	}

	@Override
	public float getMaxLim()
	{
		if ( this.isMaxUserSet )
		{
			return this.max;
		}

		return this.getMax();
	}

	@Override
	public float getMin()
	{
		float currentMin = this.lines.size() > 0 && this.lines.get(0).getPoints().size() > 0 ? this.lines.get(0).getPoint(0).getX() : 0;
		// Lets the first point seen replace the 0 seed when the first line is empty.
		boolean hasSeed = this.lines.size() > 0 && this.lines.get(0).getPoints().size() > 0;
		for (BaseLine baseLine : this.lines)
		{
			for (LinePoint linePoint : baseLine.getPoints())
			{
				if ( !hasSeed || linePoint.getX() < currentMin )
				{
					currentMin = linePoint.getX();
					hasSeed = true;
				}
			}
		}
		this.min = currentMin;
		return this.min;
	}

	@Override
	public float getMinLim()
	{
		return this.min;
	}
}
