/*
 * Draws two horizontal progress bars stacked in one view, each kept in its own Side record. The
 * setters write a side's fields, and most of them request a redraw. onDraw splits the height in
 * half and draws the left side on top and the right side below. Values are fractions of the width,
 * so 0.5 fills half the view. The colour and min/max setters request no redraw, so they show on
 * the next draw started by another setter or by the system.
 */
package com.selrato.diarygarmin.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Two ProgressView bars in one view: the left value in the upper half, the right value in the
 * lower half, each with its average line and its description. A side without a value is left
 * empty.
 */
public class MultiProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Side left = new Side();
    private final Side right = new Side();

    /**
     * Per-half state; containsValue starts true, so a side is drawn until it is switched off.
     */
    private static class Side {
        String description = "";
        float value;
        float avgValue;
        int progressColorId = android.R.color.holo_green_light;
        int textColorId = android.R.color.black;
        boolean containsValue = true;
        boolean minMax;
    }

    public MultiProgressView(Context context) {
        super(context);
    }

    public MultiProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = getHeight() / 2f;
        drawSide(canvas, left, 0, half);
        drawSide(canvas, right, half, getHeight());
    }

    private void drawSide(Canvas canvas, Side side, float top, float bottom) {
        if (!side.containsValue) {
            return;
        }
        // density turns the dp sizes below (13 text size, 7 right margin, 5 baseline shift) into
        // pixels.
        final float scale = getResources().getDisplayMetrics().density;
        int width = getWidth();

        // reset clears the colour and alpha left over from the other side or the last draw, which
        // is why antialiasing has to be set again.
        paint.reset();
        paint.setAntiAlias(true);
        if (side.value > 0) {
            paint.setColor(ContextCompat.getColor(getContext(), side.progressColorId));
            // Same strengths as ProgressView: min/max bars stronger than regular ones.
            paint.setAlpha(side.minMax ? 150 : 50);
            // value scales the width: 0.25 on a 400 px view fills 0 to 100 px of this half. A
            // value of 0 or less draws no bar.
            canvas.drawRect(0, top, width * side.value, bottom, paint);
        }
        if (side.avgValue > 0) {
            paint.setColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
            paint.setAlpha(150);
            // The average mark is a vertical line at its own fraction of the width, drawn over the
            // bar.
            canvas.drawLine(width * side.avgValue, top, width * side.avgValue, bottom, paint);
        }
        if (side.description != null) {
            paint.setAlpha(255);
            paint.setTextSize((int) (13 * scale));
            paint.setColor(ContextCompat.getColor(getContext(), side.textColorId));
            float textWidth = paint.measureText(side.description);
            // Text is right-aligned 7 dp from the right edge and roughly centred vertically by
            // moving the baseline 5 dp below the middle of the half.
            canvas.drawText(side.description, width - textWidth - 7 * scale, (top + bottom) / 2 + 5 * scale, paint);
        }
    }

    public void setLeftDescription(String description) {
        left.description = description;
        postInvalidate();
    }

    public void setRightDescription(String description) {
        right.description = description;
        postInvalidate();
    }

    public void setLeftValue(float value) {
        left.value = value;
        postInvalidate();
    }

    public void setRightValue(float value) {
        right.value = value;
        postInvalidate();
    }

    public void setLeftAvgValue(float value) {
        left.avgValue = value;
        postInvalidate();
    }

    public void setRightAvgValue(float value) {
        right.avgValue = value;
        postInvalidate();
    }

    /**
     * 0 keeps the current colour, as in ProgressView.
     */
    public void setLeftProgressColorId(int colorId) {
        if (colorId != 0) left.progressColorId = colorId;
    }

    public void setRightProgressColorId(int colorId) {
        if (colorId != 0) right.progressColorId = colorId;
    }

    public void setLeftTextColorId(int colorId) {
        if (colorId != 0) left.textColorId = colorId;
    }

    public void setRightTextColorId(int colorId) {
        if (colorId != 0) right.textColorId = colorId;
    }

    /**
     * A side set to false draws nothing at all, not even its description.
     */
    public void setContainsLeftValue(boolean contains) {
        left.containsValue = contains;
        postInvalidate();
    }

    public void setContainsRightValue(boolean contains) {
        right.containsValue = contains;
        postInvalidate();
    }

    public void setLeftMinMax(boolean minMax) {
        left.minMax = minMax;
    }

    public void setRightMinMax(boolean minMax) {
        right.minMax = minMax;
    }
}
