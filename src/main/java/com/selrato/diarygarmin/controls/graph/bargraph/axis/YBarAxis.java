/*
 * Takes axis limits from the bar values unless setRange has fixed them.
 */
package com.selrato.diarygarmin.controls.graph.bargraph.axis;

import com.selrato.diarygarmin.controls.graph.bargraph.Bar;

public class YBarAxis extends BaseBarAxis 
{
	public double getMax() 
	{
		double max = 0;
		// Seeding with the first bar gives the true peak even when every value is negative. No
		// bars gives 0.
		if(bars.size()>0) max = bars.get(0).getValue();
		
		for(Bar bar : bars)
		{
			double v = bar.getValue();

			if(v>max) max = v;
			
		}
		
		// The field is updated only without a user range, so bounds from setRange survive.
		if(!isMaxUserSet) this.max = max;
		
		return max;
	}
	
	public double getMaxLim()
	{
		// After setRange(0, 100), the limit stays 100 even if the bars peak at 60.
		if(isMaxUserSet)
		{
			return this.max;
		}
		else
		{
			return getMax();
		}
	}
	
	public double getMin() 
	{
		double min = 0;
		if(bars.size()>0) min = bars.get(0).getValue();
		
		for(Bar bar : bars)
		{
			double v = bar.getValue();

			if(v<min) min = v;
			
		}
		if(!isMaxUserSet) this.min = min;

		return min;
	}
	
	public double getMinLim()
	{
		if(isMaxUserSet)
		{
			return this.min;
		}
		else
		{
			return getMin();
		}
	}
	
}
