/*
 * Draws a horizontal colour scale from a list of ranges inside 3dp of padding on each side. Each
 * ColorRangeDefinition becomes a translucent rectangle, placed on a straight line that runs from
 * the first range's start to the last range's end. The boundary value between neighbouring ranges
 * is printed above the rectangles, and a black marker can show the current value. setList and
 * setCurrentValue store state and call postInvalidate; onDraw paints nothing before one of them
 * runs, or while the list is empty.
 */
package com.selrato.diarygarmin.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.controls.graph.linegraph.lines.ColorRangeDefinition;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ScaleView extends View {
    private static final double fontSize = 8;
    private static final double padding = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean shouldUpdate = false;
    /**
     * The list is kept by reference, so later changes by the caller appear on the next draw.
     */
    private List<ColorRangeDefinition> list = new ArrayList<>();
    /**
     * Labels show one decimal place with grouping, so 12 is printed as "12.0".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#,##0.0");
    /**
     * -1 hides the marker.
     */
    private double currentValue = -1;

    public ScaleView(Context context) {
        super(context);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (!shouldUpdate) {
            return;
        }

        if (list.size() <= 0) {
            return;
        }

        final float scale = getResources().getDisplayMetrics().density;
        paint.reset();
        paint.setAntiAlias(true);

        float measuredWidth = getMeasuredWidth() - (float) (padding * scale * 2); //3dp padding - left and right
        float measuredHeight = getMeasuredHeight();

        double firstXValue = list.get(0).getFrom();
        // This is the width of the whole range, not an end value: ranges 0–10, 10–20 and 20–40
        // give a start of 0 and a width of 40. Only the first and last entries set the ends, so
        // the others land inside the bar only when the list is in ascending order.
        double maxXValue = list.get(list.size() - 1).getTo() - firstXValue;

        for (int i = 0; i < list.size(); i++) {
            ColorRangeDefinition definition = list.get(i);

            // Continuing the example at density 1 on a 206 px view, 200 px are usable, so the
            // range 10–20 covers x 53 to 103.
            float left = (float) (padding * scale) + (float) ((definition.getFrom() - firstXValue) / maxXValue) * measuredWidth;
            float right = (float) (padding * scale) + (float) ((definition.getTo() - firstXValue) / maxXValue) * measuredWidth;

            //draw rectangle
            paint.setColor(definition.getColor());
            paint.setAlpha(150);
            // The rectangle starts below the label row (fontSize plus padding, in dp) and stops
            // one padding above the bottom.
            canvas.drawRect(left, (float) (padding * scale + fontSize * scale), right, (float) (measuredHeight - (padding * scale)), paint);

            // The last range's end is the end of the scale and gets no label; every other label is
            // centred on its range's right edge, for example "10.0" at x 103.
            if (i != list.size() - 1) {
                paint.setColor(ContextCompat.getColor(getContext(), android.R.color.black));
                paint.setAlpha(255);
                paint.setTextSize((float) (fontSize * scale));
                String value = decimalFormat.format(definition.getTo());
                double length = paint.measureText(value);
                canvas.drawText(value, (float) (right - length / 2), (float) (fontSize * scale), paint);
            }

        }

        if (currentValue != -1) {
            float width = 3 * scale; //3dp width of vertical line
            // Uses the same mapping as the rectangles, so a value of 30 in the example lands at x
            // 153, with the 3 px bar drawn from 151.5 to 154.5.
            float startX = (float) (padding * scale) + measuredWidth * (float) ((currentValue - firstXValue) / maxXValue);

            paint.setColor(ContextCompat.getColor(getContext(), android.R.color.black));
            paint.setAlpha(255);
            canvas.drawRect(startX - (width / 2), (float) (fontSize * scale + padding * scale), startX + (width / 2), measuredHeight, paint);
        }
    }

    /**
     * Sets the current position marker.
     * Use -1 to hide the marker.
     *
     * @param position the current position.
     */
    public void setCurrentValue(double position) {
        this.currentValue = position;

        shouldUpdate = true;

        postInvalidate();
    }

    public void setList(List<ColorRangeDefinition> list) {
        this.list = list;

        shouldUpdate = true;

        postInvalidate();
    }
}
