/*
 * Draws a horizontal progress bar whose filled width is a fraction of the view width, an optional
 * grey vertical average marker, a right-aligned value text and a left-aligned title. The value
 * setters store their input and call postInvalidate, and onDraw paints nothing until one of them
 * has run. The colour setters and setIsMinMax change state without a redraw, so they show up on
 * the next draw and belong before setValue.
 */
package com.selrato.diarygarmin.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

public class ProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays false until setValue, setAvgValue, setTitle or setValueDescription runs.
     */
    private boolean shouldUpdate = false;
    /**
     * Colour resource ids, turned into colours with ContextCompat.getColor on every draw.
     */
    private int progressColorId = android.R.color.holo_green_light;
    private int textColorId = android.R.color.black;
    /**
     * Fraction of the width to fill: on a 300 px wide view, 0.4 fills 120 px. Zero or below draws
     * no bar.
     */
    private float value = 0;
    private float avgValue = 0;
    private String valueDescription = "";
    private String title = "";
    private boolean isMinMax = false;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (!shouldUpdate) {
            return;
        }

        // reset also clears the text size and alpha from the last draw, which is why anti-aliasing
        // is set again.
        paint.reset();
        paint.setAntiAlias(true);

        final float scale = getResources().getDisplayMetrics().density / 1;

        if (value > 0) {
            float width = getMeasuredWidth() * value;
            paint.setColor(ContextCompat.getColor(getContext(), progressColorId));
            // Min/max bars use alpha 150 out of 255; ordinary bars are fainter at 50.
            if (isMinMax) {
                paint.setAlpha(150);
            } else {
                paint.setAlpha(50);
            }
            canvas.drawRect(0, 0, width, getMeasuredHeight(), paint);
            paint.setAlpha(255);
        }

        if (avgValue > 0) {
            paint.setColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
            paint.setAlpha(150);
            // Uses the same fraction scale as value, so 0.5 draws the marker at the horizontal
            // centre.
            float avgWidth = getMeasuredWidth() * avgValue;
            canvas.drawLine(avgWidth, 0, avgWidth, getMeasuredHeight(), paint);
            paint.setAlpha(255);
        }

        if (valueDescription != null) {
            //get values
            paint.setTextSize((int) (13 * scale));
            paint.setColor(ContextCompat.getColor(getContext(), textColorId));
            // The text width sets the right alignment: at density 2 the text ends 14 px from the
            // right edge, and its baseline sits 10 px below the integer centre.
            float width = paint.measureText(valueDescription);

            //draw
            canvas.drawText(valueDescription, getMeasuredWidth() - width - (7 * scale), (getMeasuredHeight() / 2) + (5 * scale), paint);
        }

        if (title != null) {
            paint.setTextSize((int) (13 * scale));
            paint.setColor(ContextCompat.getColor(getContext(), textColorId));
            canvas.drawText(title, (13 * scale), (getMeasuredHeight() / 2) + (5 * scale), paint);
        }
    }

    public void setAvgValue(float value) {
        this.avgValue = value;
        shouldUpdate = true;
        postInvalidate();
    }

    public void setIsMinMax(boolean val) {
        isMinMax = val;
    }

    public void setProgressColorId(int color) {
        // Resource id 0 is never valid, so passing it keeps the current colour.
        if (color == 0) {
            return;
        }

        this.progressColorId = color;
    }

    public void setTextColorId(int color) {
        if (color == 0) {
            return;
        }

        this.textColorId = color;
    }

    public void setTitle(String title) {
        this.title = title;

        shouldUpdate = true;

        postInvalidate();
    }

    public void setValue(float value) {
        this.value = value;

        shouldUpdate = true;

        postInvalidate();
    }

    public void setValueDescription(String description) {
        this.valueDescription = description;

        shouldUpdate = true;

        postInvalidate();
    }
}
