/*
 * Adds the value, bounds, average, colors and title that lap rows need to draw a comparison bar;
 * only the value text is fixed at construction.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.splititems;

public abstract class ComparableLapItem extends BaseLapItem
{
    protected final String valueText;
    protected double avgValue;
    protected int progressColorId;
    protected String title;
    protected double maxValue;
    protected double minValue;
    protected int textColorId;
    protected double value;

    public ComparableLapItem(String description, Double avgValue, double value, String valueText, String title)
    {
        super(description);

        this.value = value;
        this.valueText = valueText;
        this.title = title;

        // A null average leaves avgValue at 0, which places the average marker at the start of the
        // bar.
        if (avgValue != null)
            this.avgValue = avgValue.doubleValue();
    }

    public double getValue()
    {
        return value;
    }

    public void setAvgValue(double avgValue)
    {
        this.avgValue = avgValue;
    }

    /**
     * Max and min default to 0 until set. Callers must set them before a view is built, since the
     * rows divide by the maximum.
     */
    public void setMaxValue(double maxValue)
    {
        this.maxValue = maxValue;
    }

    public void setMinValue(double minValue)
    {
        this.minValue = minValue;
    }

    public void setProgressColorId(int progressColorId)
    {
        this.progressColorId = progressColorId;
    }

    public void setTextColorId(int textColorId)
    {
        this.textColorId = textColorId;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setValue(double value)
    {
        this.value = value;
    }
}
