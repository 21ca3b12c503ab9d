/*
 * Base for one entry in a comparison summary. Subclasses decide, for a given enum value, whether
 * it is the minimum or the maximum and supply its number, text and percent. The shared methods
 * turn those min/max answers into progress colour resource ids, or apply bold min/max colours to a
 * TextView.
 */
package com.selrato.diarygarmin.bases;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.R;

public abstract class SummaryItem<VT extends Enum> {

    private String title;
    private final int titleKey;

    public SummaryItem(String title, int key) {
        this.title = title;
        this.titleKey = key;
    }

    public abstract boolean isMin(VT value);

    public abstract boolean isMax(VT value);

    public abstract Double getValue(VT value);

    public abstract String getValueDescription(VT value);

    public abstract float getPercent(VT value);

    public String getTitle() {
        return title;
    }

    public int getTitleKey() {
        return titleKey;
    }

    public boolean isMinMax(VT type) {
        return this.isMin(type) || this.isMax(type);
    }

    public int getTextColorId(VT type) {

        if (isMinMax(type))
            return android.R.color.black;

        return android.R.color.black;
    }

    /**
     * Max is tested before min, so a value that counts as both gets the max colour. A value that
     * is neither gets the normal colour.
     */
    public int getProgressColorId(VT type) {
        if (isMax(type))
            return R.color.maxValueCompare;
        else if (isMin(type))
            return R.color.minValueCompare;
        return R.color.normalValueCompare;
    }

    /**
     * Uses the same max-before-min order. defaultTextColor must be a resolved colour int rather
     * than a resource id, because it goes straight to setTextColor, while the min/max colours are
     * resolved through ContextCompat. Resetting the typeface to NORMAL undoes bold left by an
     * earlier call on the same TextView.
     */
    public void setMinMaxColor(Context context, VT type, TextView text, int defaultTextColor) {
        if (isMax(type)) {
            text.setTextColor(ContextCompat.getColor(context, R.color.maxValueLap));
            text.setTypeface(null, Typeface.BOLD);
        } else if (isMin(type)) {
            text.setTextColor(ContextCompat.getColor(context, R.color.minValueLap));
            text.setTypeface(null, Typeface.BOLD);
        } else {
            text.setTextColor(defaultTextColor);
            text.setTypeface(null, Typeface.NORMAL);
        }
    }
}
