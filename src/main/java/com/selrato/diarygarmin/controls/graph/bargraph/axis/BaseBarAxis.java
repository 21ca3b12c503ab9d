/*
 * Holds the state shared by the axes of a bar graph: the bars, a name, a colour, a legend flag and
 * a random id. Value formatting depends on the limits that subclasses supply. setRange stores
 * fixed bounds and marks them as user-set, and subclasses check that flag to choose between those
 * bounds and limits computed from the bars.
 */
package com.selrato.diarygarmin.controls.graph.bargraph.axis;

import com.selrato.diarygarmin.controls.graph.bargraph.Bar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.UUID;

public abstract class BaseBarAxis 
{
	protected ArrayList<Bar> bars = new ArrayList<Bar>();
	protected String name;
	protected double min = 0;
	protected double max = 0;
	protected boolean isMaxUserSet = false;
	
	abstract public double getMin();
	abstract public double getMax();
	abstract public double getMaxLim();
	abstract public double getMinLim();

	private Boolean legendVisible = true;
	private int color = android.R.color.background_dark;
	private final String id = UUID.randomUUID().toString();

	public void addBar(Bar bar)
	{
		bars.add(bar);
	}

	public String formatValue(double value)
	{
		DecimalFormat f;

		// A span under 50 keeps one decimal, so a 0–40 axis prints 12.5 as "12.5". A 0–200 span
		// prints it rounded, as "12".
		if (Math.abs(getMaxLim() - getMinLim()) < 50) {
			f = new DecimalFormat("#,##0.0");
		} else {
			f = new DecimalFormat("#,##0");
		}

		return f.format(value);
	}
	
	public ArrayList<Bar> getBars() 
	{
		return bars;
	}
	
	public int getColor() 
	{
		return color;
	}
	
	public String getId() 
	{
		return id;
	}
	
	public Boolean getLegendVisible() 
	{
		return legendVisible;
	}
	
	public String getName() 
	{
		return name;
	}
	
	public void removeBar(Bar bar) 
	{
		// Removing a bar that is not on the axis does nothing.
		if(bars.contains(bar)) bars.remove(bar);
	}
	
	public void setColor(int color) 
	{
		this.color = color;	
	}
	
	public void setLegendVisible(Boolean legendVisible) 
	{
		this.legendVisible = legendVisible;
	}
	
	public void setBars(ArrayList<Bar> bars) 
	{
		// Keeps the caller's list itself, so later addBar and removeBar calls change that list.
		this.bars = bars;
	}
	
	public void setName(String name) 
	{
		this.name = name;
	}
	
	public void setRange(double min, double max) 
	{
		this.min = min;
		this.max = max;
		this.isMaxUserSet = true;
	}

}
