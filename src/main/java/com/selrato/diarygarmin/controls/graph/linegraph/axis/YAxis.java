/*
 * Finds the y extent over every point of every line on the axis and stores it in max and min. Both
 * limit getters return the stored range once a user range is set, and otherwise they rescan the
 * points.
 */
package com.selrato.diarygarmin.controls.graph.linegraph.axis;

import com.selrato.diarygarmin.controls.graph.linegraph.LinePoint;
import com.selrato.diarygarmin.controls.graph.linegraph.lines.BaseLine;

public class YAxis extends BaseAxis
{

	@Override
	public float getMax()
	{
		float currentMax = this.lines.size() > 0 && this.lines.get(0).getPoints().size() > 0 ? this.lines.get(0).getPoint(0).getY() : 0;
		for (BaseLine baseLine : this.lines)
		{
			for (LinePoint linePoint : baseLine.getPoints())
			{
				if ( linePoint.getY() > currentMax )
				{
					currentMax = linePoint.getY();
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
		// When the first line has no points the seed stays 0, so the minimum never rises above 0.
		float currentMin = this.lines.size() > 0 && this.lines.get(0).getPoints().size() > 0 ? this.lines.get(0).getPoint(0).getY() : 0;
		for (BaseLine baseLine : this.lines)
		{
			for (LinePoint linePoint : baseLine.getPoints())
			{
				if ( linePoint.getY() < currentMin )
				{
					currentMin = linePoint.getY();
				}
			}
		}
		this.min = currentMin;
		return this.min;
	}

	@Override
	public float getMinLim()
	{

		if ( this.isMaxUserSet )
		{
			return this.min;
		}
		else
		{
			return this.getMin();
		}
	}

}
