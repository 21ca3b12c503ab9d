/*
 * Holds one breakdown row: a title, duration and percent as ready-made text, plus a color int.
 * Note that the constructor takes percent before color.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter.item;

public class BreakdownValue {
    public final String Title;
    public final String Duration;
    public final int Color;
    public final String Percent;

    public BreakdownValue(String title, String duration, String percent, int color) {
        this.Color = color;
        this.Title = title;
        this.Duration = duration;
        this.Percent = percent;
    }
}
