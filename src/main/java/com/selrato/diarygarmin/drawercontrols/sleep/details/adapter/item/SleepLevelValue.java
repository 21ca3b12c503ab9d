/*
 * Immutable row data for the sleep level list: a label, preformatted duration and percent strings,
 * and a color int for the row's swatch.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.details.adapter.item;

public class SleepLevelValue
{
    public final int Color;
    public final String Title;
    public final String Duration;
    public final String Percent;

    public SleepLevelValue(String title, String duration, String percent, int color)
    {
        this.Color = color;
        this.Title = title;
        this.Duration = duration;
        this.Percent = percent;
    }
}
