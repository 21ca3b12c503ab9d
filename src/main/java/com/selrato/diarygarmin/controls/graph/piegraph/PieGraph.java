package com.selrato.diarygarmin.controls.graph.piegraph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * A ring of slices over a range of degrees: 360 draws a full ring, 180 a half ring (gauge) open at
 * the bottom. Slices are read when drawn, so they may still be changed after addSlice.
 */
public class PieGraph extends View {
    private final ArrayList<PieSlice> slices = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int range = 360;
    private int thickness = 25;

    public PieGraph(Context context) {
        super(context);
    }

    public PieGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlice(PieSlice slice) {
        slices.add(slice);
        postInvalidate();
    }

    public void removeSlices() {
        slices.clear();
        postInvalidate();
    }

    public ArrayList<PieSlice> getSlices() {
        return slices;
    }

    /**
     * @param range degrees the ring spans, centred on the top
     */
    public void setRange(int range) {
        this.range = range;
        postInvalidate();
    }

    /**
     * @param thickness ring width in dp
     */
    public void setThickness(int thickness) {
        this.thickness = thickness;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = 0;
        for (PieSlice slice : slices) {
            if (slice.getValue() > 0) total += slice.getValue();
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (total <= 0 || width <= 0 || height <= 0) {
            return;
        }

        float stroke = thickness * getResources().getDisplayMetrics().density;
        float cx = getPaddingLeft() + width / 2f;
        float cy;
        float radius;
        if (range <= 180) {
            // A half ring only needs half the height: its centre sits near the bottom edge.
            radius = Math.min(width / 2f, height) - stroke / 2f;
            cy = getPaddingTop() + height / 2f + radius / 2f;
        } else {
            radius = Math.min(width, height) / 2f - stroke / 2f;
            cy = getPaddingTop() + height / 2f;
        }
        if (radius <= 0) {
            return;
        }
        stroke = Math.min(stroke, radius);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        float start = 270 - range / 2f;
        for (PieSlice slice : slices) {
            if (slice.getValue() <= 0) continue;
            float sweep = range * slice.getValue() / total;
            paint.setColor(slice.getColor());
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
    }
}
