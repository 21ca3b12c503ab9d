/*
 * Holds one comparison row with a left and a right value, each later drawn as a bar relative to
 * its own maximum. The constructor fixes the description and display texts. Bounds, averages,
 * colors and the contains flags are filled in afterwards by setters. The percent and min/max
 * getters read those bounds, so setMaxValue and setMinValue must be called before them; until then
 * every bound and average is zero.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item;

public class ActivityMultiLabItem
{
    private final String description;
    private final String leftValueText;
    private final String rightValueText;
    private double leftAvgValue;
    private double leftMaxValue;
    private double leftMinValue;
    private int leftProgressColorId;
    private int leftTextColorId;
    private double leftValue;
    private double rightAvgValue;
    private double rightMaxValue;
    private double rightMinValue;
    private int rightProgressColorId;
    private int rightTextColorId;
    private double rightValue;
    /**
     * Both flags start false and change only through their setters; nothing in this class ties
     * them to the stored values.
     */
    private boolean containsLeftValue = false;
    private boolean containsRightValue = false;

    public ActivityMultiLabItem(String description, double leftValue, double rightValue, String leftValueText, String rightValueText)
    {
        this.description = description;
        this.leftValue = leftValue;
        this.rightValue = rightValue;
        this.leftValueText = leftValueText;
        this.rightValueText = rightValueText;
    }

    public boolean getContainsLeftValue()
    {
        return containsLeftValue;
    }

    public boolean getContainsRightValue()
    {
        return containsRightValue;
    }
    public String getDescription()
    {
        return description;
    }

    /**
     * Returns the average as a fraction of the left maximum; for example, average 50 with maximum
     * 200 gives 0.25. Both values are cast to float first, so a zero maximum yields Infinity or
     * NaN rather than an exception.
     */
    public float getLeftAvgPercent()
    {
        return (float)leftAvgValue / (float)leftMaxValue;
    }

    /**
     * Uses exact equality against either bound. Because unset bounds are zero, a left value of 0
     * counts as an extreme before setMinValue is called.
     */
    public boolean getLeftIsMinMax()
    {
        if (leftValue == leftMaxValue || leftValue == leftMinValue)
            return true;

        return false;
    }

    /**
     * Uses the same scaling as the average; for example, value 150 with maximum 200 gives 0.75.
     */
    public float getLeftPercent()
    {
       return (float)leftValue / (float)leftMaxValue;
    }

    public int getLeftProgressColorId()
    {
        return leftProgressColorId;
    }

    public int getLeftTextColorId()
    {
        return leftTextColorId;
    }

    public double getLeftValue()
    {
        return leftValue;
    }

    public String getLeftValueText()
    {
        return leftValueText;
    }

    public float getRightAvgPercent()
    {
        return (float)rightAvgValue / (float)rightMaxValue;
    }

    /**
     * Mirrors the left-side check, using the right bounds.
     */
    public boolean getRightIsMinMax()
    {
        if (rightValue == rightMaxValue || rightValue == rightMinValue)
            return true;

        return false;
    }

    public float getRightPercent()
    {
        return (float)rightValue / (float)rightMaxValue;
    }

    public int getRightProgressColorId()
    {
        return rightProgressColorId;
    }

    public int getRightTextColorId()
    {
        return rightTextColorId;
    }

    public double getRightValue()
    {
        return rightValue;
    }

    public String getRightValueText()
    {
        return rightValueText;
    }

    public void setContainsLeftValue(boolean containsLeftValue)
    {
        this.containsLeftValue = containsLeftValue;
    }

    public void setContainsRightValue(boolean containsRightValue)
    {
        this.containsRightValue = containsRightValue;
    }

    public void setLeftAvgValue(double leftAvgValue)
    {
        this.leftAvgValue = leftAvgValue;
    }

    public void setLeftProgressColorId(int leftProgressColorId)
    {
        this.leftProgressColorId = leftProgressColorId;
    }

    public void setLeftTextColorId(int leftTextColorId)
    {
        this.leftTextColorId = leftTextColorId;
    }

    public void setLeftValue(double leftValue)
    {
        this.leftValue = leftValue;
    }

    /**
     * Sets both maxima in one call, so the left and right bars are each scaled against their own
     * maximum.
     */
    public void setMaxValue(double leftMaxValue, double rightMaxValue)
    {
        this.leftMaxValue = leftMaxValue;
        this.rightMaxValue = rightMaxValue;
    }

    public void setMinValue(double leftMinValue, double rightMinValue)
    {
        this.leftMinValue = leftMinValue;
        this.rightMinValue = rightMinValue;
    }

    public void setRightAvgValue(double rightAvgValue)
    {
        this.rightAvgValue = rightAvgValue;
    }

    public void setRightProgressColorId(int rightProgressColorId)
    {
        this.rightProgressColorId = rightProgressColorId;
    }

    public void setRightTextColorId(int rightTextColorId)
    {
        this.rightTextColorId = rightTextColorId;
    }

    public void setRightValue(double rightValue)
    {
        this.rightValue = rightValue;
    }
}
