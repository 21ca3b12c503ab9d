/*
 * Holds the lines plotted against one axis and the range used to scale them. Subclasses work out
 * min and max from the lines' points in getMax and getMin, which also store the result in the
 * shared min and max fields. getMaxLim and getMinLim read those fields back once the public
 * setRange has fixed a range. resetLimits pads the computed extent by rangeRatio, and formatValue
 * picks its decimals from the span of the limits.
 */
package com.selrato.diarygarmin.controls.graph.linegraph.axis;

import com.selrato.diarygarmin.controls.graph.linegraph.lines.BaseLine;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.UUID;

public abstract class BaseAxis
{
	protected ArrayList<BaseLine> lines = new ArrayList<>();
	protected float min = 0;
	protected float max = 0;
	protected double rangeRatio = 0;
	protected boolean isMaxUserSet = false;
	private int color = android.R.color.darker_gray;
	private Boolean legendVisible = true;
	protected String name;
	private final String id;

	public BaseAxis() {
		id = UUID.randomUUID().toString();
	}

	public void addLine(BaseLine line)
	{
		this.lines.add(line);
	}

	public abstract float getMax();

	public abstract float getMaxLim();

	public abstract float getMin();

	public abstract float getMinLim();

	public String formatValue(float value)
	{
		DecimalFormat df;

		// The span of the limits picks the format: with limits 0 to 20, 12.34 shows as "12.3";
		// with limits 0 to 100 it shows as "12".
		float diff = Math.abs(this.getMaxLim() - this.getMinLim());

		if ( diff < 50 )
		{
			df = new DecimalFormat("#,##0.0");
		}
		else
		{
			df = new DecimalFormat("#,##0");
		}
		return df.format(value);
	}

	public int getColor()
	{
		return color;
	}

	public String getId() {
		return id;
	}

	public Boolean getLegendVisible()
	{
		return this.legendVisible;
	}

	public BaseLine getLine(int pos)
	{
		return this.lines.get(pos);
	}

	public ArrayList<BaseLine> getLines()
	{
		return lines;
	}

	public String getName()
	{
		return name;
	}

	public double getRangeRatio()
	{
		return rangeRatio;
	}

	public int getSize()
	{
		return this.lines.size();
	}

	public void removeLine(BaseLine baseLine)
	{
		if ( this.lines.contains(baseLine) )
		{
			this.lines.remove(baseLine);
		}
	}

	public void resetLimits()
	{
		double diff = this.getMax() - this.getMin();
		// The arguments are doubles, so the private overload runs and isMaxUserSet is left
		// unchanged. Example: min 10, max 20 and ratio 0.1 give diff 10 and a range of 9 to 21.
		setRange(this.getMin() - ( diff * this.getRangeRatio() ), this.getMax() + ( diff * this.getRangeRatio() ));
	}

	public void setColor(int color)
	{
		this.color = color;
	}

	public void setLegendVisible(Boolean legendVisible)
	{
		this.legendVisible = legendVisible;
	}

	public void setLines(ArrayList<BaseLine> lines)
	{
		this.lines = lines;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setRange(float min, float max)
	{
		this.min = min;
		this.max = max;
		this.isMaxUserSet = true;
	}

	public void setRangeRatio(double rangeRatio)
	{
		this.rangeRatio = rangeRatio;
	}

	private void setRange(double min, double max)
	{
		this.min = (float) min;
		this.max = (float) max;
	}
}
