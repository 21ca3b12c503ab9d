/*
 * Holds one labelled, coloured percentage for a sleep summary, plus a comparator that orders such
 * entries from the largest share to the smallest.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.overview;

import java.util.Comparator;

public class SleepSummaryDefinition
{
	public static final Comparator<SleepSummaryDefinition> DESCENDING_COUNT = new Comparator<SleepSummaryDefinition>()
	{
		@Override
		public int compare(SleepSummaryDefinition o1,
				SleepSummaryDefinition o2)
		{
			// Both shares are scaled by 100 before the difference is cast to int, so shares closer
			// than 0.01 compare equal; e.g. o1 = 0.5 and o2 = 0.3 give 30 - 50 = -20, which puts
			// 0.5 first.
			return (int) (o2.TotalPercent * 100 - o1.TotalPercent * 100);
		}
	};

	public final int Color;

	public final String Description;

	public final double TotalPercent;

	public SleepSummaryDefinition(String description, double totalPercent, int color)
	{
		Color = color;
		Description = description;
		TotalPercent = totalPercent;
	}
}
